// Stand-in for appcompat's internal menu builder (obfuscated d_2), which Maven Central does not
// serve: an ordered list of menu items with the item count and lookup, item actions and the
// items-changed notice that this project calls.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

import java.util.ArrayList;

public class d_2 {
    public final Context context;
    private final ArrayList<e_2> items = new ArrayList<>();
    private final ArrayList<e_2> visibleItems = new ArrayList<>();
    private boolean visibleItemsStale = true;

    public d_2(Context context) {
        this.context = context;
    }

    /** Appends an item and returns it. */
    public e_2 add(int id, CharSequence title) {
        e_2 item = new e_2(this, id, title);
        items.add(item);
        o(true);
        return item;
    }

    public int size() {
        return items.size();
    }

    public MenuItem getItem(int index) {
        return items.get(index);
    }

    /** The items that are shown, rebuilt after a change. */
    public ArrayList<e_2> getVisibleItems() {
        if (visibleItemsStale) {
            visibleItems.clear();
            for (e_2 item : items) {
                if (item.isVisible()) {
                    visibleItems.add(item);
                }
            }
            visibleItemsStale = false;
        }
        return visibleItems;
    }

    /** onItemsChanged: the items or their visibility changed, so the visible list is rebuilt on next use. */
    public void o(boolean structureChanged) {
        visibleItemsStale = true;
    }

    /**
     * performItemAction: runs the item's action (its click listener, else its intent) and returns
     * whether it was handled; a disabled or missing item does nothing. The presenter and the flags
     * steer sub-menus, which the items of this stand-in do not have.
     */
    public boolean q(MenuItem item, g_2 presenter, int flags) {
        e_2 itemImpl = (e_2) item;
        if (itemImpl == null || !itemImpl.isEnabled()) {
            return false;
        }
        return itemImpl.invoke();
    }
}
