// Stand-in for appcompat's internal action-menu presenter, which Maven Central
// does not serve: the presenter of an action bar's menu, holding the context whose configuration
// sizes the bar, the menu it presents and the maximum number of action items.
package androidx.appcompat.widget;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

public class ActionMenuPresenter implements MenuPresenter {
    /** The context the presenter was made with. */
    public final Context mContext;
    /** The menu it presents, set by initForMenu. */
    public MenuBuilder mMenu;
    /** The maximum number of items shown as action buttons. */
    public int mMaxItems;

    public ActionMenuPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        mMenu = menu;
    }

    /** This presenter shows no expandable action views, so it expands none. */
    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }
}
