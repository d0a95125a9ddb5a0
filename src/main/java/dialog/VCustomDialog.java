package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.torviria.widget.button.VButton;

/**
 * The dialog made by VDialogBuilder. Its VDialogController holds the views and state, and builds
 * the content when the dialog is first shown.
 */
public class VCustomDialog extends Dialog {
    public final VDialogController mController;

    public VCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        mController = new VDialogController(getContext(), this, getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController.installContent();
    }

    /**
     * DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. The buttons exist once
     * the dialog has been shown; any other value gives null.
     */
    public VButton getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mController.mPositiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return mController.mNegativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return mController.mNeutralButton;
            default:
                return null;
        }
    }

    /**
     * Collects what VDialogBuilder sets, until it makes the dialog.
     */
    public static class VCustomDialogBuilder {
        public final VDialogController.AlertParams params;
        public final int themeResId;

        public VCustomDialogBuilder(Context context, int themeResId) {
            this.params = new VDialogController.AlertParams(context);
            this.themeResId = themeResId;
        }
    }
}
