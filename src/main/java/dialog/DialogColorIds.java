/*
 * Color ids held as compile-time constants under dialog names, in ascending order of value,
 * continuing the color numbering that ButtonColorIds starts.
 */
package dialog;

/**
 * Fixed color ids interleaved with ButtonColorIds. Dialog colors begin right after
 * torviria_button_vivo_blue_rom13_0, and torviria_fab_shadow_color_rom13_0 falls inside this
 * block, so both classes must be regenerated together.
 */
public final class DialogColorIds {
    public static final int torviria_dialog_background = 0x7f05007f;
    public static final int torviria_dialog_btn_default_text_color = 0x7f050080;
    public static final int torviria_dialog_btn_del = 0x7f050081;
    public static final int torviria_dialog_btn_del_no_fill = 0x7f050082;
    public static final int torviria_dialog_btn_text_color = 0x7f050083;
    public static final int torviria_dialog_content_description_rom13_5 = 0x7f050084;
    public static final int torviria_dialog_list_item_background_pressed = 0x7f050085;
    public static final int torviria_dialog_list_main_item_text_color_rom13_5 = 0x7f050086;
    public static final int torviria_dialog_list_sub_item_text_color_rom13_5 = 0x7f050087;
    public static final int torviria_dialog_message_text_color = 0x7f050088;
    public static final int torviria_dialog_progress_text = 0x7f050089;
    public static final int torviria_dialog_scrollbar_color_rom13_5 = 0x7f05008a;
    public static final int torviria_dialog_select_item_divider = 0x7f05008b;
    public static final int torviria_dialog_title_color = 0x7f05008c;
    public static final int torviria_dialog_transparent = 0x7f05008d;
    public static final int torviria_dialog_transport_text_color = 0x7f05008e;
    /**
     * Resumes at 0x7f050090, right after the value held by the button class, so inserting a color
     * just above this one would collide unless both classes shift.
     */
    public static final int torviria_loading_desc_rom14_0 = 0x7f050090;
    /**
     * Stands well apart from the value before it, so it cannot be reached by an offset from the
     * others.
     */
    public static final int primary_text_dark_disable_only = 0x7f05009b;
}
