/*
 * Settings click handler that gives showOptions the two mode names. AppUtils compares against
 * these strings: "Record all" is the default, and "Ignore all" stops every recording.
 */
package unnamed;

import android.view.View;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Offers the default recording modes.
 */
public class DefaultModeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public DefaultModeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.showOptions(activity, new String[]{"Record all", "Ignore all"},
                activity.defaultModeView);
    }
}
