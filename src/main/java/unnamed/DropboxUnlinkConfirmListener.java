/*
 * Positive button of the unlink question. It unlinks the live session and clears the stored
 * tokens, so the next init starts unlinked, then sets the settings labels to the unlinked state.
 */
package unnamed;

import android.content.DialogInterface;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Unlinks Dropbox and forgets the stored session.
 */
public class DropboxUnlinkConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public DropboxUnlinkConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dropboxManager.api.getSession().unlink();
        activity.dropboxManager.getSessionStore().clear();
        SettingActivity.refreshDropboxLabels(activity, false);
    }
}
