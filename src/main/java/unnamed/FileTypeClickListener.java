/*
 * Settings click handler offering "3GP" and "AMR". AppUtils.getFileExtension lower-cases the
 * stored choice, so files end in .3gp or .amr.
 */
package unnamed;

import android.view.View;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Offers the recording file types.
 */
public class FileTypeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public FileTypeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.showOptions(activity, new String[]{"3GP", "AMR"},
                activity.fileTypeView);
    }
}
