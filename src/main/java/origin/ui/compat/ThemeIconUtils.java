/*
 * Tracks the system theme-icon color mode, colors and corner fillet reported by ThemeIconManager,
 * and passes a theme decision to a ThemeIconCallback supplied by the caller. isColorModeAvailable
 * and applyThemeIcon call registerListeners lazily. It first fills the static fields from the
 * manager's getters, then registers listeners that overwrite the same fields on each change. Which
 * color fields get filled depends on whether the device ROM version is at least 14. Below ROM 13
 * nothing is registered, and the fields keep their -1 or null defaults.
 */
package origin.ui.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import com.vivo.framework.themeicon.ThemeIconManager;

import java.util.Arrays;

import vivo.app.themeicon.SystemColorListener;
import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

/**
 * 主题图标工具类（适配 vivo TorviRia）
 * <p>
 * 通过 vivo SDK 的 ThemeIconManager 获取系统配色和图标主题信息，
 * 支持深色/日间模式自适应，封装主题颜色获取和回调分发逻辑。
 */
public class ThemeIconUtils {
    /**
     * VivoUI 系统主题图标模式
     * 小于 1 时视为未开启主题图标
     */
    public static int systemColorMode = -1;

    /**
     * VivoUI 系统主题色变化值监听器
     * <p>
     * ROM 13 使用 SystemColorListener，ROM 14 及以上使用 SystemColorWheelListener
     */
    public static Object systemColorListener = null;

    /**
     * VivoUI 系统主题主色
     * <p>
     * 用于获取系统主题主色。该值由主题变化监听器回调中存放。
     */
    public static int primaryColor = -1;

    /**
     * VivoUI 系统主题辅助色
     * <p>
     * 用于获取系统主题辅助色。该值由主题变化监听器回调中存放。
     */
    public static int secondaryColor = -1;

    /**
     * VivoUI 系统主题色卡变化监听器
     */
    public static Object systemColorWheelListener = null;

    /**
     * VivoUI 系统主题色卡颜色
     * <p>
     * 用于获取系统主题色卡。该值由主题色卡监听器回调中存放。
     */
    public static int[] systemColorWheel = null;

    /**
     * VivoUI 系统主题圆角变化值监听器
     */
    public static Object filletListener = null;

    /**
     * VivoUI 系统主题圆角等级
     * <p>
     * 用于获取系统主题圆角等级。该值由圆角变化监听器回调中存放。
     */
    public static int filletLevel = -1;

    /**
     * VivoUI 系统主题图标默认圆角等级
     * <p>
     * 用于获取系统主题图标默认圆角大小。该值由圆角变化监听器回调中存放。
     */
    public static int fillet = -1;

    /**
     * 监听器是否已注册的标志
     */
    public static boolean listenersRegistered = false;

    /**
     * 默认主题色
     */
    public static int defaultThemeColor = Color.parseColor("#579CF8");

    /**
     * 主题色夜间自适应开关（用于处理深色模式下的色值加深）
     */
    public static boolean nightAdjustEnabled = true;

    /**
     * 判断当前是否为夜间模式
     *
     * @return true 表示处于夜间模式
     */
    public static boolean isNightMode(Context context) {
        // True only when the night bits of uiMode equal UI_MODE_NIGHT_YES. An undefined night mode
        // counts as day.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 判断主题图标模式是否可用
     *
     * @return true 表示主题图标模式可用
     */

    public static boolean isColorModeAvailable() {
        // Registers first, so the first query already sees the manager's current mode instead of
        // the -1 default.
        registerListeners();
        return systemColorMode >= 1;
    }

    /**
     * Calls exactly one callback per call. The listener is used without a null check and must not
     * be null. followSystemColor only gates the work, while the current configuration picks day or
     * night below.
     */
    public static void applyThemeIcon(Context context, boolean followSystemColor, ThemeIconCallback listener) {
        registerListeners();

        if (context == null || !followSystemColor) {
            listener.onThemeIconReset();
            return;
        }

        if (!isColorModeAvailable()) {
            listener.onThemeIconReset();
            return;
        }

        // Uses the merged version, which can be higher than the device ROM when the manifest limit
        // is higher or is -1.
        float romVersion = RomVersionUtils.getMergedRomVersion(context);
        if (romVersion < 14) {
            listener.setSystemColorRom13AndLess(romVersion);
            return;
        }

        registerListeners();
        // Copied to a local, so the validity check and the callback see the same array even if a
        // listener replaces the field in between.
        int[] colorWheel = systemColorWheel;
        // Suppose the device ROM is 13 and the manifest limit is 15. The merged version is 15 and
        // passes the check above. But registerListeners installed only the pre-14 color listener,
        // so systemColorWheel is still null and this branch falls back to
        // setSystemColorRom13AndLess.
        if (!isValidColorList(colorWheel)) {
            listener.setSystemColorRom13AndLess(romVersion);
            return;
        }

        if (isNightMode(context)) {
            listener.setSystemColorNightModeRom14(colorWheel);
        } else {
            listener.setSystemColorByDayModeRom14(colorWheel);
        }
    }

    /**
     * 对颜色进行加工调整：RGB 分量按 0.9 缩小，保留 alpha 值
     * <p>
     * 主要用于深色模式下的色值加深处理。
     *
     * @param color 输入颜色
     * @return 调整比例的颜色
     */
    public static int darkenColor(int color) {
        float factor = 0.9f;
        int alpha = Color.alpha(color);
        // The int casts truncate. With the default #579CF8, red 87, green 156 and blue 248 become
        // 78, 140 and 223, and alpha stays the same.
        int r = (int) (Color.red(color) * factor);
        int g = (int) (Color.green(color) * factor);
        int b = (int) (Color.blue(color) * factor);
        return Color.argb(alpha, r, g, b);
    }

    /**
     * 获取主题图标模式颜色
     * <p>
     * 返回默认主题色，深色模式下在开关开启时做加深处理。
     *
     * @param context 上下文
     * @return 主题图标模式颜色
     */
    public static int getThemeIconColor(Context context) {
        // Built only from defaultThemeColor. The primary color and color wheel collected from the
        // system are not used here.
        int defaultColor = defaultThemeColor;
        if (nightAdjustEnabled && isNightMode(context)) {
            return darkenColor(defaultColor);
        }
        return defaultColor;
    }

    public static void registerListeners() {
        float romVersion = RomVersionUtils.getRomVersion();
        // Uses the device ROM version, not the merged one. Once registration has succeeded, this
        // method does nothing.
        if (listenersRegistered || romVersion < 13) {
            return;
        }

        try {
            OriginLog.logDebugTag("VThemeIconUtils", "init start");
            // Fills the fields from the manager's current values, so they are valid before any
            // change callback arrives.
            resetThemeIconResource();
            ThemeIconManager manager = ThemeIconManager.getInstance();
            // At ROM 14 and above the color wheel array is tracked; below that, a primary and
            // secondary color pair. Only the fields for the chosen branch are ever filled.
            if (romVersion >= 14) {
                systemColorWheelListener = new SystemColorWheelListener() {
                    public void onSystemColorWheelChanged(int mode, int[] colorList) {
                        OriginLog.logDebugTag("VThemeIconUtils", "onSystemColorChanged mode = " + mode + ", colorList = " + Arrays.toString(colorList));
                        // Each callback replaces the stored mode and array reference outright.
                        // Readers such as applyThemeIcon pick up the new values on their next
                        // call.
                        systemColorMode = mode;
                        systemColorWheel = colorList;
                        if (!listenersRegistered) {
                        }
                    }
                };
                manager.registerSystemColorWheelChangeListener((SystemColorWheelListener) systemColorWheelListener);
            } else {
                systemColorListener = new SystemColorListener() {
                    public void onSystemColorChanged(int mode, int pColor, int sColor) {
                        OriginLog.logDebugTag("VThemeIconUtils", "onSystemColorChanged mode = " + mode + ", primaryColor = " + pColor + ", secondaryColor = " + sColor);
                        systemColorMode = mode;
                        primaryColor = pColor;
                        secondaryColor = sColor;
                        if (!listenersRegistered) {
                        }
                    }
                };
                manager.registerSystemColorChangeListener((SystemColorListener) systemColorListener);
            }

            // The fillet listener is registered on both branches.
            filletListener = new SystemFilletListener() {
                public void onSystemFilletChanged(int level, int filletValue) {
                    OriginLog.logDebugTag("VThemeIconUtils", "onSystemFilletChanged level = " + level + ", fillet = " + filletValue);
                    filletLevel = level;
                    fillet = filletValue;
                    if (!listenersRegistered) {
                    }
                }
            };
            manager.registerSystemFilletChangeListener((SystemFilletListener) filletListener);

            // Set only after every registration has returned. If a step fails part-way, the flag
            // stays false and the next call repeats the whole sequence.
            listenersRegistered = true;
            OriginLog.logDebugTag("VThemeIconUtils", "init end");
        } catch (Throwable t) {
            // Throwable is caught so that a missing manager or listener class is logged instead of
            // propagating. Such a class surfaces as an Error, for example NoClassDefFoundError,
            // not as an Exception.
            OriginLog.logWarnTag("VThemeIconUtils", t.toString());
        }
    }

    /**
     * 刷新/重置主题图标资源，供 {@link #registerListeners()} 内部使用
     */
    public static void resetThemeIconResource() {
        float romVersion = RomVersionUtils.getRomVersion();
        if (romVersion < 13) {
            return;
        }
        try {
            OriginLog.logDebugTag("VThemeIconUtils", "resetThemeIconResource start");

            ThemeIconManager manager = ThemeIconManager.getInstance();
            // Overwrites the fields on every call, replacing whatever values the listener
            // callbacks stored earlier.
            systemColorMode = manager.getSystemColorMode();
            OriginLog.logDebugTag("VThemeIconUtils", "sSystemColorMode = " + systemColorMode);

            if (romVersion >= 14) {
                systemColorWheel = manager.getSystemColorWheelIntArray();
                OriginLog.logDebugTag("VThemeIconUtils", "sSystemColorList = " + Arrays.toString(systemColorWheel));
            } else {
                primaryColor = manager.getSystemPrimaryColor();
                secondaryColor = manager.getSystemSecondaryColor();
                OriginLog.logDebugTag("VThemeIconUtils", "sPrimaryColor = " + primaryColor + ", sSecondaryColor = " + secondaryColor);
            }

            filletLevel = manager.getSystemFilletLevel();
            fillet = manager.getSystemFillet();
            OriginLog.logDebugTag("VThemeIconUtils", "sSystemFilletLevel = " + filletLevel + ", sSystemFillet = " + fillet);
            OriginLog.logDebugTag("VThemeIconUtils", "resetThemeIconResource end");
        } catch (Throwable t) {
            OriginLog.logWarnTag("VThemeIconUtils", t.toString());
        }
    }


    /**
     * 判断色卡列表是否为默认配色
     * <p>
     * 列表有效且第二个颜色为 -1 时返回 true。
     */
    public static boolean isDefaultColorList(int[] colorList) {
        return isValidColorList(colorList) && colorList[1] == -1;
    }

    public static boolean isValidColorList(int[] colorList) {
        // At least 15 entries are required. Because && short-circuits, index 1 is known to exist
        // before isDefaultColorList reads it.
        return colorList != null && colorList.length >= 15;
    }

    /**
     * Every method defaults to a no-op, so an implementation overrides only the outcomes it
     * handles. An outcome it does not override does nothing.
     */
    public interface ThemeIconCallback {
        default void onThemeIconReset() {
        }

        default void setSystemColorRom13AndLess(float romVersion) {
        }

        default void setSystemColorByDayModeRom14(int[] colorWheel) {
        }

        default void setSystemColorNightModeRom14(int[] colorWheel) {
        }
    }
}
