/*
 * Wraps a privacy-consent dialog: this Dialog subclass builds an inner dialog through one of two
 * builders and forwards show and dismiss to it, so callers hold this object while the inner dialog
 * is what appears. The constructor inflates one of two body layouts chosen by isNewStyle, fills in
 * the privacy statement and icon, builds check-box rows when a slogan list is present, adds spring
 * and fling scrolling when those helpers resolve, and attaches this package's listeners, each
 * holding this object so it can read callback at event time. show then sets the window title,
 * button color and button fonts, which need the buttons that showing creates.
 */
package app.privacydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.widget.dialog.DialogBuilder;

import java.util.ArrayList;

import app.log.LogUtil;
import dialog.CheckBoxView;
import dialog.VCustomDialog;
import dialog.VDialogBuilder;
import dialog.VDialogController;
import dialog.VigourAlertDialogBuilder;
import res.DialogColorRes;
import res.DialogDimenRes;
import res.DialogLayoutRes;
import res.DialogViewId;
import origin.ui.compat.RomVersionUtils;
import origin.ui.compat.ViewNightModeUtils;
import origin.ui.compat.VivoFontUtils;

public class PrivacyDialog extends Dialog {
    /**
     * Color given to the positive button in show; -1 is all bits set, opaque white as an ARGB int.
     */
    public int buttonColor = -1;
    /**
     * Index of the slogan row to pre-check; -1 matches no row.
     */
    public int checkedIndex = -1;
    public boolean forceNewStyle = false;
    /**
     * Read by every listener at event time; when null, each handler skips its block.
     */
    public DialogCallback callback;
    public Context context;
    /**
     * The dialog that show and dismiss act on, in place of the outer Dialog.
     */
    public Dialog dialog;
    /**
     * Either an Integer drawable resource id or a Drawable; any other type sets no icon.
     */
    public Object icon;
    public ImageView iconView;
    public LinearLayout isAgreeCheckBoxLayout;
    public View mCustomView;
    public CharSequence message;
    public CharSequence negativeText;
    public CharSequence positiveText;
    public CharSequence privacyState;
    public TextView privacyStateView;
    public ScrollView scrollerBodyView;
    public ArrayList<String> slogan;
    public int theme;

    /**
     * The message, customReminder and slogan arguments are not stored. Those fields stay null, so
     * no message is set and no check-box rows are built.
     */
    public PrivacyDialog(Context context, int style, Object icon, CharSequence message, CharSequence privacyState, View customReminder, ArrayList<String> slogan, CharSequence positiveText, CharSequence negativeText, int colorBg, DialogCallback callback, int checkedIndex, boolean setNewStyle) {
        super(context, style);
        this.context = context;
        this.theme = style;
        this.icon = icon;
        this.message = null;
        this.privacyState = privacyState;
        this.mCustomView = null;
        this.slogan = null;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.buttonColor = colorBg;
        this.callback = callback;
        this.forceNewStyle = setNewStyle;
        this.checkedIndex = checkedIndex;
        // isNewStyle reads context and forceNewStyle, so both must be assigned before this line.
        View renderView = (!isNewStyle() ? getLayoutInflater().inflate(DialogLayoutRes.torviria_dialog_a_privacycompliance_rom13, null) : getLayoutInflater().inflate(DialogLayoutRes.torviria_dialog_a_privacycompliance_rom14, null));

        this.privacyStateView = renderView.findViewById(DialogViewId.privacyState);
        LinearLayout privacyStateContent = renderView.findViewById(DialogViewId.privacyStateContent);
        this.isAgreeCheckBoxLayout = renderView.findViewById(DialogViewId.checkboxArea);
        this.scrollerBodyView = renderView.findViewById(DialogViewId.scrollerContent);
        // Old style puts the icon in the body layout; new style hands it to the builder further
        // down.
        if (!isNewStyle()) {
            this.iconView = renderView.findViewById(DialogViewId.appIcon);
            if (this.icon != null && (this.icon instanceof Integer)) {
                this.iconView.setImageResource(((Integer) this.icon).intValue());
            } else if (this.icon != null && (this.icon instanceof Drawable)) {
                this.iconView.setImageDrawable((Drawable) this.icon);
            }
        }
        // Empty or null text leaves the statement view at its layout's default visibility.
        if (!TextUtils.isEmpty(privacyState)) {
            this.privacyStateView.setText(privacyState);
            this.privacyStateView.setVisibility(View.VISIBLE);
        }
        // LinkMovementMethod lets clickable spans in the statement respond to taps.
        this.privacyStateView.setMovementMethod(LinkMovementMethod.getInstance());
        if (this.slogan == null || this.slogan.size() <= 0) {
        } else {
            this.isAgreeCheckBoxLayout.setVisibility(View.VISIBLE);
            for (int index = 0; index < this.slogan.size(); index++) {
                String labelText = this.slogan.get(index);
                LinearLayout checkBoxLayout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.START;
                // Only rows after the first get an 8 dp top gap, so the first sits flush with the
                // area's top.
                if (index != 0) {
                    layoutParams.topMargin = LogUtil.dpToPxSystem(8.0f);
                }
                CheckBox appSloganBox = new CheckBoxView(context, 6);
                // Relative start padding of 6 dp separates box and label and moves to the other
                // side in right-to-left layouts.
                appSloganBox.setPaddingRelative(LogUtil.dpToPxSystem(6.0f), 0, 0, 0);
                appSloganBox.setGravity(Gravity.CENTER_VERTICAL);
                appSloganBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DialogDimenRes.origin_privacy_view_appSlogan_text_size_rom13_5));
                VivoFontUtils.setTextViewTypeface(appSloganBox, 60);
                appSloganBox.setTextColor(context.getResources().getColor(DialogColorRes.origin_privacy_view_checkbox_hint_color_rom13_5));
                appSloganBox.setText(labelText);
                checkBoxLayout.addView(appSloganBox);
                // The row listener handles taps on the row outside the box; a tap on the box is
                // consumed by the box, which toggles itself and runs its own listener.
                checkBoxLayout.setOnClickListener(new CheckBoxRowClickListener(this, appSloganBox, labelText));
                appSloganBox.setOnClickListener(new CheckBoxClickListener(this, labelText, appSloganBox));
                // setChecked does not fire OnClickListener, so pre-checking runs no callback.
                if (this.checkedIndex == index) {
                    appSloganBox.setChecked(true);
                }
                this.isAgreeCheckBoxLayout.addView(checkBoxLayout, layoutParams);
            }
        }
        VivoFontUtils.setTextViewTypeface(this.privacyStateView, 60);
        // The spring and fling helpers are named by string and resolved at run time.
        // Where a helper is absent, that effect is left out.
        try {
            LogUtil.invokeStaticMethod(Class.forName("com.vivo.springkit.nestedScroll.SpringEffectHelper"), "setSpringEffect", new Class[]{Context.class, ScrollView.class, Boolean.TYPE}, context, this.scrollerBodyView, Boolean.TRUE);
        } catch (Exception e) {
        }
        try {
            LogUtil.invokeStaticMethod(Class.forName("com.vivo.springkit.nestedScroll.FlingEffectHelper"), "setFlingEffect", new Class[]{Context.class, ScrollView.class, Boolean.TYPE}, context, this.scrollerBodyView, Boolean.TRUE);
        } catch (Exception e) {
        }
        // Overscroll effects appear only when the content is taller than the view.
        this.scrollerBodyView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // Both builders are held as DialogBuilder, so the chained calls below work for either
        // style.
        DialogBuilder builder = (isNewStyle() ? new VDialogBuilder(context, style) : new VigourAlertDialogBuilder(context, style));
        // onShowListener is a field assigned on the object the chain returns, before create builds
        // the dialog.
        builder.setPositiveButton(positiveText, new PermissionClickListener(this))
            .setNegativeButton(negativeText, new ExitClickListener(this)).onShowListener = new DialogShowListener(this);
        if (isNewStyle()) {
            if (this.icon != null && (this.icon instanceof Integer)) {
                builder.setIconResource(((Integer) this.icon).intValue());
            } else if (this.icon != null && (this.icon instanceof Drawable)) {
                builder.setIconDrawable((Drawable) this.icon);
            }
        }
        if (!TextUtils.isEmpty(this.message)) {
            builder.setTitle(this.message);
        }
        this.dialog = builder.create();
        // Touching outside does not cancel, leaving the buttons and Back as the ways out.
        this.dialog.setCanceledOnTouchOutside(false);
        // VCustomDialog takes the layout through its controller, with no title and no list top
        // padding. AlertDialog takes it through setView.
        if (this.dialog instanceof VCustomDialog) {
            VDialogController mAlert = ((VCustomDialog) this.dialog).mController;
            mAlert.mCustomViewContainer = renderView;
            mAlert.mListPaddingTop = 0;
            mAlert.mShowTitle = false;
        } else if (this.dialog instanceof AlertDialog) {
            ((AlertDialog) this.dialog).setView(renderView);
        }
        // These listeners go on the inner dialog, the window the user sees; none are set on the
        // outer Dialog here.
        this.dialog.setOnKeyListener(new DialogKeyListener(this));
        this.dialog.setOnDismissListener(new DialogDismissListener(this));
        this.dialog.setOnCancelListener(new DialogCancelListener(this));
        // In new style the icon is looked up in the window, which can yield null, so it is checked
        // first.
        if (getIcon() != null) {
            ViewNightModeUtils.setNightMode(getIcon(), 0);
        }
    }

    @Override
    public void show() {
        // Skips all work when no inner dialog is set.
        if (this.dialog != null) {
            this.dialog.show();
            try {
                // Looks up the platform string by name; a missing name gives id 0, getString
                // throws, and the catch keeps the current title.
                this.dialog.getWindow().setTitle(this.context.getString(this.context.getResources().getIdentifier("popup_window_default_title", "string", "android")));
            } catch (Exception e) {
            }
            // The buttons exist only once the dialog is shown, which is why coloring happens here
            // and not in the constructor.
            int color = this.buttonColor;
            if (this.dialog != null) {
                // New-style buttons take the color as a stroke; platform AlertDialog buttons take
                // it as text color.
                if (this.dialog instanceof VCustomDialog) {
                    ((VCustomDialog) this.dialog).getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(color);
                } else if (this.dialog instanceof AlertDialog) {
                    ((AlertDialog) this.dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                }
            }
            if (this.dialog instanceof VCustomDialog) {
                // The positive button gets the higher typeface value and the negative the lower,
                // matching the AlertDialog branch.
                VivoFontUtils.setTextViewTypeface(((VCustomDialog) this.dialog).getButton(DialogInterface.BUTTON_POSITIVE).getButtonTextView(), 70);
                VivoFontUtils.setTextViewTypeface(((VCustomDialog) this.dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getButtonTextView(), 60);
                ((VCustomDialog) this.dialog).getButton(DialogInterface.BUTTON_POSITIVE).helper.updateBackground();
            } else if (this.dialog instanceof AlertDialog) {
                Button positiveButton = ((AlertDialog) this.dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = ((AlertDialog) this.dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                VivoFontUtils.setTextViewTypeface(positiveButton, 70);
                VivoFontUtils.setTextViewTypeface(negativeButton, 60);
            }
        }
    }

    public ImageView getIcon() {
        // Old style returns the view from the body layout; new style searches the inner dialog's
        // window, so dialog must already be set.
        if (!isNewStyle()) {
            return this.iconView;
        }
        return this.dialog.getWindow().findViewById(android.R.id.icon);
    }

    public final boolean isNewStyle() {
        // ROM version 13 or higher, or the force flag, selects the new style; the check runs
        // afresh on each call rather than being cached.
        return RomVersionUtils.getMergedRomVersion(this.context) >= 13.0f || this.forceNewStyle;
    }

    @Override
    public void dismiss() {
        // Dismiss goes to the inner dialog, since that is the one show displays.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
