package logging;

import app.log.LogUtil;

/**
 * Debug logger shared by the refresh-rate lookup and the nested scroll layout.
 */
public final class RefreshRateLogger {
    private RefreshRateLogger() {
    }

    public static void log(String tag, String message) {
        LogUtil.logDebug(tag, message);
    }
}
