/*
 * Drives AbstractActionBarView through Bar, a small subclass, under Robolectric. The tests cover
 * how children are laid out with measureChildLeft and positionChild, and the content height and
 * action item count set on a configuration change. They also cover the touch and hover flags, and
 * the cancelling of a running visibility animation. maxItemsAt changes the shared Robolectric
 * qualifiers on each call, so every check in the configuration test sets its own.
 */
package actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuPresenter;

import app.display.VisibilityAnimatorListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractActionBarViewTest {
    /** The README's example bar. */
    static class Bar extends AbstractActionBarView {
        Bar(Context context) {
            super(context);
        }

        /**
         * Each child is measured against the width still free after padding and earlier children,
         * because measureChildLeft returns the space that remains. The height spec is ignored, so
         * the bar is always its content height plus vertical padding tall.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int available = width - getPaddingLeft() - getPaddingRight();
            // AT_MOST lets a child be shorter than the content height, which the centring check
            // below relies on.
            int childSpec = MeasureSpec.makeMeasureSpec(getContentHeight(), MeasureSpec.AT_MOST);
            for (int i = 0; i < getChildCount(); i++) {
                available = measureChildLeft(getChildAt(i), available, childSpec, 0);
            }
            setMeasuredDimension(width, getContentHeight() + getPaddingTop() + getPaddingBottom());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int x = getPaddingLeft();
            for (int i = 0; i < getChildCount(); i++) {
                // positionChild returns the width it used, so x moves to each child's right edge
                // and the next child starts there with no gap.
                x += positionChild(getChildAt(i), x, getPaddingTop(), getContentHeight(), false);
            }
        }
    }

    @Test
    public void exampleBarShowsChildrenSideBySideCentredInTheContentHeight() {
        Context app = RuntimeEnvironment.getApplication();
        Bar bar = new Bar(app);
        bar.setPadding(10, 4, 10, 4);
        bar.setContentHeight(56);
        TextView[] children = new TextView[3];
        for (int i = 0; i < 3; i++) {
            children[i] = new TextView(app);
            children[i].setText("Item " + i);
            bar.addView(children[i]);
        }
        // A height spec of 0 is UNSPECIFIED with size 0, which Bar never reads.
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        // A content height of 56 plus 4 top and 4 bottom padding gives 64.
        assertEquals(64, bar.getHeight());
        assertEquals(10, children[0].getLeft());
        for (int i = 0; i < 3; i++) {
            assertTrue(children[i].getWidth() > 0 && children[i].getWidth() < 100);
            // Centred in the content band: a child 20 px tall would sit at 4 + (56 - 20) / 2 = 22.
            assertEquals(4 + (56 - children[i].getHeight()) / 2, children[i].getTop());
            if (i > 0) {
                assertEquals(children[i - 1].getRight(), children[i].getLeft());
            }
        }
    }

    /**
     * Returns the presenter's mMaxItems after a configuration change at the given qualifiers, and
     * on the way checks that the bar's content height equals the theme's actionBarSize.
     */
    private static int maxItemsAt(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Context app = RuntimeEnvironment.getApplication();
        Bar bar = new Bar(app);
        ActionMenuPresenter presenter = new ActionMenuPresenter(app);
        presenter.initForMenu(app, new MenuBuilder(app));
        bar.contextView = presenter;
        bar.onConfigurationChanged(app.getResources().getConfiguration());
        // The height comes from the action-bar style, whose height is the theme's action-bar size.
        TypedValue size = new TypedValue();
        app.getTheme().resolveAttribute(android.R.attr.actionBarSize, size, true);
        int expected = TypedValue.complexToDimensionPixelSize(size.data, app.getResources().getDisplayMetrics());
        // A positive size keeps the next assertion from passing as 0 equals 0 when nothing
        // resolves.
        assertTrue(expected > 0);
        assertEquals(expected, bar.getContentHeight());
        return presenter.mMaxItems;
    }

    @Test
    public void configurationChangeReadsHeightAndSizesActionItems() {
        // Wider screens allow more action items, from 2 at 320 dp up to 5 at 800 dp.
        assertEquals(2, maxItemsAt("w320dp-h480dp"));
        assertEquals(3, maxItemsAt("w400dp-h700dp"));
        assertEquals(4, maxItemsAt("w540dp-h960dp"));
        assertEquals(5, maxItemsAt("w800dp-h1280dp"));
    }

    private static MotionEvent event(int action) {
        return MotionEvent.obtain(0, 0, action, 1, 1, 0);
    }

    @Test
    public void touchAndHoverAreAlwaysConsumedAndSequencesIgnoredBySuperAreSkipped() {
        Bar bar = new Bar(RuntimeEnvironment.getApplication());
        // Super does not take the down on a non-clickable bar, so the bar flags the touch itself
        // and consumes each event until UP clears the flag.
        assertTrue(bar.onTouchEvent(event(MotionEvent.ACTION_DOWN)));
        assertTrue(bar.touchInProgress);
        assertTrue(bar.onTouchEvent(event(MotionEvent.ACTION_MOVE)));
        assertTrue(bar.touchInProgress);
        assertTrue(bar.onTouchEvent(event(MotionEvent.ACTION_UP)));
        assertFalse(bar.touchInProgress);
        // A clickable bar takes the down itself, so the rest of the sequence reaches super too.
        bar.setClickable(true);
        bar.onTouchEvent(event(MotionEvent.ACTION_DOWN));
        assertFalse(bar.touchInProgress);
        bar.setClickable(false);

        // Hover works the same way: enter sets hoverInProgress and exit clears it.
        assertTrue(bar.onHoverEvent(event(MotionEvent.ACTION_HOVER_ENTER)));
        assertTrue(bar.hoverInProgress);
        assertTrue(bar.onHoverEvent(event(MotionEvent.ACTION_HOVER_EXIT)));
        assertFalse(bar.hoverInProgress);
    }

    @Test
    public void visibilityChangeCancelsTheRunningVisibilityAnimation() {
        Bar bar = new Bar(RuntimeEnvironment.getApplication());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        VisibilityAnimatorListener listener = new VisibilityAnimatorListener(bar, View.GONE);
        animator.addListener(listener);
        // Sets up the state a running hide leaves behind: the listener as the visibility animator
        // and GONE as the animated target.
        bar.visibilityAnimator = listener;
        bar.animationState.visibility = View.GONE;
        animator.start();
        // While it runs, the bar reports the visibility it is animating to.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, bar.getAnimatedVisibility());
        // Setting the visibility the bar already has leaves the animation running, while a
        // different value cancels it and is applied at once.
        bar.setVisibility(View.VISIBLE);
        assertTrue(animator.isRunning());
        bar.setVisibility(View.INVISIBLE);
        assertFalse(animator.isRunning());
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }
}
