/* Stand-in for the ads SDK's ad size. No network. */
package com.google.android.gms.ads;

/** Ad size. */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
