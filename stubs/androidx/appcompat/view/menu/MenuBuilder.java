// Stand-in for appcompat's internal menu builder, which Maven Central does not
// serve: an ordered list of menu items with the item count and lookup, item actions and the
// items-changed notice that this project calls.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

import java.util.ArrayList;

public class MenuBuilder {
    public final Context context;
    private final ArrayList<MenuItemImpl> items = new ArrayList<>();
    private final ArrayList<MenuItemImpl> visibleItems = new ArrayList<>();
    private boolean visibleItemsStale = true;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    /** Appends an item and returns it. */
    public MenuItemImpl add(int id, CharSequence title) {
        MenuItemImpl item = new MenuItemImpl(this, id, title);
        items.add(item);
        onItemsChanged(true);
        return item;
    }

    public int size() {
        return items.size();
    }

    public MenuItem getItem(int index) {
        return items.get(index);
    }

    /** The items that are shown, rebuilt after a change. */
    public ArrayList<MenuItemImpl> getVisibleItems() {
        if (visibleItemsStale) {
            visibleItems.clear();
            for (MenuItemImpl item : items) {
                if (item.isVisible()) {
                    visibleItems.add(item);
                }
            }
            visibleItemsStale = false;
        }
        return visibleItems;
    }

    /** The items or their visibility changed, so the visible list is rebuilt on next use. */
    public void onItemsChanged(boolean structureChanged) {
        visibleItemsStale = true;
    }

    /**
     * Runs the item's action (its click listener, else its intent) and returns
     * whether it was handled; a disabled or missing item does nothing. The presenter and the flags
     * steer sub-menus, which the items of this stand-in do not have.
     */
    public boolean performItemAction(MenuItem item, MenuPresenter presenter, int flags) {
        MenuItemImpl itemImpl = (MenuItemImpl) item;
        if (itemImpl == null || !itemImpl.isEnabled()) {
            return false;
        }
        return itemImpl.invoke();
    }
}
