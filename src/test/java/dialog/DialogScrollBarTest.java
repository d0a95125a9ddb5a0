/*
 * Builds a dialog with a 200-line message in a landscape activity on ROM 14 and reaches into its
 * title-and-content scroll view to get the fast scroller. It checks that the thumb is always
 * visible, sits at the end edge inset by 3 dp at both ends of the scroll, stays visible past the
 * auto-hide delay, and ignores a touch that lands on it.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.torviria.widget.dialog.VCustomScrollView;

import app.fastscroll.FastScroller;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import origin.ui.compat.RomVersionUtils;
import origin.ui.compat.ViewNightModeUtils;

/** The dialog's scroll bar: a long message in landscape, where title and content scroll together. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class DialogScrollBarTest {
    private static void idle(long ms) {
        // Moves the main looper's clock in one jump, which is enough here since no test step
        // depends on single frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void longMessageShowsAFixedScrollBarInsideTheInsets() {
        ShadowSystemProperties.override("ro.build.rom.version", "14.0");
        // Clears the cached ROM versions, so the 14.0 override is read.
        ViewNightModeUtils.cachedRomVersion = -1;
        RomVersionUtils.mergedRomVersion = -1;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VDialogBuilder builder = new VDialogBuilder(activity, -2);
        builder.setTitle("Title");
        // 200 lines is enough to overflow the landscape dialog, so the content scrolls.
        builder.setMessage(String.join("\n", Collections.nCopies(200, "line")));
        VCustomDialog dialog = (VCustomDialog) builder.create();
        dialog.show();
        // Lets the dialog's show and layout finish before the scroller is read.
        idle(300);
        VCustomScrollView view = (VCustomScrollView) dialog.mController.mTitleContentScrollView;
        FastScroller scroller = ((ScrollDelegateFragment) view.mScrollBarHelper).mScrollerDelegate;
        View thumb = scroller.scrollTarget;
        // The 3 dp inset in pixels for this activity's density.
        int inset = SystemUtils.dp2px(activity, 3);
        assertTrue(scroller.isScrollable());
        // Always shown, at the end edge, 3 dp below the top at the start.
        assertEquals(1F, thumb.getAlpha(), 0F);
        Rect rect = scroller.getThumbRect(thumb);
        // The thumb's right edge is the view's full width.
        assertEquals(view.getWidth(), rect.right);
        assertEquals(inset, rect.top);
        // Scrolled to the end: 3 dp above the bottom, still shown (no auto-hide).
        view.scrollTo(0, view.getChildAt(0).getHeight());
        // Waits 300 ms past the auto-hide delay, so a thumb that still has alpha 1 shows there is
        // no auto-hide.
        idle(FastScroller.AUTO_HIDE_DELAY + 300);
        // thumb.getBottom() is in content coordinates, so the visible bottom is scrollY plus the
        // height, less the inset.
        assertEquals(view.getScrollY() + view.getHeight() - inset, thumb.getBottom());
        assertEquals(1F, thumb.getAlpha(), 0F);
        // The thumb cannot be dragged: a touch on it goes to the scroll view.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.exactCenterX(), scroller.getThumbRect(thumb).exactCenterY(), 0);
        // false means the helper does not consume the touch, and dragging stays false.
        assertFalse(view.mScrollBarHelper.handleTouchEvent(down));
        assertFalse(scroller.dragging);
    }
}
