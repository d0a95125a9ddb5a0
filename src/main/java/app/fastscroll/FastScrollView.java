/*
 * Scroll view that forwards scrolling and touch to an optional FastScroller. The scroller is built
 * lazily, with zero padding and default drawables, and only by the two enable setters. The popup,
 * delta and show setters therefore do nothing until one of those has been called. scrollRange
 * caches the vertical range from each layout and from scroll steps taken at the top, and scroll
 * changes either offset or refresh the scroller against it.
 */
package app.fastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滚动(拖动条滚动)
 */
public class FastScrollView extends ScrollView {
    public int scrollRange;
    public FastScroller fastScroller;

    /**
     * 提供外部调用的滚动条是否可用
     */
    public void setFastScrollBarEnabled(boolean value) {
        if (fastScroller == null) {
            fastScroller = new FastScrollerBuilder(this).setPadding(0, 0, 0, 0).loadDefaults().build();
        }
        fastScroller.fastScrollBarEnabled = value;
        // Disabling also hides the bar at once through FadeHelper; enabling does not show it.
        if (!value) {
            ((FadeHelper) fastScroller.scrollerListener).hideHorizontal(fastScroller.fastScrollTarget);
        }
    }

    /**
     * 设置弹出视图的动画偏移量
     */
    public void setPopupViewAnimationDelta(int delta) {
        if (fastScroller == null) {
            return;
        }
        fastScroller.popupViewAnimationDelta = delta;
    }

    /**
     * 提供外部调用的垂直滚动条是否可用
     */
    public void setScrollBarEnabled(boolean value) {
        if (fastScroller == null) {
            fastScroller = new FastScrollerBuilder(this).setPadding(0, 0, 0, 0).loadDefaults().build();
        }
        fastScroller.scrollBarEnabled = value;
        if (!value) {
            ((FadeHelper) fastScroller.scrollerListener).hideVertical(fastScroller.scrollTarget);
        }
    }

    /**
     * 弹出文字是否可用
     */
    public void setTextPopupViewEnabled(boolean value) {
        if (fastScroller == null) {
            return;
        }
        fastScroller.textPopupViewEnabled = value;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (getScrollY() == 0) {
            scrollRange = getVerticalScrollRange();
        }
    }

    public int getHorizontalScrollExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    /**
     * Returns the live range only when the cached range exceeds the viewport extent, otherwise the
     * cached value; for example, cached 500 against extent 800 returns 500.
     */
    public int getVerticalScrollRange() {
        if (scrollRange > computeVerticalScrollExtent()) {
            return computeVerticalScrollRange();
        }
        return scrollRange;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollRange = computeVerticalScrollRange();
        if (fastScroller != null) {
            fastScroller.refreshLayout();
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldLeft, int oldTop) {
        super.onScrollChanged(l, t, oldLeft, oldTop);
        if (fastScroller != null) {
            // 越界滚动时按越界距离偏移滚动条
            if (getScrollY() < 0) {
                // Pulled past the top: scrollY -30 gives an offset of 30.
                fastScroller.updateScrollOffset(-getScrollY());
            } else if (getVerticalScrollRange() > scrollRange) {
                // Live range grown past the cache: cached 2000 and live 2100 give an offset of
                // -100.
                fastScroller.updateScrollOffset(scrollRange - getVerticalScrollRange());
            } else {
                fastScroller.refreshLayout();
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The scroller sees each event first; the scroll view only handles events the scroller
        // does not consume.
        if (fastScroller != null && fastScroller.handleTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 显示和隐藏快速滚动条
     */
    public void setFastScrollBarShow(boolean value){
        if (fastScroller == null) {
            return;
        }
        fastScroller.showFastScrollBar(value);
    }

    /**
     * 显示和隐藏 垂直的滚动条
     */
    public void setScrollBarShow(boolean value){
        if (fastScroller == null) {
            return;
        }
        fastScroller.showScrollBar(value);
    }

    public FastScrollView(Context context) {
        super(context);
    }

    public FastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
