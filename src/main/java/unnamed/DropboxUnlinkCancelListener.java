/*
 * Negative button of the Dropbox unlink question: dismisses the dialog and changes no session or
 * setting.
 */
package unnamed;

import android.content.DialogInterface;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Closes the Dropbox unlink question.
 */
public class DropboxUnlinkCancelListener implements DialogInterface.OnClickListener {

    public DropboxUnlinkCancelListener(SettingActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
