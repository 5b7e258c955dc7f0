package unnamed;

import android.view.View;

import com.welvatia.callrecorder.CallDetailActivity;

/**
 * The play button: starts the player and a timer for the rest of the recording.
 */
public class PlayClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    public PlayClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mediaPlayer.start();
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.timer = activity.new PlaybackTimer(
                activity.mediaPlayer.getDuration() - activity.mediaPlayer.getCurrentPosition(), 1000);
        activity.timer.start();
    }
}
