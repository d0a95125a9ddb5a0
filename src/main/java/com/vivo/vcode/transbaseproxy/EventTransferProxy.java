/*
 * Calls EventTransfer only when reflection confirms it is present. Class.forName checks for the
 * class and getMethod checks for isEventEnabled. A success is cached in static fields. Failures
 * are counted, and after three failures the lookup stops and the cached answer is reused. When
 * unsupported, isEventEnabled returns the caller's default, and the three event methods do
 * nothing.
 */
package com.vivo.vcode.transbaseproxy;

import androidx.annotation.Keep;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class EventTransferProxy {
    private static final int REFLECT_FAIL_MAX_TIMES = 3;
    private static Class<?> sEventTransferClz = null;
    private static AtomicInteger getClassFailCount = new AtomicInteger(0);
    private static AtomicInteger getMethodFailCount = new AtomicInteger(0);
    private static boolean sIsEventEnabledSupport = false;

    private static boolean checkEventEnabledExist() {
        // Once three method lookups have failed, the cached flag is returned without reflecting
        // again.
        if (getMethodFailCount.get() >= REFLECT_FAIL_MAX_TIMES) return sIsEventEnabledSupport;
        // 反射失败后会重复 反射多次，所以尝试3次都没有，就直接返回 false
        if (sEventTransferClz == null) return false;
        // 接口一旦反射成功，就直接返回true
        if (sIsEventEnabledSupport) return true;

        try {
            // getMethod throws NoSuchMethodException rather than returning null, so a missing
            // method is normally counted in the catch below.
            if (sEventTransferClz.getMethod("isEventEnabled", String.class, String.class, boolean.class) == null) {
                getMethodFailCount.incrementAndGet();
            } else {
                sIsEventEnabledSupport = true;
            }
        } catch (Exception e) {
            getMethodFailCount.incrementAndGet();
        }

        return sIsEventEnabledSupport;
    }

    private static boolean checkEventEnabledSupport() {
        // 检查vcodetransbase.EventTransfer 类是否存在 且 isEventEnabled 方法存在
        return checkEventTransferExist() && checkEventEnabledExist();
    }

    private static boolean checkEventTransferExist() {
        // E.g. where the class is absent, the first three calls each try Class.forName and count a
        // failure; from the fourth on, false is returned at once.
        if (getClassFailCount.get() >= REFLECT_FAIL_MAX_TIMES) return sEventTransferClz != null;
        // 反射失败后会重复 反射多次，所以尝试3次都没有，就直接返回 false
        if (sEventTransferClz == null) {
            try {
                sEventTransferClz = Class.forName("com.vivo.vcodetransbase.EventTransfer");
            } catch (Exception e) {
                getClassFailCount.incrementAndGet();
            }
        }

        return sEventTransferClz != null;
    }

    public static boolean isEventEnabled(String tag,
                                         String event,
                                         boolean defaultValue) {
        // The class check runs first, so the method lookup never starts without a loaded class.
        if (checkEventEnabledSupport()) {
            return EventTransferBridge.isEventEnabled(tag, event, defaultValue);
        }
        return defaultValue;
    }

    public static void singleEvent(String tag,
                                   final String event,
                                   long count,
                                   long value,
                                   Map params) {
        // Without the class the event is dropped silently.
        if (checkEventTransferExist()) {
            EventTransferBridge.singleEvent(tag, event, count, value, params);
        }
    }

    public static void dataEvent(String tag,
                                 String event,
                                 String fileName,
                                 byte[] data,
                                 int encryptType) {
        if (checkEventTransferExist()) {
            EventTransferBridge.dataEvent(tag, event, fileName, data, encryptType);
        }
    }

    public static void traceEvent(String tag,
                                  String event,
                                  Map params,
                                  Map attachData) {
        if (checkEventTransferExist()) {
            EventTransferBridge.traceEvent(tag, event, params, attachData);
        }
    }
}
