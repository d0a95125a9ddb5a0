// Stand-in for the event-reporting SDK that the phone vendor's ROM ships. It sends nothing
// anywhere: it logs each event it receives and keeps it in a list.
package com.vivo.vcodetransbase;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventTransfer {
    private static final EventTransfer INSTANCE = new EventTransfer();

    /** Each received event as "tag|event", oldest first. */
    public final List<String> events = new ArrayList<>();

    public static EventTransfer getInstance() {
        return INSTANCE;
    }

    private void record(String tag, String event, Object details) {
        synchronized (events) {
            events.add(tag + "|" + event);
        }
        Log.i("EventTransfer", tag + " " + event + " " + details);
    }

    public void singleEvent(String tag, String event, long count, long value, Map params) {
        record(tag, event, params);
    }

    public void dataEvent(String tag, String event, String fileName, byte[] data, int encryptType) {
        record(tag, event, fileName);
    }

    public void traceEvent(String tag, String event, Map params, Map attachData) {
        record(tag, event, params);
    }

    public boolean isEventEnabled(String tag, String event, boolean defaultValue) {
        return defaultValue;
    }
}
