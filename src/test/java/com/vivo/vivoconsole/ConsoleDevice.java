package com.vivo.vivoconsole;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.DualWifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.UiccPortInfo;
import android.telephony.UiccSlotInfo;
import android.view.View;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTrace;

import origin.ui.compat.RomVersionUtils;
import origin.ui.compat.ViewNightModeUtils;

/**
 * The phone that a console test or the start runs on: the device stand-in's properties and
 * settings, set before the app reads them, and the launch of MainActivity as the launcher does it.
 */
public final class ConsoleDevice {
    /** Thrown where the app calls System.exit, which would end the test JVM. */
    public static final class ExitTrapped extends SecurityException {
    }

    private ConsoleDevice() {
    }

    /**
     * A supported phone with the given ROM version, animation and refresh-rate panels, 120 Hz and
     * the ROM's Wi-Fi manager with dual Wi-Fi.
     */
    public static Application supported(String romVersion) {
        ShadowSystemProperties.override("ro.product.series", "IQOO");
        ShadowSystemProperties.override("ro.build.rom.version", romVersion);
        ShadowSystemProperties.override("persist.vivo.phone.fps_max", "120");
        ShadowSystemProperties.override("ro.wifi.dual.supported", "true");
        ViewNightModeUtils.cachedRomVersion = -1;
        RomVersionUtils.mergedRomVersion = -1;
        // Each start is a new process on the phone: no console trace section is open yet.
        ShadowTrace.reset();
        Application app = RuntimeEnvironment.getApplication();
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.WIFI_SERVICE, new DualWifiManager(app));
        // A fresh install: no stored choices, no runtime permission granted.
        app.getSharedPreferences("vivoConsole", 0).edit().clear().commit();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.System.putInt(app.getContentResolver(), "support_app_animation_window", 1);
        Settings.System.putInt(app.getContentResolver(), "enter_exit_app_animation", 2);
        trapExit();
        return app;
    }

    /** The first-use notice accepted and READ_PHONE_STATE granted: launches go past the gates. */
    public static Application pastGates(String romVersion) {
        Application app = supported(romVersion);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        app.getSharedPreferences("vivoConsole", 0).edit().putBoolean("is_need_show_dialog", false).commit();
        return app;
    }

    /** A SIM card in slot 0 as the data subscription, with mobile data on or off. */
    public static void insertSim(Application app, boolean dataOn) {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        SubscriptionManager subscriptions = app.getSystemService(SubscriptionManager.class);
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        shadowOf(subscriptions).setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder
                .newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        shadowOf(telephony).setUiccSlotsInfo(new UiccSlotInfo[]{new UiccSlotInfo(false, "card",
                UiccSlotInfo.CARD_STATE_INFO_PRESENT, false, true, List.of(new UiccPortInfo("icc", 0, 0, true)))});
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setDataEnabled(dataOn);
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", dataOn ? 1 : 0);
    }

    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return controller;
    }

    /** Launches MainActivity past its gates and returns the service once its console shows. */
    public static ConsoleService shown() {
        launch();
        ConsoleService service = service();
        if (!ConsoleService.isInWindow || !service.rootView.isAttachedToWindow()) {
            throw new AssertionError("the console is not shown");
        }
        return service;
    }

    /** Runs the main looper for the given time, frame by frame. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Shows the console again after an exit. On the phone the exit ends the process; the new one
     * starts with no trace section open.
     */
    public static void reshow(ConsoleService service) {
        ShadowTrace.reset();
        service.showConsole();
        idle(0);
    }

    /** Closes the shown console. On the phone that ends the process, and its trace section. */
    public static void close() {
        if (!exits(() -> service().exitConsole())) {
            throw new AssertionError("the console did not exit");
        }
        ShadowTrace.reset();
    }

    /** A tap, past the 100 ms (by the wall clock) in which the console ignores a second tap. */
    public static void tap(View view) {
        sleep(110);
        idle(150);
        view.performClick();
    }

    /**
     * Waits, in real time, for work that the console does on its background threads: up to 20 s,
     * four of the CPU loop's samples.
     */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            sleep(50);
            idle(0);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static ConsoleService service() {
        ConsoleService.ServiceBinder binder = ConsoleApplication.instance.serviceBinder;
        return binder == null ? null : binder.getService();
    }

    /** Runs an action that must end the process, and reports whether it tried to. */
    public static boolean exits(Runnable action) {
        try {
            action.run();
        } catch (ExitTrapped e) {
            return true;
        } catch (RuntimeException e) {
            for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                if (cause instanceof ExitTrapped) {
                    return true;
                }
            }
            throw e;
        }
        return false;
    }

    @SuppressWarnings("removal")
    private static void trapExit() {
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    // Only the app's own exits are trapped; the test runner still ends its JVM.
                    for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                        if (frame.getClassName().startsWith("com.vivo.vivoconsole.ConsoleService")) {
                            throw new ExitTrapped();
                        }
                    }
                }
            });
        }
    }
}
