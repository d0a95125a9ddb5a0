/*
 * Drives a three-stop seek bar through real touch events, direct progress calls and its
 * accessibility items. Each change is recorded through the progress listener as "progress fromUser
 * finished", so the tests check both the progress and the order of the reports. Touch moves report
 * only when the nearest stop changes, and a lift always reports a finish. Calls from code report
 * as not from the user and already finished. The accessibility tests add three items that each
 * cover a third of the width and act on them by virtual view id.
 */
package com.vivo.vivoconsole.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomSeekBarTest {
    private CustomSeekBar bar;
    /** Each listener call as "progress fromUser finished". */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        bar = new CustomSeekBar(RuntimeEnvironment.getApplication(), null);
        // 240 x 32 with a 10 px thumb radius: the stops sit at x 10, 120 and 230.
        bar.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(32, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 240, 32);
        bar.setOnProgressChangedListener((seekBar, fromUser, finished) ->
                calls.add(seekBar.getProgress() + " " + fromUser + " " + finished));
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The arguments are down time, event time, action, x, y and meta state. A y of 16 is the
        // bar's vertical middle, so only x decides the stop.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 16, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapSnapsToTheNearestStopAndReportsTheFinish() {
        // x 200 is 30 px from stop 2 at 230 and 80 px from stop 1 at 120, so the press snaps to 2.
        // It reports as unfinished, and the lift reports as finished.
        touch(MotionEvent.ACTION_DOWN, 200);
        touch(MotionEvent.ACTION_UP, 200);
        assertEquals(2, bar.getProgress());
        assertEquals(List.of("2 true false", "2 true true"), calls);

        // A tap on the current stop changes nothing but still reports the finished touch.
        calls.clear();
        // x 236 lies past the last stop, and the nearest stop is still 2.
        touch(MotionEvent.ACTION_DOWN, 236);
        touch(MotionEvent.ACTION_UP, 236);
        assertEquals(List.of("2 true true"), calls);
    }

    @Test
    public void dragReportsEachNewStopOnceAndClampsAtTheEnds() {
        // The halfway point between stops 0 and 1 is x 65. So 60 keeps stop 0 with no report, 70
        // moves to 1, and 140 stays on 1 with no report. 400 clamps to 2 and -50 clamps to 0, and
        // the lift reports 0 as finished.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_MOVE, 70);
        touch(MotionEvent.ACTION_MOVE, 140);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_MOVE, -50);
        touch(MotionEvent.ACTION_UP, -50);
        assertEquals(0, bar.getProgress());
        assertEquals(List.of("1 true false", "2 true false", "0 true false", "0 true true"), calls);
    }

    @Test
    public void setProgressReportsOnlyChangesAndClamps() {
        // The repeated setProgress(1) adds no report. The out-of-range 5 clamps to the last stop,
        // 2.
        bar.setProgress(1);
        bar.setProgress(1);
        bar.setProgressWidthAnim(5);
        assertEquals(2, bar.getProgress());
        assertEquals(List.of("1 false true", "2 false true"), calls);
    }

    @Test
    public void accessibilityItemsCoverTheirPartAndClickSelectsTheirStop() {
        // The arguments are a label followed by left, top, right and bottom as fractions of the
        // bar. 0.333 x 240 = 79.9 and 0.667 x 240 = 160.08, which round to the asserted 80 and
        // 160, and the height of 1 covers all 32 px.
        bar.addItem("first", 0, 0, 0.333f, 1);
        bar.addItem("middle", 0.333f, 0, 0.667f, 1);
        bar.addItem("last", 0.667f, 0, 1, 1);
        AccessibilityNodeInfo middle = bar.getAccessibilityNodeProvider().createAccessibilityNodeInfo(1);
        Rect bounds = new Rect();
        middle.getBoundsInParent(bounds);
        assertEquals(new Rect(80, 0, 160, 32), bounds);
        assertEquals("middle", middle.getContentDescription());
        // Only ids 0 to 2 exist, so id 3 yields no node.
        assertNull(bar.getAccessibilityNodeProvider().createAccessibilityNodeInfo(3));

        // An accessibility click on item 2 selects stop 2, reports it as a finished user change,
        // and leaves item 2 focused.
        assertTrue(bar.itemAdapter.performAction(2, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
        assertTrue(bar.itemAdapter.performAction(2, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertEquals(2, bar.getProgress());
        assertEquals(List.of("2 true true"), calls);
        assertTrue(bar.itemAdapter.createAccessibilityNodeInfo(2).isAccessibilityFocused());

        // The progress listener drops the focus when the progress moves, before the items are rebuilt.
        bar.resetSelection(bar.itemAdapter);
        assertFalse(bar.itemAdapter.createAccessibilityNodeInfo(2).isAccessibilityFocused());
    }
}
