/*
 * Progress callback of the Dropbox client. It forwards the bytes sent so far to the upload task's
 * publishUploadProgress; the total is not passed on.
 */
package unnamed;

import com.dropbox.client2.ProgressListener;
import com.welvatia.callrecorder.services.DropboxUploadService;

/**
 * Hands upload progress to the upload task.
 */
public class UploadProgressListener extends ProgressListener {
    final DropboxUploadService.UploadTask task;

    public UploadProgressListener(DropboxUploadService.UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long bytes, long total) {
        task.publishUploadProgress(bytes);
    }
}
