/*
 * A thin logging front end that adds "TorviRia" to tags and forwards to android.util.Log or
 * LogUtil. logError and logInfo pass the tag through LogUtil.prefixTag before calling Log.
 * logDebug and logDebugTag go to LogUtil.logDebug, while logWarn and logWarnTag go to
 * LogUtil.logError. The untagged variants put the calling class and method, read from the current
 * stack trace, in front of the message.
 */
package origin.ui.compat;

import android.util.Log;

import app.log.LogUtil;

public class OriginLog {
    static {
        RomVersionUtils.getIntProperty("com.torviria.debug", 0);
    }

    /**
     * The tag becomes "TorviRia/" plus the given tag before prefixTag is applied, and the
     * exception's stack trace goes to Log.e.
     */
    public static void logError(String tag, String detailMsg, Exception exception) {
        Log.e(LogUtil.prefixTag("TorviRia/" + tag), detailMsg, exception);
    }

    public static void logInfo(String logMsg) {
        // Frame 3 is read as the caller's location, so the frame named depends on call depth. If
        // this method is wrapped in another helper, the log names that helper instead of the real
        // caller.
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        StringBuilder sb = new StringBuilder();
        sb.append(element.getClassName()).append("#").append(element.getMethodName()).append("--> ").append(logMsg);
        Log.i(LogUtil.prefixTag("TorviRia"), sb.toString());
    }

    public static void logDebug(String logMsg) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        StringBuilder sb = new StringBuilder();
        sb.append(element.getClassName()).append("#").append(element.getMethodName()).append("--> ").append(logMsg);
        LogUtil.logDebug("TorviRia", sb.toString());
    }

    public static void logDebugTag(String tag, String logMsg) {
        LogUtil.logDebug("TorviRia/" + tag, logMsg);
    }

    public static void logWarn(String logMsg) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        StringBuilder sb = new StringBuilder();
        sb.append(element.getClassName()).append("#").append(element.getMethodName()).append("--> ").append(logMsg);
        LogUtil.logError("TorviRia", sb.toString());
    }

    public static void logWarnTag(String tag, String logMsg) {
        LogUtil.logError("TorviRia/" + tag, logMsg);
    }
}
