/*
 * Answers refresh-rate questions about the default display. isHighRefreshSupported caches a
 * "yes"/"no" string across calls. getMaxSupportedFps scans display modes for the highest rate, and
 * isHighRefreshRate classifies a single rate. supportStandardHigh is read once from a feature
 * attribute at class load.
 */
package app.console.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.util.FtFeature;
import android.view.Display;
import android.view.Display.Mode;
import android.view.WindowManager;

import app.log.LogUtil;
import com.vivo.vivoconsole.ConsoleApplication;
import common.StringUtils;

public class ScreenRefreshUtils {

    /**
     * "yes" once a mode in range is found and "no" after an exception; otherwise it stays null and
     * the next call scans again.
     */
    public static String refreshRateSupport;

    /**
     * True only when the attribute is exactly "true"; a missing attribute defaults to "false".
     */
    public static boolean supportStandardHigh = "true".equals(
            FtFeature.getFeatureAttribute("vivo.software.refreshrate.config",
                    "support_standard_high", "false"));

    public static boolean isHighRefreshSupported() {
        if (TextUtils.isEmpty(refreshRateSupport)) {
            try {
                Display display = ((WindowManager) ConsoleApplication.instance
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Mode[] modes = display.getSupportedModes();
                // Walks modes from last to first and logs every rate, even after a match.
                for (int i = modes.length; --i >= 0; ) {
                    int refreshRate = (int) modes[i].getRefreshRate();
                    // The rate is truncated to int first, so a 119.88 Hz mode becomes 119, and the
                    // 118..125 window still accepts it as high refresh.
                    if (refreshRate >= 118 && refreshRate <= 125) {
                        refreshRateSupport = "yes";
                    }

                    LogUtil.logDebugConsole("ScreenFreshRateUtils", "getSupportedRefreshRates : " + refreshRate);
                }
            } catch (Exception e) {
                StringUtils.logError(e, StringUtils.newBuilder("getSupportedRefreshRates error: "), "ScreenFreshRateUtils");
                refreshRateSupport = "no";
            }
        }
        return "yes".equals(refreshRateSupport);
    }

    public static int getMaxSupportedFps(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Starting at 60 means the result is never below 60, even when every mode is slower or the
        // display is null.
        float maxFps = 60.0f;
        Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
        if (null != display) {
            final Mode[] supportedModes = display.getSupportedModes();
            if (null != supportedModes) {
                for (Mode mode : supportedModes) {
                    if (maxFps < mode.getRefreshRate()) {
                        maxFps = mode.getRefreshRate();
                    }
                }
                LogUtil.logDebugConsole("ScreenFreshRateUtils", "getMaximumFpsSupportedFromDisplay is " + maxFps);
            }
        }
        // Floors before converting, so 119.88 gives 119 and 90.0 gives 90.
        maxFps = (float) Math.floor(maxFps);
        return Float.valueOf(maxFps).intValue();
    }

    public static boolean isHighRefreshRate(int refreshRate) {
        // Only exactly 120 or 144 count; 90 and 165 return false.
        return refreshRate == 120 || refreshRate == 144;
    }
}
