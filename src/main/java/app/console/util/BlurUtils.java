/*
 * Configures a blur view and its container according to the blur features DeviceFeatures reports.
 * applyBlurStyle takes one of three paths: space-system styling with a stronger blur and a fixed
 * elevation, real-time blur styling that keeps the default elevation, or hiding the blur view. The
 * container's elevation is set last on every path.
 */
package app.console.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.log.LogUtil;
import com.vivo.blur.VivoBlurSurfaceView;
import com.vivo.vivoconsole.R;

import java.lang.reflect.Method;

public class BlurUtils {

    public static Method lightSourceGeometryMethod;
    public static Method lightSourceAlphaMethod;

    static {
        // Makes sure DeviceFeatures is initialized first.
        Uri refreshRateModeUri = DeviceFeatures.screenRefreshRateModeUri;
    }

    /**
     * 8.5 dp converted to pixels and rounded to a whole number, then stored as a float; at density
     * 3.0 this is (int)(25.5 + 0.5) = 26, giving 26.0f. It uses system resources, so it reflects
     * the default display density when the class loads.
     */
    public static final float defaultElevation = (int) (8.5f * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    public static void applyBlurStyle(ViewGroup viewGroup, VivoBlurSurfaceView vivoBlurView, Context context) {
        // Starts at the default so that only the space-system branch changes it.
        float elevation = defaultElevation;
        if (DeviceFeatures.spaceSystemSupported) {
            LogUtil.logDebugConsole("BlurUtil", "this device support system space");
            // The context is only used here, to read the corner radius dimension; the float is
            // truncated to whole pixels.
            int cornerRadius = (int) context.getResources().getDimension(R.dimen.vivoBlurView_CornerRadius);
            vivoBlurView.setCornerRadius(cornerRadius, 0.5f);
            // Space-system devices get blur radius 1.0, twice the real-time branch's 0.5; the
            // sample ratio and fps cap are the same in both branches.
            vivoBlurView.setBlurRadius(1.0f);
            vivoBlurView.setBufferSampleRatio(0.45f);
            vivoBlurView.setMaxBlurFps(45);
            // A fixed value that, unlike defaultElevation, is not scaled by density.
            elevation = 205f;
        } else if (DeviceFeatures.rtBlurSupported) {
            LogUtil.logDebugConsole("BlurUtil", "this device no support system space and support blur");
            int cornerRadius = (int) context.getResources().getDimension(R.dimen.vivoBlurView_CornerRadius);
            vivoBlurView.setCornerRadius(cornerRadius, 0.5f);
            vivoBlurView.setBlurRadius(0.5f);
            vivoBlurView.setBufferSampleRatio(0.45f);
            vivoBlurView.setMaxBlurFps(45);
        } else {
            LogUtil.logDebugConsole("BlurUtil", "this device has no blur");
            // With no blur support the view is removed from layout, but the container still gets
            // the default elevation below.
            vivoBlurView.setVisibility(View.GONE);
        }
        viewGroup.setElevation(elevation);
    }
}
