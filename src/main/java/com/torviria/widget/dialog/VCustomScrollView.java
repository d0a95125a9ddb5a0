/*
 * A ScrollView that keeps a ScrollBarHelper bound to itself: after each layout pass and each
 * scroll change it calls refresh, and it offers every touch to the helper before its own
 * scrolling. The public get*Scroll* methods expose the protected compute* scroll values to code
 * outside the view.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import dialog.ScrollDelegateFragment;
import dialog.ScrollBarHelper;

/**
 * The dialog's scroll view. Its scrollbar helper, a ScrollDelegateFragment, follows the
 * scrolling and layout and may take touches.
 */
public class VCustomScrollView extends ScrollView {
    public ScrollBarHelper mScrollBarHelper;

    public VCustomScrollView(Context context) {
        this(context, null);
    }

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Public and replaceable, so each use below checks it for null.
        mScrollBarHelper = new ScrollDelegateFragment(this);
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Refreshes only after the superclass has placed the child, so the values the helper sees
        // are current.
        super.onLayout(changed, l, t, r, b);
        if (mScrollBarHelper != null) {
            mScrollBarHelper.refresh();
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollBarHelper != null) {
            mScrollBarHelper.refresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the helper returns true, ScrollView does not scroll or fling for that event.
        if (mScrollBarHelper != null && mScrollBarHelper.handleTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
