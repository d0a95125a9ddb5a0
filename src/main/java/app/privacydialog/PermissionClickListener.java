/*
 * Positive-button handler for PrivacyDialog. It stores in the activity's preferences that the
 * dialog need not show again, then branches on the phone-state permission: when denied it
 * schedules a permission request, otherwise it may go to the home screen, dismisses the dialog,
 * tells the application privacy was accepted and finishes the activity.
 */
package app.privacydialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.vivo.vivoconsole.ConsoleApplication;

import java.util.Objects;

import app.console.PhonePermissionRequester;
import app.log.LogUtil;

public class PermissionClickListener implements DialogInterface.OnClickListener {
    public final PrivacyDialog owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogCallback callback = this.owner.callback;
        if (callback != null) {
            com.vivo.vivoconsole.DialogCallback mainCallback = (com.vivo.vivoconsole.DialogCallback) callback;
            // apply writes in the background; the flag is stored before either branch, so it is
            // saved even when the permission request follows.
            mainCallback.activity.prefs.edit().putBoolean("is_need_show_dialog", false).apply();
            // The request is posted after 400 ms, and the dialog stays
            // open and the activity is not finished.
            if (mainCallback.activity.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_DENIED) {
                LogUtil.logDebugConsole("MainActivity-vivoConsole", "read phone state permission denied");
                // Runs on the activity's handler; the requester receives the main callback.
                mainCallback.activity.handler.postDelayed(new PhonePermissionRequester(mainCallback), 400L);
            } else {
                // Go to the home screen unless the activity was launched with source bounds
                if (mainCallback.activity.getIntent().getSourceBounds() == null) {
                    Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
                    mainCallback.activity.startActivity(intent);
                }
                mainCallback.activity.permissionDialog.dismiss();
                // Called after dismiss and before finish, while the activity still exists.
                ConsoleApplication.instance.onPrivacyAccepted();
                mainCallback.activity.finish();
            }
            Objects.requireNonNull(this.owner.callback);
        }
    }

    public PermissionClickListener(PrivacyDialog owner) { this.owner = owner; }
}
