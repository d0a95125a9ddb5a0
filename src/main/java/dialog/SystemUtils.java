package dialog;

import android.content.Context;
import android.content.res.Configuration;

import origin.ui.compat.RomVersionUtils;
import origin.ui.compat.ThemeIconUtils;

/**
 * Device and screen checks of the dialog library.
 */
public class SystemUtils {
    /** Set once the product version has been read (see VDialogController). */
    public static boolean productChecked = false;
    /** Whether the product version names the product with the special dialog animation. */
    public static boolean product2236 = false;

    /** A pad: the smallest screen side is at least 600 dp. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A large screen, such as an unfolded foldable: the current width is at least 600 dp. */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /** Rounds to the nearest pixel. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isDarkMode(Context context) {
        return ThemeIconUtils.isNightMode(context);
    }

    /** The device runs the vendor ROM: it reports a ROM version. */
    public static boolean isVivoDevice(Context context) {
        return RomVersionUtils.getRomVersion() > 0;
    }
}
