/*
 * Puts an anchored adaptive banner into the activity's LayoutAd container. It starts Mobile Ads
 * initialisation, adds a new AdView, sizes the container to the banner's height for the current
 * orientation, then requests the ad. Initialisation is not awaited, and its completion listener is
 * empty.
 */
package app.promo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.artsplanet.android.poupellenewmemo.R;

public class MainBannerAd {
    private Activity activity;

    public MainBannerAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Width in dp is pixel width divided by density; for example, 1440 px at density 3.5 gives 411
     * dp. The height of the returned size depends on that width and the current orientation.
     */
    public static AdSize calculateAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void loadAd() {
        MobileAds.initialize(
                activity,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        // LayoutAd must be in the activity's current content view; otherwise lytAd is null and
        // addView throws.
        LinearLayout lytAd = activity.findViewById(R.id.LayoutAd);

        AdView adView = new AdView(activity);
        // Keeps the banner's inner views from receiving focus.
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Each loadAd call adds another AdView to the same container.
        lytAd.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = calculateAdSize(activity);
        lytAd.setVisibility(View.VISIBLE);

        // The container is given the banner's pixel height before the ad loads, so its space is
        // fixed in advance and the layout does not shift when the ad arrives. The cast requires
        // the container to have margin layout params.
        ViewGroup.MarginLayoutParams params_ads = (ViewGroup.MarginLayoutParams) lytAd
                .getLayoutParams();
        params_ads.height = adSize.getHeightInPixels(activity.getApplicationContext());
        lytAd.setLayoutParams(params_ads);

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
}
