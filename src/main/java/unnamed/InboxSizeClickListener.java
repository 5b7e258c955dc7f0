/*
 * Settings click handler offering inbox sizes. Each value must parse as an int, because
 * AppUtils.getCallLogs caps the recordings list with Integer.parseInt of it.
 */
package unnamed;

import android.view.View;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Offers the inbox sizes.
 */
public class InboxSizeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public InboxSizeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.showOptions(activity, new String[]{"50", "100", "200", "500"},
                activity.inboxSizeView);
    }
}
