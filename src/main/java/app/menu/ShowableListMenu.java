package app.menu;

/**
 * A menu shown as a list, the type of the menu popups.
 */
public interface ShowableListMenu {
}
