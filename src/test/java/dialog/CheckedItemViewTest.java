/*
 * Checks that toggling a checked row flips both its accessibility checked state and the label of
 * its click action, between "unselect" when checked and "select" when not.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckedItemViewTest {
    /**
     * Returns the label of the node's click action, or null when the node has no click action.
     */
    private static String clickLabel(AccessibilityNodeInfo info) {
        for (AccessibilityNodeInfo.AccessibilityAction a : info.getActionList()) {
            if (a.getId() == AccessibilityNodeInfo.ACTION_CLICK) {
                return String.valueOf(a.getLabel());
            }
        }
        return null;
    }

    @Test
    public void checkingTogglesStateAndClickLabel() {
        // An English default locale, so the labels compare against English strings.
        Locale.setDefault(Locale.ENGLISH);
        CheckedItemView row = new CheckedItemView(RuntimeEnvironment.getApplication());
        row.setClickable(true);
        // A service reads the row once (focusing it) before the click; labels show from then on.
        row.createAccessibilityNodeInfo();
        row.toggle();
        AccessibilityNodeInfo info = row.createAccessibilityNodeInfo();
        assertTrue(info.isChecked());
        assertEquals("unselect", clickLabel(info));
        // A second toggle returns to unchecked, and the label follows.
        row.toggle();
        info = row.createAccessibilityNodeInfo();
        assertFalse(info.isChecked());
        assertEquals("select", clickLabel(info));
    }
}
