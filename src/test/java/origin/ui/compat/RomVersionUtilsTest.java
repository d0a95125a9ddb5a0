/*
 * Sets the ROM version system property and checks what RomVersionUtils and FontUtils read from it.
 * The version is cached per process, so the property is changed between the two reads to show that
 * the first value stays.
 */
package origin.ui.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import app.console.util.FontUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class RomVersionUtilsTest {
    @Before
    public void clearCaches() {
        // The caches are static and shared across tests in the process, so each test starts from
        // the unread state.
        ViewNightModeUtils.cachedRomVersion = -1;
        RomVersionUtils.mergedRomVersion = -1;
    }

    @Test
    public void romVersionIsReadFromTheDeviceAndCached() {
        ShadowSystemProperties.override("ro.build.rom.version", "14.0");
        assertEquals(14.0f, RomVersionUtils.getRomVersion(), 0f);
        assertTrue(FontUtils.isRomVersionAtLeast14());
        ShadowSystemProperties.override("ro.build.rom.version", "12.5");
        // The first reading stays cached for the process.
        assertEquals(14.0f, RomVersionUtils.getRomVersion(), 0f);
        assertFalse(FontUtils.isRomVersionAtLeast14());
    }

    @Test
    public void mergedVersionWithoutMetaDataIsTheRomVersion() {
        ShadowSystemProperties.override("ro.build.rom.version", "13.5");
        // The test application declares no meta-data, so the merged version equals the raw
        // property value, 13.5.
        assertEquals(13.5f, RomVersionUtils.getMergedRomVersion(RuntimeEnvironment.getApplication()), 0f);
    }
}
