/*
 * When the dialog is cancelled, for example by a back press, it is dismissed and the owning
 * activity is finished, with nothing recorded.
 */
package app.console;

import android.content.DialogInterface;

import com.vivo.vivoconsole.MainActivity;

public class MainExitCancelListener implements DialogInterface.OnCancelListener {
    private final MainActivity activity;

    public MainExitCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
