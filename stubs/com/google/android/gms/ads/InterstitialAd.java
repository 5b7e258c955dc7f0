/* Stand-in for the ads SDK's interstitial ad: a load answers the listener at once, show does nothing visible. No network. */
package com.google.android.gms.ads;

import android.content.Context;

/** Interstitial ad. */
public class InterstitialAd {

    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Loads an ad. */
    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }

    /** Shows the loaded ad. */
    public void show() {
    }
}
