/*
 * Checks the CPU panels as PerformancePannelHelper animates them on the main looper. The helper is
 * built on that looper and frames are paused, so idle() moves both the helper's posted work and
 * the frames forward in 16 ms steps. Panels are drawn into a recording canvas, and the tests read
 * back the drawn text or the bitmap description. The tests cover the count-up on start, updates
 * during a switch, redrawing after a night-mode change, and labels drawn as text or as scaled
 * images by ROM version. The cached ROM version fields are cleared after each test, because these
 * tests override that property.
 */
package com.vivo.vivoconsole.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import origin.ui.compat.RomVersionUtils;
import origin.ui.compat.ViewNightModeUtils;

/**
 * The CPU panels as the console drives them through PerformancePannelHelper. Legacy graphics:
 * the canvas records the texts and bitmaps that a panel draws.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformancePanelsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PerformancePannelHelper helper = new PerformancePannelHelper(Looper.getMainLooper());

    @Before
    public void frameByFrame() {
        // Frames then advance only with the test's clock, so animations can be seen midway.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void resetRom() {
        // Reset to -1 so the next panel reads the overridden ROM version property again rather
        // than a value cached by an earlier test.
        ViewNightModeUtils.cachedRomVersion = -1;
        RomVersionUtils.mergedRomVersion = -1;
    }

    private static <T extends View> T laidOut(T view) {
        // Every panel is drawn at 120 x 120, the same size as the canvas in draw().
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 120, 120);
        return view;
    }

    private static ShadowCanvas draw(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Under legacy graphics the shadow canvas keeps a history of draw calls. The night-mode
        // test switches to native mode and so does not use this.
        return shadowOf(canvas);
    }

    private static List<String> texts(View view) {
        ShadowCanvas canvas = draw(view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            // Texts in the order the panel drew them, so a panel's labels come before its number.
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** Runs the main looper frame by frame for this long. */
    private static void idle(long ms) {
        // Moves the clock 16 ms at a time, so frames posted along the way run one by one. The
        // total is rounded up to a whole step: 300 ms runs 19 steps, which is 304 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void startCountsThePanelUpToTheCpuLoadAndUpdatesFollow() {
        PerformanceSaveModePanelView save = laidOut(new PerformanceSaveModePanelView(context, null));
        helper.start(save, 45);
        idle(300);
        // Midway through the count the panel draws a single number, strictly between 0 and the
        // target.
        int midway = Integer.parseInt(texts(save).get(0));
        assertTrue("counting at " + midway, midway > 0 && midway < 45);
        idle(700);
        assertEquals(List.of("45"), texts(save));

        // Once the start has finished counting, updateNumber moves the panel to the new load.
        helper.updateNumber(save, 70);
        idle(1000);
        assertEquals(List.of("70"), texts(save));
    }

    @Test
    public void switchShowsTheNewPanelFromZeroAndDropsLoadsUntilItHasCounted() {
        PerformanceSaveModePanelView save = laidOut(new PerformanceSaveModePanelView(context, null));
        PerformanceMonsterModePanelView monster = laidOut(new PerformanceMonsterModePanelView(context, null));
        helper.start(save, 45);
        idle(1000);

        helper.switchAnim(monster, save, 60);
        // The arguments are the new panel, the old panel and the new panel's start value. This
        // update comes right after the switch and is dropped.
        helper.updateNumber(monster, 99);
        idle(200);
        assertEquals("the new panel appears only after 250 ms", List.of("0"), texts(monster));
        idle(600);
        // With 16 ms steps, this update falls at about 816 ms after the switch, before 917 ms (250
        // + 667), so it is dropped as well, and the panel settles on 60.
        helper.updateNumber(monster, 99);
        idle(200);
        assertEquals(List.of("60"), texts(monster));

        // 250 + 667 ms after the switch, loads are shown again.
        helper.updateNumber(monster, 30);
        idle(1000);
        assertEquals(List.of("30"), texts(monster));
        // The old panel is not updated by the switch.
        assertEquals(List.of("45"), texts(save));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nightModeSwitchGivesTheBackgroundsTheirNewBitmaps() {
        // After the destroy's recycle, a panel that still drew its old background would throw.
        PerformanceBalanceModePanelView balance = laidOut(new PerformanceBalanceModePanelView(context, null));
        PerformanceMonsterModePanelView monster = laidOut(new PerformanceMonsterModePanelView(context, null));
        // The bitmaps are recycled first, so only the new bitmaps from the night-mode call can be
        // drawn. The test has no assertion and passes when both draws return.
        balance.recycleBitmap();
        monster.recycleBitmap();
        balance.updateViewOnNightModeChange(1);
        monster.updateViewOnNightModeChange(5);
        balance.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
        monster.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void rom14DrawsTheLabelsAsTextAndOlderRomsAsImagesScaledForTheFontSize() {
        ShadowSystemProperties.override("ro.build.rom.version", "14.0");
        PerformanceBalanceModePanelView balance = laidOut(new PerformanceBalanceModePanelView(context, null));
        helper.start(balance, 8);
        idle(1000);
        // On ROM 14 the labels "CPU" and "%" come out as drawn text, before the number.
        assertEquals(List.of("CPU", "%", "8"), texts(balance));

        // Clears the cached version, so the 13.0 override below takes effect within this test.
        resetRom();
        ShadowSystemProperties.override("ro.build.rom.version", "13.0");
        Configuration small = new Configuration(context.getResources().getConfiguration());
        // A 0.8 font scale through a configuration context, which the panel reads when it is
        // built.
        small.fontScale = 0.8f;
        PerformanceMonsterModePanelView monster = laidOut(
                new PerformanceMonsterModePanelView(context.createConfigurationContext(small), null));
        // The console rescales the label images for the font size level when it shows: level 1
        // draws them at 0.64, so the 30 x 12 CPU label becomes 19 x 8.
        monster.updateCpuAndPercentImage();
        String drawn = draw(monster).getDescription();
        // 30 x 0.64 = 19.2 and 12 x 0.64 = 7.68, so the label's size is rounded to the nearest
        // pixel, not truncated.
        assertTrue(drawn, drawn.contains("Bitmap (19 x 8)"));
    }
}
