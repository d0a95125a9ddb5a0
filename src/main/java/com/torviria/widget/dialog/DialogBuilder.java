package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import dialog.VDialogStyles;

/**
 * Builder base that MainActivity and PrivacyDialog use for both dialog kinds: each setter records
 * a value and returns the builder, create() makes the dialog.
 */
public abstract class DialogBuilder {
    public final Context context;
    /** Bits of what was set: 1 title, 2 icon, 0x10 message, 0x100000 positive, 0x200000 negative. */
    public int supportFlags = 0;
    /** Given to the created dialog as its show listener. */
    public DialogInterface.OnShowListener onShowListener = null;

    public DialogBuilder(Context context, int themeResId) {
        this.context = context;
    }

    /**
     * A relative (zero or negative) style id, such as -2 for the cancel style, gives the
     * library's dialog theme.
     */
    public int resolveStyleId(int relStyleId) {
        return VDialogStyles.Theme_Vigour_VDialog;
    }

    public abstract DialogBuilder setTitle(CharSequence title);

    public abstract DialogBuilder setMessage(CharSequence message);

    public abstract DialogBuilder setIconResource(int iconId);

    public abstract DialogBuilder setIconDrawable(Drawable icon);

    public abstract DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    public abstract Dialog create();

    /** Colours the buttons of the created dialog. */
    public abstract void applyButtonColors(Dialog dialog);

    /** Called by create() on the new dialog: applies the button colours. */
    public void applyColors(Dialog dialog) {
        applyButtonColors(dialog);
    }
}
