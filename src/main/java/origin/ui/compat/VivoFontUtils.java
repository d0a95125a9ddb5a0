/*
 * Picks a TextView typeface from a numeric weight, preferring a variable system font whose axes
 * are set from the weight and the text size. The path taken depends on isBbkFont and
 * isVivoQiHeiFont, which read the symlink target of vivoFontPath, and on isVivoFontSupported,
 * which also needs ROM version 14 or above. On the variable path, resolveTypeface can scale the
 * weight by the system font-size property against defaultFontSize. createVariableTypeface then
 * turns it into a variation string, and loadTypeface memoizes the result in typefaceCache. When no
 * typeface comes back, the code falls back to Typeface.DEFAULT or DEFAULT_BOLD.
 */
package origin.ui.compat;

import android.graphics.Typeface;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

public class VivoFontUtils {
    /**
     * 字重缓存 map
     */
    public static final ConcurrentHashMap<String, Typeface> typefaceCache = new ConcurrentHashMap<>();

    /**
     * vivo字体路径
     */
    public static final String vivoFontPath = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf";
    /**
     * 默认字体大小
     */
    public static final int defaultFontSize = RomVersionUtils.getIntProperty("persist.vivo.defaultsize", 550);
    /**
     * 是否根据系统字体判断并按系统字号调整字重
     */
    public static boolean fontScaleEnabled = true;
    /**
     * ROM 14 以下是否也按系统字号缩放字重
     */
    public static boolean fontSizeLimitEnabled = true;

    /**
     * 设置文本字重
     */
    public static void setTextViewTypeface(TextView textView, int fontSize) {
        // Without the supported variable font, a matching font link still goes through
        // getTypefaceForSize, which can scale and load a variable typeface. If that returns null,
        // weights of 65 and above fall back to bold.
        if (!isVivoFontSupported()) {
            if (textView == null) {
                return;
            }
            if (isBbkFont() || isVivoQiHeiFont()) {
                Typeface typeface = getTypefaceForSize(fontSize);
                if (typeface == null) {
                    typeface = fontSize >= 65 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
                }
                textView.setTypeface(typeface);
                return;
            }
            // Neither font matched, so only the 65 threshold decides between bold and regular.
            textView.setTypeface(fontSize >= 65 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            return;
        }

        // 换算为字重等级，文本像素大小用作光学尺寸
        int fontSizeLevel = toSizeLevel(fontSize);
        // Stays 0 when the view is null. An optical size of 0 is left out of the variation string.
        int fontSizeFinal = 0;
        if (textView != null) {
            // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so this is the
            // text size in pixels, rounded. createVariableTypeface later clamps it to 10 through
            // 22, so 42 px becomes opsz 22.
            fontSizeFinal = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize(),
                    textView.getResources().getDisplayMetrics()));
        }

        if (!isVivoFontSupported()) {
            setTextViewTypeface(textView, toWeightValue(fontSizeLevel));
            return;
        } else {
            if (textView == null) {
                return;
            }
            if (isBbkFont() || isVivoQiHeiFont()) {
                Typeface typeface = getTypefaceForLevel(fontSizeLevel, fontSizeFinal);
                if (typeface == null) {
                    // Here the bold threshold is level 50, which toSizeLevel reaches for a
                    // fontSize of 60 or more.
                    typeface = fontSizeLevel >= 50 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
                }
                textView.setTypeface(typeface);
                return;
            }
            textView.setTypeface(fontSizeLevel >= 50 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Integer division puts each value into a band of tens, one step down. 25 or less gives 10, 55
     * gives 40, 60 gives 50, 85 gives 70, and anything above 85 gives 80.
     */
    public static int toSizeLevel(int fontSize) {
        if (fontSize <= 25) {
            return 10;
        } else if (fontSize > 85) {
            return 80;
        } else {
            return (fontSize / 10 - 1) * 10;
        }
    }

    /**
     * Maps each level band to a weight: level 40 gives 55 and level 80 gives 95. Through
     * getTypefaceForSize and resolveTypeface this weight reaches createVariableTypeface, which
     * multiplies it by 10.
     */
    public static int toWeightValue(int fontSizeLevel) {
        if (fontSizeLevel <= 20) {
            return 35;
        } else if (fontSizeLevel <= 30) {
            return 45;
        } else if (fontSizeLevel <= 40) {
            return 55;
        } else if (fontSizeLevel <= 50) {
            return 65;
        } else if (fontSizeLevel <= 60) {
            return 75;
        } else if (fontSizeLevel <= 70) {
            return 85;
        } else {
            return 95;
        }
    }

    public static Typeface getTypefaceForSize(int fontSize) {
        if (isVivoFontSupported()) {
            return getTypefaceForLevel(toSizeLevel(fontSize), 0);
        }
        return resolveTypeface(fontSize, 0, 0, fontScaleEnabled, fontSizeLimitEnabled);

    }

    /**
     * Weight 55, width 0 and optical size 16 give "'wght' 550,'opsz' 16", and a width of 1 would
     * add "'wdth' 100". An input of 0 or less drops its axis. With no axes left, the other font
     * file is loaded with no settings.
     */
    public static Typeface createVariableTypeface(int weight, int width, int opticalSize) {
        // 字重、字宽、光学尺寸
        String variationSettings = "";
        if (weight > 0) {
            variationSettings += "'wght' " + weight * 10;
        }
        if (width > 0) {
            if(TextUtils.isEmpty(variationSettings)) {
                variationSettings += "'wdth' ";
            } else {
                variationSettings += ",'wdth' ";
            }
            variationSettings += width * 100;
        }
        if (opticalSize > 0) {
            if (opticalSize < 10) {
                opticalSize = 10;
            } else if (opticalSize > 22) {
                opticalSize = 22;
            }
            if(TextUtils.isEmpty(variationSettings)) {
                variationSettings += "'opsz' ";
            } else {
                variationSettings += ",'opsz' ";
            }
            variationSettings += opticalSize ;
        }
        if(variationSettings.isEmpty()) {
            return loadTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        } else {
            return loadTypeface("system/fonts/DroidSansFallbackMonster.ttf", variationSettings);
        }
    }

    /**
     * With defaultFontSize 550 and the property at 600, fontSize 70 becomes (int)(70 * 600 / 550)
     * = 76. Scaling applies when fontSizeLimitEnabled is set or the ROM is 14 or above. With
     * fontScaleEnabled false, the font checks and scaling are skipped entirely.
     */
    public static Typeface resolveTypeface(int fontSize, int width, int opSize, boolean fontScaleEnabled, boolean fontSizeLimitEnabled) {
        if (!fontScaleEnabled) {
            return createVariableTypeface(fontSize, width, opSize);
        }
        if (isBbkFont() || isVivoQiHeiFont()) {
            int currentFontSize;
            if (fontSizeLimitEnabled || RomVersionUtils.getRomVersion() >= 14) {
                currentFontSize = RomVersionUtils.getIntProperty("persist.system.vivo.fontsize", defaultFontSize);
                fontSize = (int) (fontSize * (1.0f * currentFontSize / defaultFontSize));
            }
            return createVariableTypeface(fontSize, width, opSize);
        }
        // Neither font matched, so no variable typeface is built.
        return Typeface.DEFAULT;
    }

    /**
     * On the supported path the level itself becomes the weight, so level 40 gives 'wght' 400.
     * Otherwise the level is first mapped through toWeightValue.
     */
    public static Typeface getTypefaceForLevel(int fontSizeLevel, int opSize) {
        if (isVivoFontSupported()) {
            return resolveTypeface(fontSizeLevel, 0, opSize, fontScaleEnabled, fontSizeLimitEnabled);
        }
        return getTypefaceForSize(toWeightValue(fontSizeLevel));
    }

    /**
     * The key joins the path and the settings string, for example
     * "system/fonts/DroidSansFallbackMonster.ttf'wght' 550". Only successfully built typefaces are
     * stored, so a failing load is tried again on every call and returns null.
     */
    public static Typeface loadTypeface(String path, String variationSettings) {
        String key = path + variationSettings;
        if (typefaceCache.containsKey(key)) {
            return typefaceCache.get(key);
        }

        try {
            Typeface result;
            if (!variationSettings.isEmpty()) {
                result = new Typeface.Builder(path).setFontVariationSettings(variationSettings).build();
            } else {
                result = new Typeface.Builder(path).build();
            }
            typefaceCache.put(key, result);
            return result;
        } catch (Exception e) {
            OriginLog.logDebugTag("TextWeightUtils", "getTypeface exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Reads the font link again on every call; the result is not cached.
     */
    public static boolean isVivoFontSupported() {
        return RomVersionUtils.getRomVersion() >= 14 && isBbkFont();
    }

    public static boolean isVivoQiHeiFont() {
        String linkPath;
        try {
            // Os.readlink throws ErrnoException when the path is missing or is not a symlink. That
            // is caught and treated as no match, as is a link target that lacks the name being
            // checked.
            linkPath = Os.readlink(vivoFontPath);
            if (linkPath != null && linkPath.contains("vivo旗黑")) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isBbkFont() {
        String linkPath;
        try {
            linkPath = Os.readlink(vivoFontPath);
            if (linkPath != null && linkPath.contains("DroidSansFallbackBBK")) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
