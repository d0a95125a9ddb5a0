/*
 * Presents a wrapped Menu as a Menu by forwarding every call to it unchanged. Calls that hand back
 * a single MenuItem (the add overloads, findItem and getItem) pass it through wrapMenuItem, which
 * returns it as is. A subclass can therefore change how items come out by overriding that one
 * method. Submenus from addSubMenu come back as the wrapped menu's own objects.
 */
package app.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Shows a support menu as a platform Menu: each call goes to the wrapped menu, and the items it
 * hands out pass through wrapMenuItem.
 */
public class MenuWrapper implements Menu {
    public final Context context;
    public final Menu wrappedMenu;

    /**
     * Keeps a reference to the given menu, so changes made through this wrapper and through that
     * menu reach the same items.
     */
    public MenuWrapper(Context context, Menu menu) {
        this.context = context;
        this.wrappedMenu = menu;
    }

    /**
     * The platform form of an item of the wrapped menu. Its items are platform MenuItems already,
     * so each is its own platform form.
     */
    public MenuItem wrapMenuItem(MenuItem item) {
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return wrapMenuItem(wrappedMenu.add(title));
    }

    @Override
    public MenuItem add(int titleRes) {
        return wrapMenuItem(wrappedMenu.add(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return wrapMenuItem(wrappedMenu.add(groupId, itemId, order, title));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return wrapMenuItem(wrappedMenu.add(groupId, itemId, order, titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return wrappedMenu.addSubMenu(title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return wrappedMenu.addSubMenu(titleRes);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return wrappedMenu.addSubMenu(groupId, itemId, order, title);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return wrappedMenu.addSubMenu(groupId, itemId, order, titleRes);
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
            Intent intent, int flags, MenuItem[] outSpecificItems) {
        // The wrapped menu fills outSpecificItems with its own items, and these do not pass
        // through wrapMenuItem.
        return wrappedMenu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags,
                outSpecificItems);
    }

    @Override
    public void removeItem(int id) {
        // Removal works by id on the wrapped menu, so items added through the wrapper or directly
        // to the wrapped menu are removed alike.
        wrappedMenu.removeItem(id);
    }

    @Override
    public void removeGroup(int groupId) {
        wrappedMenu.removeGroup(groupId);
    }

    @Override
    public void clear() {
        wrappedMenu.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        wrappedMenu.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        wrappedMenu.setGroupVisible(group, visible);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        wrappedMenu.setGroupEnabled(group, enabled);
    }

    @Override
    public boolean hasVisibleItems() {
        return wrappedMenu.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int id) {
        // findItem returns null for an unknown id; wrapMenuItem here hands that null back
        // unchanged, and any override must allow for it.
        return wrapMenuItem(wrappedMenu.findItem(id));
    }

    @Override
    public int size() {
        return wrappedMenu.size();
    }

    @Override
    public MenuItem getItem(int index) {
        // The index is passed straight on, so range checks are those of the wrapped menu.
        return wrapMenuItem(wrappedMenu.getItem(index));
    }

    @Override
    public void close() {
        wrappedMenu.close();
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        // Shortcuts run in the wrapped menu, so any item they trigger is its own item, not one
        // that has passed through wrapMenuItem.
        return wrappedMenu.performShortcut(keyCode, event, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return wrappedMenu.isShortcutKey(keyCode, event);
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return wrappedMenu.performIdentifierAction(id, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        wrappedMenu.setQwertyMode(isQwerty);
    }
}
