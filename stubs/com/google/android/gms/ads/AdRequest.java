/* Stand-in for the ads SDK's ad request. No network. */
package com.google.android.gms.ads;

/** Ad request. */
public class AdRequest {

    /** Ad request builder. */
    public static class Builder {

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
