/*
 * Puts on a view a delegate that swaps one accessibility action for a relabelled one with the same
 * id. The node info is built first by the view's earlier delegate, or by the platform default when
 * it had none. Performing that id runs the given command; every other id goes back down to the
 * earlier delegate.
 */
package app.display;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.listener.ChangeListener;
import selection.SelectionHelper;

/**
 * Replaces the label that accessibility services read for one action of a view, such as "double
 * tap to open" for a click. A delegate the view already has keeps working underneath.
 */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    /**
     * Only the action id is taken from replaced; the label and the command come from the caller.
     */
    public static void replaceAccessibilityAction(View view, SelectionHelper.SelectionState replaced,
                                                  CharSequence label, ChangeListener command) {
        View.AccessibilityDelegate original = view.getAccessibilityDelegate();
        // A second replacement wraps the delegate underneath, not the previous replacement.
        if (original instanceof LabelDelegate) {
            original = ((LabelDelegate) original).original;
        }
        view.setAccessibilityDelegate(new LabelDelegate(original,
                new AccessibilityNodeInfo.AccessibilityAction(replaced.actionId, label), command));
    }

    static final class LabelDelegate extends View.AccessibilityDelegate {
        final View.AccessibilityDelegate original;
        final AccessibilityNodeInfo.AccessibilityAction action;
        final ChangeListener command;

        LabelDelegate(View.AccessibilityDelegate original, AccessibilityNodeInfo.AccessibilityAction action,
                      ChangeListener command) {
            this.original = original;
            this.action = action;
            this.command = command;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            if (original != null) {
                original.onInitializeAccessibilityNodeInfo(host, info);
            } else {
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
            // The old action is removed by id before the labelled one is added, so the node ends
            // with the new label for that id.
            info.removeAction(action.getId());
            info.addAction(action);
        }

        @Override
        public boolean performAccessibilityAction(View host, int actionId, Bundle args) {
            // With a null command this id is not handled here and falls through below, so the
            // action keeps its earlier behaviour under the new label.
            if (actionId == action.getId() && command != null) {
                return command.perform(host);
            }
            return original != null ? original.performAccessibilityAction(host, actionId, args)
                    : super.performAccessibilityAction(host, actionId, args);
        }
    }
}
