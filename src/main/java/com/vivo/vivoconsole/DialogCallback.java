package com.vivo.vivoconsole;

import privacydialog.PrivacyDialogCallback;

/**
 * Privacy dialog callback bound to the MainActivity that shows the notice.
 */
public class DialogCallback implements PrivacyDialogCallback {
    public final MainActivity activity;

    public DialogCallback(MainActivity activity) {
        this.activity = activity;
    }
}
