package appcompat;

/**
 * Theme attributes that the action bar reads. The platform's own action-bar attributes serve.
 */
public final class Attr {
    public static final int actionBarStyle = android.R.attr.actionBarStyle;
    public static final int actionBarPopupTheme = android.R.attr.actionBarPopupTheme;
}
