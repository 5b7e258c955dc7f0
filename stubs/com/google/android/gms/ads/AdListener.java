/* Stand-in for the ads SDK's ad listener. No network. */
package com.google.android.gms.ads;

/** Callbacks of an ad load. */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
