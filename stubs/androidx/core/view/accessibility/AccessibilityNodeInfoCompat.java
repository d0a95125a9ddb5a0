// Stand-in for androidx.core's AccessibilityNodeInfoCompat, which Maven Central does not serve:
// only its accessibility action type with the click action.
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    /** An accessibility action: the platform action id and its spoken label. */
    public static class AccessibilityActionCompat {
        public static final AccessibilityActionCompat ACTION_CLICK =
                new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, null);

        private final int id;
        private final CharSequence label;

        public AccessibilityActionCompat(int id, CharSequence label) {
            this.id = id;
            this.label = label;
        }

        public int getId() {
            return id;
        }

        public CharSequence getLabel() {
            return label;
        }
    }
}
