// Stand-in for appcompat's internal cascading menu popup type, which Maven Central
// does not serve. A popup of this type opens its sub-menus beside itself and stays open, so an item
// clicked in it is performed with flag 4 (keep the menu open when a
// sub-menu opens).
package androidx.appcompat.view.menu;

public interface CascadingMenuPopup {
}
