/*
 * Chooses the scroller accent color for the current theme and stores it in the shared static
 * ScrollColors.systemColor, so every reader of that field sees the latest choice. The ROM 14 day
 * and night callbacks take an entry from a supplied color array. The ROM 13-and-lower path starts
 * from the rom13_5 fast-thumb color resource and may replace it with ThemeIconUtils.primaryColor.
 * onThemeIconReset restores that resource color.
 */
package app.fastscroll;

import android.content.res.Resources;
import android.widget.TextView;

import app.util.ViewSparseArray;
import origin.ui.compat.ThemeIconUtils;

public class ColorUpdater implements ThemeIconUtils.ThemeIconCallback {
    public final TextView textView;
    public final Resources resources;

    public ColorUpdater(ViewSparseArray<?> popupViews, TextView textView, Resources resources) {
        this.textView = textView;
        this.resources = resources;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // Needs an array of at least three entries; a shorter one throws
        // ArrayIndexOutOfBoundsException.
        ScrollColors.systemColor = systemColors[2];
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        // Night mode reads index 1, so two entries are enough here.
        ScrollColors.systemColor = systemColors[1];
    }

    @Override
    public void setSystemColorRom13AndLess(float systemVersion) {
        textView.getContext();
        // The resource color is written first so it stays in place whenever the override below is
        // skipped.
        int color = this.resources.getColor(ScrollbarColorIds.torviria_vscrollbar_fastThumbDrawable_color_rom13_5);
        ScrollColors.systemColor = color;
        // Example: 12.5 keeps the resource color; 13.0 or higher may switch to the theme primary
        // color.
        if (systemVersion >= 13.0f) {
            boolean colorModeAvailable = ThemeIconUtils.isColorModeAvailable();
            // primaryColor is read only after registerListeners has been called.
            ThemeIconUtils.registerListeners();
            int primaryColor = ThemeIconUtils.primaryColor;
            // A primaryColor of -1 keeps the resource color even when color mode is available.
            if (colorModeAvailable && primaryColor != -1) {
                ScrollColors.systemColor = primaryColor;
            }
        }
    }

    @Override
    public void onThemeIconReset() {
        textView.getContext();
        int color = this.resources.getColor(ScrollbarColorIds.torviria_vscrollbar_fastThumbDrawable_color_rom13_5);
        ScrollColors.systemColor = color;
    }
}
