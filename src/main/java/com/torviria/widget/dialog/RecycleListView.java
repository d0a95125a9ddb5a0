package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.fragment.app.a_2;

/**
 * The dialog's list. Its scrollbar helper, when one is set, follows the scrolling and may take
 * touches.
 */
public class RecycleListView extends ListView {
    public a_2 mScrollBarHelper;

    public RecycleListView(Context context) {
        this(context, null);
    }

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When the title scrolls together with the content, the outer scroll view shows the scrollbar,
     * so the list hides its own.
     */
    public void setTitleScrollable(boolean titleScrollable) {
        if (mScrollBarHelper != null) {
            mScrollBarHelper.h(!titleScrollable);
        }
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
