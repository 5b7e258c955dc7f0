/*
 * Cancel button on the upload screen: sends DropboxUploadService a start command flagged
 * cancel=true, then closes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvatia.callrecorder.UploadCancelActivity;
import com.welvatia.callrecorder.services.DropboxUploadService;

/**
 * Cancels the running upload and closes the screen.
 */
public class CancelUploadListener implements View.OnClickListener {
    final UploadCancelActivity activity;

    public CancelUploadListener(UploadCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DropboxUploadService.class);
        intent.putExtra("cancel", true);
        // If the service is running, startService hands the flag to that instance rather than
        // creating a new one.
        activity.startService(intent);
        activity.finish();
    }
}
