/*
 * Launch tests of MainActivity with a local NoticeServer answering the notice check. The rule
 * starts the server and points the app.promo.notice.url property at it before each test, then
 * stops it and restores the property. launch() is shared by other test classes and waits for the
 * notice check's background thread, so its preference writes and posted dialog exist before
 * assertions.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Set;

import notice.NoticeServer;

import org.artsplanet.android.poupellenewmemo.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Robolectric launches the app's launcher activity, as README's start command runs it,
 * with the local notice server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Starts the local notice server and points the notice check at it for the test.
     */
    static class NoticeServerRule extends ExternalResource {
        /**
         * Left package-visible so a test can stop the server to make a fetch fail.
         */
        NoticeServer server;
        private String defaultNoticeUrl;

        @Override
        protected void before() throws IOException {
            server = new NoticeServer("stubs/notice");
            // setProperty returns the earlier value, kept here so after() can put it back.
            defaultNoticeUrl = System.setProperty("app.promo.notice.url", server.getUrl());
        }

        @Override
        protected void after() {
            server.stop();
            System.setProperty("app.promo.notice.url", defaultNoticeUrl);
        }
    }

    @Rule
    public final NoticeServerRule noticeServer = new NoticeServerRule();

    /**
     * Launches the activity and waits for the thread that its notice check starts to end.
     */
    static MainActivity launch() throws InterruptedException {
        // Threads alive before the launch, so those the launch started can be picked out.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default "Thread-" name are joined, each for at most 10
            // seconds, so a hung check cannot stall the test forever.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
        return activity;
    }

    @Test
    public void launchSetsEachPartGoing() throws InterruptedException {
        MainActivity activity = launch();

        assertTrue(AnalyticsTrackerTest.analyticsLog().contains("user property install_referrer=organic"));
        LinearLayout lytAd = activity.findViewById(R.id.LayoutAd);
        assertTrue(lytAd.getChildAt(0) instanceof AdView);
        // One launch leaves the review count at 6 and the launch count at 1.
        assertEquals(6, AppPreferences.getInstance().getInt("pref_key_new_review_count", 5));
        assertEquals(1, AppPreferences.getInstance().getInt("pref_peron_launch_count", 0));
    }

    @Test
    public void theFourthLaunchShowsTheNoticeWhoseDownloadOpensTheMarket() throws InterruptedException {
        for (int launch = 1; launch <= 3; launch++) {
            launch();
        }
        // idle runs whatever the check posted to the main looper, where a notice dialog would be
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A zero fetch time shows the first three launches never asked the server.
        assertEquals(0, AppPreferences.getInstance().getLong("pref_peron_get_time", 0));

        // The fourth launch fetches the notice and shows its English message.
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new memo app is out. Download it?", shadowOf(dialog).getMessage().toString());
        // The positive button starts a market view for the notice's package, carrying a referrer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.othermemo&referrer=peron_promo",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
