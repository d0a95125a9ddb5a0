/*
 * Static pass-throughs that forward each call, arguments unchanged, to the EventTransfer
 * singleton. In the shown code, EventTransferProxy calls these only after its reflection checks
 * confirm that class exists, and isEventEnabled also requires the method.
 */
package com.vivo.vcode.transbaseproxy;

import com.vivo.vcodetransbase.EventTransfer;

import java.util.Map;

public class EventTransferBridge {
    public static void singleEvent(String tag,
                                   String event,
                                   long count,
                                   long value,
                                   Map params) {
        EventTransfer.getInstance().singleEvent(tag, event, count, value, params);
    }

    public static void dataEvent(String tag,
                                 String event,
                                 String fileName,
                                 byte[] data,
                                 int encryptType) {
        EventTransfer.getInstance().dataEvent(tag, event, fileName, data, encryptType);
    }

    public static void traceEvent(String tag,
                                  String event,
                                  Map params,
                                  Map attachData) {
        EventTransfer.getInstance().traceEvent(tag, event, params, attachData);
    }

    public static boolean isEventEnabled(String tag,
                                         String event,
                                         boolean defaultValue) {
        // Whatever EventTransfer returns is passed back; defaultValue is only forwarded, not
        // applied here.
        return EventTransfer.getInstance().isEventEnabled(tag, event, defaultValue);
    }

}
