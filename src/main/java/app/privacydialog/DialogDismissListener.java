/*
 * Dismiss hook for PrivacyDialog's inner dialog; the owner's callback is looked up when dismissal
 * fires, so a null callback skips the block.
 */
package app.privacydialog;

import android.content.DialogInterface;

import java.util.Objects;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PrivacyDialog owner;

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogCallback callback = this.owner.callback;
        if (callback != null) {
            Objects.requireNonNull(callback);
        }
    }

    public DialogDismissListener(PrivacyDialog owner) {
        this.owner = owner;
    }
}
