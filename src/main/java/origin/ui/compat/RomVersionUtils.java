/*
 * Reads platform version and system property values through reflection, keeping the reflected
 * Method objects in static fields after their first use. getRomVersion stores its Method and its
 * result in ViewNightModeUtils fields, so both classes share one cached ROM version.
 * getMergedRomVersion raises that version to the manifest limit and memoizes the result. The
 * property getters return the caller's default whenever lookup or invocation fails.
 */
package origin.ui.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomVersionUtils {
    public static Method getStringMethod;
    public static Method getIntMethod;
    public static Class systemPropertiesClass;
    /**
     * -1 means not yet computed. Any other value, including 0, is returned unchanged from then on.
     */
    public static float mergedRomVersion = -1;

    public static float getRomVersion() {
        float romVersion = 0;
        try {
            // After a failed lookup the cache holds 0, which is above -1, so later calls return 0
            // without trying reflection again.
            if (ViewNightModeUtils.cachedRomVersion > -1) {
                return ViewNightModeUtils.cachedRomVersion;
            }
            if (ViewNightModeUtils.romVersionMethod == null) {
                Class<?> ftBuildClazz = Class.forName("android.os.FtBuild");
                ViewNightModeUtils.romVersionMethod = ftBuildClazz.getDeclaredMethod("getRomVersion");
            }
            // The cast unboxes the Object returned by invoke. A result that is not a Float throws
            // ClassCastException and is treated as a failure, which caches 0.
            romVersion = (float) ViewNightModeUtils.romVersionMethod.invoke(null);
            ViewNightModeUtils.cachedRomVersion = romVersion;
        } catch (Exception e) {
            OriginLog.logWarnTag("ReflectionUtils", "getRomVersion failed: " + e.toString());
            ViewNightModeUtils.cachedRomVersion = 0;
        }
        return romVersion;
    }

    @SuppressLint("PrivateApi")
    public static int getIntProperty(String key, int def) {
        int ret = def;
        try {
            // getIntMethod and getStringMethod are looked up separately, but both reassign
            // systemPropertiesClass. That class is passed to invoke only as the receiver, which is
            // ignored for a static method.
            if (getIntMethod == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class, Integer.TYPE);
            }
            // If this throws, ret keeps the default, so getIntProperty(key, 550) returns 550.
            ret = (int) getIntMethod.invoke(systemPropertiesClass, key, def);
        } catch (Exception e) {
            OriginLog.logDebugTag("SystemProperties", "get(<int>), e = " + e);
        }
        return ret;
    }

    @SuppressLint("PrivateApi")
    public static String getStringProperty(String key, String def) {
        String ret = def;
        try {
            if (getStringMethod == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getStringMethod = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
            }
            ret = (String) getStringMethod.invoke(systemPropertiesClass, key, def);
        } catch (Exception e) {
            OriginLog.logDebugTag("SystemProperties", "get(<String>), e = " + e);
        }
        return ret;
    }

    /**
     * get max rom version between meta-data "torviria.version.limit" and the system rom version;
     * a limit of -1 yields Float.MAX_VALUE
     * @return max rom version
     */
    public static float getMergedRomVersion(Context context) {
        if (mergedRomVersion != -1) {
            return mergedRomVersion;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                Object value = bundle.get("torviria.version.limit");
                if (value != null) {
                    String version = value.toString();
                    if (!TextUtils.isEmpty(version)) {
                        // With a limit of "13.5" and a ROM of 14.0 the result is 14.0. With "-1"
                        // the result is Float.MAX_VALUE, so checks such as romVersion < 14 in
                        // ThemeIconUtils are false.
                        if (Float.parseFloat(version) == -1) {
                            mergedRomVersion = Float.MAX_VALUE;
                        } else {
                            mergedRomVersion = Math.max(Float.parseFloat(version), getRomVersion());
                        }
                        OriginLog.logInfo("getMergedRomVersion sMergedRomVersion : " + mergedRomVersion);
                        return mergedRomVersion;
                    }
                }
            }
        } catch (Exception e) {
            // A limit that is not a number throws NumberFormatException, which is logged here
            // before the code falls through to the plain ROM version.
            OriginLog.logError("VRomVersionUtils", "getMergedRomVersion error = ", e);
        }
        // Reached when the meta-data or the key is absent, the value is empty, or parsing failed.
        mergedRomVersion = getRomVersion();
        return mergedRomVersion;
    }

}
