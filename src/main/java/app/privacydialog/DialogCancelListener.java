/*
 * Cancel hook for PrivacyDialog's inner dialog; it looks up the owner's callback when cancellation
 * fires rather than capturing it at construction.
 */
package app.privacydialog;

import android.content.DialogInterface;

import java.util.Objects;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PrivacyDialog owner;

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogCallback callback = this.owner.callback;
        if (callback != null) {
            Objects.requireNonNull(callback);
        }
    }

    public DialogCancelListener(PrivacyDialog owner) {
        this.owner = owner;
    }
}
