// Stand-in for androidx.core's AccessibilityNodeInfoCompat, which Maven Central does not serve:
// only its accessibility action type with the click action.
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    /** An accessibility action, named by its platform action id. */
    public static class AccessibilityActionCompat {
        public static final AccessibilityActionCompat ACTION_CLICK =
                new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK);

        private final int id;

        public AccessibilityActionCompat(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
