/*
 * Tests NestedScrollLayout's over-scroll. A child's nested-scroll calls, or raw touches, move the
 * child by translation, damped by how far it already is from rest. A spring from
 * ReboundOverScroller then brings it back. setUp builds a 400 x 400 parent that logs its
 * disallow-intercept requests, a 400 x 100 child that logs its touch actions, and a listener that
 * logs start, accepted and end. runFrames stands in for drawing.
 */
package app.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.rebound.ReboundOverScroller;
import app.spring.SpringParameters;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final List<String> childEvents = new ArrayList<>();
    /**
     * Collects each disallow request that reaches the parent, true or false, in order.
     */
    private final List<Boolean> parentDisallows = new ArrayList<>();
    private NestedScrollLayout layout;
    private View child;

    @Before
    public void setUp() {
        layout = new NestedScrollLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A plain view is at both of its ends, so every drag or fling past it is the layout's.
        child = new View(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                childEvents.add(MotionEvent.actionToString(event.getActionMasked()));
                return true;
            }
        };
        // Enabling nested scrolling makes the child's dispatch calls reach the layout as its
        // nested parent.
        child.setNestedScrollingEnabled(true);
        layout.addView(child, new LinearLayout.LayoutParams(400, 100));
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                parentDisallows.add(disallow);
                super.requestDisallowInterceptTouchEvent(disallow);
            }
        };
        parent.addView(layout, new FrameLayout.LayoutParams(400, 400));
        // Measuring and laying out by hand gives real bounds without attaching to a window.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        layout.setEnableOverDrag(true);
        // The vertical layout bounces at its top and bottom alone.
        layout.setTopOverScrollEnable(true);
        layout.setBottomOverScrollEnable(true);
        // 400 is the limit that the damping measures its ratio against in the damping test.
        layout.setUserMaxPullDownDistance(400);
        layout.setUserMaxPullUpDistance(400);
        layout.setNestedListener(new NestedListener() {
            @Override public void onScrollAccepted() { events.add("accepted"); }
            @Override public void onOverScrollStart() { events.add("start"); }
            @Override public void onOverScrollEnd() { events.add("end"); }
            @Override public void onSpringScroll(float distance) { }
            @Override public void onScrollChange(View v, int x, int y, int oldX, int oldY) { }
        });
    }

    @After
    public void restoreSpring() {
        // springParameters is static, so a bouncy value set by one test would otherwise carry into
        // later tests.
        ReboundOverScroller.AxisScroller.springParameters = new SpringParameters(200f, 26f);
    }

    /** Runs frames as the view's draw would, until the spring and its end report are done. */
    private List<Float> runFrames() {
        List<Float> path = new ArrayList<>();
        // The loop ends once the scroller has finished and the layout has cleared its over-scroll
        // mark, which comes after the end report. The 500-frame cap, about 8 s of looper time,
        // stops a spring that never settles.
        for (int i = 0; i < 500 && !(layout.getOverScroller().isFinished() && !layout.isOverScrolling); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
            // Each frame's translation is kept so that callers can look for overshoot.
            path.add(child.getTranslationY());
        }
        return path;
    }

    private void touch(int action, float y) {
        touch(action, 200, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void overDragIsDampedAndSpringsBackToRestOnRelease() {
        child.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        // The finger moves down 100 px at the child's top: at rest half of it moves the content.
        child.dispatchNestedScroll(0, 0, 0, -100, null);
        assertEquals(50f, child.getTranslationY(), 0.001f);
        assertEquals(Collections.singletonList("start"), events);
        // Exactly one request, true, reaches the parent when the over-scroll starts.
        assertEquals(Arrays.asList(true), parentDisallows);

        // A bouncy spring would swing past rest; a spring back stops there instead.
        ReboundOverScroller.AxisScroller.springParameters = new SpringParameters(200f, 5f);
        child.stopNestedScroll();
        // With low friction the spring would swing below 0 if it were left to oscillate.
        List<Float> path = runFrames();
        assertEquals(0f, child.getTranslationY(), 0f);
        for (float y : path) {
            assertTrue(y >= 0);
        }
        assertEquals(Arrays.asList("start", "end"), events);
    }

    @Test
    public void disabledEdgeDoesNotMove() {
        // A positive dy pulls past the bottom, which is now disabled.
        layout.setBottomOverScrollEnable(false);
        child.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        child.dispatchNestedScroll(0, 0, 0, 100, null);
        child.stopNestedScroll();
        assertEquals(0f, child.getTranslationY(), 0f);
        // Nothing moved, so no start is reported.
        assertTrue(events.isEmpty());
    }

    @Test
    public void flingPastTheEndOvershootsThenSpringsBack() {
        child.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        // The child keeps its own fling; the layout tracks it.
        assertFalse(child.dispatchNestedPreFling(0, 3000));
        child.stopNestedScroll();
        List<Float> path = runFrames();
        // The fling runs past the bottom, so the content overshoots upward, to a negative
        // translation, by more than 20 px.
        assertTrue("overshoot " + Collections.min(path), Collections.min(path) < -20);
        assertEquals(0f, child.getTranslationY(), 0f);
        assertEquals(Arrays.asList("start", "end"), events);
    }

    @Test
    public void dampingShrinksAsThePullNearsItsLimit() {
        child.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        child.dispatchNestedScroll(0, 0, 0, -100, null);
        // At 50 of 400: 0.5 × (1 − 0.125)² = 0.3828.
        child.dispatchNestedScroll(0, 0, 0, -100, null);
        // 50 + 100 × 0.3828 = 88.28.
        assertEquals(88.28f, child.getTranslationY(), 0.01f);

        // Both worked cases fit a factor of zoom × (1 − r^factorPow)^pow + fix, with r the offset
        // over the limit. The defaults behave as 0.5, 1, 2 and 0.
        layout.setDampCoeffZoom(1f);
        layout.setDampCoeffFactorPow(2f);
        layout.setDampCoeffPow(1f);
        layout.setDampCoeffFix(0.1f);
        // r = 88.28 / 400: 1 × (1 − r²) + 0.1 = 1.0513.
        child.dispatchNestedScroll(0, 0, 0, -10, null);
        // 10 × 1.0513 ≈ 10.51, and 88.28 + 10.51 = 98.79.
        assertEquals(98.79f, child.getTranslationY(), 0.01f);

        // At the limit only the fixed part is left, and a move past the limit is dropped.
        layout.translateContent(400);
        child.dispatchNestedScroll(0, 0, 0, -100, null);
        assertEquals(400f, child.getTranslationY(), 0f);
    }

    @Test
    public void newGestureStopsTheSpringWhereItIs() {
        child.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        child.dispatchNestedScroll(0, 0, 0, -100, null);
        child.stopNestedScroll();
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        layout.computeScroll();
        float caught = child.getTranslationY();
        // One 16 ms frame after release, the spring has carried the child part of the way back
        // from 50.
        assertTrue(caught > 0 && caught < 50);

        child.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        // The new gesture is reported as accepted with no end, so the spring was stopped rather
        // than finished.
        assertEquals(Arrays.asList("start", "accepted"), events);
        runFrames();
        // After the spring is stopped, running frames leaves the translation where it was caught.
        assertEquals(caught, child.getTranslationY(), 0f);
    }

    @Test
    public void dragOutsideTheChildMovesContentAndSpringsBackOnRelease() {
        // y = 300 is below the 100 px child, so only listening outside the child lets the layout
        // take this drag.
        layout.setAllowedListenOutOfChild(true);
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 340);
        // On this path the 40 px move is applied undamped.
        assertEquals(40f, child.getTranslationY(), 0f);
        touch(MotionEvent.ACTION_UP, 340);
        assertFalse(layout.outOfChildTouched);
        runFrames();
        assertEquals(0f, child.getTranslationY(), 0f);
        // Only the end is reported; this path logs no start.
        assertEquals(Collections.singletonList("end"), events);

        // Across a horizontal layout, the content follows the finger's x.
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLeftOverScrollEnable(true);
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_MOVE, 240, 320);
        // Only x counts across a horizontal layout; the 20 px change in y is ignored.
        assertEquals(40f, child.getTranslationX(), 0f);
    }

    @Test
    public void theScrollingChildIsFoundBehindAnotherChild() {
        NestedScrollLayout headed = new NestedScrollLayout(context);
        headed.addView(new View(context));
        NestedScrollView scrolling = new NestedScrollView(context);
        headed.addView(scrolling);
        // The first child is a plain view, so the layout skips it and takes the NestedScrollView.
        assertEquals(scrolling, headed.contentView);
    }

    @Test
    public void disallowInterceptHoldsTheParentAndPassesTheGestureOn() {
        layout.setDisallowInterceptEnable(true);
        touch(MotionEvent.ACTION_DOWN, 50);
        // A mostly vertical move keeps the parent from intercepting; the release frees it.
        touch(MotionEvent.ACTION_MOVE, 90);
        touch(MotionEvent.ACTION_UP, 90);
        assertEquals(Arrays.asList(true, false), parentDisallows);
        // The child still gets all three actions, so the layout passed the gesture on instead of
        // intercepting it.
        assertEquals(Arrays.asList("ACTION_DOWN", "ACTION_MOVE", "ACTION_UP"), childEvents);
    }
}
