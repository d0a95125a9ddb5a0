/*
 * Triggers haptic feedback through the system vibrator, which is looked up from the application at
 * class load. vibrateWithPro calls a vibratorPro method found by reflection and caches the Method.
 * getDefaultEffect obtains a click effect through a reflective VibrationEffect.get call and caches
 * it.
 */
package app.console.util;

import android.os.VibrationEffect;
import android.os.Vibrator;

import app.log.LogUtil;
import com.vivo.vivoconsole.ConsoleApplication;
import common.StringUtils;

import java.lang.reflect.Method;

public class VibrateUtils {
    public static VibrationEffect defaultEffect;
    /**
     * Resolved when the class first loads, so ConsoleApplication.instance must already be set.
     */
    public static final Vibrator vibrator = ConsoleApplication.instance.getSystemService(Vibrator.class);
    public static Method vibratorProMethod;

    public static long vibrateWithPro(int effect) {
        // Returned unchanged when lookup or invocation throws; otherwise the result is whatever
        // vibratorPro returns.
        long vibrateResult = -1;
        Vibrator vibrator = VibrateUtils.vibrator;
        Class<? extends Vibrator> vibratorClass = vibrator.getClass();
        try {
            if (vibratorProMethod == null) {
                // getDeclaredMethod searches only the runtime class itself, not its superclasses;
                // the Method is cached only on success, so a failed lookup is retried on each
                // call.
                vibratorProMethod = vibratorClass.getDeclaredMethod("vibratorPro",
                        new Class[]{int.class, long.class, int.class});
            }
            vibrateResult = vibratorProMethod != null
                    ? (long) vibratorProMethod.invoke(vibrator, effect, -1L, -1) : 0;
        } catch (Exception e) {
            StringUtils.logError(e, StringUtils.newBuilder("error :"), "VibrateUtils");
        }
        return vibrateResult;
    }

    public static VibrationEffect getDefaultEffect() {
        // Cached after the first success; a failure leaves null, so the next call retries.
        if (defaultEffect == null) {
            try {
                defaultEffect = (VibrationEffect) LogUtil.invokeStaticMethod(VibrationEffect.class,
                        "get", new Class[]{int.class}, VibrationEffect.EFFECT_CLICK);
            } catch (Exception e) {
                StringUtils.logError(e, StringUtils.newBuilder("error :"), "VibrateUtils");
            }
        }
        return defaultEffect;
    }
}
