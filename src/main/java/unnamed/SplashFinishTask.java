/*
 * Finishes the splash activity it was built with each time it is run, closing the splash screen.
 */
package unnamed;

import com.welvatia.callrecorder.SplashActivity;

/**
 * Closes the splash screen.
 */
public class SplashFinishTask implements Runnable {
    final SplashActivity activity;

    public SplashFinishTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
