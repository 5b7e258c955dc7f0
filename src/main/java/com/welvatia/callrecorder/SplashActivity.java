/*
 * Splash screen shown over the main screen. It applies app settings, starts a shimmer on the title
 * text and a slow rotation on an image, and posts SplashFinishTask to run 3000 ms later. Meanwhile
 * a local broadcast receiver shows loading progress from "progress" and "app_update" broadcasts.
 * Back presses are ignored, and onStop unregisters the receiver and stops the animations.
 */
package com.welvatia.callrecorder;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatia.callrecorder.utils.ShimmerTextView;

import unnamed.AppUtils;
import unnamed.ShimmerHelper;
import unnamed.SplashAnimatorListener;
import unnamed.SplashFinishTask;

public class SplashActivity extends BaseActivity {
    TextView progressText;
    ProgressReceiver receiver;
    /**
     * It is public, and onStop cancels it only when set, since this class never assigns it.
     */
    public Animator animator;
    /**
     * The handler is built in a field initializer on the UI thread, so the delayed task runs on
     * the main looper.
     */
    Handler handler = new Handler();
    Runnable delayedTask = new SplashFinishTask(this);
    ShimmerTextView shimmerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        initViews();
    }

    private void initViews() {
        AppUtils.initAppSettings(getActivity());
        shimmerText = (ShimmerTextView) findViewById(R.id.shimmer_tv);
        shimmerText.setTypeface(AppUtils.getTypeface(getActivity()));
        int FINISH_ADVANCE = 3000;
        scheduleAdvance(FINISH_ADVANCE);
        progressText = (TextView) findViewById(R.id.tvProgress);

        receiver = new ProgressReceiver();
        // One receiver is registered twice, once per action. The single unregisterReceiver call in
        // onStop removes both registrations.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                receiver, new IntentFilter("progress"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                receiver, new IntentFilter("app_update"));

        ShimmerHelper.startShimmer(shimmerText, new SplashAnimatorListener(this));
        startRotation();
    }

    public void startRotation() {
        try {
            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
            // This sets 6000 ms per cycle, replacing the duration from the rotate resource.
            rotation.setDuration(6000);
            ((ImageView) findViewById(R.id.imageView1)).startAnimation(rotation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRotation() {
        try {
            ((ImageView) findViewById(R.id.imageView1)).clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "app_update" shows fixed text. "progress" shows the "progress" extra, or
            // "Loading..." when that key or the extras are absent.
            if (intent.getAction().equalsIgnoreCase("app_update"))
                progressText.setText("Almost done..");
            // The two checks are independent, and both ignore case.
            if (intent.getAction().equalsIgnoreCase("progress")) {
                Bundle info = intent.getExtras();
                progressText.setText(info == null ? "Loading..." : info
                        .getString("progress", "Loading..."));
            }

        }
    }

    /**
     * The body is empty, so back does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onStop() {
        // The try keeps a failure here from skipping super.onStop.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                    receiver);
            stopRotation();
            if (animator != null)
                animator.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    private void scheduleAdvance(long duration) {
        handler.postDelayed(delayedTask, duration);
    }
}
