/*
 * Exposes a SupportSubMenu through the framework SubMenu interface. Each header and icon call is
 * forwarded to the wrapped submenu. The setters return this wrapper rather than the wrapped
 * object, so chained calls keep going through the wrapper.
 */
package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import menucompat.SupportSubMenu;

public class SubMenuWrapper extends MenuWrapper implements SubMenu {
    public final SupportSubMenu wrappedSubMenu;

    public SubMenuWrapper(Context context, SupportSubMenu wrappedSubMenu) {
        super(context, wrappedSubMenu);
        this.wrappedSubMenu = wrappedSubMenu;
    }

    @Override
    public MenuItem getItem() {
        // The submenu's own item goes through the inherited wrapMenuItem before it is returned.
        return wrapMenuItem(this.wrappedSubMenu.getItem());
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        this.wrappedSubMenu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        this.wrappedSubMenu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        this.wrappedSubMenu.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        this.wrappedSubMenu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        this.wrappedSubMenu.setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        // clearHeader returns nothing, so it cannot take part in a call chain.
        this.wrappedSubMenu.clearHeader();
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        this.wrappedSubMenu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        this.wrappedSubMenu.setIcon(icon);
        return this;
    }
}
