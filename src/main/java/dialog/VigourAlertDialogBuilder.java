/*
 * Extends DialogBuilder by wrapping a platform AlertDialog.Builder. Every setter except
 * setOnCancelListener ORs a bit into the inherited supportFlags and forwards to the wrapped
 * builder, which is reassigned from the returned value. Adding an icon switches the title to a
 * custom title view that is inflated once and then reused, and the stored title text is moved into
 * it, so title and icon may be set in either order. create builds the AlertDialog, passes it to
 * the inherited applyColors, fills in a default dim amount and attaches the inherited
 * onShowListener; applyButtonColors restyles the buttons and sets the list choice mode of a built
 * dialog.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.torviria.widget.dialog.DialogBuilder;
import origin.ui.compat.GlobalThemeUtils;
import origin.ui.compat.OriginLog;
import origin.ui.compat.RomVersionUtils;
import origin.ui.compat.ThemeIconUtils;
import origin.ui.compat.VivoFontUtils;
import vigour.AlertDialogColorIds;
import vigour.AlertDialogDrawableIds;

public class VigourAlertDialogBuilder extends DialogBuilder {

    public AlertDialog.Builder builder = null;
    /**
     * Set only in the constructor from negative theme codes, and read by applyButtonColors to pick
     * how the positive button is styled.
     */
    public boolean isDeleteStyle = false;
    public boolean isCancelStyle = false;
    /**
     * Kept so a title set before the first icon call can be copied into the custom title view once
     * that view exists.
     */
    public CharSequence title = null;
    public View customTitleView = null;

    public VigourAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        // Zero and negative values are style codes, not theme ids: -3 or -6 select the delete
        // style, -2 or -5 the cancel style, and any other value neither. For example, -5 sets
        // isCancelStyle and then resolves the named theme; the superclass has already received the
        // raw code.
        if (themeResId <= 0) {
            isDeleteStyle = themeResId == -3 || themeResId == -6;
            isCancelStyle = themeResId == -2 || themeResId == -5;
            // getIdentifier yields 0 when no such style exists, which sends the code to the
            // default-theme branch below.
            themeResId = context.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
        }
        // 找不到主题时使用android默认样式
        if (themeResId > 0) {
            builder = new AlertDialog.Builder(context, themeResId);
        } else {
            builder = new AlertDialog.Builder(context);
        }
    }

    @Override
    public DialogBuilder setTitle(CharSequence title) {
        return setTitleText(title);
    }

    @Override
    public DialogBuilder setIconResource(int resId) {
        supportFlags |= 2;
        // The title view is inflated only on the first icon call; after that, later icon calls
        // reuse it and setTitleText writes into it instead of calling setTitle.
        if (customTitleView == null) {
            customTitleView = LayoutInflater.from(context).inflate(DialogLayoutIds.torviria_dialog_title_view_rom12_0, null);
            // Without this, a title given earlier through builder.setTitle would not appear in the
            // new custom view.
            if (title != null) { //已经设置过标题
                setTitleText(title);
            }
        }
        ((ImageView) customTitleView.findViewById(android.R.id.icon)).setImageResource(resId);
        customTitleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        builder = builder.setCustomTitle(customTitleView);
        return this;
    }

    @Override
    public DialogBuilder setIconDrawable(Drawable icon) {
        supportFlags |= 2;
        if (customTitleView == null) {
            customTitleView = LayoutInflater.from(context).inflate(DialogLayoutIds.torviria_dialog_title_view_rom12_0, null);
            if (title != null) { //已经设置过标题
                setTitleText(title);
            }
        }
        ((ImageView) customTitleView.findViewById(android.R.id.icon)).setImageDrawable(icon);
        customTitleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        builder = builder.setCustomTitle(customTitleView);
        return this;
    }

    public VigourAlertDialogBuilder setTitleText(CharSequence title) {
        supportFlags |= 1;
        this.title = title;
        // Which path runs depends on call order: before any icon call the plain builder title is
        // used; after one, the text goes into the alertTitle view with weight 75 passed to the
        // font helper, and the custom title is set again.
        if (customTitleView != null) {
            ((TextView) customTitleView.findViewById(DialogIds.alertTitle)).setText(this.title);
            customTitleView.findViewById(DialogIds.alertTitle).setVisibility(View.VISIBLE);
            VivoFontUtils.setTextViewTypeface(((TextView) customTitleView.findViewById(DialogIds.alertTitle)), 75);
            builder = builder.setCustomTitle(customTitleView);
        } else {
            builder = builder.setTitle(title);
        }
        return this;
    }

    @Override
    public DialogBuilder setMessage(CharSequence message) {
        // Each setter ORs its own bit: 1 for title, 2 for icon, 0x10 for message, 0x100000 for
        // positive and 0x200000 for negative.
        supportFlags |= 0x10;
        builder = builder.setMessage(message);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        supportFlags |= 0x200000;
        builder = builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder = builder.setOnCancelListener(listener);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        supportFlags |= 0x100000;
        builder = builder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public Dialog create() {
        AlertDialog dialog = builder.create();
        super.applyColors(dialog);
        // Only a dim amount of exactly 0 is replaced, with 0.6 in night mode and 0.3 otherwise;
        // any non-zero value from the theme is kept.
        if (dialog.getWindow().getAttributes().dimAmount == 0) {
            dialog.getWindow().setDimAmount(ThemeIconUtils.isNightMode(context) ? 0.6f : 0.3f);
        }
        dialog.setOnShowListener(onShowListener);
        return dialog;
    }

    @Override
    public void applyButtonColors(Dialog mDialog) {
        try {
            if (mDialog instanceof AlertDialog) {
                // Stays 0 unless dark mode finds the named color resource; on ROM versions below
                // 13, a 0 here means the negative and neutral buttons take the theme icon color
                // instead.
                int pTextColor = 0;
                if (SystemUtils.isDarkMode(context)) {
                    pTextColor = GlobalThemeUtils.getResourceId(context, "dialog_btn_text_normal_light", "color", "vivo");
                }
                // On merged ROM version 13 or higher, the default style only changes the positive
                // button's typeface (weight 60). Delete or cancel style also recolors and
                // re-backgrounds that button, uses weight 70, and gives the negative and neutral
                // buttons the cancel color.
                if (RomVersionUtils.getMergedRomVersion(context) >= 13) {
                    boolean adaptedTheme = GlobalThemeUtils.adaptedGlobalTheme;
                    if (!isCancelStyle && !isDeleteStyle) {
                        //加粗字体
                        VivoFontUtils.setTextViewTypeface(((AlertDialog) mDialog).getButton(Dialog.BUTTON_POSITIVE), 60);
                    } else {
                        if (isDeleteStyle) {
                            ((AlertDialog) mDialog).getButton(Dialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(AlertDialogColorIds.vigour_alert_dialog_btn_del));
                            ((AlertDialog) mDialog).getButton(Dialog.BUTTON_POSITIVE).setBackground(context.getResources().getDrawable(AlertDialogDrawableIds.vigour_alert_dialog_btn_background_del));
                        } else {
                            ((AlertDialog) mDialog).getButton(Dialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(AlertDialogColorIds.vigour_alert_dialog_btn_ok));
                            ((AlertDialog) mDialog).getButton(Dialog.BUTTON_POSITIVE).setBackground(context.getResources().getDrawable(AlertDialogDrawableIds.vigour_alert_dialog_btn_background_ok));
                        }
                        //加粗字体
                        VivoFontUtils.setTextViewTypeface(((AlertDialog) mDialog).getButton(Dialog.BUTTON_POSITIVE), 70);
                        ((AlertDialog) mDialog).getButton(Dialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(AlertDialogColorIds.vigour_alert_dialog_btn_cancel));
                        ((AlertDialog) mDialog).getButton(Dialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(AlertDialogColorIds.vigour_alert_dialog_btn_cancel));
                    }
                } else {
                    // Below 13 only text colors change: the positive button takes the delete color
                    // in delete style and the theme icon color otherwise, so cancel style looks
                    // the same as default here.
                    int themeIconColor = ThemeIconUtils.getThemeIconColor(context);
                    if (isDeleteStyle) {
                        ((AlertDialog) mDialog).getButton(Dialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(AlertDialogColorIds.vigour_alert_dialog_btn_del));
                    } else {
                        ((AlertDialog) mDialog).getButton(Dialog.BUTTON_POSITIVE).setTextColor(themeIconColor);
                    }
                    ((AlertDialog) mDialog).getButton(Dialog.BUTTON_NEGATIVE).setTextColor(pTextColor != 0 ? context.getResources().getColor(pTextColor) : themeIconColor);
                    ((AlertDialog) mDialog).getButton(Dialog.BUTTON_NEUTRAL).setTextColor(pTextColor != 0 ? context.getResources().getColor(pTextColor) : themeIconColor);
                }
                int flags = supportFlags;
                if ((flags & 0x20000) == 0x20000) {
                    ((AlertDialog) mDialog).getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    // 多选模式下抛出异常，由下方catch记录
                    throw null;
                }
                if ((flags & 0x40000) == 0x40000) {
                    ((AlertDialog) mDialog).getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
            }
        } catch (Throwable e) {
            OriginLog.logWarn("error = " + e.toString());
        }
    }
}
