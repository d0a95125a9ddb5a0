/*
 * Draws console views with native graphics and reads pixels, or reads view state directly, to
 * check what each view shows. With frames paused, ConsoleDevice.idle sets how far each animation
 * has run. The refresh lights are sized by their light count and sampled at each light's centre.
 * The animation preview is measured by how far its first box moves. The checkable buttons are
 * checked through the states they report to their drawables.
 */
package com.vivo.vivoconsole.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vivo.vivoconsole.ConsoleDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;


/**
 * The refresh lights, the animation preview and the checkable buttons, drawn with real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleViewsTest {
    /**
     * Pixel values of a lit light and an unlit light.
     */
    private static final int LIT = 0xFF30D158;
    private static final int UNLIT = 0xFF48484A;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void frameByFrame() {
        ShadowChoreographer.setPaused(true);
    }

    private static Bitmap drawn(View view) {
        // The bitmap matches the view's laid-out size, so each view must be measured and laid out
        // first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void refreshLightsShowOneLightPerRateAndCrossFadeToTheNewOne() {
        RefreshRateLightView lights = new RefreshRateLightView(context, null);
        lights.init(3);
        lights.measure(View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals("three 4 px lights, 8 px apart", 20, lights.getMeasuredHeight());
        // Samples at x 12 (the middle of 24) and y 2, 10 and 18 hit the centre of each 4 px light,
        // the centres being 8 px apart.
        lights.layout(0, 0, 24, 20);

        // startAnim lights light 0 with no idle.
        lights.startAnim(0);
        Bitmap bitmap = drawn(lights);
        assertArrayEquals(new int[]{LIT, UNLIT, UNLIT},
                new int[]{bitmap.getPixel(12, 2), bitmap.getPixel(12, 10), bitmap.getPixel(12, 18)});

        // After 300 ms the cross-fade is done: light 2 is fully lit and light 0 is fully unlit.
        lights.changeLight(2, 0);
        ConsoleDevice.idle(300);
        bitmap = drawn(lights);
        assertArrayEquals(new int[]{UNLIT, UNLIT, LIT},
                new int[]{bitmap.getPixel(12, 2), bitmap.getPixel(12, 10), bitmap.getPixel(12, 18)});
    }

    @Test
    public void previewMovesFasterAtTheFasterSpeedLevels() {
        float[] moved = new float[3];
        for (int level = 0; level < 3; level++) {
            // A fresh preview for each level, so each run starts from the same box position.
            AnimationShowView preview = new AnimationShowView(context);
            float start = preview.mBoxes.get(0).getX();
            preview.startPlayAnim(level);
            ConsoleDevice.idle(240);
            moved[level] = preview.mBoxes.get(0).getX() - start;
            // Stops this preview's animation, so it does not keep running while the next level is
            // timed.
            preview.onViewExit();
        }
        // Level 0 covers the most ground in 240 ms and level 2 the least, and all three levels
        // still move.
        assertTrue(moved[0] > moved[1] && moved[1] > moved[2] && moved[2] > 0);
    }

    @Test
    public void previewStopsOnExitWithATypeChangePending() {
        AnimationShowView preview = new AnimationShowView(context);
        preview.startPlayAnim(0);
        // Right to left, after the first part's 493 ms; the new type waits for its end.
        ConsoleDevice.idle(600);
        preview.startPlayAnim(1);
        preview.onViewExit();
        float x = preview.mBoxes.get(0).getX();
        ConsoleDevice.idle(2000);
        // A zero tolerance: after onViewExit the pending type does not start, and the box stays
        // where the exit left it.
        assertEquals(x, preview.mBoxes.get(0).getX(), 0f);
    }

    @Test
    public void modeAndWifiButtonsAddTheCheckedStateForTheirSelectors() {
        PerformanceButton mode = new PerformanceButton(context);
        WifiButton wifi = new WifiButton(context);
        mode.setChecked(true);
        wifi.setChecked(true);
        // Checking a mode or Wi-Fi button must add android.R.attr.state_checked to its drawable
        // state, and unchecking or toggling back must remove it.
        assertTrue(hasChecked(mode.getDrawableState()));
        assertTrue(hasChecked(wifi.getDrawableState()));
        mode.toggle();
        wifi.setChecked(false);
        assertFalse(hasChecked(mode.getDrawableState()));
        assertFalse(hasChecked(wifi.getDrawableState()));
        wifi.toggle();
        assertTrue(hasChecked(wifi.getDrawableState()));
    }

    /**
     * Returns true when state_checked appears anywhere in the drawable state array.
     */
    private static boolean hasChecked(int[] state) {
        for (int s : state) {
            if (s == android.R.attr.state_checked) {
                return true;
            }
        }
        return false;
    }
}
