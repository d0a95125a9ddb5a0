/*
 * Decides whether a global theme is in effect, and looks up resource IDs by name with a memo. The
 * theme check combines two reads. The app's manifest meta-data is read once and its result is kept
 * in adaptedGlobalTheme. The theme_style system setting is read fresh on each call. Resource
 * lookups go through Resources#getIdentifier, and positive results are kept in the static
 * resourceIdCache for the life of the process.
 */
package origin.ui.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;

public class GlobalThemeUtils {

    /**
     * Keys are resName, resType and origin joined with no separator, so ("icon", "drawable",
     * "android") gives "icondrawableandroid". Only IDs above 0 are stored.
     */
    public static final HashMap<String, Integer> resourceIdCache = new HashMap<>();
    public static boolean adaptedGlobalTheme = false;
    /**
     * Set to true before the manifest is read, so a failed or absent read is never retried and
     * adaptedGlobalTheme stays false.
     */
    public static boolean globalThemeChecked = false;

    /**
     * 判断是否支持全局主题
     *
     * 依据应用的 Manifest 中 meta-data "torviria.version.globaltheme"
     * 和系统 theme_style 设置判断当前是否使用了全局主题。
     *
     * @param context 上下文
     * @return true 表示使用了全局主题，false 表示未使用或不支持
     */
    public static boolean isAdaptedGlobalTheme(Context context) {
        if (!globalThemeChecked) {
            globalThemeChecked = true;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                if (bundle != null) {
                    Object value = bundle.get("torviria.version.globaltheme");
                    if (value != null) {
                        // The cast assumes the meta-data value is a Boolean. Any other type throws
                        // ClassCastException, which is logged and leaves the flag false. A false
                        // value never clears a flag that is already true.
                        boolean enabled = (Boolean) value;
                        if (enabled) {
                            adaptedGlobalTheme = enabled;
                        }
                    }
                }
            } catch (Exception e) {
                OriginLog.logError("VGlobalThemeUtils", "isAdaptedGlobalTheme error = ", e);
            }
            OriginLog.logInfo("init isAdaptedGlobalTheme : " + adaptedGlobalTheme);
        }
        // When the manifest flag is off, the system setting is not read at all.
        if (!adaptedGlobalTheme) {
            return false;
        }
        // Read on every call and never cached, so a change of system theme shows up on the next
        // call. A missing setting gives null, which does not equal "whole" and so returns false.
        String themeStyle = Settings.System.getString(context.getContentResolver(), "theme_style");
        // "whole" 表示全局主题已应用
        return "whole".equals(themeStyle);
    }

    /**
     * 根据名称、类型和包名查找资源 ID，并缓存查找结果
     *
     * @param context  上下文
     * @param resName  资源名称
     * @param resType  资源类型
     * @param origin   资源所在包名
     * @return 资源 ID，若未找到则返回 0
     */
    public static int getResourceId(Context context, String resName, String resType,
                                   String origin) {
        int resId = 0;
        if (context == null || TextUtils.isEmpty(resName)) {
            return resId;
        }
        StringBuilder sb = new StringBuilder(resName);
        sb.append(resType);
        sb.append(origin);
        String cacheKey = sb.toString();
        // A name that resolved to 0 was never cached, so it goes through getIdentifier again on
        // every call.
        if (resourceIdCache.containsKey(cacheKey)) {
            resId = resourceIdCache.get(cacheKey);
        } else {
            resId = context.getResources().getIdentifier(resName, resType, origin);
            if (resId > 0) {
                resourceIdCache.put(cacheKey, resId);
            }
        }
        sb.setLength(0);
        return resId;
    }
}
