/*
 * Checks ScreenRefreshUtils under Robolectric. One flag comes from a system property into a static
 * field. The maximum frame rate and high-refresh support come from display modes set on the
 * default display through ShadowDisplayManager.
 */
package app.console.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Display;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The refresh-rate support checks that the console's refresh panel rests on, read from the
 * display's modes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRefreshUtilsTest {
    @Before
    public void forgetTheCachedAnswer() {
        // Read once, when the class is first used.
        ShadowSystemProperties.override("ft.feature.vivo.software.refreshrate.config.support_standard_high", "true");
        // Clearing the cached support answer makes isHighRefreshSupported read the modes that this
        // test sets, not an answer left behind by an earlier test.
        ScreenRefreshUtils.refreshRateSupport = null;
    }

    @Test
    public void theStandardHighLayoutIsReadFromTheRefreshRateFeature() {
        // The field is static, so it holds the property's value from when the class was loaded,
        // not from any later override.
        assertTrue(ScreenRefreshUtils.supportStandardHigh);
    }

    @Test
    public void highRefreshSupportAndTheMaximumComeFromTheDisplayModes() {
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(1080, 2400, 60f), new Display.Mode(1080, 2400, 119.88f));
        // The fractional rate is floored, and it counts as the 120 Hz class.
        assertEquals(119, ScreenRefreshUtils.getMaxSupportedFps(RuntimeEnvironment.getApplication()));
        assertTrue(ScreenRefreshUtils.isHighRefreshSupported());

        // After the new mode set, getMaxSupportedFps gives a new answer, so it reads the modes on
        // each call rather than caching them.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(1080, 2400, 50f));
        // Only a 50 Hz mode exists, yet the answer is 60, so lower maxima are raised to 60.
        assertEquals(60, ScreenRefreshUtils.getMaxSupportedFps(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withoutA120HzModeHighRefreshIsUnsupportedAndOnly120And144CountAsHigh() {
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(1080, 2400, 60f), new Display.Mode(1080, 2400, 90f));
        // The modes top out at 90, so no mode reaches the 120 class and high refresh is reported
        // as unsupported.
        assertFalse(ScreenRefreshUtils.isHighRefreshSupported());
        // isHighRefreshRate judges the rate it is given by value alone, whatever modes the display
        // has.
        assertTrue(ScreenRefreshUtils.isHighRefreshRate(120));
        assertTrue(ScreenRefreshUtils.isHighRefreshRate(144));
        assertFalse(ScreenRefreshUtils.isHighRefreshRate(90));
        assertFalse(ScreenRefreshUtils.isHighRefreshRate(1));
    }
}
