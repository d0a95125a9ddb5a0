/*
 * Holds three drawable resource ids as compile-time constants, which the compiler copies into each
 * class that reads them.
 */
package app.fastscroll;

public final class ScrollbarDrawableIds {
    public static final int torviria_scrollbar_handle_vertical_rom13_0 = 2131165359;

    public static final int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0 = 2131165360;

    public static final int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 2131165361;

}
