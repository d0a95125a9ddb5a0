/*
 * Adapts a RecyclerView to FastScroller.ScrollerHost. Scrolling, the vertical queries and the
 * horizontal extent and range go straight to the RecyclerView. Scroll runnables are wrapped as
 * RecyclerView.OnScrollListener instances. The overlay is taken from the closest
 * NestedScrollLayout ancestor when one exists, otherwise from the RecyclerView itself.
 */
package app.fastscroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.scroll.NestedScrollLayout;

public class RecyclerViewScrollDelegate implements FastScroller.ScrollerHost {

    public final RecyclerView recyclerView;

    public RecyclerViewScrollDelegate(RecyclerView recyclerView,
                                      SectionTitleProvider sectionTitleProvider) {
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        // Prefer the overlay of the nearest enclosing NestedScrollLayout.
        ViewGroup view = null;
        // The walk starts at the RecyclerView, so a RecyclerView that is itself a
        // NestedScrollLayout uses its own overlay.
        View local = recyclerView;
        while (true) {
            if (local instanceof NestedScrollLayout) {
                view = (ViewGroup) local;
                break;
            } else {
                if (local != null) {
                    ViewParent parentView = local.getParent();
                    // A parent that is not a ViewGroup, such as the view root above an attached
                    // top view or null for a detached one, ends the walk.
                    local = parentView instanceof ViewGroup ? (ViewGroup) parentView : null;
                }
                if (local != null) {
                    continue;
                } else {
                    break;
                }
            }
        }
        // With no NestedScrollLayout anywhere above, the RecyclerView's own overlay is used.
        return view == null ? this.recyclerView.getOverlay() : view.getOverlay();
    }

    @Override
    public void setProgressListener(View.OnTouchListener listener) {
        throw new NullPointerException();
    }

    @Override
    public void scrollBy(int offsetX, int offsetY) {
        // Offsets are pixels, which RecyclerView passes on to its layout manager.
        recyclerView.scrollBy(offsetX, offsetY);
    }

    @Override
    public int getHorizontalScrollExtent() {
        return recyclerView.computeHorizontalScrollExtent();
    }

    @Override
    public int getVerticalScrollOffset() {
        return recyclerView.computeVerticalScrollOffset();
    }

    @Override
    public int getVerticalScrollRange() {
        return recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void addOnScrollListener(Runnable runnable) {
        // onScrolled drops dx and dy, so the runnable only learns that some scroll happened.
        RecyclerView.OnScrollListener scrollChangeListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                runnable.run();
            }
        };
        // Adds to the RecyclerView's listener list directly, creating the list if it is still
        // null, so the first registration does not meet a null list.
        if (recyclerView.mScrollListeners == null) {
            recyclerView.mScrollListeners = new ArrayList<>();
        }
        recyclerView.mScrollListeners.add(scrollChangeListener);
    }


    @Override
    public CharSequence getPopupText() {
        this.recyclerView.getAdapter();
        return null;
    }

    @Override
    public int getHorizontalScrollRange() {
        return recyclerView.computeHorizontalScrollRange();
    }

    @Override
    public int getVerticalScrollExtent() {
        return recyclerView.computeVerticalScrollExtent();
    }

    @Override
    public int getHorizontalScrollOffset() {
        return 0;
    }
}
