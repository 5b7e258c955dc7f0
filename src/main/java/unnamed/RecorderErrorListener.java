/*
 * On a MediaRecorder error, logs the what and extra codes under the call-state listener's tag. It
 * then asks that listener to stop recording, so a failed recorder ends the current recording.
 */
package unnamed;

import android.media.MediaRecorder;

import com.welvatia.callrecorder.services.EventHandleService;

/**
 * Logs a recorder error and stops the recording.
 */
public class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final EventHandleService.CallStateListener listener;

    public RecorderErrorListener(EventHandleService.CallStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        AppLog.logError(listener.tag, "Recorder error : " + what + ", " + extra);
        listener.stopRecording();
    }
}
