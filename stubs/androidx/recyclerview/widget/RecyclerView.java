// Stand-in for androidx.recyclerview's RecyclerView, which Maven Central does not serve as a jar:
// a small scrolling view group with only the members that this project calls. Its children stack
// vertically; scrolling moves them within the content height and tells the scroll listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerView extends ViewGroup {
    /** The scroll listeners, told of every scroll change; created by the first caller adding one. */
    public List<OnScrollListener> mScrollListeners;
    private Adapter mAdapter;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int height = child.getLayoutParams() != null ? child.getLayoutParams().height : 0;
            child.measure(childWidth, height >= 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Kept within the content: 0 up to range minus extent.
        super.scrollTo(0, Math.max(0, Math.min(y, computeVerticalScrollRange() - computeVerticalScrollExtent())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListeners != null) {
            for (OnScrollListener listener : mScrollListeners) {
                listener.onScrolled(this, l - oldl, t - oldt);
            }
        }
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return getWidth();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            range += getChildAt(i).getHeight();
        }
        return Math.max(range, getHeight());
    }

    /** The data behind the list; held by the view. */
    public abstract static class Adapter {
    }

    /** Told after each scroll by dx, dy pixels. */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
