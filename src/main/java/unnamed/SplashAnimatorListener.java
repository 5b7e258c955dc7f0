package unnamed;

import android.animation.Animator;

import com.welvatia.callrecorder.SplashActivity;

/**
 * Keeps the splash's shimmer animator so the splash can cancel it when it stops.
 */
public class SplashAnimatorListener implements Animator.AnimatorListener {
    final SplashActivity activity;

    public SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.animator = animation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
