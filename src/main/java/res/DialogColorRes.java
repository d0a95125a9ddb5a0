package res;

import com.vivo.vivoconsole.R;

/**
 * Colour ids of the privacy notice.
 */
public final class DialogColorRes {
    public static final int origin_privacy_view_checkbox_hint_color_rom13_5 = R.color.origin_privacy_view_checkbox_hint_color_rom13_5;
}
