/*
 * Settings click handler that passes SettingActivity.showOptions the seven audio source names,
 * together with the view that shows the current choice.
 */
package unnamed;

import android.view.View;

import com.welvatia.callrecorder.SettingActivity;

/**
 * Offers the audio sources the recorder knows.
 */
public class AudioSourceClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public AudioSourceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These labels are the stored values, so the default "Voice Call" from
        // AppUtils.getAudioSource must stay among them.
        SettingActivity.showOptions(activity, new String[]{"Mic", "Voice Call", "Voice DownLink",
                "Voice UpLink", "Voice Communication", "Voice Recognition", "Camcorder"},
                activity.audioSourceView);
    }
}
