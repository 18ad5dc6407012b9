/*
 * Tests that each AnalyticsTracker call logs one message under the FirebaseAnalytics tag;
 * analyticsLog, which AdsTest and MainActivityTest reuse, reads them back. Preferences come first
 * because init reports the saved install referrer.
 */
package app.promo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void initPreferences() {
        AppPreferences.getInstance().init(context);
    }

    static List<String> analyticsLog() {
        // Keeps only the message text, in logged order, so whole lists can be compared.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initSetsTheInstallReferrerAndEachLogSendsOneEvent() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.init(context);
        tracker.logBackground("alarm", "fired");
        tracker.logClick("button", "memo");
        tracker.logView("rectangle_ad", "ADMOB");

        // init adds the user property line first, then each log call adds one "event <kind>
        // <key>=<value>" line in call order.
        assertEquals(Arrays.asList(
                "user property install_referrer=organic",
                "event background alarm=fired",
                "event click button=memo",
                "event view rectangle_ad=ADMOB"), analyticsLog());
    }

    @Test
    public void initReportsTheSavedReferrer() {
        // A saved referrer replaces the "organic" default.
        AppPreferences.getInstance().setInstallReferrer("mail");
        AnalyticsTracker.getInstance().init(context);

        assertEquals(Arrays.asList("user property install_referrer=mail"), analyticsLog());
    }
}
