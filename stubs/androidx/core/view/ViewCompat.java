// Stand-in for androidx.core's ViewCompat, which Maven Central does not serve: relabelling a view's
// accessibility action.
package androidx.core.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import java.util.HashMap;
import java.util.Map;

public class ViewCompat {
    /**
     * Replaces the view's action of the same id with one under the given label. The node that the
     * view hands to accessibility services then carries that label. Only the label changes: the
     * action is still performed by the view's own handling (callers pass no command). The first
     * call sets the delegate that carries the labels, so they show from the next node on.
     */
    public static void replaceAccessibilityAction(View view, AccessibilityActionCompat action, CharSequence label,
            Object command) {
        LabelDelegate delegate;
        if (view.getAccessibilityDelegate() instanceof LabelDelegate) {
            delegate = (LabelDelegate) view.getAccessibilityDelegate();
        } else {
            delegate = new LabelDelegate();
            view.setAccessibilityDelegate(delegate);
        }
        delegate.labels.put(action.getId(), label);
    }

    /** Puts the labelled actions on each node that the view creates. */
    private static class LabelDelegate extends View.AccessibilityDelegate {
        final Map<Integer, CharSequence> labels = new HashMap<>();

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(View host) {
            // The view fills the node first (and may relabel there), then the labels go on.
            AccessibilityNodeInfo info = super.createAccessibilityNodeInfo(host);
            for (Map.Entry<Integer, CharSequence> entry : labels.entrySet()) {
                AccessibilityNodeInfo.AccessibilityAction labelled =
                        new AccessibilityNodeInfo.AccessibilityAction(entry.getKey(), entry.getValue());
                info.removeAction(labelled);
                info.addAction(labelled);
            }
            return info;
        }
    }
}
