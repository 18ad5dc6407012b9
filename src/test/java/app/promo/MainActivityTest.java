package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.artsplanet.android.poupellenewmemo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric launches the app's launcher activity, as README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The notice check counts the launch on a thread of its own.
     */
    static int awaitNoticeLaunchCount(int count) throws InterruptedException {
        for (int i = 0; i < 500 && AppPreferences.getInstance().getInt("pref_peron_launch_count", 0) != count; i++) {
            Thread.sleep(10);
        }
        return AppPreferences.getInstance().getInt("pref_peron_launch_count", 0);
    }

    @Test
    public void launchSetsEachPartGoing() throws InterruptedException {
        MainActivity activity = launch();

        assertTrue(AnalyticsTrackerTest.analyticsLog().contains("user property install_referrer=organic"));
        LinearLayout lytAd = activity.findViewById(R.id.LayoutAd);
        assertTrue(lytAd.getChildAt(0) instanceof AdView);
        assertEquals(6, AppPreferences.getInstance().getInt("pref_key_new_review_count", 5));
        assertEquals(1, awaitNoticeLaunchCount(1));
    }
}
