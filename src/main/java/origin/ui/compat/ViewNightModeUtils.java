/*
 * Holds the reflected ROM-version Method and the cached ROM version that
 * RomVersionUtils.getRomVersion reads and writes. It also sets a View's night mode through
 * View#setNightMode(int), resolving that Method once and reusing it. Failures in lookup or
 * invocation are logged and otherwise ignored.
 */
package origin.ui.compat;

import android.view.View;

import java.lang.reflect.Method;

public class ViewNightModeUtils {

    /** 缓存 ROM 版本号，避免重复反射 */
    public static float cachedRomVersion = -1;

    /** FtBuild#getRomVersion 方法引用 */
    public static Method romVersionMethod;

    /** 设置视图夜间模式方法引用 */
    public static Method setNightModeMethod;

    /**
     * 设置视图的夜间模式
     *
     * 通过反射调用隐藏方法 View#setNightMode(int)。
     *
     * @param view 目标视图
     * @param mode 夜间模式常量
     */
    public static void setNightMode(View view, int mode) {
        try {
            if (setNightModeMethod == null) {
                Class<?> viewClazz = Class.forName("android.view.View");
                setNightModeMethod = viewClazz.getDeclaredMethod("setNightMode", int.class);
                setNightModeMethod.setAccessible(true);
            }
            // Passing a null view makes invoke throw NullPointerException, which is caught and
            // logged like any other failure.
            setNightModeMethod.invoke(view, mode);
        } catch (Exception e) {
            OriginLog.logWarn(e.toString());
        }
    }
}
