/*
 * Saves each change of the Wi-Fi only checkbox as the boolean preference wifi_only. The settings
 * test toggles the box and reads the value back through AppUtils.isWifiOnly.
 */
package unnamed;

import android.widget.CompoundButton;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Stores the Wi-Fi only upload switch ("wifi_only").
 */
public class WifiOnlyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public WifiOnlyCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.setBooleanPref(activity, "wifi_only", isChecked);
    }
}
