/*
 * Makes a button read to accessibility services as a stopped extra-WLAN control. It is reported as
 * neither checkable nor clickable, its class name is cleared, its description is set from a string
 * resource, and its click action is removed.
 */
package app.console;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.vivo.vivoconsole.ConsoleService;
import com.vivo.vivoconsole.R;

public class StopWlanAccessibilityDelegate extends View.AccessibilityDelegate {
    private final ConsoleService service;

    public StopWlanAccessibilityDelegate(ConsoleService consoleService) {
        this.service = consoleService;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The superclass fills in the defaults first, so the settings below replace them.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(false);
        info.setClickable(false);
        info.setClassName(null);
        info.setContentDescription(this.service.getString(R.string.has_stop_extra_wlan_button));
        info.removeAction(AccessibilityNodeInfo.ACTION_CLICK);
    }
}
