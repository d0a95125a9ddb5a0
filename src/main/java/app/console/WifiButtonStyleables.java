package app.console;

import com.vivo.vivoconsole.R;

/**
 * Styleable arrays of the console's bitmap buttons, attribute ids in ascending order as
 * obtainStyledAttributes expects. Each view reads its attribute by position in its array.
 */
public final class WifiButtonStyleables {
    private WifiButtonStyleables() {
    }

    /**
     * Position 1, selectedImage: the image that the checked animation fades in.
     */
    public static final int[] PerformanceButtonView = {R.attr.icon, R.attr.selectedImage};

    /**
     * Position 2, signalType: 0 Wi-Fi, 1 extra Wi-Fi, 2 mobile data.
     */
    public static final int[] WifiButtonView = {R.attr.icon, R.attr.selectedImage, R.attr.signalType};
}
