/*
 * Ad callback that shows the activity's interstitial as soon as it finishes loading, so requesting
 * the ad is enough to display it.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.welvatia.callrecorder.BaseActivity;

/**
 * Shows the interstitial ad once it has loaded.
 */
public class InterstitialAdListener extends AdListener {
    final BaseActivity activity;

    public InterstitialAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        BaseActivity.getInterstitialAd(activity).show();
    }
}
