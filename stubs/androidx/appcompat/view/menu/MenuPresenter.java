// Stand-in for appcompat's internal menu presenter interface, which Maven Central
// does not serve: the members of a menu presenter that this project calls.
package androidx.appcompat.view.menu;

import android.content.Context;

public interface MenuPresenter {
    /** Binds the presenter to the menu it presents. */
    void initForMenu(Context context, MenuBuilder menu);

    /** Expands the item's action view; true when this presenter did it. */
    boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item);

    /** Collapses the item's action view; true when this presenter did it. */
    boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item);
}
