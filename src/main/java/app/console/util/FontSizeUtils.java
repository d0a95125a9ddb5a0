/*
 * Maps the current font scale to a 1-based level by comparing it against a table of scale
 * thresholds. The table is parsed once from a system property and cached in fontScaleLevels. If
 * the property is unavailable, a built-in seven-step table is used instead.
 */
package app.console.util;

import android.annotation.SuppressLint;
import android.content.Context;

import app.log.LogUtil;
import common.StringUtils;

import java.lang.reflect.Method;

public class FontSizeUtils {

    public static float[] fontScaleLevels;

    public static int getFontSizeLevel(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] sysLevelArray = getFontScaleLevels();
        // Returns the first level whose threshold is at least the scale, with 0.001 tolerance for
        // float error. For scale 1.0 and the default table: 1.0 < 0.801 is false, 1.0 < 0.901 is
        // false, 1.0 < 1.001 is true, so the level is 3.
        for (int i = 0; i < sysLevelArray.length; i++) {
            if (fontScale < sysLevelArray[i] + 0.001f) {
                return i + 1;
            }
        }
        // A scale above every threshold falls through to 3.
        return 3;
    }

    public static float[] getFontScaleLevels() {
        if (fontScaleLevels != null) {
            return fontScaleLevels;
        }
        try {
            String sysLevelString = getSystemProperty("persist.vivo.font_size_level");
            LogUtil.logDebugConsole("FontSizeUtils", "getSysLevel: " + sysLevelString);
            if (sysLevelString != null) {
                // The property holds semicolon-separated floats, so "0.8;1.0;1.3" gives three
                // levels. A non-number entry throws, and the default table below replaces the
                // partly filled array.
                String[] sysLevels = sysLevelString.split(";");
                fontScaleLevels = new float[sysLevels.length];
                for (int i = 0; i < sysLevels.length; i++) {
                    fontScaleLevels[i] = Float.parseFloat(sysLevels[i]);
                }
                return fontScaleLevels;
            }
        } catch (Exception e) {
            StringUtils.logError(e, StringUtils.newBuilder("getSysLevel error="), "FontSizeUtils");
        }
        fontScaleLevels = new float[]{0.80f, 0.90f, 1.00f, 1.12f, 1.25f, 1.54f, 1.88f};
        return fontScaleLevels;
    }

    @SuppressLint("SecDev_Quality_DR_34")
    public static String getSystemProperty(String key) {
        // Reads SystemProperties.get(key) by reflection and returns null on any failure.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);
            return (String) getMethod.invoke(null, key);
        } catch (Exception e) {
            StringUtils.logError(e, StringUtils.newBuilder("getSystemProperties exception, e = "), "FontSizeUtils");
            return null;
        }
    }
}
