/*
 * Checks that CustomDialog shows as a floating window without a title and that each setContent
 * replaces the view set before it rather than adding to it.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    @Test
    public void showsWithItsStyleAndSetContentReplacesTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity);
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);
        dialog.setContent(first);
        dialog.setContent(second);
        dialog.show();

        assertTrue(dialog.isShowing());
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(dialog.getWindow().isFloating());
        // The second view's parent holds only that view and the first has been detached, so the
        // first setContent left nothing behind.
        ViewGroup root = (ViewGroup) second.getParent();
        assertEquals(1, root.getChildCount());
        assertNull(first.getParent());
        // That parent sits inside the dialog's own window, not the activity's.
        assertSame(dialog.getWindow().getDecorView(), root.getRootView());
    }
}
