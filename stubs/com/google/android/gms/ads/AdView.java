/* Stand-in for the ads SDK's banner view: a load answers the listener at once, shows nothing. No network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Banner ad view. */
public class AdView extends View {

    AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** Shows nothing, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize size) {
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

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
