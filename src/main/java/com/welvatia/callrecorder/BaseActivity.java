/*
 * Base screen for the app's activities. On create it sets up a titleless window and one reusable
 * long toast. It also offers banner and interstitial ad loading, a progress dialog, a settings
 * button and a toast helper that posts to the UI thread. Ads are created only while adEnabled is
 * true, and the banner's AdView follows the activity's resume, pause and destroy calls. Subclasses
 * call super.onCreate before setContentView, then may call initBannerAd with the id of a
 * LinearLayout in their layout.
 */
package com.welvatia.callrecorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.BannerAdListener;
import unnamed.InterstitialAdListener;
import unnamed.SettingClickListener;
import unnamed.ShowToastRunnable;

public class BaseActivity extends Activity {
    /**
     * When false, loadInterstitialAd and initBannerAd do nothing, so interstitialAd, adView and
     * adLayout stay null.
     */
    boolean adEnabled = true;

    ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private LinearLayout adLayout;
    public Toast toast;

    /**
     * These static accessors expose the private ad fields to callers holding the activity. Both
     * return null until the matching load method has run with ads enabled.
     */
    public static InterstitialAd getInterstitialAd(BaseActivity activity) {
        return activity.interstitialAd;
    }

    public static LinearLayout getAdLayout(BaseActivity activity) {
        return activity.adLayout;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any setContentView. Subclasses satisfy that by calling
        // super.onCreate first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
    }

    public void showToast(final String msg, final int len) {
        // Background threads can call this, because the toast is shown on the UI thread through
        // ShowToastRunnable.
        runOnUiThread(new ShowToastRunnable(this, msg, len));
    }

    public void showSettingButton(boolean flag) {
        // This is null when the current layout has no imgSetting view, and the call then does
        // nothing.
        final ImageView iView = (ImageView) findViewById(R.id.imgSetting);

        if (iView != null) {
            if (flag) {
                iView.setVisibility(View.VISIBLE);
                iView.setOnClickListener(new SettingClickListener(this));
            } else {
                iView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * <H3>Insert Interstitial Ad method call</H3>
     */
    public void loadInterstitialAd() {
        if (adEnabled) {
            interstitialAd = new InterstitialAd(BaseActivity.this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            loadInterstitialRequest();
        }
    }

    private void loadInterstitialRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * <H3>Insert Banner Ad method call</H3>
     */

    public void initBannerAd(int adViewId) {
        if (adEnabled) {
            // adViewId must name a LinearLayout in the current content view, so setContentView has
            // to run first.
            adLayout = (LinearLayout) findViewById(adViewId);
            loadBannerAd();
        }
    }

    private void loadBannerAd() {
        // The layout starts hidden, and this method never makes it visible again.
        adLayout.setVisibility(View.GONE);

        // Create an ad.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new BannerAdListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * The ad resumes after super.onResume, but it is paused before super.onPause and destroyed
     * before super.onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    public Activity getActivity() {
        return this;
    }

    public void showProgressDialog(String msg) {
        // Each call replaces the field, so dismissProgressDialog only reaches the most recently
        // shown dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
