package unnamed;

import android.media.MediaPlayer;

import com.welvatia.callrecorder.CallDetailActivity;

/**
 * End of the recording: stops the timer and goes back to the start.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CallDetailActivity activity;

    public PlaybackCompletionListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.seekBar.setProgress(0);
        CallDetailActivity.resetPlayback(activity);
    }
}
