/*
 * Draws each console button into an ARGB bitmap with native graphics and compares two pixels: one
 * near the top-left corner for the light and one at the centre for the signal or mode icon. With
 * the choreographer paused, animations move only when ConsoleDevice.idle is called. So a check
 * made straight after a state call shows a change that needed no animation, and a check after an
 * idle shows where the animation ended. Wi-Fi buttons differ only by their signalType attribute.
 * The mode button is built from a selectedImage attribute and sized by hand.
 */
package com.vivo.vivoconsole.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vivo.vivoconsole.ConsoleDevice;
import com.vivo.vivoconsole.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;


/**
 * The mode buttons and the three Wi-Fi buttons, drawn with real pixels: a lit button shows its
 * "on" light over the whole 64 px square, and its signal icon in the middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleButtonsTest {
    /**
     * Expected ARGB pixel values: the light when lit, the light when dark, and the centre icon of
     * a signal that is off.
     */
    private static final int LIGHT_ON = 0xFF0A84FF;
    private static final int LIGHT_OFF = 0xFF2C2C2E;
    private static final int SIGNAL_OFF = 0xFF636366;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void frameByFrame() {
        // Without this, frames would run on their own, and a pixel read right after a state change
        // could already show the animation's end.
        ShadowChoreographer.setPaused(true);
    }

    private static <T extends View> T laidOut(T view) {
        // UNSPECIFIED in both directions lets the view report its own size. The bitmap in look
        // takes its dimensions from that size, so a zero size would make Bitmap.createBitmap
        // throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** The light at the corner and the signal icon in the middle. */
    private static int[] look(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Pixel (2, 2) samples the light just inside the corner. The second pixel is the centre,
        // for example (32, 32) on a 64 x 64 view.
        return new int[]{bitmap.getPixel(2, 2), bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2)};
    }

    private WifiButtonView wifiButton(String signalType) {
        // The signalType value picks the signal icon. The tests expect "0", "1" and "2" to light
        // their centre in three different colours.
        return laidOut(new WifiButtonView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.signalType, signalType).build()));
    }

    @Test
    public void wifiButtonLightsWithItsSignalWhenOnAndPressAnimates() {
        WifiButtonView wifi = wifiButton("0");
        // setButtonState takes effect with no idle, so no animation stands between the call and
        // the check.
        wifi.setButtonState(true);
        assertArrayEquals(new int[]{LIGHT_ON, 0xFFFFFFFF}, look(wifi));
        wifi.setButtonState(false);
        assertArrayEquals(new int[]{LIGHT_OFF, SIGNAL_OFF}, look(wifi));

        WifiButtonView data = wifiButton("2");
        data.setChecked(true);
        // setChecked animates: 1200 ms lets the light come on fully, and 600 ms below lets it go
        // out.
        ConsoleDevice.idle(1200);
        assertArrayEquals(new int[]{LIGHT_ON, 0xFF30D158}, look(data));
        data.setChecked(false);
        ConsoleDevice.idle(600);
        assertArrayEquals(new int[]{LIGHT_OFF, SIGNAL_OFF}, look(data));
    }

    @Test
    public void extraWifiStatesDisableLightAndEnableButOff() {
        int[] lit = {LIGHT_ON, 0xFF64D2FF};
        int[] dark = {LIGHT_OFF, SIGNAL_OFF};
        WifiButtonView extra = wifiButton("1");
        // The init call lights the button at once and checks it, with no idle.
        extra.setExtButtonInitState(1);
        assertArrayEquals(lit, look(extra));
        assertTrue(extra.isChecked());

        // 0, disabled: the light fades out and the signal shows off, but the check is kept.
        extra.setExtButtonState(0);
        ConsoleDevice.idle(300);
        assertArrayEquals(dark, look(extra));
        assertTrue(extra.isChecked());

        extra.setExtButtonState(1);
        ConsoleDevice.idle(1200);
        assertArrayEquals(lit, look(extra));

        // 2, enabled but off.
        extra.setExtButtonState(2);
        ConsoleDevice.idle(300);
        assertArrayEquals(dark, look(extra));
        assertFalse(extra.isChecked());

        // Init states apply at once even from lit: going 1 then 0 gives dark but checked, while 2
        // gives dark and unchecked, the same two outcomes as the animated calls above.
        extra.setExtButtonInitState(1);
        extra.setExtButtonInitState(0);
        assertArrayEquals(dark, look(extra));
        assertTrue(extra.isChecked());
        extra.setExtButtonInitState(2);
        assertArrayEquals(dark, look(extra));
        assertFalse(extra.isChecked());
    }

    @Test
    public void modeButtonFadesItsSelectedImageInWhenCheckedAndHidesItAtOnce() {
        PerformanceButtonView mode = new PerformanceButtonView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.selectedImage, "@drawable/network_delay_button_light_on").build());
        // Sized exactly 64 x 64 rather than by its own measure, so both sample points fall on the
        // drawn layers.
        mode.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        mode.layout(0, 0, 64, 64);
        int[] normal = {LIGHT_OFF, 0xFF3A3A3C};
        assertArrayEquals(normal, look(mode));

        mode.setChecked(true);
        ConsoleDevice.idle(700);
        // After 700 ms both the corner and the centre read LIGHT_ON, so the selected image covers
        // the whole square.
        assertArrayEquals(new int[]{LIGHT_ON, LIGHT_ON}, look(mode));

        // The selected image goes at once, while the normal layers fade back in.
        mode.setChecked(false);
        // Both pixels are fully transparent: nothing is drawn at the first frame after unchecking.
        assertArrayEquals(new int[]{0, 0}, look(mode));
        ConsoleDevice.idle(300);
        assertArrayEquals(normal, look(mode));
    }
}
