/*
 * Gives one view a light-source shadow by calling two View methods that are not public API through
 * reflection. It first sets the light geometry, then the light alpha values, then invalidates the
 * view so it redraws. The Method objects are cached in static BlurUtils fields after the first
 * lookup and reused by later runs.
 */
package app.console;

import android.view.View;

import app.console.util.BlurUtils;
import app.log.LogUtil;
import common.StringUtils;
import com.vivo.vivoconsole.ConsoleService;

public class ShadowEffectRunnable implements Runnable {
    private final View view;

    public ShadowEffectRunnable(ConsoleService consoleService, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        View target = this.view;
        LogUtil.logDebugConsole("BlurUtil", "setShadowEffect start");
        try {
            // hidden View light source methods are looked up once by reflection and cached
            Class<?> viewClass = Class.forName("android.view.View");
            if (BlurUtils.lightSourceGeometryMethod == null) {
                BlurUtils.lightSourceGeometryMethod = viewClass.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
            }
            BlurUtils.lightSourceGeometryMethod.setAccessible(true);
            // The four fixed floats are passed straight to the looked-up method.
            BlurUtils.lightSourceGeometryMethod.invoke(target, 0.0f, 0.0f, 10000.0f, 2650.0f);
            if (BlurUtils.lightSourceAlphaMethod == null) {
                BlurUtils.lightSourceAlphaMethod = viewClass.getMethod("setLightSourceAlpha", float.class, float.class);
            }
            BlurUtils.lightSourceAlphaMethod.setAccessible(true);
            // The two alpha values are set only after the geometry call succeeds.
            BlurUtils.lightSourceAlphaMethod.invoke(target, 0.0f, 0.13f);
            target.invalidate();
            LogUtil.logDebugConsole("BlurUtil", "setShadowEffect end");
        } catch (Exception e) {
            // If either method is missing or its call throws, the error is logged here and the
            // view is not invalidated.
            StringUtils.logError(e, StringUtils.newBuilder("setLightSourceGeometry: "), "BlurUtil");
        }
    }
}
