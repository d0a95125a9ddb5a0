package app.privacydialog;

/**
 * What PrivacyDialog and its listeners hold to reach the activity that shows the notice; its
 * implementation is com.vivo.vivoconsole.DialogCallback.
 */
public interface DialogCallback {
}
