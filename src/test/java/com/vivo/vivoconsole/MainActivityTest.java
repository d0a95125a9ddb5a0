/*
 * Launches MainActivity through ConsoleDevice on each ROM in ROMS and presses buttons on the
 * dialogs it shows. These are the not-supported notice, the privacy notice whose answer is stored
 * as is_need_show_dialog in the vivoConsole preferences, and the no-permission dialog that follows
 * a denied phone-state request. On ROM 14.0 the dialogs are VCustomDialog; on 12.0 they are the
 * platform AlertDialog. click presses a button on either kind, then idles. Outcomes are read from
 * whether the activity is finishing, the stored preference, the requested permission, the started
 * settings intent, EventTransfer's recorded events and ConsoleService.isInWindow.
 */
package com.vivo.vivoconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.vivo.vcodetransbase.EventTransfer;

import app.privacydialog.PrivacyDialog;
import dialog.VCustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * MainActivity's gates, each on both dialog paths (ROM 14 with the library dialog, ROM 12 with the
 * platform AlertDialog), through the listeners that MainActivity hands the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * 14.0 selects the library dialogs and 12.0 selects AlertDialog; each looping test repeats its
     * steps for both.
     */
    private static final String[] ROMS = {"14.0", "12.0"};
    /**
     * The single permission that the results passed to onRequestPermissionsResult refer to.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    @After
    public void stopBackgroundLoops() {
        // isInWindow is static, so a console shown in one test would otherwise still count as in
        // its window in the next.
        ConsoleService.isInWindow = false;
    }

    private static void click(Dialog dialog, int which) {
        if (dialog instanceof VCustomDialog) {
            ((VCustomDialog) dialog).getButton(which).performClick();
        } else {
            ((AlertDialog) dialog).getButton(which).performClick();
        }
        // The idle lets the work that the button listeners post run before the caller asserts.
        ConsoleDevice.idle(0);
    }

    private static MainActivity launch() {
        return ConsoleDevice.launch().get();
    }

    @Test
    public void unsupportedDeviceShowsTheNoticeAndItsButtonOrCancelFinishes() {
        for (String rom : ROMS) {
            Application app = ConsoleDevice.supported(rom);
            // Overriding the product series is what drives the launch onto the not-supported path.
            ShadowSystemProperties.override("ro.product.series", "OTHER");
            MainActivity activity = launch();
            assertTrue(rom, activity.notSupportDialog.isShowing());
            // The notice is a VCustomDialog exactly when the ROM is 14.0.
            assertEquals(rom, activity.notSupportDialog instanceof VCustomDialog, rom.equals("14.0"));
            click(activity.notSupportDialog, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(rom, activity.isFinishing());
            assertFalse(rom, activity.notSupportDialog.isShowing());

            activity = launch();
            activity.notSupportDialog.cancel();
            ConsoleDevice.idle(0);
            assertTrue(rom, activity.isFinishing());
            // Cancelling the not-supported notice finishes the activity without ever writing the
            // privacy choice.
            assertFalse(rom, app.getSharedPreferences("vivoConsole", 0).contains("is_need_show_dialog"));
        }
    }

    @Test
    public void agreeStoresTheChoiceThenAsksForThePermissionOrShowsTheConsole() {
        for (String rom : ROMS) {
            Application app = ConsoleDevice.supported(rom);
            Settings.System.putInt(app.getContentResolver(), "power_save_type", 5);
            MainActivity activity = launch();
            // With power_save_type 5, the activity is expected to pick icon_monster as its icon.
            assertEquals(rom, R.drawable.icon_monster, activity.iconRes);
            assertTrue(rom, activity.permissionDialog.dialog.isShowing());
            click(activity.permissionDialog.dialog, DialogInterface.BUTTON_POSITIVE);
            assertFalse(rom, app.getSharedPreferences("vivoConsole", 0).getBoolean("is_need_show_dialog", true));
            // The permission request is checked only after a 400 ms idle that follows the stored
            // agreement.
            ConsoleDevice.idle(400);
            assertEquals(rom, Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

            // Granted: a second launch skips the notice, and Agree on a fresh notice shows the console.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            activity = launch();
            // With the choice stored and the permission granted, no notice is built and the
            // console shows straight away.
            assertNull(rom, activity.permissionDialog);
            assertTrue(rom, ConsoleService.isInWindow);
            ConsoleDevice.close();

            // The choice is reset to true so the next launch shows the notice again. Agreeing now,
            // with the permission already granted, finishes the activity and shows the console.
            app.getSharedPreferences("vivoConsole", 0).edit().putBoolean("is_need_show_dialog", true).commit();
            activity = launch();
            click(activity.permissionDialog.dialog, DialogInterface.BUTTON_POSITIVE);
            assertTrue(rom, activity.isFinishing());
            assertTrue(rom, ConsoleService.isInWindow);
            ConsoleDevice.close();
        }
    }

    @Test
    public void noticeBuiltWithItsCallbackStoresTheAgreement() {
        Application app = ConsoleDevice.supported("14.0");
        MainActivity activity = launch();
        PrivacyDialog notice = new PrivacyDialog(activity, -2, null, null, "notice", null, null,
                "agree", "disagree", 0, new DialogCallback(activity), -1, false);
        notice.show();
        click(notice.dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(app.getSharedPreferences("vivoConsole", 0).getBoolean("is_need_show_dialog", true));
    }

    @Test
    public void disagreeOrCancelReportsAndFinishesAndTheNoticeComesBack() {
        for (String rom : ROMS) {
            Application app = ConsoleDevice.supported(rom);
            // Clearing the recorded events makes the contains check below see only this launch's
            // reports.
            EventTransfer.getInstance().events.clear();
            MainActivity activity = launch();
            click(activity.permissionDialog.dialog, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(rom, activity.isFinishing());
            assertTrue(rom, EventTransfer.getInstance().events.contains(app.getString(R.string.module_id) + "|A545|10014"));
            // Disagreeing leaves is_need_show_dialog at true, so the next launch shows the notice
            // again.
            assertTrue(rom, app.getSharedPreferences("vivoConsole", 0).getBoolean("is_need_show_dialog", true));

            EventTransfer.getInstance().events.clear();
            activity = launch();
            assertTrue(rom, activity.permissionDialog.dialog.isShowing());
            activity.permissionDialog.dialog.cancel();
            ConsoleDevice.idle(0);
            assertTrue(rom, activity.isFinishing());
            assertTrue(rom, EventTransfer.getInstance().events.contains(app.getString(R.string.module_id) + "|A545|10014"));
        }
    }

    @Test
    public void deniedPermissionOffersSettingsOrCancelAndGrantedShowsTheConsole() {
        for (String rom : ROMS) {
            Application app = ConsoleDevice.supported(rom);
            // Storing the agreement skips the notice, so each launch goes straight to the
            // permission step.
            app.getSharedPreferences("vivoConsole", 0).edit().putBoolean("is_need_show_dialog", false).commit();
            MainActivity activity = launch();
            // Request code 1 with a denied result is expected to open the no-permission dialog.
            activity.onRequestPermissionsResult(1, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
            assertTrue(rom, activity.noPermissionDialog.isShowing());
            click(activity.noPermissionDialog, DialogInterface.BUTTON_POSITIVE);
            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals(rom, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            // The settings intent carries this app's package as a package: URI, so it opens this
            // app's details page.
            assertEquals(rom, "package:com.vivo.vivoconsole", settings.getDataString());
            assertTrue(rom, activity.isFinishing());

            activity = launch();
            activity.onRequestPermissionsResult(1, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
            click(activity.noPermissionDialog, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(rom, activity.isFinishing());
            assertFalse(rom, ConsoleService.isInWindow);

            activity = launch();
            activity.onRequestPermissionsResult(1, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
            ConsoleDevice.idle(250);
            assertTrue(rom, activity.isFinishing());
            assertTrue(rom, ConsoleService.isInWindow);
            ConsoleDevice.close();

            // Granted before the service has connected: the console shows once it connects.
            activity = launch();
            // The binder is kept and then removed from the application, so the grant arrives
            // before any service is connected.
            ConsoleService.ServiceBinder binder = ConsoleApplication.instance.serviceBinder;
            ConsoleApplication.instance.serviceBinder = null;
            activity.onRequestPermissionsResult(1, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
            ConsoleDevice.idle(250);
            assertTrue(rom, activity.isFinishing());
            // Delivering the saved binder as a connection is expected to show the console, even
            // though the activity has already finished.
            ConsoleApplication.instance.serviceConnection.onServiceConnected(null, binder);
            assertTrue(rom, ConsoleService.isInWindow);
            ConsoleDevice.close();
        }
    }
}
