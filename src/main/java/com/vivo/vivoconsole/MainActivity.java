/*
 * Entry activity for the console. It reports a launch event, then checks the product series: any
 * device outside the IQOO series gets a not-supported dialog and stops there. On a supported
 * device, the preference is_need_show_dialog (true by default) decides the next step. If it is
 * set, a first-use privacy dialog is shown, with an icon chosen from the current power-save mode.
 * If not, READ_PHONE_STATE is requested when it is denied; once granted, the console is opened
 * through the application's service binder or onPrivacyAccepted, and the activity finishes. The
 * dialogs and the main-thread handler are fields so onDestroy can dismiss them and drop pending
 * work.
 */
package com.vivo.vivoconsole;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.FtBuild;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import common.StringUtils;

import com.torviria.widget.dialog.DialogBuilder;
import com.vivo.vcode.transbaseproxy.EventTransferProxy;

import app.console.CancelEventListener;
import app.console.DialogClickListener;
import app.console.MainExitCancelListener;
import app.console.util.DeviceListUtils;
import app.log.LogUtil;
import app.privacydialog.PrivacyDialog;

import dialog.VDialogBuilder;
import dialog.VigourAlertDialogBuilder;

import origin.ui.compat.RomVersionUtils;
import origin.ui.compat.ThemeIconUtils;

import java.util.HashMap;

public class MainActivity extends Activity {
    public static final int NONE_VALUE = 0;
    /**
     * Each dialog field is built on first need, reused after that, and dismissed in onDestroy.
     */
    public Dialog notSupportDialog;
    public Dialog noPermissionDialog;
    public PrivacyDialog permissionDialog;
    /**
     * Assigned only on supported devices, so it stays null after the not-supported path.
     */
    public SharedPreferences prefs;
    /**
     * Bound to the main looper, so the delayed runnable in onRequestPermissionsResult runs on the
     * UI thread; onDestroy sets it to null.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Default icon, kept whenever power_save_type is not 1, 2 or 5.
     */
    public int iconRes = R.drawable.icon_balance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // On API 33 and below the navigation bar is hidden with the older system UI flag; newer
        // releases skip this step.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the transparent status bar color below
        // to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        LogUtil.logDebugConsole("MainActivity-vivoConsole", "bounds = " + getIntent().getSourceBounds());
        HashMap<String, String> map = new HashMap<>(3);
        map.put("click", "1");
        map.put("_vcode_regular_report", "8");
        // Reported before the device check, so launches on unsupported devices are counted too.
        EventTransferProxy.singleEvent(getString(R.string.module_id), "A545|10016", System.currentTimeMillis(), 0, map);
        LogUtil.logDebugConsole("MainActivity-vivoConsole", "binder = " + (ConsoleApplication.instance.serviceBinder));
        int deviceType = DeviceListUtils.deviceFlags;
        boolean isIqoo;
        // If reading the product series throws, the device is treated as not IQOO and gets the
        // not-supported dialog.
        try {
            String productSeries = FtBuild.getProductSeries();
            LogUtil.logDebugConsole("DeviceListUtils", "productSeries = " + productSeries);
            // Comparing from the constant side makes a null series count as false, not throw.
            isIqoo = "IQOO".equals(productSeries);
        } catch (Exception e) {
            StringUtils.logError(e, StringUtils.newBuilder("error :"), "DeviceListUtils");
            isIqoo = false;
        }
        if (!isIqoo) {
            LogUtil.logDebugConsole("MainActivity-vivoConsole", "this device is not support 1");
            if (notSupportDialog == null) {
                DialogBuilder builder;
                // The builder type depends on the merged ROM version. At 13.0 and above
                // VDialogBuilder is used, below that VigourAlertDialogBuilder. Both are handled
                // through DialogBuilder.
                if (RomVersionUtils.getMergedRomVersion(this) >= 13.0F) {
                    builder = new VDialogBuilder(this, -2);
                } else {
                    builder = new VigourAlertDialogBuilder(this, -2);
                }
                builder.setTitle(getString(R.string.console));
                builder.setMessage(getString(R.string.notice_can_not_use));
                // The only button; it shares the listener class with the no-permission dialog,
                // whose buttons pass 0 and 1, while this one passes 2.
                builder.setNegativeButton(getString(R.string.i_know), new DialogClickListener(MainActivity.this, 2));
                // Back press and outside touches (enabled below) both cancel the dialog and go to
                // MainExitCancelListener.
                builder.setOnCancelListener(new MainExitCancelListener(this));
                notSupportDialog = builder.create();
            }
            if (notSupportDialog != null) {
                notSupportDialog.setCanceledOnTouchOutside(true);
            }
            // The dialog is shown only when it is not already showing and the activity is not
            // finishing, since showing a dialog on a finishing activity can fail with a bad window
            // token.
            if (!notSupportDialog.isShowing()) {
                if (!isFinishing()) {
                    notSupportDialog.show();
                }
            }
            // Returning here keeps unsupported devices out of the privacy and permission flow; the
            // activity stays open under the dialog.
            return;
        }
        prefs = getSharedPreferences("vivoConsole", MODE_PRIVATE);
        // Defaults to true, so a fresh install shows the privacy dialog; no code in this class
        // writes the flag.
        boolean showDialog = prefs.getBoolean("is_need_show_dialog", true);
        if (showDialog) {
            HashMap<String, String> viewMap = new HashMap<>(3);
            viewMap.put("exp", "1");
            EventTransferProxy.singleEvent(
                    getString(R.string.module_id),
                    "A545|10013",
                    System.currentTimeMillis(),
                    0,
                    viewMap
            );
            // Depending on DeviceListUtils.powerModeChangeSupported, the mode is read from
            // Settings.Secure or Settings.System; either way a missing value reads as 1.
            boolean isNewModel = DeviceListUtils.powerModeChangeSupported;
            ContentResolver contentResolver = getContentResolver();
            int currentMode;
            if (isNewModel) {
                currentMode = Settings.Secure.getInt(contentResolver, "power_save_type", 1);
            } else {
                currentMode = Settings.System.getInt(contentResolver, "power_save_type", 1);
            }
            StringUtils.logInt("currentMode = ", currentMode, "MainActivity-vivoConsole");
            // Mapping: 1 gives the balance icon, 2 the power-save icon, 5 the monster icon; any
            // other value, such as 3, keeps the default balance icon.
            if (currentMode == 1) {
                iconRes = R.drawable.icon_balance;
            } else if (currentMode == 2) {
                iconRes = R.drawable.icon_save_power;
            } else if (currentMode == 5) {
                iconRes = R.drawable.icon_monster;
            }
            // The dialog is built once, so its icon is the one for the mode at build time; a
            // reused dialog does not pick up a later mode change.
            if (permissionDialog == null) {
                DialogBuilder mBuilder;
                if (RomVersionUtils.getMergedRomVersion(this) >= 13.0F) {
                    mBuilder = new VDialogBuilder(this, -2);
                } else {
                    mBuilder = new VigourAlertDialogBuilder(this, -2);
                }
                int themeColor = ThemeIconUtils.getThemeIconColor(this);
                String mPositiveButtonText = this.getString(R.string.agree);
                String mNegativeButtonText = this.getString(R.string.disagree);
                final String mUserNoticeText = this.getString(R.string.first_use_notice_text);
                Drawable icon = getDrawable(iconRes);
                permissionDialog = new PrivacyDialog(
                        MainActivity.this,
                        -2,
                        icon,
                        null,
                        mUserNoticeText,
                        null,
                        null,
                        mPositiveButtonText,
                        mNegativeButtonText,
                        themeColor,
                        null,
                        -1,
                        false
                );
            }
            // The callback is set on every pass, including when the dialog is reused.
            permissionDialog.callback = new DialogCallback(MainActivity.this);
            // The PrivacyDialog's inner Dialog may be null, so the outside-touch and cancel
            // settings are applied only when it exists.
            Dialog dialog = permissionDialog.dialog;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnCancelListener(new CancelEventListener(MainActivity.this));
            }
            if (!isFinishing()) {
                if (permissionDialog != null) {
                    LogUtil.logDebugConsole("MainActivity-vivoConsole", "start showPermissionDialog");
                    permissionDialog.show();
                }
            }
        } else {
            // This branch runs only once the privacy flag is false. The request uses code 1, and
            // the answer arrives in onRequestPermissionsResult while the activity stays open.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                LogUtil.logDebugConsole("MainActivity-vivoConsole", "read phone state permission denied");
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            } else {
                // With no source bounds on the launch intent, the home screen is started before
                // the console is shown.
                if (getIntent() != null && getIntent().getSourceBounds() == null) {
                    LogUtil.logErrorConsole("MainActivity-vivoConsole", "getSourceBounds is null 00");
                    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
                    this.startActivity(intent);
                }
                // If the service binder is connected, the console is shown right away; if not,
                // startPending is set on the application for later handling.
                ConsoleService.ServiceBinder binder = ConsoleApplication.instance.serviceBinder;
                if (binder != null) {
                    binder.getService().showConsole();
                } else {
                    ConsoleApplication.instance.startPending = true;
                }
                // The activity finishes in both cases, since the console is shown by the service,
                // not by this activity.
                this.finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty result arrays when the permission request is interrupted, so the
        // activity just finishes.
        if (grantResults.length == 0) {
            LogUtil.logDebugConsole("MainActivity-vivoConsole", "grantResults.length == 0");
            finish();
            return;
        }
        // Only the first result is checked, matching the single permission requested in onCreate;
        // the request code is not checked.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            LogUtil.logDebugConsole("MainActivity-vivoConsole", "read phone state permission denied and start show another dialog");
            if (noPermissionDialog == null) {
                DialogBuilder builder;
                if (RomVersionUtils.getMergedRomVersion(this) >= 13.0F) {
                    builder = new VDialogBuilder(this, -2);
                } else {
                    builder = new VigourAlertDialogBuilder(this, -2);
                }
                builder.setTitle(getString(R.string.no_permission_dialog_title));
                builder.setMessage(getString(R.string.no_permission_dialog_content));
                // The settings button passes 0 and the cancel button passes 1 to
                // DialogClickListener.
                builder.setPositiveButton(getString(R.string.no_permission_dialog_setting), new DialogClickListener(MainActivity.this, 0));
                builder.setNegativeButton(getString(R.string.no_permission_dialog_cancel), new DialogClickListener(MainActivity.this, 1));
                // Unlike the buttons, cancelling dismisses the dialog and finishes the activity
                // directly.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        MainActivity.this.finish();
                    }
                });
                noPermissionDialog = builder.create();
            }
            if (noPermissionDialog != null) {
                noPermissionDialog.setCanceledOnTouchOutside(true);
            }
            // An already visible dialog is left alone rather than shown a second time.
            if (noPermissionDialog.isShowing()) {
                return;
            }
            if (!this.isFinishing()) {
                LogUtil.logDebugConsole("MainActivity-vivoConsole", "start show permission manager dialog");
                noPermissionDialog.show();
            }
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtil.logDebugConsole("MainActivity-vivoConsole", "permission allow and start show console window");
            // The console window is shown after a 200 ms delay, or once the binder connects, as in
            // onCreate. Any pending runnable is dropped in onDestroy.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This repeats onCreate's home-intent step, then hands off to
                    // onPrivacyAccepted on the application instead of calling the binder.
                    if (getIntent().getSourceBounds() == null) {
                        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
                        MainActivity.this.startActivity(intent);
                    }
                    ConsoleApplication.instance.onPrivacyAccepted();
                    MainActivity.this.finish();
                }
            }, 200);
        } else {
            // Any result other than granted or denied simply closes the activity.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so their windows do not outlive the destroyed activity.
        if (notSupportDialog != null) {
            notSupportDialog.dismiss();
        }
        if (noPermissionDialog != null) {
            noPermissionDialog.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (handler != null) {
            // Passing null removes every pending callback and message, including the 200 ms
            // console runnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Logs the failure, reports event A545|10018 with is_process set to 1, finishes the activity
     * and returns true in every case.
     */
    public boolean onTransparentWindowException(Bundle data) {
        LogUtil.logErrorConsole("MainActivity-vivoConsole", "onTransparentWindowException");
        HashMap<String, String> map = new HashMap<>();
        map.put("is_process", "1");
        EventTransferProxy.singleEvent(getString(R.string.module_id), "A545|10018", System.currentTimeMillis(), 0L, map);
        this.finish();
        return true;
    }
}
