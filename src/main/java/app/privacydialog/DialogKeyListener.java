/*
 * Key hook for PrivacyDialog's inner dialog that reads the owner's callback on each key event.
 */
package app.privacydialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.Objects;

public class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final PrivacyDialog owner;

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        DialogCallback callback = this.owner.callback;
        if (callback != null) {
            Objects.requireNonNull(callback);
        }
        // Returning false leaves every key, Back included, to the dialog's default handling.
        return false;
    }

    public DialogKeyListener(PrivacyDialog owner) {
        this.owner = owner;
    }
}
