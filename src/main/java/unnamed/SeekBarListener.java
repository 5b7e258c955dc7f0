/*
 * Seeks the activity's media player when the user moves the seek bar. Progress counts seconds, so
 * 60 becomes seekTo(60000) in milliseconds.
 */
package unnamed;

import android.widget.SeekBar;

import com.welvatia.callrecorder.CallDetailActivity;

/**
 * Seeks the player when the user drags the seek bar, which counts seconds.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CallDetailActivity activity;

    public SeekBarListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code, such as StopClickListener setting progress to 0, arrive with
        // fromUser false and do not seek.
        if (fromUser) {
            activity.mediaPlayer.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
