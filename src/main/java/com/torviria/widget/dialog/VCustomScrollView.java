package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.fragment.app.a_2;

/**
 * The dialog's scroll view. Its scrollbar helper, when one is set, follows the scrolling and may
 * take touches.
 */
public class VCustomScrollView extends ScrollView {
    public a_2 mScrollBarHelper;

    public VCustomScrollView(Context context) {
        this(context, null);
    }

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollBarHelper != null) {
            mScrollBarHelper.d();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollBarHelper != null && mScrollBarHelper.f(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
