/*
 * A CheckedTextView for dialog list items that, on construction, installs a list-item selector
 * background and, where SystemUtils reports a matching device, a themed text color looked up by
 * name. It also relabels the accessibility click action by checked state for Chinese and English
 * locales, and calls the refreshStyle hook after each configuration change.
 */
package dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckedTextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.Locale;

import origin.ui.compat.GlobalThemeUtils;
import origin.ui.compat.OriginLog;

public class CheckedItemView extends CheckedTextView {
    /**
     * Resource id of the themed text color; stays 0 when the device check fails or the lookup
     * finds nothing, and then no color is applied.
     */
    public int mTextColorRes = 0;

    public CheckedItemView(Context context) {
        this(context, null);
    }

    public CheckedItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CheckedItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Any exception here is only logged, so the view still builds and keeps the style's
        // default background and text color.
        try {
            Drawable drawable = new VListItemSelectorDrawable(getContext());
            setBackground(drawable);
            if(SystemUtils.isVivoDevice(context)){
                mTextColorRes = GlobalThemeUtils.getResourceId(context, "dialog_text_color", "color", "vivo");
                if (mTextColorRes != 0){
                    setTextColor(context.getResources().getColor(mTextColorRes));
                }
            }
        } catch (Exception ex) {
            OriginLog.logWarn("error = " + ex);
        }
    }

    // Hook for refreshing the style after a configuration change.
    public void refreshStyle(){
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshStyle();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Only the language code is compared, so zh-CN and zh-TW both take the Chinese labels; any
        // other language returns early and keeps the default click label.
        String language = Locale.getDefault().getLanguage();
        String content;
        if (language.equals("zh")){
            // The label follows isChecked at the moment the node info is built: a checked item
            // offers the unselect label, an unchecked one the select label.
            if (isChecked()){
                content = "取消选中";
            }else {
                content = "选中";
            }
        }else if(language.equals("en")){
            if (isChecked()){
                content = "unselect";
            }else {
                content = "select";
            }
        }else {
            return;
        }
        ViewCompat.replaceAccessibilityAction(this, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, content, null);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }
}
