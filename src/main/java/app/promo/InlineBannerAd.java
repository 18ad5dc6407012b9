/*
 * Builds an AdMob inline adaptive banner as wide as the screen and up to 300 dp tall, and loads
 * it. It is later added to a given layout, which logs a view to analytics. loadDefaultBanner must
 * run before addToLayout, which otherwise does nothing.
 */
package app.promo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class InlineBannerAd {
    private Activity activity;
    private AdView adView = null;

    public InlineBannerAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Converts the screen width to dp because the ad size API takes dp; for example, 1080 px at
     * density 2.625 gives 411 dp. heightDp is the maximum height the inline banner may use.
     */
    private AdSize createAdSize(int heightDp) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int widthDp = (int) (adWidthPixels / density);
        return AdSize.getInlineAdaptiveBannerAdSize(widthDp, heightDp);
    }

    private void loadBanner(String adUnitId) {
        adView = new AdView(activity);
        AdSize adSize = createAdSize(300);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void loadDefaultBanner() {
        loadBanner("YOUR_INLINE_BANNER_AD_UNIT_ID");
    }

    /**
     * Each call logs another rectangle_ad view. Adding the same AdView to a second layout throws,
     * because a view can have only one parent.
     */
    public void addToLayout(LinearLayout lytAd) {
        if(null != adView) {
            lytAd.addView(adView);
            AnalyticsTracker.getInstance().logView("rectangle_ad", "ADMOB");
        }
    }
}
