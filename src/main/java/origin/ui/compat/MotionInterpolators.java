/*
 * Provides one shared cubic Bézier easing curve for animations to reuse. The curve runs between
 * the fixed endpoints (0, 0) and (1, 1), with control points (0.33, 0.1) and (0.67, 1.0).
 */
package origin.ui.compat;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Origin UI 动效曲线
 */
public class MotionInterpolators {

    private static final float STANDARD_X1 = 0.33f;
    private static final float STANDARD_Y1 = 0.1f;
    private static final float STANDARD_X2 = 0.67f;
    private static final float STANDARD_Y2 = 1.0f;

    /**
     * Origin UI 标准缓动曲线 standard
     */
    public static final Interpolator standardInterpolator = new PathInterpolator(STANDARD_X1, STANDARD_Y1, STANDARD_X2, STANDARD_Y2);

    static {
        new PathInterpolator(STANDARD_X1, STANDARD_Y1, STANDARD_X2, STANDARD_Y2);
    }

}
