/*
 * Settings row click that opens BlackListActivity. The numbers it lists are stored in the
 * black_list preference, which AppUtils.shouldRecord checks before each recording.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvatia.callrecorder.BlackListActivity;
import com.welvatia.callrecorder.SettingActivity;

/**
 * Opens the black list.
 */
public class IgnoreContactClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public IgnoreContactClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BlackListActivity.class));
    }
}
