package app.console;

import com.vivo.vivoconsole.DialogCallback;

public class PhonePermissionRequester implements Runnable {
    private final DialogCallback permissionHolder;

    public PhonePermissionRequester(DialogCallback mainActivity) {
        this.permissionHolder = mainActivity;
    }

    @Override
    public void run() {
        // The request is skipped if the activity is already finishing. Request code 1 identifies
        // the result.
        if (!this.permissionHolder.activity.isFinishing()) {
            this.permissionHolder.activity.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 1);
        }
    }
}
