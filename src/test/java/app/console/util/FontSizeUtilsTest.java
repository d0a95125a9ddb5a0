/*
 * Checks FontSizeUtils.getFontSizeLevel on a context whose configuration carries a given
 * fontScale, first with the built-in level table and then with levels read from a system property.
 */
package app.console.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class FontSizeUtilsTest {
    /**
     * fontScaleLevels caches the parsed table, so it is cleared before each test and between
     * property overrides, or the first table read would persist.
     */
    @Before
    public void clearLevels() {
        FontSizeUtils.fontScaleLevels = null;
    }

    private static int levelAt(float fontScale) {
        Context app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.fontScale = fontScale;
        return FontSizeUtils.getFontSizeLevel(app.createConfigurationContext(config));
    }

    @Test
    public void defaultTableGivesFirstLevelAtOrAboveTheScale() {
        assertEquals(1, levelAt(0.8f));
        assertEquals(3, levelAt(1.0f));
        assertEquals(4, levelAt(1.12f));
        assertEquals(7, levelAt(1.88f));
        // Above every level it falls back to the middle level.
        assertEquals(3, levelAt(2.5f));
    }

    @Test
    public void levelsComeFromThePropertyWhenItParses() {
        // With two levels, 1.0 and 1.5, a scale of 1.2 lies above the first, so the result is
        // level 2.
        ShadowSystemProperties.override("persist.vivo.font_size_level", "1.0;1.5");
        assertEquals(2, levelAt(1.2f));
        FontSizeUtils.fontScaleLevels = null;
        // An entry that does not parse drops the property, and 1.12 gives 4 as it does with the
        // default table.
        ShadowSystemProperties.override("persist.vivo.font_size_level", "1.0;big");
        assertEquals(4, levelAt(1.12f));
    }
}
