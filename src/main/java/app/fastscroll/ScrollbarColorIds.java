/*
 * Holds color resource ids for the scrollbar thumb and popup text. The three fields set in the
 * static block are not compile-time constants, so readers fetch them at run time, while the one
 * set inline is copied into callers.
 */
package app.fastscroll;

public final class ScrollbarColorIds {

    public static final int torviria_vscrollbar_fastThumbDrawable_color_rom13_5;

    public static final int torviria_vscrollbar_popupView_text_color_rom13_5;

    public static final int torviria_vscrollbar_popupView_text_color_rom14_0;

    public static final int torviria_vscrollbar_thumbDrawable_color_rom13_5 = 2131034260;

    static {
        torviria_vscrollbar_fastThumbDrawable_color_rom13_5 = 2131034257;
        torviria_vscrollbar_popupView_text_color_rom13_5 = 2131034258;
        torviria_vscrollbar_popupView_text_color_rom14_0 = 2131034259;

    }
}
