package dialog;

import com.vivo.vivoconsole.R;

/**
 * Style ids of the dialog library: the dialog theme, the VDialog style and the window animations.
 */
public final class VDialogStyles {
    public static final int Theme_Vigour_VDialog = R.style.Theme_Vigour_VDialog;
    public static final int Vigour_VDialog_Alert = R.style.Vigour_VDialog_Alert;
    public static final int VAnimation_Dialog_Center = R.style.VAnimation_Dialog_Center;
    public static final int VAnimation_Dialog_Menu_Rom14 = R.style.VAnimation_Dialog_Menu_Rom14;
    public static final int VAnimation_Dialog_Menu_Special = R.style.VAnimation_Dialog_Menu_Special;
}
