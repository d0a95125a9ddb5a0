/*
 * Privacy dialog callback that holds the MainActivity passed to its constructor.
 */
package com.vivo.vivoconsole;

public class DialogCallback implements app.privacydialog.DialogCallback {
    public final MainActivity activity;

    public DialogCallback(MainActivity activity) {
        this.activity = activity;
    }
}
