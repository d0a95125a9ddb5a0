/*
 * Show hook attached to PrivacyDialog's builder; it reads the owner's callback when the dialog
 * appears, skipping the block if none is set.
 */
package app.privacydialog;

import android.content.DialogInterface;

import java.util.Objects;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final PrivacyDialog owner;

    @Override
    public void onShow(DialogInterface dialog) {
        DialogCallback callback = this.owner.callback;
        if (callback != null) {
            Objects.requireNonNull(callback);
        }
    }

    public DialogShowListener(PrivacyDialog owner) {
        this.owner = owner;
    }
}
