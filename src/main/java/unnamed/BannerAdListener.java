/*
 * Ad callback that makes the activity's banner container visible once an ad finishes loading; no
 * other ad event here changes its visibility.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.welvatia.callrecorder.BaseActivity;

/**
 * Shows the banner container once its ad has loaded.
 */
public class BannerAdListener extends AdListener {
    final BaseActivity activity;

    public BannerAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        BaseActivity.getAdLayout(activity).setVisibility(View.VISIBLE);
    }
}
