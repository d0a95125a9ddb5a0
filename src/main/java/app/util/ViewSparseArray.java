/*
 * Styles a text view that serves as a fast-scroll popup in one call to apply. It sets a size
 * floor, centres the text, and takes the text size and colour from resources. It hands a
 * ColorUpdater (this styler, the view and its resources) to ThemeIconUtils, then gives the view
 * its own copy of the background drawable and tints it with the shared system colour.
 */
package app.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.fastscroll.ColorUpdater;
import app.fastscroll.FastScrollDimens;
import app.fastscroll.ScrollColors;
import app.fastscroll.ScrollbarColorIds;
import app.fastscroll.ScrollbarDrawableIds;
import origin.ui.compat.ThemeIconUtils;

/**
 * The style of a fast scroller's popup view: minimum size, text size, text colour and a
 * background tinted with the system colour that ColorUpdater picks.
 */
public class ViewSparseArray<T extends TextView> {

    public void apply(T popupView) {
        Resources resources = popupView.getResources();
        popupView.setMinWidth(resources.getDimensionPixelSize(FastScrollDimens.vfastscroll_popupview_minwidth_size));
        popupView.setMinHeight(resources.getDimensionPixelSize(FastScrollDimens.vfastscroll_popupview_minheight_size));
        popupView.setGravity(Gravity.CENTER);
        // getDimension already returns pixels, so the unit is px; the default sp unit would scale
        // the size a second time.
        popupView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(FastScrollDimens.vfastscroll_popupview_text_size));
        popupView.setTextColor(resources.getColor(ScrollbarColorIds.torviria_vscrollbar_popupView_text_color_rom13_5));
        ThemeIconUtils.applyThemeIcon(popupView.getContext(), true, new ColorUpdater(this, popupView, resources));
        // mutate() gives this view its own drawable state, so the tint on the next line does not
        // reach other users of the same resource.
        popupView.setBackground(resources.getDrawable(ScrollbarDrawableIds.torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0).mutate());
        // The tint is whatever ScrollColors.systemColor holds at the moment of this call.
        popupView.getBackground().setTint(ScrollColors.systemColor);
    }
}
