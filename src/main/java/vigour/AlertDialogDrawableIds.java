package vigour;

import com.vivo.vivoconsole.R;

/**
 * Button backgrounds of the platform alert dialog made by VigourAlertDialogBuilder.
 */
public final class AlertDialogDrawableIds {
    public static final int vigour_alert_dialog_btn_background_del = R.drawable.vigour_alert_dialog_btn_background_del;
    public static final int vigour_alert_dialog_btn_background_ok = R.drawable.vigour_alert_dialog_btn_background_ok;
}
