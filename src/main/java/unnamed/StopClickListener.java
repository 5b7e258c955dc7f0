/*
 * Cancels the playback timer if present, stops the player, puts the seek bar back to 0 and calls
 * resetPlayback. The tests expect the activity to hold a new player afterwards.
 */
package unnamed;

import android.view.View;

import com.welvatia.callrecorder.CallDetailActivity;

/**
 * The stop button: stops playback and goes back to the start.
 */
public class StopClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    public StopClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.mediaPlayer.stop();
        activity.seekBar.setProgress(0);
        CallDetailActivity.resetPlayback(activity);
    }
}
