/*
 * Copies R.dimen ids for the dialog title's top margin, in plain and scrollable forms, and the
 * scrollable button panel's top stub.
 */
package dialog;

import com.vivo.vivoconsole.R;

/**
 * Dimension ids of the dialog library.
 */
public final class VDialogDimens {
    public static final int torviria_dialog_button_panel_top_stub_scrollable = R.dimen.torviria_dialog_button_panel_top_stub_scrollable;
    public static final int torviria_dialog_title_top_margin = R.dimen.torviria_dialog_title_top_margin;
    public static final int torviria_dialog_title_top_margin_scrollable = R.dimen.torviria_dialog_title_top_margin_scrollable;
}
