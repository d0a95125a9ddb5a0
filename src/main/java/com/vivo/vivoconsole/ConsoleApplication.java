/*
 * Application that binds ConsoleService at startup and keeps its binder. When the privacy notice
 * is accepted, it shows the console at once, or sets startPending so onServiceConnected shows it
 * after binding. Before the base context is attached, the density is pinned to the display's
 * initial density, found by reflection, and font scale is capped at one FontSizeUtils level.
 */
package com.vivo.vivoconsole;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;

import common.StringUtils;

import app.log.LogUtil;

import java.lang.reflect.Method;

import app.console.util.FontSizeUtils;

public class ConsoleApplication extends Application {
    public static ConsoleApplication instance;

    public ConsoleService.ServiceBinder serviceBinder;
    public boolean startPending;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // A binder of another type fails this cast; the error is logged and the process
                // exits.
                serviceBinder = (ConsoleService.ServiceBinder) service;
            } catch (Exception e) {
                LogUtil.logErrorConsole("ConsoleApplication", StringUtils.newBuilder("bind error =").append(e.getMessage()).toString());
                System.exit(0);
            }
            LogUtil.logDebugConsole("ConsoleApplication", StringUtils.newBuilder("myBinder = ").append(serviceBinder).toString());
            // startPending is set by onPrivacyAccepted when acceptance arrives before the
            // connection.
            if (startPending) {
                serviceBinder.getService().showConsole();
                startPending = false;
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // With the binder cleared, a later acceptance is recorded as pending again.
            serviceBinder = null;
        }
    };

    @Override
    public void attachBaseContext(Context base) {
        Context newBase = base;
        Resources res;
        DisplayMetrics metrics;
        Configuration config;
        try {
            res = base.getResources();
            metrics = res.getDisplayMetrics();
            config = res.getConfiguration();
            LogUtil.logVerbose("ConsoleApplication", "attachBaseContext: currentDensityDp: " + config.densityDpi +
                    " widthPixels: " + metrics.widthPixels + " deviceDefault: " + DisplayMetrics.DENSITY_DEVICE_STABLE);
            // -1 means the reflective lookup failed, and the density is then left as it is.
            int deviceDefaultDp = getDefaultDisplayDensity();

            // 如果当前DP值与系统设定的DP值默认值不相等，说明DP动态变化，需要手动修改DP为系统默认的值。
            if (deviceDefaultDp != -1 && metrics.densityDpi != deviceDefaultDp) {
                config.densityDpi = deviceDefaultDp;
                newBase = base.createConfigurationContext(config);
            }

            // 字体缩放超过上限时，限制为上限后重新创建context
            float maxFontScale = FontSizeUtils.getFontScaleLevels()[4];
            if (config.fontScale > maxFontScale) {
                config.fontScale = maxFontScale;
                // This builds from the same config, so when both adjustments apply the new context
                // carries the pinned density and the capped font scale.
                newBase = base.createConfigurationContext(config);
            }
        } catch (Exception e) {
            LogUtil.logErrorConsole("ConsoleApplication", "zoom" + e);
        } finally {
            // The finally block attaches a base context even if reading resources throws, using
            // the original base or the last context built.
            super.attachBaseContext(newBase);
        }
    }

    public final int getDefaultDisplayDensity() {
        int deviceDefaultDp = -1;
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = clazz.getMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);
            // getWindowManagerService is static, so the receiver passed to invoke is ignored.
            Object wmService = getWindowManagerService.invoke(clazz);
            Method getInitialDisplayDensity = wmService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensity.setAccessible(true);
            // Asks the window manager for the initial density of the default display; any failure
            // along the reflection chain leaves -1.
            deviceDefaultDp = (int) getInitialDisplayDensity.invoke(wmService, Display.DEFAULT_DISPLAY);
        } catch (Exception e) {
            LogUtil.logErrorConsole("ConsoleApplication", "getDefaultDisplayDensity," + e);
        }
        return deviceDefaultDp;
    }

    /**
     * After the notice is accepted, as MainActivity does after its gates: the console shows
     * through the service binder, or startPending records the request until it connects.
     */
    public void onPrivacyAccepted() {
        if (serviceBinder != null) {
            serviceBinder.getService().showConsole();
        } else {
            startPending = true;
        }
    }

    public void onCreate() {
        super.onCreate();
        // The static instance is set before binding so other code can reach the Application.
        instance = this;
        Intent bindIntent = new Intent(this.getApplicationContext(), ConsoleService.class);
        // BIND_AUTO_CREATE starts the service if needed; false means the bind was not accepted and
        // onServiceConnected will not run.
        boolean isBind = bindService(bindIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        LogUtil.logDebugConsole("ConsoleApplication", "isBind = " + isBind);
    }

}
