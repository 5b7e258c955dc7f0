package com.welvatia.callrecorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import unnamed.BannerAdListener;
import unnamed.InterstitialAdListener;
import unnamed.SettingClickListener;
import unnamed.ShowToastRunnable;
import unnamed.an;
import unnamed.ao;
import unnamed.aq;

/**
 * Base for the app's screens. It hides the title bar, keeps one reusable toast, sets up banner and
 * interstitial ads, and owns the progress dialog.
 */
public class BaseActivity extends Activity {
    /**
     * When false, loadInterstitialAd and initBannerAd do nothing. interstitialAd, adView and
     * adLayout then stay null.
     */
    boolean adEnabled = true;

    ProgressDialog progressDialog;
    private aq interstitialAd;
    private AdView adView;
    private LinearLayout adLayout;
    public Toast toast;

    /**
     * These static accessors let the separate listener classes reach the private ad fields.
     */
    public static aq getInterstitialAd(BaseActivity activity) {
        return activity.interstitialAd;
    }

    public static LinearLayout getAdLayout(BaseActivity activity) {
        return activity.adLayout;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView. Subclasses call super.onCreate
        // first, so this comes before their layouts.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
    }

    public void showToast(final String msg, final int len) {
        // Posting through runOnUiThread lets background threads call this.
        runOnUiThread(new ShowToastRunnable(this, msg, len));
    }

    public void showSettingButton(boolean flag) {
        final ImageView iView = (ImageView) findViewById(R.id.imgSetting);

        // Layouts without imgSetting are skipped.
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
            interstitialAd = new aq(BaseActivity.this);
            interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.a(new InterstitialAdListener(this));
            loadInterstitialRequest();
        }
    }

    private void loadInterstitialRequest() {
        an adRequest = new an.a().a();
        interstitialAd.a(adRequest);
    }

    /**
     * <H3>Insert Banner Ad method call</H3>
     */

    public void initBannerAd(int adViewId) {
        if (adEnabled) {
            adLayout = (LinearLayout) findViewById(adViewId);
            loadBannerAd();
        }
    }

    private void loadBannerAd() {
        // The banner container starts hidden. Nothing in this class makes it visible again.
        adLayout.setVisibility(View.GONE);

        // Create an ad.
        adView = new AdView(getActivity());
        adView.setAdSize(ao.g);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new BannerAdListener(this));

        an adRequest = new an.a().a();
        adView.a(adRequest);
        adLayout.addView(adView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is null when banner ads were never set up, so every lifecycle call is guarded.
        if (adView != null) {
            adView.a();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }


    public Activity getActivity() {
        return this;
    }

    public void showProgressDialog(String msg) {
        // Each call replaces the field, so dismissProgressDialog only reaches the most recent
        // dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Safe to call when no dialog was shown. An exception from dismiss is printed, not thrown.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
