/*
 * One click handler serves the activity's dialogs, and the action given at construction picks the
 * behaviour. Action 0 opens the app's system details screen, 1 closes noPermissionDialog, and any
 * other value closes notSupportDialog. Every branch then finishes the activity, and the clicked
 * button index is ignored.
 */
package app.console;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.vivo.vivoconsole.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final int action;
    private final MainActivity activity;

    public DialogClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                // Opens this package's system details screen.
                this.activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK).setData(Uri.fromParts("package", "com.vivo.vivoconsole", null)));
                this.activity.finish();
                return;
            case 1:
                this.activity.noPermissionDialog.dismiss();
                this.activity.finish();
                return;
            default:
                this.activity.notSupportDialog.dismiss();
                this.activity.finish();
                return;
        }
    }
}
