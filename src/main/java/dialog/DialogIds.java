/*
 * Copies the app's R.id values into constants so dialog code reads its view ids from one class,
 * each taken from R.id of the same build.
 */
package dialog;

import com.vivo.vivoconsole.R;

/**
 * View ids of the dialog layouts.
 */
public final class DialogIds {
    /**
     * Each field keeps its resource name unchanged, so it maps one to one onto its R.id entry.
     */
    public static final int alertTitle = R.id.alertTitle;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int contentPanel = R.id.contentPanel;
    public static final int customPanel = R.id.customPanel;
    public static final int parentPanel = R.id.parentPanel;
    public static final int scroll_content = R.id.scroll_content;
    public static final int scroll_content_stub = R.id.scroll_content_stub;
    public static final int title_content_layout = R.id.title_content_layout;
    public static final int title_content_scroll_layout = R.id.title_content_scroll_layout;
    public static final int title_content_scroll_view = R.id.title_content_scroll_view;
    public static final int topPanel = R.id.topPanel;
}
