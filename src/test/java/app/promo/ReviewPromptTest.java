/*
 * Tests ReviewPrompt's three-dialog flow and the count it keeps under pref_key_new_review_count.
 * As the tests show, a call from 0 up to 9 adds one, a call at 10 shows the first dialog, Close
 * restarts the count at 0 and a final answer sets -1, after which calls do nothing. Yes on the
 * first dialog leads to the market dialog and No to the feedback dialog.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.artsplanet.android.poupellenewmemo.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    private MainActivity activity;

    @Before
    public void launch() throws InterruptedException {
        activity = MainActivityTest.launch();
    }

    private static int reviewCount() {
        return AppPreferences.getInstance().getInt("pref_key_new_review_count", 5);
    }

    private Dialog showFirstDialog() {
        // 10 is where a call shows the first dialog instead of counting.
        AppPreferences.getInstance().saveInt("pref_key_new_review_count", 10);
        ReviewPrompt.maybeShowReview(activity);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a button of the dialog and returns the dialog showing after it, or null.
     */
    private static Dialog click(Dialog dialog, int buttonId) {
        // Every button must close its own dialog; a still-showing latest dialog is the next step,
        // and a closed one means the flow ended.
        dialog.findViewById(buttonId).performClick();
        assertFalse(dialog.isShowing());
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest.isShowing() ? latest : null;
    }

    private String startedUrl() {
        // getNextStartedActivity consumes the intent, so each started activity is seen once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void theSixthLaunchShowsTheFirstDialogWhichBackDoesNotClose() throws InterruptedException {
        // The launch before each test was the first.
        for (int launch = 2; launch <= 5; launch++) {
            MainActivityTest.launch();
            assertNull(ShadowDialog.getLatestDialog());
        }
        MainActivityTest.launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(10, reviewCount());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theFirstDialogShowsOnEachCallUntilCloseRestartsTheCount() {
        Dialog first = showFirstDialog();
        ReviewPrompt.maybeShowReview(activity);
        Dialog again = ShadowDialog.getLatestDialog();

        // Showing does not count up, so at 10 each call builds a new dialog.
        assertNotSame(first, again);
        assertEquals(10, reviewCount());
        assertNull(click(again, R.id.ButtonClose));
        assertEquals(0, reviewCount());
        ReviewPrompt.maybeShowReview(activity);
        // No new dialog: from 0 a call only counts up.
        assertSame(again, ShadowDialog.getLatestDialog());
        assertEquals(1, reviewCount());
    }

    @Test
    public void secondDialogYesOpensTheMarketAndNoOrCloseEndOrRestartTheCount() {
        Dialog second = click(showFirstDialog(), R.id.ButtonYes);
        assertEquals(10, reviewCount());
        assertNull(click(second, R.id.ButtonYes));
        assertEquals(-1, reviewCount());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=app.promo", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // No on the market dialog ends the prompt; Close only restarts the count.
        assertNull(click(click(showFirstDialog(), R.id.ButtonYes), R.id.ButtonNo));
        assertEquals(-1, reviewCount());
        assertNull(click(click(showFirstDialog(), R.id.ButtonYes), R.id.ButtonClose));
        assertEquals(0, reviewCount());
        // Null because the market intent was already taken above, so No and Close started nothing.
        assertNull(startedUrl());
    }

    @Test
    public void thirdDialogYesOpensTheEnglishFeedbackLinkAndEveryButtonEndsThePrompt() {
        assertNull(click(click(showFirstDialog(), R.id.ButtonNo), R.id.ButtonYes));
        assertEquals(-1, reviewCount());
        // The feedback link carries the locale's language, the package and a version value.
        assertEquals("https://feedback-host.example/m/feedback.php?l=en&pkg=app.promo&v=1.0", startedUrl());

        for (int buttonId : new int[] {R.id.ButtonNo, R.id.ButtonClose}) {
            assertNull(click(click(showFirstDialog(), R.id.ButtonNo), buttonId));
            assertEquals(-1, reviewCount());
        }
        assertNull(startedUrl());

        // At -1 a call shows nothing new and leaves the count alone.
        Dialog last = ShadowDialog.getLatestDialog();
        ReviewPrompt.maybeShowReview(activity);
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(-1, reviewCount());
    }

    @Test
    @Config(qualifiers = "ja")
    public void thirdDialogYesOpensTheJapaneseFeedbackLink() {
        click(click(showFirstDialog(), R.id.ButtonNo), R.id.ButtonYes);
        // With the ja qualifier the link's language becomes ja.
        assertEquals("https://feedback-host.example/m/feedback.php?l=ja&pkg=app.promo&v=1.0", startedUrl());
    }
}
