// Stand-in for the ROM's theme-icon service, which only the phone vendor's ROM ships. It holds
// the system colour mode, colours and fillet of a default theme, and keeps the listeners that
// register for their changes.
package com.vivo.framework.themeicon;

import java.util.ArrayList;
import java.util.List;

import vivo.app.themeicon.SystemColorListener;
import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

public class ThemeIconManager {
    private static final ThemeIconManager INSTANCE = new ThemeIconManager();

    public final List<Object> listeners = new ArrayList<>();
    public int systemColorMode;
    public int[] systemColorWheel = {-1, -1};
    public int primaryColor = -1;
    public int secondaryColor = -1;
    public int filletLevel;
    public int fillet;

    public static ThemeIconManager getInstance() {
        return INSTANCE;
    }

    public void registerSystemColorWheelChangeListener(SystemColorWheelListener listener) {
        listeners.add(listener);
    }

    public void registerSystemColorChangeListener(SystemColorListener listener) {
        listeners.add(listener);
    }

    public void registerSystemFilletChangeListener(SystemFilletListener listener) {
        listeners.add(listener);
    }

    public int getSystemColorMode() {
        return systemColorMode;
    }

    public int[] getSystemColorWheelIntArray() {
        return systemColorWheel;
    }

    public int getSystemPrimaryColor() {
        return primaryColor;
    }

    public int getSystemSecondaryColor() {
        return secondaryColor;
    }

    public int getSystemFilletLevel() {
        return filletLevel;
    }

    public int getSystemFillet() {
        return fillet;
    }
}
