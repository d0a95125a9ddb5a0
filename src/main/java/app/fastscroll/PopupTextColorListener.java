package app.fastscroll;

import android.content.Context;
import android.graphics.Color;

import actionbar.PopupTextView;
import com.vivo.vivoconsole.R;
import origin.ui.compat.ThemeIconUtils;

public class PopupTextColorListener implements ThemeIconUtils.ThemeIconCallback {
    public final PopupTextView popupView;
    public final Context mContext;

    public void onThemeIconReset() {
    }

    public PopupTextColorListener(FastScroller fastScroller, PopupTextView paramPopupTextView, Context paramContext) {
        popupView = paramPopupTextView;
        mContext = paramContext;
    }

    public void setSystemColorByDayModeRom14(int[] EffectColor) {
        popupView.setTextColor(mContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom14_0));
    }

    public void setSystemColorNightModeRom14(int[] EffectColor) {
        popupView.setTextColor(mContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom14_0));
        // A default color list overrides the text color with opaque black (0xFF000000).
        if (ThemeIconUtils.isDefaultColorList(EffectColor)) {
            popupView.setTextColor(-16777216);
        }
    }

    public void setSystemColorRom13AndLess(float DefaultColor) {
        if (DefaultColor >= 13.0F) {
            boolean call = ThemeIconUtils.isColorModeAvailable();
            ThemeIconUtils.registerListeners();
            int context = ThemeIconUtils.primaryColor;
            if (call && context != -1) {
                // 主题色较深且非夜间模式时使用白色文字
                boolean blue = Color.red(context) <= 70 & Color.green(context) <= 70;
                if ((Color.blue(context) <= 70 & blue) && !ThemeIconUtils.isNightMode(popupView.getContext())) {
                    popupView.setTextColor(-1);
                }
            }
        }
    }
}
