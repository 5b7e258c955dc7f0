/*
 * Opens SettingActivity with an explicit intent started from whichever Activity it was given. No
 * extras are passed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Opens the settings screen from the gear button.
 */
public class SettingClickListener implements View.OnClickListener {
    final Activity activity;

    public SettingClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
