package dialog;

import android.app.Dialog;
import android.content.Context;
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
     * -1 positive, -2 negative, -3 neutral, as DialogInterface names them. The buttons exist once
     * the dialog has been shown; any other value gives null.
     */
    public VButton getButton(int whichButton) {
        switch (whichButton) {
            case -1:
                return mController.mPositiveButton;
            case -2:
                return mController.mNegativeButton;
            case -3:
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
