/*
 * Robolectric tests of the ad classes on a launched MainActivity, run against the stub ads SDK:
 * the bottom banner's unit and height, the inline banner's load-before-add rule, and rewarded
 * loads and shows. The shared callback records each load outcome in calls, so assertions check
 * both count and order.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.List;

import org.artsplanet.android.poupellenewmemo.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity activity;
    /**
     * A fresh list each test, since JUnit builds a new instance per test method.
     */
    private final List<String> calls = new ArrayList<>();

    private final RewardedAdManager.RewardedAdCallback callback = new RewardedAdManager.RewardedAdCallback() {
        @Override
        public void onAdLoaded() {
            calls.add("loaded");
        }

        @Override
        public void onRewardedAdFailed() {
            calls.add("failed");
        }
    };

    @Before
    public void launch() throws InterruptedException {
        activity = MainActivityTest.launch();
    }

    @Test
    public void mainBannerSitsInLayoutAdWithTheBannerHeight() {
        LinearLayout lytAd = activity.findViewById(R.id.LayoutAd);

        assertEquals(View.VISIBLE, lytAd.getVisibility());
        assertEquals(1, lytAd.getChildCount());
        AdView adView = (AdView) lytAd.getChildAt(0);
        // Read by reflection because the stub AdView keeps the id in a private field with no
        // getter.
        assertEquals("YOUR_BANNER_AD_UNIT_ID", ReflectionHelpers.getField(adView, "adUnitId"));
        int height = MainBannerAd.calculateAdSize(activity).getHeightInPixels(activity);
        assertTrue(height > 0);
        // Both the layout params and the laid-out height must equal the ad's pixel height; for
        // example a 50 dp banner at density 2 would give 100.
        assertEquals(height, lytAd.getLayoutParams().height);
        assertEquals(height, lytAd.getHeight());
    }

    @Test
    public void inlineBannerIsAddedOnlyAfterALoad() {
        InlineBannerAd banner = new InlineBannerAd(activity);
        LinearLayout layout = new LinearLayout(activity);
        banner.addToLayout(layout);

        // Adding before any load puts nothing in the layout and logs no view event.
        assertEquals(0, layout.getChildCount());
        assertFalse(AnalyticsTrackerTest.analyticsLog().contains("event view rectangle_ad=ADMOB"));

        banner.loadDefaultBanner();
        banner.addToLayout(layout);

        assertTrue(layout.getChildAt(0) instanceof AdView);
        assertTrue(AnalyticsTrackerTest.analyticsLog().contains("event view rectangle_ad=ADMOB"));
    }

    @Test
    public void bothRewardedUnitsLoadAndShowHandsOnTheReward() {
        RewardedAdManager manager = RewardedAdManager.getInstance();
        List<RewardItem> rewards = new ArrayList<>();
        manager.loadRewardedAd(activity, callback);
        manager.loadSecondRewardedAd(activity, callback);
        // The stub's show pays the reward at once, so one show gives exactly one reward.
        manager.showRewardedAd(activity, rewards::add);

        assertEquals(List.of("loaded", "loaded"), calls);
        assertEquals(1, rewards.size());
    }

    @Test
    public void aFailedLoadClearsTheRewardedAd() {
        RewardedAdManager manager = RewardedAdManager.getInstance();
        List<RewardItem> rewards = new ArrayList<>();
        manager.loadRewardedAd(activity, callback);
        RewardedAd.failNextLoad();
        // failNextLoad makes this reload report failure; the empty rewards list shows the failure
        // dropped the ad the first load had kept.
        manager.loadRewardedAd(activity, callback);
        manager.showRewardedAd(activity, rewards::add);

        assertEquals(List.of("loaded", "failed"), calls);
        assertTrue(rewards.isEmpty());
    }
}
