/*
 * Tests BaseMenuPopup's click routing and static helpers with AppCompat's MenuBuilder and
 * MenuAdapter under Robolectric. Popup is a subclass with empty setters, so onItemClick can be
 * called on ListViews with and without a header. WidthAdapter records, for each getView call,
 * whether it was handed a view to reuse. That shows how measureContentWidth walks the items and
 * reuses views for each view type.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseMenuPopupTest {
    /** The least a caller writes. */
    static class Popup extends BaseMenuPopup {
        /**
         * Every override is empty; the tests reach only what BaseMenuPopup itself implements.
         */
        @Override public void initForMenu(MenuBuilder menu) { }
        @Override public void setAnchorView(View anchorView) { }
        @Override public void setForceShowIcon(boolean forceShow) { }
        @Override public void setGravity(int gravity) { }
        @Override public void setHorizontalOffset(int x) { }
        @Override public void setOnDismissListener(PopupWindow.OnDismissListener listener) { }
        @Override public void setShowTitle(boolean showTitle) { }
        @Override public void setVerticalOffset(int y) { }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void itemClickPerformsThatItemsActionAlsoUnderAHeader() {
        MenuBuilder menu = new MenuBuilder(app);
        List<Integer> performed = new ArrayList<>();
        for (int id = 0; id < 3; id++) {
            // The lambda returns the list's add result, true, so the click counts as handled.
            menu.add(id, "item " + id).setOnMenuItemClickListener(item -> performed.add(item.getItemId()));
        }
        Popup popup = new Popup();
        ListView plain = new ListView(app);
        plain.setAdapter(new MenuAdapter(menu));
        // With no header, position 1 is the item with id 1.
        popup.onItemClick(plain, null, 1, 1);
        // Under a header row, position 2 is the second menu item.
        ListView headed = new ListView(app);
        headed.addHeaderView(new View(app));
        headed.setAdapter(new MenuAdapter(menu));
        popup.onItemClick(headed, null, 2, 2);
        // Both clicks landed on the item with id 1: the headed list's position 2, less the header
        // row, is index 1.
        assertEquals(Arrays.asList(1, 1), performed);
    }

    /** Views of the given minimum widths and view types; records whether each got a view to reuse. */
    static class WidthAdapter extends BaseAdapter {
        final int[] widths;
        final int[] types;
        final List<Boolean> reused = new ArrayList<>();

        WidthAdapter(int[] widths, int[] types) {
            this.widths = widths;
            this.types = types;
        }

        @Override public int getCount() { return widths.length; }
        @Override public Object getItem(int position) { return null; }
        @Override public long getItemId(int position) { return position; }
        /**
         * Two types let a view be kept for reuse for each type separately.
         */
        @Override public int getViewTypeCount() { return 2; }
        @Override public int getItemViewType(int position) { return types[position]; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            reused.add(convertView != null);
            View view = new View(parent.getContext());
            // The minimum width is what the view measures to when its width is unconstrained.
            view.setMinimumWidth(widths[position]);
            return view;
        }
    }

    @Test
    public void contentWidthIsTheWidestItemCappedAtMaxWidth() {
        int[] widths = {120, 300, 200};
        // The widest item is 300, so the cap of 250 wins.
        assertEquals(250, BaseMenuPopup.measureContentWidth(new WidthAdapter(widths, new int[3]), null, app, 250));
        WidthAdapter adapter = new WidthAdapter(widths, new int[] {0, 0, 1});
        // Under a cap of 400 the widest item, 300, is returned unchanged.
        assertEquals(300, BaseMenuPopup.measureContentWidth(adapter, null, app, 400));
        // A view is handed back only to an item of the same type.
        assertEquals(Arrays.asList(false, true, false), adapter.reused);
        // An empty adapter measures to 0.
        assertEquals(0, BaseMenuPopup.measureContentWidth(new WidthAdapter(new int[0], new int[0]), null, app, 400));
        // Over the menu adapter, whose rows are reused: the widest title's row.
        MenuBuilder menu = new MenuBuilder(app);
        for (String title : new String[] {"Copy", "Paste all of it", "Share"}) {
            // The title lengths serve as ids, giving three distinct ids: 4, 15 and 5.
            menu.add(title.length(), title);
        }
        MenuAdapter rows = new MenuAdapter(menu);
        int widest = BaseMenuPopup.measureContentWidth(rows, null, app, 1000);
        View row = rows.getView(1, null, new ListView(app));
        // Measuring with 0 specs, UNSPECIFIED in both directions, gives the row's natural width
        // for the comparison.
        row.measure(0, 0);
        assertEquals(row.getMeasuredWidth(), widest);
        assertTrue(widest > 0 && widest < 1000);
        // A cap below the widest row is returned as is.
        assertEquals(widest / 2, BaseMenuPopup.measureContentWidth(rows, null, app, widest / 2));
    }

    @Test
    public void onlyVisibleItemsIconsCount() {
        MenuBuilder menu = new MenuBuilder(app);
        // An empty menu has no icons.
        assertFalse(BaseMenuPopup.hasVisibleIcons(menu));
        menu.add(1, "plain");
        // The icon is on a hidden item, so it does not count.
        MenuItem withIcon = menu.add(2, "icon").setIcon(new ColorDrawable()).setVisible(false);
        assertFalse(BaseMenuPopup.hasVisibleIcons(menu));
        withIcon.setVisible(true);
        assertTrue(BaseMenuPopup.hasVisibleIcons(menu));
    }
}
