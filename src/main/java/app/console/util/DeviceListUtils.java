/*
 * Probes device traits once at class load and exposes them as static constants. Each probe uses
 * reflection, package metadata, settings or system properties, and falls back to a default when
 * the call throws. getDeviceFlags packs three traits into a bitmask: 0x01 means no app animation,
 * 0x02 means no refresh-rate change and 0x04 means no dual Wi-Fi. The static block then derives
 * noAnimationAndRefresh from the first two bits. The static probes use
 * ConsoleApplication.instance, so it must be set before this class is first touched.
 */
package app.console.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import app.log.LogUtil;
import com.vivo.vivoconsole.ConsoleApplication;
import common.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class DeviceListUtils {

    /**
     * -1 when the reflective read fails.
     */
    public static final int simStatePresent = getSimStatePresent();

    public static final boolean powerModeChangeSupported = isPowerModeChangeSupport();
    public static final int deviceFlags = getDeviceFlags();
    /**
     * Assigned in the static block below, which runs after deviceFlags because static initializers
     * run in textual order.
     */
    public static boolean noAnimationAndRefresh;

    static {
        // Both bits must be set: flags 0x03 or 0x07 give true, and 0x01 or 0x06 give false.
        if ((deviceFlags & 0x01) != 0 && (deviceFlags & 0x02) != 0) {
            noAnimationAndRefresh = true;
            LogUtil.logDebugConsole("DeviceListUtils", "isNoSupportAnimation and isNoSupportRefreshChange");
        } else {
            noAnimationAndRefresh = false;
        }
    }

    private static int getSimStatePresent() {
        int result = -1;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ConsoleApplication.instance
                    .getSystemService(Context.TELEPHONY_SERVICE);

            {
                Class<?> targetClass = telephonyManager.getClass();
                // Reads the constant by reflection from the runtime class of the returned service;
                // any failure, including a missing field, leaves the result at -1.
                Field field = targetClass.getDeclaredField("SIM_STATE_PRESENT");
                field.setAccessible(true);
                result = (Integer) field.get(telephonyManager);
            }
        } catch (Exception e) {
            LogUtil.logErrorConsole("DeviceListUtils", "get SimStatePresent error");
        }
        return result;
    }

    /**
     * Checks whether the power saving app declares support for power mode change.
     */
    @SuppressWarnings("finally")
    private static boolean isPowerModeChangeSupport() {
        // -1 means unknown; only a metadata value of exactly 1 yields true.
        int prop = -1;
        try {

            ApplicationInfo app = ConsoleApplication.instance
                    .getPackageManager().getApplicationInfo("com.iqoo.powersaving",
                            PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // Bundle.getInt returns 0 when the key is absent, so a missing entry reads as
            // unsupported.
            prop = bundle.getInt("support.vivo.app.power_mode_change");

            LogUtil.logDebugConsole("DeviceListUtils", "get powersaving metadata  power_mode_change value=" + prop);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logErrorConsole("DeviceListUtils", "get powersaving metadata  power_mode_change error :"+ e.getMessage());
        } finally {
            // A return inside finally discards any exception from the try, including unchecked
            // ones, so every failure yields false because prop is still -1.
            return (1 == prop);
        }

    }

    /**
     * Returns true when app window animations are not supported.
     */
    private static boolean isAnimationUnsupported() {
        // Defaults to unsupported, so an exception while reading the setting reports no animation.
        int isNoSupportAnimation = 1;
        int result = 0;
        try {
            result = Settings.System.getInt(ConsoleApplication.instance.getContentResolver(),
                    "support_app_animation_window", 0);
            // A setting of 0, which is also the default when the key is absent, means unsupported;
            // any nonzero value means supported.
            isNoSupportAnimation = result == 0 ? 1 : 0;
        } catch (Exception e) {
            LogUtil.logErrorConsole("DeviceListUtils", "get isSupportAnimation error");
        }
        return isNoSupportAnimation == 1;
    }

    private static int getDeviceFlags() {
        int flag = 0;
        if (isAnimationUnsupported()) {// 然后判断动画是否被机型厂商关闭，开关为1为支持动画
            flag = 0x01;
        }

        int maxFps = 0;
        boolean unSupportRefreshChange = false;
        try {
            // Calls SystemProperties.getInt reflectively with default 0, so an absent property
            // reads as 0.
            maxFps = (Integer) LogUtil.invokeStaticMethod(
                    Class.forName("android.os.SystemProperties"), "getInt",
                    new Class[]{String.class, int.class}, "persist.vivo.phone.fps_max", 0);
            // 0 (property absent) or 60 both mean the rate cannot change; a value of 120 leaves
            // the bit clear.
            if (maxFps == 60 || maxFps == 0) {
                unSupportRefreshChange = true;
            } else {
                unSupportRefreshChange = false;
            }
        } catch (Exception e) {
            // A failed read counts as supporting refresh change, unlike the Wi-Fi probe below,
            // which treats failure as unsupported.
            unSupportRefreshChange = false;
            StringUtils.logError(e, StringUtils.newBuilder("error :"), "DeviceListUtils");
        }

        if (unSupportRefreshChange) {
            flag = flag | 0x02;
        }

        boolean isSupportDualWifi = true;
        try {
            WifiManager wifiManager = (WifiManager) ConsoleApplication.instance.getSystemService(
                    Context.WIFI_SERVICE);
            // Calls supportDualWifi reflectively; if the method is absent on the runtime
            // WifiManager, the NoSuchMethodException lands in the catch.
            isSupportDualWifi = (Boolean) LogUtil.invokeNoArgMethod(wifiManager, "supportDualWifi");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // on error, dual Wi-Fi is treated as unsupported
            isSupportDualWifi = false;
            LogUtil.logErrorConsole("DeviceListUtils", "error :"+ e.getMessage());
        }

        if (!isSupportDualWifi) {
            flag = flag | 0x04;
        }

        StringUtils.logInt("flag = ", flag, "DeviceListUtils");
        return flag;
    }

    /**
     * True only when accessibility is enabled and touch exploration is also on; accessibility
     * services without touch exploration give false.
     */
    public static boolean isAccessibilityActive(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }
}
