/*
 * Copies the R.id values of five privacy-notice views into constants, each field named as its
 * resource.
 */
package res;

import com.vivo.vivoconsole.R;

/**
 * View ids of the privacy notice layouts.
 */
public final class DialogViewId {
    public static final int appIcon = R.id.appIcon;
    public static final int checkboxArea = R.id.checkboxArea;
    public static final int privacyState = R.id.privacyState;
    public static final int privacyStateContent = R.id.privacyStateContent;
    public static final int scrollerContent = R.id.scrollerContent;
}
