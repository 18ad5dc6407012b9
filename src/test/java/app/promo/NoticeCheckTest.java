/*
 * Tests NoticeCheckTask's rules by running it on the test thread after one launch against the
 * local notice server. Each test adjusts the cached notice text, its fetch time or the installed
 * packages, then checkNotice runs the task and drains the main looper to read any dialog.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The notice check's rules, from the fourth launch on, against the local notice server.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeCheckTest {
    private final AppPreferences preferences = AppPreferences.getInstance();
    private MainActivity activity;

    @Rule
    public final MainActivityTest.NoticeServerRule noticeServer = new MainActivityTest.NoticeServerRule();

    @Before
    public void launch() throws InterruptedException {
        activity = MainActivityTest.launch();
        // Raises the launch count to 3, what three launches leave, so the check acts as on a
        // fourth launch.
        preferences.saveInt("pref_peron_launch_count", 3);
    }

    /**
     * Runs the check as a launch's thread does and returns the message of the dialog it shows, or
     * null.
     */
    private String checkNotice() {
        // run() is called directly, so the check finishes before idle() runs the dialog it posted.
        new NoticeCheckTask(new UpdateChecker(), activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    @Config(qualifiers = "ja")
    public void aJapaneseLocaleShowsTheJapaneseMessage() {
        assertEquals("新しいメモアプリが出ました。ダウンロードしますか？", checkNotice());
    }

    @Test
    public void anInstalledAppShowsNothingButUsesTheIdWhichThenShowsNothingAgain() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.othermemo";
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertNull(checkNotice());
        // An installed target app suppresses the dialog but still records notice id 1 as used, so
        // after uninstalling the same notice stays silent.
        assertEquals(1, preferences.getInt("pref_peroned_id", 0));

        shadowOf(activity.getPackageManager()).deletePackage("com.example.othermemo");
        assertNull(checkNotice());
    }

    @Test
    public void within24HoursTheCachedTextIsUsedAndTheServerIsNotAsked() {
        // 23 hours ago, inside the 24-hour window, so the cached text is used and the fetch time
        // stays as it was.
        long time = System.currentTimeMillis() - 23 * 60 * 60 * 1000;
        preferences.saveLong("pref_peron_get_time", time);
        // The record splits on "###" into six fields: id, package, two further fields, Japanese
        // text and English text; the default locale gets the last.
        preferences.saveString("pref_peron", "2###com.example.cached###-###-###キャッシュ###From the cache");

        assertEquals("From the cache", checkNotice());
        assertEquals(time, preferences.getLong("pref_peron_get_time", 0));
    }

    @Test
    public void aFailedFetchShowsNothingAndWaits24Hours() {
        noticeServer.server.stop();

        assertNull(checkNotice());
        // A failed fetch caches no text but still stamps the fetch time, which holds off another
        // try for 24 hours.
        assertNull(preferences.getString("pref_peron", null));
        assertTrue(preferences.getLong("pref_peron_get_time", 0) > 0);
    }

    @Test
    public void aNoticeOfOtherThanSixFieldsShowsNothing() {
        preferences.saveLong("pref_peron_get_time", System.currentTimeMillis());
        // Seven fields here, one too many, so no dialog.
        preferences.saveString("pref_peron", "2###com.example.cached###-###-###ja###en###extra");

        assertNull(checkNotice());
    }
}
