/*
 * Abstract base for menus shown as popup lists. Subclasses implement the anchor, gravity, offset,
 * icon and title setters. This class turns a list click into a menu item action and offers static
 * helpers for sizing the list and detecting icons. Its MenuPresenter methods do nothing or report
 * that action views are not handled.
 */
package app.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Base class for menus shown as a popup list.
 */
public abstract class BaseMenuPopup implements ShowableListMenu, MenuPresenter, AdapterView.OnItemClickListener {
    public Rect bounds;

    public abstract void initForMenu(MenuBuilder menu);

    public abstract void setAnchorView(View anchorView);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int x);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setVerticalOffset(int y);

    @Override
    public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
        // The list's adapter may be a HeaderViewListAdapter when header or footer views were
        // added. The MenuAdapter is unwrapped from it, while the item is still read from the outer
        // adapter so that position, which counts headers, maps to the right entry.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        MenuAdapter menuAdapter;
        if (adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
            menuAdapter = (MenuAdapter) headerAdapter.getWrappedAdapter();
        } else {
            // Any other adapter must be a MenuAdapter, or the cast throws ClassCastException.
            menuAdapter = (MenuAdapter) adapter;
        }
        MenuItem item = (MenuItem) adapter.getItem(position);
        // The two branches differ only in the flags passed to performItemAction.
        if (this instanceof CascadingMenuPopup) {
            menuAdapter.getAdapterMenu().performItemAction(item, BaseMenuPopup.this, 4);
        } else {
            menuAdapter.getAdapterMenu().performItemAction(item, BaseMenuPopup.this, 0);
        }
    }

    public static int measureContentWidth(ListAdapter adapter, ViewGroup parentViewGroup, Context context, int maxWidth) {
        // UNSPECIFIED specs let each item report its natural width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        View itemView = null;
        int itemType = 0;
        // Items are always measured inside a fresh FrameLayout.
        FrameLayout measureParent = null;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A convertView is reused only while consecutive items share a view type; a type
            // change drops it so that getView builds a fresh one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // The parent is created lazily, so an empty adapter allocates none and the method
            // returns 0.
            if (measureParent == null) {
                measureParent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, measureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            // Example: widths 120, 300 and 250 with a maxWidth of 280 return 280 at the second
            // item without measuring the third; with a maxWidth of 400 the result is 300.
            if (itemWidth >= maxWidth) {
                return maxWidth;
            } else if (itemWidth > width) {
                width = itemWidth;
            }
        }
        return width;
    }

    public static boolean hasVisibleIcons(MenuBuilder menu) {
        // Scans only top-level items and stops at the first one that is visible and has an icon;
        // an empty menu gives false.
        final int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    public boolean expandItemActionView(MenuBuilder subMenu, MenuItemImpl item) {
        // Returning false tells the menu that this presenter did not expand the action view.
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder subMenu, MenuItemImpl item) {
        return false;
    }
}
