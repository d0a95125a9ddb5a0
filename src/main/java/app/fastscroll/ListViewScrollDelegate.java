/*
 * Adapts a FastScrollListView to FastScroller.ScrollerHost. Vertical thumb offsets become item
 * positions applied through setSelection. Popup text comes, for the first visible row, from an
 * adapter that implements SectionTitleProvider. The extent, offset and range queries go to the
 * list's public wrappers, so the vertical range follows that list's cached value.
 */
package app.fastscroll;

import android.view.View;
import android.view.ViewGroupOverlay;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewScrollDelegate implements FastScroller.ScrollerHost {
    public final FastScrollListView listView;
    public ListViewScrollDelegate(FastScrollListView listView, SectionTitleProvider sectionTitleProvider) {
        this.listView = listView;
    }

    @Override
    public void scrollBy(int offsetX, int offsetY) {
        // Maps the thumb offset onto an adapter position.
        int listViewRealHeight = listView.getCount() * offsetY;
        // Reads the list's own fastScroller, so this must only run after that scroller has been
        // built; offsetX is not used here.
        int scrollbarRealHeight = listView.getHeight() - listView.fastScroller.getThumbHeight();
        // Example: 200 items, offsetY 30, height 1030 and thumb 30 give 6000 / 1000, so
        // position 6. An offsetY of zero or less selects 0.
        int moveTo = listViewRealHeight / scrollbarRealHeight;
        // setSelection jumps straight to the item rather than scrolling smoothly.
        listView.setSelection(offsetY > 0 ? moveTo : 0);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return listView.getOverlay();
    }

    @Override
    public void setProgressListener(View.OnTouchListener listener) {
    }

    /**
     * Popup text exists only when the adapter implements SectionTitleProvider. A null adapter, or
     * the wrapper that header and footer views put around it, returns null.
     */
    @Override
    public CharSequence getPopupText() {
        ListAdapter adapter = listView.getAdapter();
        SectionTitleProvider sectionTitleProvider = adapter instanceof SectionTitleProvider ?
                (SectionTitleProvider) adapter : null;
        if (sectionTitleProvider == null) {
            return null;
        }
        // An empty list yields -1, which equals ListView.INVALID_POSITION and so returns null
        // below.
        int selectedPosition = listView.getChildCount() == 0 ? -1 :
                listView.getFirstVisiblePosition();
        if (selectedPosition == ListView.INVALID_POSITION) {
            return null;
        }
        // The title follows the first visible row, even one that is only partly on screen.
        return sectionTitleProvider.getSectionTitle(selectedPosition);
    }

    @Override
    public int getHorizontalScrollExtent() {
        return listView.getHorizontalScrollExtent();
    }

    @Override
    public int getVerticalScrollOffset() {
        return listView.getVerticalScrollOffset();
    }

    @Override
    public int getVerticalScrollRange() {
        return listView.getVerticalScrollRange();
    }

    @Override
    public void addOnScrollListener(Runnable runnable) {
    }

    @Override
    public int getHorizontalScrollRange() {
        return listView.getHorizontalScrollRange();
    }

    @Override
    public int getVerticalScrollExtent() {
        return listView.getVerticalScrollExtent();
    }

    @Override
    public int getHorizontalScrollOffset() {
        return listView.getHorizontalScrollOffset();
    }
}
