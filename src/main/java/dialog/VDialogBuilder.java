/*
 * Builds a VCustomDialog through the DialogBuilder API. The setters only fill mBuilder.params.
 * create() makes a fresh dialog with the builder's context and theme and copies each set value
 * onto its VDialogController, writing straight into any view the controller already holds and
 * otherwise leaving the value in a field for installContent. Buttons go through setButton, so
 * their listeners end up as Messages that ButtonHandler runs.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.dialog.DialogBuilder;

/**
 * Records every setter into AlertParams and applies them only in create(). Each setter also sets
 * a supportFlags bit: 1 title, 2 icon, 16 message, 1 << 20 positive, 1 << 21 negative.
 */
public class VDialogBuilder extends DialogBuilder {

    /**
     * Holds the collected params and the resolved theme id that create() reads.
     */
    public VCustomDialog.VCustomDialogBuilder mBuilder = null;

    public VDialogBuilder(Context context, int relStyleId) {
        super(context, relStyleId);

        // Only the inner builder gets the resolved id; super receives relStyleId as passed, so a 0
        // or negative value reaches the base class unchanged.
        if (relStyleId <= 0) {
            relStyleId = resolveStyleId(relStyleId);
        }

        mBuilder = new VCustomDialog.VCustomDialogBuilder(context, relStyleId);
    }

    @Override
    public DialogBuilder setIconResource(int iconId) {
        this.supportFlags |= 2;
        mBuilder.params.iconId = iconId;
        return this;
    }

    @Override
    public DialogBuilder setIconDrawable(Drawable icon) {
        this.supportFlags |= 2;
        mBuilder.params.icon = icon;
        return this;
    }

    @Override
    public DialogBuilder setMessage(CharSequence message) {
        this.supportFlags |= 16;
        mBuilder.params.message = message;
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Sets no supportFlags bit, unlike the other setters.
        mBuilder.params.cancelListener = listener;
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.supportFlags |= 2097152;
        VDialogController.AlertParams params = mBuilder.params;
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.supportFlags |= 1048576;
        VDialogController.AlertParams params = mBuilder.params;
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    @Override
    public DialogBuilder setTitle(CharSequence title) {
        this.supportFlags |= 1;
        mBuilder.params.title = title;
        return this;
    }

    /**
     * Does nothing here; create() calls applyColors instead.
     */
    @Override
    public void applyButtonColors(Dialog dialog) {
    }

    @Override
    public Dialog create() {
        VCustomDialog.VCustomDialogBuilder builder = this.mBuilder;
        // Each call makes a new dialog from the same params, which are read but not cleared.
        VCustomDialog dialog = new VCustomDialog(builder.params.context, builder.themeResId);
        VDialogController.AlertParams params = builder.params;
        VDialogController controller = dialog.mController;
        CharSequence title = params.title;
        if (title != null) {
            controller.mTitle = title;
            TextView titleView = controller.mTitleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        // The drawable is applied first and iconId after it; because setIconResource clears
        // mIconDrawable, setting both ends with the resource icon, e.g. an icon plus iconId 5
        // leaves mIconResId 5 and no drawable.
        Drawable icon = params.icon;
        if (icon != null) {
            controller.mIconDrawable = icon;
            controller.mIconResId = 0;
            ImageView iconView = controller.mIconView;
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
                controller.mIconView.setImageDrawable(icon);
            }
        }
        int iconId = params.iconId;
        if (iconId != 0) {
            controller.setIconResource(iconId);
        }
        CharSequence message = params.message;
        if (message != null) {
            controller.mMessage = message;
            TextView messageView = controller.mMessageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveButtonText = params.positiveButtonText;
        // A button is registered only when its text is non-null; setButton wraps a non-null
        // listener in a Message, and with a null listener the button only dismisses.
        if (positiveButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, params.positiveButtonListener, null, null);
        }
        CharSequence negativeButtonText = params.negativeButtonText;
        if (negativeButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, params.negativeButtonListener, null, null);
        }
        // Every dialog from create() is cancelable, also by touching outside, and has its dismiss
        // listener cleared; the cancel listener is passed even when null.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(params.cancelListener);
        dialog.setOnDismissListener(null);
        super.applyColors(dialog);
        // Set after applyColors, so it replaces any show listener set there.
        dialog.setOnShowListener(onShowListener);
        return dialog;
    }
}
