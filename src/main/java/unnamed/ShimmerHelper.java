package unnamed;

import android.animation.Animator;

import com.romainpiel.shimmer.Shimmer;
import com.welvatia.callrecorder.utils.ShimmerTextView;

/**
 * Starts the shimmer animation on a text view.
 */
public class ShimmerHelper {
    public static void startShimmer(ShimmerTextView view, Animator.AnimatorListener listener) {
        new Shimmer().setAnimatorListener(listener).start(view);
    }
}
