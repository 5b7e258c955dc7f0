/* Stand-in for the ads SDK's interstitial ad: a load answers the listener at once, show does nothing visible. No network. */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** Interstitial ad. */
public class aq {

    AdListener listener;

    public aq(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    /** Sets the listener. */
    public void a(AdListener adListener) {
        listener = adListener;
    }

    /** Loads an ad. */
    public void a(an request) {
        listener.onAdLoaded();
    }

    /** Shows the loaded ad. */
    public void a() {
    }
}
