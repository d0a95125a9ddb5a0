/*
 * Accessibility delegate that makes the view it is attached to report itself to accessibility
 * services under the class name of a standard Android Button.
 */
package button;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import com.torviria.widget.button.VButtonHelper;

public class ButtonAccessibilityDelegate extends View.AccessibilityDelegate {

    public ButtonAccessibilityDelegate(VButtonHelper button) {

    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(v, info);
        // Runs after the default setup, so this name replaces the class name that setup filled in.
        info.setClassName(Button.class.getName());
    }
}
