/*
 * Holds dimension resource ids for the fast scroll popup and its touch target as int constants.
 */
package app.fastscroll;

public final class FastScrollDimens {

    public static final int vfastscroll_min_touch_target_size = 2131100162;

    public static final int vfastscroll_popupview_margin_end = 2131100163;

    public static final int vfastscroll_popupview_minheight_size = 2131100164;

    public static final int vfastscroll_popupview_minwidth_size = 2131100165;

    /**
     * Because it is assigned in the static block, this field is not a compile-time constant, so
     * readers fetch it at run time instead of inlining the value.
     */
    public static final int vfastscroll_popupview_text_size;

    static {
        vfastscroll_popupview_text_size = 2131100166;

    }
}
