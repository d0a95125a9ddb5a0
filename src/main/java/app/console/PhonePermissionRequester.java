/*
 * Asks for the READ_PHONE_STATE permission unless the callback's activity is already finishing.
 * The answer comes back to that activity's permission result handler with request code 1.
 */
package app.console;

import com.vivo.vivoconsole.DialogCallback;

public class PhonePermissionRequester implements Runnable {
    private final DialogCallback callback;

    public PhonePermissionRequester(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!this.callback.activity.isFinishing()) {
            this.callback.activity.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 1);
        }
    }
}
