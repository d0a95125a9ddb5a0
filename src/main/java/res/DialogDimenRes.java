package res;

import com.vivo.vivoconsole.R;

/**
 * Dimension ids of the privacy notice.
 */
public final class DialogDimenRes {
    public static final int origin_privacy_view_appSlogan_text_size_rom13_5 = R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5;
}
