/*
 * Runs on the main looper. A message with what 0 asks DropboxUploadService.checkNextFile whether
 * another queued file is ready. Only then does it create a new UploadTask on the service and
 * execute it. Other message codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvatia.callrecorder.services.DropboxUploadService;

/**
 * On message 0 starts the upload of the next queued file.
 */
public class UploadHandler extends Handler {
    final DropboxUploadService service;

    public UploadHandler(DropboxUploadService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && DropboxUploadService.checkNextFile(service)) {
            service.uploadTask = service.new UploadTask();
            service.uploadTask.execute();
        }
    }
}
