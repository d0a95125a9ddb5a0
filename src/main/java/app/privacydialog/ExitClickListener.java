/*
 * Negative-button handler for PrivacyDialog: it logs the exit, reports a single event with click
 * set to 0, dismisses the activity's permission dialog and finishes the activity, so declining
 * closes the screen.
 */
package app.privacydialog;

import android.content.DialogInterface;

import com.vivo.vcode.transbaseproxy.EventTransferProxy;
import com.vivo.vivoconsole.R;

import app.log.LogUtil;

import java.util.HashMap;
import java.util.Objects;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final PrivacyDialog owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogCallback callback = this.owner.callback;
        if (callback != null) {
            // Assumes the callback is MainActivity's DialogCallback. Any other type throws
            // ClassCastException.
            com.vivo.vivoconsole.DialogCallback mainCallback = (com.vivo.vivoconsole.DialogCallback) callback;
            Objects.requireNonNull(mainCallback);
            LogUtil.logDebugConsole("MainActivity-vivoConsole", "Exit button");
            // Capacity 3 is only a sizing hint; one entry is stored.
            HashMap<String, String> params = new HashMap<>(3);
            params.put("click", "0");
            EventTransferProxy.singleEvent(mainCallback.activity.getString(R.string.module_id), "A545|10014",
                    System.currentTimeMillis(), 0L, params);
            // Dismissing before finish takes the dialog window down while its activity is still
            // alive.
            mainCallback.activity.permissionDialog.dismiss();
            mainCallback.activity.finish();
            Objects.requireNonNull(this.owner.callback);
        }
    }

    public ExitClickListener(PrivacyDialog owner) {
        this.owner = owner;
    }
}
