/*
 * Settings switch handler that commits the checked state under auto_rec right away.
 * AppUtils.isRecordingEnabled and shouldRecord read that key, so the next call sees the change.
 */
package unnamed;

import android.widget.CompoundButton;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Stores the automatic recording switch ("auto_rec").
 */
public class AutoRecordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public AutoRecordCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.setBooleanPref(activity, "auto_rec", isChecked);
    }
}
