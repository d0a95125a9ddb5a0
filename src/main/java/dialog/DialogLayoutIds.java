package dialog;

import com.vivo.vivoconsole.R;

/**
 * Layout ids of the dialog library.
 */
public final class DialogLayoutIds {
    public static final int torviria_dialog_title_view_rom12_0 = R.layout.torviria_dialog_title_view_rom12_0;
    public static final int vigour_dialog_alert = R.layout.vigour_dialog_alert;
}
