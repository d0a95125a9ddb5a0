/*
 * Static helpers for tagged logging, dp-to-pixel and screen-size lookups with fixed fallbacks, a
 * reflective system-property read and reflective method calls, refresh-rate bucketing,
 * allocation-size rounding and binary search over sorted primitive arrays. Each log method passes
 * its tag through prefixTag, and the console variants prepend the console prefix first, so tags
 * nest as _V_, then the console prefix, then the caller's tag. All fields are final constants, so
 * the methods share no mutable state.
 */
package app.log;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import actionbar.HintProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import logging.RefreshRateLogger;

public class LogUtil {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final int[] EMPTY_INTS = new int[0];

    public static void logInfo(String tag, String message) {
        Log.i(prefixTag("vivoConsole_" + tag), message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(prefixTag("vivoConsole_" + tag), message);
    }

    public static int dpToPxSystem(float dp) {
        // Uses the system resources, so no Context is needed; e.g. 8 dp at density 2.75 rounds to
        // 22 px.
        return Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        // If no window manager was returned the metrics stay zero, and width falls back to 1080 dp
        // in pixels, e.g. 3240 at density 3.
        if (metrics.widthPixels == 0) {
            metrics.widthPixels = dpToPx(context, 1080);
        }
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        // Same fallback for height: 2400 dp in pixels, e.g. 7200 at density 3.
        if (metrics.heightPixels == 0) {
            metrics.heightPixels = dpToPx(context, 2400);
        }
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds half up for non-negative values: 10 dp at density
        // 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
        return (int) (dp * context.getApplicationContext()
                .getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // The class is hidden from the public SDK, so it is reached by reflection; any failure
            // in lookup or call leaves defaultValue as the result.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }

    public static int getNormalizedRefreshRate(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        float refreshRate = display.getRefreshRate();
        // The raw rate is logged before it is bucketed.
        RefreshRateLogger.log("getRefreshRate", "rate=" + refreshRate);
        // Buckets: [20,59) to 30, [59,65) to 60, [65,90) to 72, [90,120) to 90, [120,140) to 120,
        // [140,150) to 144; anything else is truncated, e.g. 59.94 gives 60 but 165.0 gives 165
        // and 15.5 gives 15.
        if (refreshRate >= 20.0f && refreshRate < 59.0f) {
            return 30;
        }
        if (refreshRate >= 59.0f && refreshRate < 65.0f) {
            return 60;
        }
        if (refreshRate >= 65.0f && refreshRate < 90.0f) {
            return 72;
        }
        if (refreshRate >= 90.0f && refreshRate < 120.0f) {
            return 90;
        }
        if (refreshRate >= 120.0f && refreshRate < 140.0f) {
            return 120;
        }
        if (refreshRate >= 140.0f && refreshRate < 150.0f) {
            return 144;
        }
        return (int) refreshRate;
    }

    // Rounds up to the smallest size of the form 2^n - 12 (4 <= n < 32) that fits.
    public static int roundUpAllocSize(int size) {
        // E.g. size 30 skips 4 and 20 and returns 52; any size of 4 or less, zero and negatives
        // included, returns 4; a size above the largest candidate is returned unchanged.
        for (int i = 4; i < 32; i++) {
            int allocSize = (1 << i) - 12;
            if (size <= allocSize) {
                return allocSize;
            }
        }
        return size;
    }

    public static int roundUpAllocSize4(int value) {
        // Works in 4-byte units: value 10 is 40 bytes, rounded to 52, giving 13.
        return roundUpAllocSize(4 * value) / 4;
    }

    public static int roundUpAllocSize8(int value) {
        // Value 10 is 80 bytes, rounded to 116; integer division by 8 gives 14.
        return roundUpAllocSize(8 * value) / 8;
    }

    public static int logError(String tag, String message) {
        return Log.e(prefixTag(tag), message);
    }

    public static int logDebug(String tag, String message) {
        return Log.d(prefixTag(tag), message);
    }

    public static void logDebugConsole(String tag, String message) {
        logDebug("vivoConsole_" + tag, message);
    }

    public static void logErrorConsole(String tag, String message) {
        logError("vivoConsole_" + tag, message);
    }

    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static InputConnection attachHintFromParent(InputConnection input, EditorInfo outAttrs, View view) {
        // Only runs when a connection exists and no hint is set yet. Walks up from the view's
        // parent, stopping at the first parent that is not a View, such as the view root, or at
        // the first HintProvider, whose hint is copied in.
        if (input != null && outAttrs.hintText == null) {
            ViewParent parent = view.getParent();
            while (true) {
                if (!(parent instanceof View)) {
                    break;
                } else if (parent instanceof HintProvider) {
                    outAttrs.hintText = ((HintProvider) parent).getHint();
                    break;
                } else {
                    parent = parent.getParent();
                }
            }
        }
        return input;
    }

    public static String prefixTag(String tag) {
        return "_V_" + tag;
    }

    public void unreachable() {
        throw null;
    }

    /**
     * Searches the first size elements, which must be ascending. A hit returns its index; a miss
     * returns lo ^ -1, i.e. -(insertion point + 1). E.g. [2,5,9] for 6: m=1 moves lo to 2, m=2
     * moves hi to 1, giving -3. Size 0 gives -1.
     */
    public static int binarySearchInts(int[] array, int size, int value) {
        int m;
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even if lo + hi overflows int.
            m = (lo + hi) >>> 1;
            int midVal = array[m];
            if (midVal >= value) {
                if (midVal <= value) {
                    return m;
                }
                hi = m - 1;
            } else {
                lo = m + 1;
            }
        }
        return lo ^ -1;
    }

    public static int binarySearchLongs(long[] array, int size, long value) {
        int m;
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            m = (lo + hi) >>> 1;
            long midVal = array[m];
            if (midVal >= value) {
                if (midVal <= value) {
                    return m;
                }
                hi = m - 1;
            } else {
                lo = m + 1;
            }
        }
        return lo ^ -1;
    }

    public static int requireNonNegative(int n) {
        if (n >= 0) {
            return n;
        }
        throw new IllegalArgumentException();
    }

    public static Object invokeNoArgMethod(Object target, String methodName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Finds only methods declared on the object's own class, private ones included, and
        // setAccessible allows calling them; exceptions thrown inside arrive wrapped in
        // InvocationTargetException.
        Method method = target.getClass().getDeclaredMethod(methodName);
        method.setAccessible(true);
        return method.invoke(target);
    }

    public static Object invokeStaticMethod(Class<?> clz, String methodName, Class<?>[] parameterTypes, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = clz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        // The null receiver means the method must be static; args must match parameterTypes in
        // count and order.
        return method.invoke(null, args);
    }

}
