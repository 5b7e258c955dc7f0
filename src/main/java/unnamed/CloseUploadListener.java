/*
 * Close button on the upload screen that only finishes the activity. Unlike the cancel button, it
 * sends nothing to the upload service.
 */
package unnamed;

import android.view.View;

import com.welvatia.callrecorder.UploadCancelActivity;

/**
 * Closes the upload cancel screen.
 */
public class CloseUploadListener implements View.OnClickListener {
    final UploadCancelActivity activity;

    public CloseUploadListener(UploadCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
