/*
 * Reports whether the device is foldable, tablet or flip by calling the static getDeviceType() on
 * android.util.FtDeviceInfo through reflection and comparing the string it returns. Each check
 * repeats the full class and method lookup on every call and does not cache the Method. The three
 * checks share only the supported flag. After the first failure in any one of them, all three
 * return false without trying reflection again.
 */
package origin.ui.compat;

import java.lang.reflect.Method;

/**
 * 设备类型工具类
 * 用于检测当前设备的形态类型（折叠屏、翻转屏、平板）
 */
public class DeviceTypeUtils {

    /**
     * Starts true and this class only ever sets it to false. It is public and mutable, so a caller
     * can set it back to true to make the lookup run again.
     */
    public static boolean supported = true;

    /**
     * 判断当前设备是否为折叠屏设备
     *
     * @return true 表示设备为折叠屏，false 表示不是或暂不支持
     */
    public static boolean isFoldableDevice() {
        boolean isFoldable = false;
        try {
            if (!supported) {
                return false;
            }
            Class<?> ftDeviceInfoClazz = Class.forName("android.util.FtDeviceInfo");
            Method method = ftDeviceInfoClazz.getDeclaredMethod("getDeviceType");
            method.setAccessible(true);
            // The receiver is null because the method is static. A result that is not a String
            // throws ClassCastException and is handled like any other failure. A device type
            // matching none of the three strings makes all three checks return false.
            String type = (String) method.invoke(null);
            isFoldable = "foldable".equals(type);
        } catch (Exception e) {
            // Cleared for any Exception, such as a missing class or method, so later calls to
            // every check skip reflection and return false.
            supported = false;
            OriginLog.logWarn(e.getMessage());
        }
        return isFoldable;
    }

    /**
     * 判断当前设备是否为平板设备
     *
     * @return true 表示设备为平板，false 表示不是或暂不支持
     */
    public static boolean isTabletDevice() {
        boolean isTablet = false;
        try {
            if (!supported) {
                return false;
            }
            Class<?> ftDeviceInfoClazz = Class.forName("android.util.FtDeviceInfo");
            Method method = ftDeviceInfoClazz.getDeclaredMethod("getDeviceType");
            method.setAccessible(true);
            String type = (String) method.invoke(null);
            isTablet = "tablet".equals(type);
        } catch (Exception e) {
            supported = false;
            OriginLog.logWarn(e.getMessage());
        }
        return isTablet;
    }

    /**
     * 判断当前设备是否为翻转屏设备
     *
     * @return true 表示设备为翻转屏，false 表示不是或暂不支持
     */
    public static boolean isFlipDevice() {
        boolean isFlip = false;
        try {
            if (!supported) {
                return false;
            }
            Class<?> ftDeviceInfoClazz = Class.forName("android.util.FtDeviceInfo");
            Method method = ftDeviceInfoClazz.getDeclaredMethod("getDeviceType");
            method.setAccessible(true);
            String type = (String) method.invoke(null);
            isFlip = "flip".equals(type);
        } catch (Exception e) {
            supported = false;
            OriginLog.logWarn(e.getMessage());
        }
        return isFlip;
    }
}
