/*
 * Pauses the activity's media player and cancels its playback timer when one exists, so the timer
 * stops ticking. Play builds a fresh timer on resume.
 */
package unnamed;

import android.view.View;

import com.welvatia.callrecorder.CallDetailActivity;

/**
 * The pause button: pauses the player and its timer.
 */
public class PauseClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    public PauseClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mediaPlayer.pause();
        if (activity.timer != null) {
            activity.timer.cancel();
        }
    }
}
