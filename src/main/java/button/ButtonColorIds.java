/*
 * Integer color ids held as compile-time constants under button and shadow names, listed in
 * ascending order of value.
 */
package button;

public final class ButtonColorIds {
    public static final int default_shadow_color = 0x7f050048;
    public static final int default_shadowback_color = 0x7f050049;
    public static final int torviria_button_fill_alpha_blue_color_rom13_0 = 0x7f050073;
    public static final int torviria_button_fill_alpha_blue_text_color_rom13_0 = 0x7f050074;
    public static final int torviria_button_fill_blue_color_rom13_0 = 0x7f050075;
    public static final int torviria_button_fill_blue_text_color_rom13_0 = 0x7f050076;
    public static final int torviria_button_fill_color_rom13_0 = 0x7f050077;
    public static final int torviria_button_fill_gray_color_rom13_0 = 0x7f050078;
    public static final int torviria_button_fill_gray_text_color_rom13_0 = 0x7f050079;
    public static final int torviria_button_line_color_rom13_0 = 0x7f05007a;
    public static final int torviria_button_shadow_color_end_rom13_0 = 0x7f05007b;
    public static final int torviria_button_state_fill_color_rom14_0 = 0x7f05007c;
    public static final int torviria_button_stroke_color_rom13_0 = 0x7f05007d;
    public static final int torviria_button_vivo_blue_rom13_0 = 0x7f05007e;
    /**
     * Jumps past the DialogColorIds run that ends at 0x7f05008e and lands just before that run
     * resumes at 0x7f050090, so changing either class means checking the other.
     */
    public static final int torviria_fab_shadow_color_rom13_0 = 0x7f05008f;
    /**
     * Placed last because its value is the highest here, which keeps the list in value order.
     */
    public static final int white = 0x7f0500c7;
}
