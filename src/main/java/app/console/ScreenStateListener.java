/*
 * Closes the console when a display turns off.
 */
package app.console;

import android.hardware.display.DisplayManager;
import android.view.Display;

import app.log.LogUtil;
import com.vivo.vivoconsole.ConsoleService;

public class ScreenStateListener implements DisplayManager.DisplayListener {
    private final ConsoleService service;

    public ScreenStateListener(ConsoleService consoleService) {
        this.service = consoleService;
    }

    /**
     * Additions and removals of displays are ignored.
     */
    @Override
    public void onDisplayAdded(int i) {
    }

    @Override
    public void onDisplayRemoved(int i) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // The changed display is looked up through the service's DisplayManager. A change of any
        // display, not only the default one, can trigger exitConsole, and it runs on each off
        // report.
        Display display = this.service.displayManager.getDisplay(displayId);
        // Other states, and a display that is already gone (null), are ignored.
        if (display != null && display.getState() == Display.STATE_OFF) {
            LogUtil.logDebugConsole("ConsoleService", "STATE_OFF");
            this.service.exitConsole();
        }
    }
}
