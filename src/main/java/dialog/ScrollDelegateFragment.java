/*
 * Adapts a FastScroller to the ScrollBarHelper interface for dialog scroll containers. The
 * constructor takes the scroller object the base class keeps in createdScroller and stores it in
 * mScrollerDelegate. The other overrides forward to it, and when it is missing they do nothing or
 * return 0, null or false. ViewGroupScrollHost is the host the scroller reads its metrics from and
 * scrolls through: it asks a VCustomScrollView or RecycleListView for offsets, extents and ranges,
 * and reports 0 for any other ViewGroup.
 */
package dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.torviria.widget.dialog.RecycleListView;
import com.torviria.widget.dialog.VCustomScrollView;

import app.fastscroll.FadeHelper;
import app.fastscroll.FastScroller;
import app.fastscroll.FastScrollerBuilder;

public class ScrollDelegateFragment extends ScrollBarHelper {
    public FastScroller mScrollerDelegate = null;

    @Override
    public Object createScroller(ViewGroup view) {
        // Zero padding, no auto-hide and always-shown keep the bar fixed in place; any Throwable
        // while building yields null, which is why every other method checks mScrollerDelegate
        // first.
        try {
            FastScrollerBuilder builder = new FastScrollerBuilder(view);
            builder.setPadding(0, 0, 0, 0);
            builder.scrollerDelegate = new ViewGroupScrollHost(view);
            FastScroller fastScroller = builder.build();
            fastScroller.setAutoHide(false);
            fastScroller.setAlwaysShow(true);
            // 游标不可以拖动
            fastScroller.mDraggable = false;
            return fastScroller;
        } catch (Throwable ignored) {

        }
        return null;
    }

    @Override
    public void setScreenDensity(float screenDensity) {
        if (mScrollerDelegate != null) {
            // Offset is 15% of the value passed, truncated toward zero: 480 gives 72, while 3.0
            // gives (int) 0.45 = 0.
            mScrollerDelegate.mScrollOffset = (int) (screenDensity * 0.15F);
            mScrollerDelegate.refreshLayout();
        }
    }


    @Override
    public void setInsets(int left, int top, int right, int bottom) {
        if (mScrollerDelegate != null) {
            Rect oldRect = mScrollerDelegate.mScrollerBounds;
            // Bounds are written and the view invalidated only when no Rect exists yet or one of
            // the four edges differs, so repeated calls with equal insets cause no redraw; the
            // Rect is created once and then reused.
            if (oldRect == null || oldRect.left != left || oldRect.top != top || oldRect.right != right || oldRect.bottom != bottom) {
                if (oldRect == null) {
                    mScrollerDelegate.mScrollerBounds = new Rect();
                }
                mScrollerDelegate.mScrollerBounds.set(left, top, right, bottom);
                mScrollerDelegate.mView.invalidate();
            }
        }
    }

    @Override
    public void setVisible(boolean visibleFlag) {
        if (mScrollerDelegate != null) {
            mScrollerDelegate.mVisibleFlag = visibleFlag;
            // Hiding is pushed to the listener right away, and the listener must be a FadeHelper
            // or the cast throws; passing true only sets the flag and shows nothing by itself.
            if (!visibleFlag) {
                ((FadeHelper) mScrollerDelegate.scrollerListener).hideVertical(mScrollerDelegate.scrollTarget);
            }
        }
    }

    public ScrollDelegateFragment(ViewGroup view) {
        super(view);
        try {
            // The field initializer (= null) runs after super(view) returns, so the delegate must be
            // set here. A value assigned during the super constructor would be overwritten.
            mScrollerDelegate = (FastScroller) createdScroller;
        } catch (Throwable ignored) {

        }
    }

    @Override
    public Object getScroller() {
        // Null when createScroller failed.
        return mScrollerDelegate;
    }

    @Override
    public int getThumbHeight() {
        if (mScrollerDelegate != null) {
            return mScrollerDelegate.getThumbHeight();
        }
        return 0;
    }

    @Override
    public void refresh() {
        if (mScrollerDelegate != null) {
            mScrollerDelegate.refreshLayout();
        }
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        if (mScrollerDelegate != null) {
            // With no scroller the event is reported as unhandled, leaving it to the caller.
            return mScrollerDelegate.handleTouchEvent(event);
        }
        return false;
    }

    /**
     * Supplies scroll metrics and scrolling for the FastScroller. Listener registration and popup
     * text are not supported: the two listener setters ignore their argument and getPopupText
     * returns null.
     */
    public static class ViewGroupScrollHost implements FastScroller.ScrollerHost {
        public final ViewGroup mGroup;

        public ViewGroupScrollHost(ViewGroup viewGroup) {
            mGroup = viewGroup;
        }

        @Override
        public void setProgressListener(View.OnTouchListener progressListener) {

        }

        @Override
        public void scrollBy(int offsetX, int offsetY) {
            // For a RecycleListView the pixel offset becomes an item index, and setSelection jumps
            // to that index rather than moving by it: with 50 items, offsetY 120, height 700 and
            // thumb 100, 50 * 120 / 600 = 10, so item 10 is selected. Integer division truncates
            // and offsetX is ignored; any other group scrolls by raw pixels.
            if (mGroup instanceof RecycleListView) {
                RecycleListView recycleListView = (RecycleListView) mGroup;
                int ratio = recycleListView.getCount() * offsetY / (recycleListView.getHeight() - recycleListView.mScrollBarHelper.getThumbHeight());
                recycleListView.setSelection(ratio);
            } else {
                mGroup.scrollBy(offsetX, offsetY);
            }
        }

        @Override
        public void addOnScrollListener(Runnable runnable) {

        }

        @Override
        public CharSequence getPopupText() {
            return null;
        }

        @Override
        public int getHorizontalScrollOffset() {
            // VCustomScrollView is tested before RecycleListView, and any other group reports 0,
            // here and in every metric getter below.
            if (mGroup instanceof VCustomScrollView) {
                VCustomScrollView scrollView = (VCustomScrollView) mGroup;
                return scrollView.getHorizontalScrollOffset();
            }
            if (mGroup instanceof RecycleListView) {
                RecycleListView listView = (RecycleListView) mGroup;
                return listView.getHorizontalScrollOffset();
            }
            return 0;
        }

        @Override
        public int getHorizontalScrollExtent() {
            if (mGroup instanceof VCustomScrollView) {
                VCustomScrollView scrollView = (VCustomScrollView) mGroup;
                return scrollView.getHorizontalScrollExtent();
            }
            if (mGroup instanceof RecycleListView) {
                RecycleListView listView = (RecycleListView) mGroup;
                return listView.getHorizontalScrollExtent();
            }
            return 0;
        }

        @Override
        public int getHorizontalScrollRange() {
            if (mGroup instanceof VCustomScrollView) {
                VCustomScrollView scrollView = (VCustomScrollView) mGroup;
                return scrollView.getHorizontalScrollRange();
            }
            if (mGroup instanceof RecycleListView) {
                RecycleListView listView = (RecycleListView) mGroup;
                return listView.getHorizontalScrollRange();
            }
            return 0;
        }

        @Override
        public int getVerticalScrollOffset() {
            if (mGroup instanceof VCustomScrollView) {
                VCustomScrollView scrollView = (VCustomScrollView) mGroup;
                return scrollView.getVerticalScrollOffset();
            }
            if (mGroup instanceof RecycleListView) {
                RecycleListView listView = (RecycleListView) mGroup;
                return listView.getVerticalScrollOffset();
            }
            return 0;
        }

        @Override
        public int getVerticalScrollExtent() {
            if (mGroup instanceof VCustomScrollView) {
                VCustomScrollView scrollView = (VCustomScrollView) mGroup;
                return scrollView.getVerticalScrollExtent();
            }
            if (mGroup instanceof RecycleListView) {
                RecycleListView listView = (RecycleListView) mGroup;
                return listView.getVerticalScrollExtent();
            }
            return 0;
        }

        @Override
        public int getVerticalScrollRange() {
            if (mGroup instanceof VCustomScrollView) {
                VCustomScrollView scrollView = (VCustomScrollView) mGroup;
                return scrollView.getVerticalScrollRange();
            }
            if (mGroup instanceof RecycleListView) {
                RecycleListView listView = (RecycleListView) mGroup;
                return listView.getVerticalScrollRange();
            }
            return 0;
        }

        @Override
        public ViewGroupOverlay getOverlay() {
            // Hands out the wrapped group's own overlay, not a separate one.
            return mGroup.getOverlay();
        }
    }
}
