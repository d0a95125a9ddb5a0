/*
 * Sets the fast scroller's popup text colour when the theme reports its system colours. Both Rom14
 * callbacks set the same colour resource, and at night a default colour list switches it to black.
 * For versions 13 and above, the Rom13AndLess callback turns the text white when the theme's
 * primary colour is dark and night mode is off.
 */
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

    public PopupTextColorListener(FastScroller fastScroller, PopupTextView popupView, Context context) {
        this.popupView = popupView;
        mContext = context;
    }

    public void setSystemColorByDayModeRom14(int[] systemColors) {
        popupView.setTextColor(mContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom14_0));
    }

    public void setSystemColorNightModeRom14(int[] systemColors) {
        popupView.setTextColor(mContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom14_0));
        // A default color list overrides the text color with opaque black (0xFF000000).
        if (ThemeIconUtils.isDefaultColorList(systemColors)) {
            popupView.setTextColor(Color.BLACK);
        }
    }

    public void setSystemColorRom13AndLess(float systemVersion) {
        // Below 13.0 the text colour is left as it is.
        if (systemVersion >= 13.0F) {
            boolean colorModeAvailable = ThemeIconUtils.isColorModeAvailable();
            ThemeIconUtils.registerListeners();
            int primaryColor = ThemeIconUtils.primaryColor;
            if (colorModeAvailable && primaryColor != -1) {
                // 主题色较深且非夜间模式时使用白色文字
                boolean redAndGreenDark = Color.red(primaryColor) <= 70 & Color.green(primaryColor) <= 70;
                // Dark means each of red, green and blue is at most 70 of 255. For example,
                // 0x203040 (32, 48, 64) gives white text, while 0x204880 does not, because its
                // blue is 128.
                if ((Color.blue(primaryColor) <= 70 & redAndGreenDark) && !ThemeIconUtils.isNightMode(popupView.getContext())) {
                    popupView.setTextColor(Color.WHITE);
                }
            }
        }
    }
}
