/*
 * Each log helper joins the message with the value and hands the text and tag to one LogUtil
 * console call, so nothing is buffered between calls.
 */
package common;

import android.animation.Animator;
import android.view.animation.PathInterpolator;

import app.log.LogUtil;

/**
 * Shared helpers for building log messages, logging tagged values and setting cubic-bezier
 * interpolators on animators.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static void logInt(String message, int value, String tag) {
        LogUtil.logDebugConsole(tag, message + value);
    }

    public static void logBoolean(StringBuilder message, boolean value, String tag) {
        // append changes the caller's builder, so a builder reused for the next message still
        // carries this value.
        LogUtil.logDebugConsole(tag, message.append(value).toString());
    }

    public static void logError(Throwable e, StringBuilder message, String tag) {
        LogUtil.logErrorConsole(tag, message.append(e).toString());
    }

    public static void setPathInterpolator(float x1, float y1, float x2, float y2, Animator animator) {
        // The four numbers are the two inner control points of a cubic curve running from (0,0) to
        // (1,1).
        animator.setInterpolator(new PathInterpolator(x1, y1, x2, y2));
    }
}
