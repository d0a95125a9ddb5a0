package com.vivo.vivoconsole;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * A phone without dual Wi-Fi. The device flags are read once per process, so this phone gets a
 * test class (and JVM) of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleWifiPhoneTest extends ShownConsoleTest {
    @Test
    public void extraWifiIsHidden() {
        ShadowSystemProperties.override("ro.wifi.dual.supported", "false");
        show();
        assertEquals(View.GONE, service.extraWifiButton.getVisibility());
        assertEquals(View.GONE, service.extraWifiText.getVisibility());
        assertEquals(View.VISIBLE, service.mainWifiButton.getVisibility());
    }
}
