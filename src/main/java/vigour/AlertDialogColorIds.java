package vigour;

import com.vivo.vivoconsole.R;

/**
 * Button colours of the platform alert dialog made by VigourAlertDialogBuilder.
 */
public final class AlertDialogColorIds {
    public static final int vigour_alert_dialog_btn_cancel = R.color.vigour_alert_dialog_btn_cancel;
    public static final int vigour_alert_dialog_btn_del = R.color.vigour_alert_dialog_btn_del;
    public static final int vigour_alert_dialog_btn_ok = R.color.vigour_alert_dialog_btn_ok;
}
