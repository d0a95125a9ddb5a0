/*
 * Drives the shown console service through its views and through the settings, broadcasts, display
 * events and configuration changes it reacts to. It checks the settings the service writes, the
 * intents it starts and whether it stays in its window. Each test starts from show(), which comes
 * from ShownConsoleTest along with app, resolver and service. Between a change and its checks the
 * tests call ConsoleDevice.idle, and ConsoleDevice.exits wraps each action that is expected to
 * close the console. The private helpers read outcomes: they drain the shadow application's queues
 * of started intents and collect the text a view draws.
 */
package com.vivo.vivoconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.console.util.DeviceFeatures;
import app.console.util.VibrateUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

/**
 * The console's jobs, from MainActivity's launch through ConsoleApplication's binding to the shown
 * ConsoleService, each through the app's own listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsoleServiceTest extends ShownConsoleTest {

    /** The activities started so far, as "action component" lines. */
    private List<String> startedActivities() {
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // a later call sees only activities started after it. A missing action or component is
        // written as the word null, which is why expected lines such as the power-saving activity
        // start with "null ".
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getAction() + " " + (next.getComponent() == null ? null
                    : next.getComponent().getClassName()));
        }
        return started;
    }

    /**
     * Drains every started service and keeps only the last one, or returns null if none was
     * started since the previous drain.
     */
    private Intent lastStartedService() {
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    private static List<String> drawnTexts(View view) {
        // The bitmap takes the view's laid-out size; createBitmap throws for a zero width or
        // height, so the view must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // ShadowCanvas records each drawText call, so the loop collects the drawn strings in draw
        // order instead of reading pixels.
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    private static void longPress(View view) throws InterruptedException {
        Thread.sleep(110);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling for the long-press timeout plus a 100 ms margin lets the view's pending
        // long-press check fire before the finger lifts.
        ConsoleDevice.idle(ViewConfiguration.getLongPressTimeout() + 100);
        // The up event reuses the down time, so the view treats it as the end of the same gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ConsoleDevice.idle(0);
    }

    @Test
    public void showSetsThePanelsFromTheSettings() {
        // The expected outcome is that power_save_type 5 checks the extreme button and leaves the
        // balance button unchecked.
        Settings.System.putInt(resolver, "power_save_type", 5);
        Settings.Global.putInt(resolver, "vivo_screen_refresh_rate_mode", 120);
        // Animation setting 3 is expected to show as seek bar progress 2, one below the setting;
        // the slider test sees the same offset after writing 3.
        Settings.System.putInt(resolver, "enter_exit_app_animation", 3);
        show();
        assertTrue(service.extremeEnergyButton.isChecked());
        assertFalse(service.balanceEnergyButton.isChecked());
        // fps_max 120 on an AMOLED panel: 120, 60 and the smart mode.
        assertEquals(List.of(120, 60, 1), List.of(service.refreshRateValues.valueAt(0),
                service.refreshRateValues.valueAt(1), service.refreshRateValues.valueAt(2)));
        assertEquals("120", service.refreshValueText.getText().toString());
        // Rate 120 is index 0 of refreshRateValues, so it is expected to light the first state.
        assertEquals(0, service.lastLightIndex);
        assertEquals(2, service.seekBar.getProgress());
        assertEquals(View.VISIBLE, service.seekBar.getVisibility());
        assertEquals(View.GONE, service.noAnimationSetText.getVisibility());
    }

    @Test
    public void performanceModeTapSendsTheCommandAndFollowsTheSetting() {
        show();
        ConsoleDevice.tap(service.saveEnergyButton);
        Intent command = lastStartedService();
        assertEquals("intent.action.POWER_MODE_CHANGE_SERVICE", command.getAction());
        // 1005 is the command that the save-energy tap is expected to put in the power-mode
        // intent.
        assertEquals(1005, command.getIntExtra("command", 0));

        // The setting is written directly, without a tap, so the check shows that the buttons
        // follow the stored value and not only their own taps.
        Settings.System.putInt(resolver, "power_save_type", 2);
        ConsoleDevice.idle(0);
        assertTrue(service.saveEnergyButton.isChecked());
        assertFalse(service.balanceEnergyButton.isChecked());

        // A long click on the extreme button is expected to open the power-saving manager and
        // close the console. The activity is started by component with no action, hence the "null"
        // prefix.
        assertTrue(ConsoleDevice.exits(service.extremeEnergyButton::performLongClick));
        assertTrue(startedActivities().contains("null com.iqoo.powersaving.PowerSavingManagerActivity"));
        assertFalse(ConsoleService.isInWindow);
    }

    @Test
    public void cpuPanelFollowsTheLoadReadFromProcStat() throws Exception {
        // /proc/stat may count the host's CPUs, more than this JVM may use: keep about half of
        // them busy, so that the load is above 1 % and below 100 % on either.
        long cpus = Files.readAllLines(Paths.get("/proc/stat")).stream().filter(l -> l.matches("cpu\\d+ .*")).count();
        // Zero is the wait condition for both the busy threads and the await below, so a sample
        // left over from an earlier test would end the wait at once.
        ConsoleService.cpuUsage = 0; // an earlier test's sample
        // Busy thread count is min(availableProcessors, max(1, cpus / 2)). For example, 16 CPU
        // lines with 4 usable processors gives min(4, 8) = 4 threads. A single CPU line gives
        // max(1, 0) = 1 thread.
        for (long i = Math.min(Runtime.getRuntime().availableProcessors(), Math.max(1, cpus / 2)); i > 0; i--) {
            new Thread(() -> {
                // Each thread spins until the service stores a nonzero sample, then returns.
                while (ConsoleService.cpuUsage == 0) {
                    Math.sqrt(Math.random());
                }
            }).start();
        }
        show();
        ConsoleDevice.await(() -> ConsoleService.cpuUsage != 0);
        ConsoleDevice.idle(1000);
        // The sample is truncated to an int, the form the panel is expected to draw.
        int cpu = (int) ConsoleService.cpuUsage;
        assertTrue("cpu " + cpu, cpu >= 1 && cpu < 100);
        assertTrue(drawnTexts(service.balancePanel).contains(String.valueOf(cpu)));
    }

    @Test
    public void animationSpeedSliderWritesTheSettingAndTheOtherStatesActOnTap() {
        show();
        // With no animation setting written in this test, the bar starts at progress 1.
        assertEquals(1, service.seekBar.getProgress());
        View bar = service.seekBar;
        long now = SystemClock.uptimeMillis();
        // The bar's last pixel, so the tap lands at the maximum end of the slider.
        float x = bar.getWidth() - 1;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals(3, Settings.System.getInt(resolver, "enter_exit_app_animation", 0));
        ConsoleDevice.idle(0);
        // After the idle the service has read back the setting of 3 as progress 2.
        assertEquals(2, service.lastAnimProgress);

        // Off: "start now" turns the animation on at the middle speed.
        Settings.System.putInt(resolver, "enter_exit_app_animation", 0);
        ConsoleDevice.idle(0);
        assertEquals(View.GONE, service.seekBar.getVisibility());
        ConsoleDevice.tap(service.noAnimationSetText);
        // Tapping "start now" writes 2, which the offset above shows as progress 1.
        assertEquals(2, Settings.System.getInt(resolver, "enter_exit_app_animation", 0));

        // Forbidden by reduced effects: the tap opens the settings page and closes the console.
        Settings.System.putInt(resolver, "reduced_dynamic_effects", 1);
        ConsoleDevice.idle(0);
        assertEquals(ConsoleService.AnimationType.FORBID_ANIM, service.lastAnimationType);
        assertTrue(ConsoleDevice.exits(() -> ConsoleDevice.tap(service.noAnimationSetText)));
        // The settings page is started by action alone, so its component part is "null".
        assertTrue(startedActivities().contains("vivo.settings.enhance_dynamic_settings null"));
    }

    @Test
    public void longPressOnTheAnimationTextOutsideItsForbiddenStateOnlyReports() throws InterruptedException {
        // Shown forbidden, the text gets the long-press listener; then effects come back on with
        // the animation off, where a tap would turn it on.
        Settings.System.putInt(resolver, "reduced_dynamic_effects", 1);
        show();
        // Both settings change after show, so the long-press listener attached while the animation
        // was forbidden is still on the text.
        Settings.System.putInt(resolver, "reduced_dynamic_effects", 0);
        Settings.System.putInt(resolver, "enter_exit_app_animation", 0);
        ConsoleDevice.idle(0);
        longPress(service.noAnimationSetText);
        // The setting stays 0 and the console stays in its window: the long press changes nothing
        // in this state.
        assertEquals(0, Settings.System.getInt(resolver, "enter_exit_app_animation", 0));
        assertTrue(ConsoleService.isInWindow);
    }

    @Test
    public void refreshRateButtonsStepThroughTheRates() {
        show();
        // The console is expected to open on the smart mode, the value 1 that the first test reads
        // at index 2 of refreshRateValues.
        assertEquals(View.VISIBLE, service.smartRefreshText.getVisibility());
        ConsoleDevice.tap(service.refreshDownButton);
        ConsoleDevice.idle(300);
        assertEquals(120, Settings.Global.getInt(resolver, "vivo_screen_refresh_rate_mode", 0));
        assertEquals("120", service.refreshValueText.getText().toString());
        // At 120 the first light state is lit and highPowerState is fully opaque; back on smart
        // mode, index 2 is lit and highPowerState is transparent.
        assertEquals(0, service.lastLightIndex);
        assertEquals(1f, service.highPowerState.getAlpha(), 0.01f);

        ConsoleDevice.tap(service.refreshUpButton);
        ConsoleDevice.idle(300);
        assertEquals(1, Settings.Global.getInt(resolver, "vivo_screen_refresh_rate_mode", 0));
        assertEquals(View.VISIBLE, service.smartRefreshText.getVisibility());
        assertEquals(2, service.lastLightIndex);
        assertEquals(0f, service.highPowerState.getAlpha(), 0.01f);
    }

    @Test
    public void consoleClosesOnOutsideTouchBackScreenOffSystemDialogsAndDayNightSwitch() {
        show();
        long now = SystemClock.uptimeMillis();
        // An up event at (1, 1) on the root view counts as a touch outside the panel.
        assertTrue(ConsoleDevice.exits(() -> service.rootView.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0))));
        assertFalse(ConsoleService.isInWindow);

        ConsoleDevice.reshow(service);
        assertTrue(ConsoleDevice.exits(() -> service.rootView.dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));

        ConsoleDevice.reshow(service);
        Display display = service.displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        // The shadow display is set to off, and the listener is then called directly, as the
        // display manager would call it.
        shadowOf(display).setState(Display.STATE_OFF);
        assertTrue(ConsoleDevice.exits(() -> service.displayListener.onDisplayChanged(Display.DEFAULT_DISPLAY)));
        // The display is turned back on so the later reshows are not closed by the off state.
        shadowOf(display).setState(Display.STATE_ON);

        ConsoleDevice.reshow(service);
        // Closing the system dialogs without a reason keeps the console; with one it closes.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ConsoleDevice.idle(0);
        assertTrue(ConsoleService.isInWindow);
        assertTrue(ConsoleDevice.exits(() -> {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            ConsoleDevice.idle(0);
        }));

        ConsoleDevice.reshow(service);
        Configuration night = new Configuration(app.getResources().getConfiguration());
        // Only the night bit differs from the current configuration, so a change of day or night
        // alone is enough to close the console and show the toast.
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        assertTrue(ConsoleDevice.exits(() -> service.onConfigurationChanged(night)));
        assertEquals(app.getString(R.string.console_change_to_night_mode), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsVibrateOnlyWithHapticFeedbackOn() {
        Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        show();
        // The vibrator is the static one that VibrateUtils holds, so the shadow checked here is
        // the one the taps use.
        Vibrator vibrator = VibrateUtils.vibrator;
        ConsoleDevice.tap(service.balanceEnergyButton);
        assertTrue(shadowOf(vibrator).isVibrating());

        Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        ConsoleDevice.idle(0);
        // After haptics are turned off and the console idles, the vibrator is no longer running,
        // so the next check sees only the effect of the following tap.
        assertFalse(shadowOf(vibrator).isVibrating());
        ConsoleDevice.tap(service.balanceEnergyButton);
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
