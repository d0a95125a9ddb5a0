package res;

import com.vivo.vivoconsole.R;

/**
 * Layout ids of the privacy notice: ROM 13 style, and ROM 14 (new) style.
 */
public final class DialogLayoutRes {
    public static final int torviria_dialog_a_privacycompliance_rom13 = R.layout.torviria_dialog_a_privacycompliance_rom13;
    public static final int torviria_dialog_a_privacycompliance_rom14 = R.layout.torviria_dialog_a_privacycompliance_rom14;
}
