/*
 * Drives FastScroller through real views in a Robolectric activity. FastScrollView,
 * FastScrollListView and RecyclerView hosts are laid out at W x H, then scrolled or touched at the
 * right edge with synthetic MotionEvents. The main looper's fake clock is advanced so that show,
 * auto-hide and popup fades run to their end. Assertions read the thumb views' alpha and bounds
 * and the host's scroll position. Each show call replaces the content view of the one activity
 * that the test instance owns.
 */
package app.fastscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FastScrollerTest {
    /**
     * With content of 1200 px the scroll range is 1200 - H = 800, the figure behind most expected
     * offsets below.
     */
    static final int W = 300, H = 400;

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Shows the view W x H in the activity; its content is one child of the given height. */
    <T extends ViewGroup> T show(T view, int contentHeight) {
        // Passing 0 adds no child, for list hosts that fill themselves from an adapter.
        if (contentHeight > 0) {
            View content = new View(activity);
            content.setMinimumHeight(contentHeight);
            view.addView(content, new ViewGroup.LayoutParams(W, contentHeight));
        }
        activity.setContentView(view, new FrameLayout.LayoutParams(W, H));
        // Running the looper lets the layout pass finish, so the thumb sizes and offsets read
        // afterwards are set.
        idle(20);
        return view;
    }

    static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs tasks that come due,
        // including delayed hide and fade work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean touch(View view, int action, float y) {
        // x = W - 3 falls in the thumb column at the right edge; the down and event times and the
        // meta state are all 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, W - 3, y, 0);
        try {
            return view.dispatchTouchEvent(event);
        } finally {
            // Recycling in finally returns the event to its pool even when dispatch throws.
            event.recycle();
        }
    }

    /** The thumb's centre on screen. */
    static float thumbY(FastScroller scroller, View thumb) {
        // Aiming at the centre keeps each touch inside the thumb's touch area.
        return scroller.getThumbRect(thumb).exactCenterY();
    }

    FastScrollView scrollView(int contentHeight) {
        return show(new FastScrollView(activity), contentHeight);
    }

    /**
     * Each of the 100 rows is 40 px tall, so the list scrolls over 4000 px. Titles group rows by
     * ten, so row 25 is titled "S2" and row 99 is titled "S9".
     */
    static class SectionAdapter extends BaseAdapter implements SectionTitleProvider {
        public int getCount() { return 100; }
        public Object getItem(int position) { return position; }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(W, 40));
            view.setText("item " + position);
            return view;
        }
        public CharSequence getSectionTitle(int position) { return "S" + position / 10; }
    }

    @Test
    public void scrollViewScrollShowsBarAndAutoHideHidesIt() {
        FastScrollView view = scrollView(1200);
        view.setScrollBarEnabled(true);
        View thumb = view.fastScroller.scrollTarget;
        view.scrollTo(0, 400);
        // 300 ms lets the show animation bring the alpha to 1 before it is checked.
        idle(300);
        assertEquals(1F, thumb.getAlpha(), 0F);
        // Half the scroll range puts the thumb half way down its travel, drawn in scrolled content.
        assertEquals(400 + (H - thumb.getHeight()) / 2, thumb.getTop());
        // Waiting for the hide delay and then for the fade leaves the thumb at alpha 0.
        idle(FastScroller.AUTO_HIDE_DELAY + 300);
        assertEquals(0F, thumb.getAlpha(), 0F);
    }

    @Test
    public void listViewScrollShowsFastBarAndAutoHideHidesIt() {
        FastScrollListView list = new FastScrollListView(activity);
        list.setAdapter(new SectionAdapter());
        show(list, 0);
        list.setFastScrollBarEnabled(true);
        // Moving the selection scrolls the list, and that scroll is what shows the enabled fast
        // bar.
        list.setSelection(50);
        idle(300);
        View fastThumb = list.fastScroller.fastScrollTarget;
        assertEquals(1F, fastThumb.getAlpha(), 0F);
        // The fast thumb sits flush with the list's right edge, at W.
        assertEquals(W, fastThumb.getRight());
        idle(FastScroller.AUTO_HIDE_DELAY + 300);
        assertEquals(0F, fastThumb.getAlpha(), 0F);
    }

    @Test
    public void fastThumbDragScrollsScrollView() {
        FastScrollView view = scrollView(1200);
        view.setFastScrollBarEnabled(true);
        FastScroller scroller = view.fastScroller;
        // The travel is how far the thumb's top can move, and it maps to the whole scroll range.
        int travel = scroller.getThumbOffsetRange(scroller.fastScrollTarget);
        float y = thumbY(scroller, scroller.fastScrollTarget);
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, y));
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, y + travel / 4F));
        // A quarter of the thumb's travel is a quarter of the scroll range (1200 - 400).
        assertEquals(200, view.getScrollY());
        // Dragging twice the travel goes past the end, and the scroll is clamped at the full range
        // of 800.
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, y + travel * 2));
        assertEquals(800, view.getScrollY());
        assertTrue(touch(view, MotionEvent.ACTION_UP, y + travel * 2));
        // Lifting the finger ends the drag.
        assertFalse(scroller.dragging);
    }

    @Test
    public void popupShowsSectionTitleWhileDraggingListView() {
        FastScrollListView list = new FastScrollListView(activity);
        list.setAdapter(new SectionAdapter());
        show(list, 0);
        list.setFastScrollBarEnabled(true);
        FastScroller scroller = list.fastScroller;
        float y = thumbY(scroller, scroller.fastScrollTarget);
        // A quarter of the thumb's travel shows the row a quarter of the way down.
        int quarter = scroller.getThumbOffsetRange(scroller.fastScrollTarget) / 4;
        assertTrue(touch(list, MotionEvent.ACTION_DOWN, y));
        assertTrue(touch(list, MotionEvent.ACTION_MOVE, y + quarter));
        idle(300);
        // A quarter of 100 rows puts row 25 first.
        assertEquals(25, list.getFirstVisiblePosition());
        assertEquals("S2", scroller.popupView.getText().toString());
        assertEquals(1F, scroller.popupView.getAlpha(), 0F);
        // Past the end shows the last rows.
        assertTrue(touch(list, MotionEvent.ACTION_MOVE, y + H));
        idle(300);
        assertEquals(99, list.getLastVisiblePosition());
        assertEquals("S9", scroller.popupView.getText().toString());
        touch(list, MotionEvent.ACTION_UP, y + H);
        idle(300);
        // Once the finger is up, the popup fades out.
        assertEquals(0F, scroller.popupView.getAlpha(), 0F);

        // A header wraps the adapter in one that gives no titles.
        FastScrollListView headed = new FastScrollListView(activity);
        headed.addHeaderView(new TextView(activity));
        headed.setAdapter(new SectionAdapter());
        show(headed, 0);
        headed.setFastScrollBarEnabled(true);
        assertNull(headed.fastScroller.scrollerHost.getPopupText());
    }

    @Test
    public void builderPicksTheDelegateOfEachView() {
        // The builder picks a delegate by the kind of view it is given.
        assertTrue(new FastScrollerBuilder(scrollView(1200)).build().scrollerHost instanceof GenericScrollDelegate);
        FastScrollListView list = new FastScrollListView(activity);
        assertTrue(new FastScrollerBuilder(list).build().scrollerHost instanceof ListViewScrollDelegate);
        RecyclerView recycler = show(new RecyclerView(activity), 1200);
        FastScroller scroller = new FastScrollerBuilder(recycler).build();
        assertTrue(scroller.scrollerHost instanceof RecyclerViewScrollDelegate);
        // The delegate's scroll listener runs the scroller: the enabled bar shows on a scroll.
        scroller.scrollBarEnabled = true;
        // Scrolling 800 uses the whole range of 1200 - 400, so the thumb ends at the bottom, with
        // its top at H minus its height.
        recycler.scrollBy(0, 800);
        idle(300);
        assertEquals(1F, scroller.scrollTarget.getAlpha(), 0F);
        assertEquals(H - scroller.getThumbHeight(), scroller.getThumbRect(scroller.scrollTarget).top);
    }

    @Test
    public void thumbPositionRules() {
        FastScrollView view = scrollView(1200);
        // These figures act as left 0, top 20, right 10 and bottom 30. That leaves a track 400 -
        // 50 = 350 tall, with 350 - h of travel.
        FastScroller scroller = new FastScrollerBuilder(view).setPadding(0, 20, 10, 30).build();
        View thumb = scroller.scrollTarget;
        int h = scroller.getThumbHeight();
        // Inside the padding: top at the start, bottom at the end, proportional between.
        assertEquals(new Rect(W - 10 - thumb.getBackground().getIntrinsicWidth(), 20, W - 10, 20 + h),
                scroller.getThumbRect(thumb));
        // 800 is the full range, so the thumb's bottom rests on the bottom padding.
        view.scrollTo(0, 800);
        assertEquals(H - 30 - h, scroller.getThumbRect(thumb).top);
        // 200 of 800 is a quarter, so the top is 20 + (350 - h) / 4.
        view.scrollTo(0, 200);
        assertEquals(20 + (H - 50 - h) / 4, scroller.getThumbRect(thumb).top);
        // Set insets replace the padding; an overscroll shifts the laid-out thumb.
        scroller.mScrollerBounds = new Rect(0, 100, W - 200, H - 300);
        assertEquals(new Rect(200 - thumb.getBackground().getIntrinsicWidth(), 100 + (200 - h) / 4, 200, 100 + (200 - h) / 4 + h),
                scroller.getThumbRect(thumb));
        scroller.updateScrollOffset(30);
        // getTop adds the view's scrollY of 200, since the thumb is drawn in scrolled content, and
        // then the 30 px offset.
        assertEquals(200 + 100 + (200 - h) / 4 + 30, thumb.getTop());
        // Content that fits has no scroll: the thumb stays at the top and never shows.
        FastScrollView fits = scrollView(300);
        fits.setScrollBarEnabled(true);
        fits.fastScroller.setAlwaysShow(true);
        idle(300);
        assertEquals(0, fits.fastScroller.getThumbOffset(fits.fastScroller.scrollTarget));
        assertEquals(0F, fits.fastScroller.scrollTarget.getAlpha(), 0F);
    }

    @Test
    public void dragRules() {
        FastScrollView view = scrollView(1200);
        view.setScrollBarEnabled(true);
        FastScroller scroller = view.fastScroller;
        float y = thumbY(scroller, scroller.scrollTarget);
        // Away from the thumb the touch goes to the view.
        assertFalse(scroller.handleTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, W - 3, y + 100, 0)));
        // A thumb that may not be dragged takes nothing.
        scroller.mDraggable = false;
        assertFalse(scroller.handleTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, W - 3, y, 0)));
        scroller.mDraggable = true;
        // The touch target reaches the minimum size around the narrow thumb.
        assertTrue(scroller.handleTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, W - scroller.minTouchTargetSize / 2F + 1, y, 0)));
        // Above the top the thumb stays at 0; held, the bar does not auto-hide.
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, y + 100));
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, y - 100));
        assertEquals(0, view.getScrollY());
        // While the finger stays down, the hide delay passes without hiding the bar.
        idle(FastScroller.AUTO_HIDE_DELAY + 300);
        assertEquals(1F, scroller.scrollTarget.getAlpha(), 0F);
        touch(view, MotionEvent.ACTION_UP, y);
        idle(FastScroller.AUTO_HIDE_DELAY + 300);
        assertEquals(0F, scroller.scrollTarget.getAlpha(), 0F);
        // With both bars off nothing is dragged.
        view.setScrollBarEnabled(false);
        touch(view, MotionEvent.ACTION_DOWN, y);
        assertFalse(scroller.dragging);
    }
}
