/*
 * Settings switch handler that commits the checked state under auto_sync. AppUtils.isAutoSync and
 * isUploadEnabled both read that key.
 */
package unnamed;

import android.widget.CompoundButton;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Stores the Dropbox auto upload switch ("auto_sync").
 */
public class AutoSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public AutoSyncCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.setBooleanPref(activity, "auto_sync", isChecked);
    }
}
