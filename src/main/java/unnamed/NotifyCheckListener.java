/*
 * Settings switch handler that commits the checked state under show_notify in the shared
 * call_recorder settings file right away, through AppUtils.setBooleanPref.
 */
package unnamed;

import android.widget.CompoundButton;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Stores the notification switch ("show_notify").
 */
public class NotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public NotifyCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.setBooleanPref(activity, "show_notify", isChecked);
    }
}
