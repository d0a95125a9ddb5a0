/*
 * Handles cancelling the activity's dialog: it records one analytics event, then dismisses the
 * dialog and finishes the activity.
 */
package app.console;

import android.content.DialogInterface;

import com.vivo.vcode.transbaseproxy.EventTransferProxy;
import com.vivo.vivoconsole.MainActivity;
import com.vivo.vivoconsole.R;

import java.util.HashMap;

public class CancelEventListener implements DialogInterface.OnCancelListener {
    private final MainActivity activity;

    public CancelEventListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Holds the single "click" = "1" entry sent with the event.
        HashMap<String, String> cancelData = new HashMap<>(3);
        cancelData.put("click", "1");
        // The module id comes from a string resource; the current time is the event time, and 0 is
        // passed as the following long.
        EventTransferProxy.singleEvent(this.activity.getString(R.string.module_id), "A545|10014", System.currentTimeMillis(), 0L, cancelData);
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
