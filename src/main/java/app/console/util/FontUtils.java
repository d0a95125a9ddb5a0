/*
 * Builds variable-font typefaces from two fixed system font files and caches each result by font
 * and variation string. Both methods share one ConcurrentHashMap. A failed build returns null and
 * is not cached, so the next call retries.
 */
package app.console.util;

import android.graphics.Typeface;
import android.os.FtBuild;

import app.log.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

public class FontUtils {
    public static final ConcurrentHashMap<String, Typeface> typefaceCache = new ConcurrentHashMap<>();

    public static Typeface getVivoSansItalic(String weights) {
        Typeface typeface;
        // keyed per font file so both fonts can share the cache
        String cacheKey = "italic:" + weights;
        if (typefaceCache.containsKey(cacheKey)) {
            typeface = typefaceCache.get(cacheKey);
        } else {
            try {
                // weights is applied as given, for example "'wght' 700"; an invalid string throws,
                // and the catch returns null.
                typeface = new Typeface.Builder("/system/fonts/vivoSansStdItalicVF.ttf").setFontVariationSettings(weights)
                        .build();
                typefaceCache.put(cacheKey, typeface);
            } catch (Exception e) {
                LogUtil.logDebug("FontUtils", "getVivoSansItalicTypeface exception: " + e.getMessage());
                typeface = null;
            }
        }
        return typeface;
    }

    public static Typeface getDroidSansFallback(String weights) {
        Typeface typeface;
        // The prefix differs from the italic key, so the same weights string maps to separate
        // entries for each font.
        String cacheKey = "fallback:" + weights;
        if (typefaceCache.containsKey(cacheKey)) {
            typeface = typefaceCache.get(cacheKey);
        } else {
            try {
                typeface = new Typeface.Builder("/system/fonts/DroidSansFallbackMonster.ttf")
                        .setFontVariationSettings(weights)
                        .build();
                typefaceCache.put(cacheKey, typeface);
            } catch (Exception e) {
                LogUtil.logDebug("FontUtils", "getTypeface exception: " + e.getMessage());
                typeface = null;
            }
        }
        return typeface;
    }

    public static boolean isRomVersionAtLeast14() {
        // Compares the version as a float, so 14.0 and above pass and 13.5 does not.
        return FtBuild.getRomVersion() >= 14.0f;
    }
}
