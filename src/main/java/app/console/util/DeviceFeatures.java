/*
 * Device capability flags and settings URIs, held as static constants that are computed once when
 * the class first loads. Other utilities read these fields directly, and BlurUtils touches one URI
 * to force this load.
 */
package app.console.util;

import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.util.FtFeature;

public class DeviceFeatures {
    public static final Uri screenRefreshRateModeUri = Settings.Global.getUriFor("vivo_screen_refresh_rate_mode");
    public static final Uri enterExitAnimationUri = Settings.System.getUriFor("enter_exit_app_animation");
    public static final Uri nightModeUri = Settings.System.getUriFor("vivo_nightmode_used");
    public static final Uri reducedEffectsUri = Settings.System.getUriFor("reduced_dynamic_effects");
    public static final Uri hapticFeedbackUri = Settings.System.getUriFor("haptic_feedback_enabled");
    public static final Uri mobileDataUri = Settings.Global.getUriFor("mobile_data");

    static {
        // Loads the fallback font file during class init; the returned Typeface is discarded and
        // fontTypeface is not assigned here.
        Typeface.createFromFile("/system/fonts/DroidSansFallbackMonster.ttf");
    }

    /**
     * Evaluated once per process, so later feature changes are not seen.
     */
    public static final boolean rtBlurSupported = FtFeature.isFeatureSupport("vivo.software.rtblur");
    public static final boolean spaceSystemSupported = FtFeature.isFeatureSupport("vivo.software.spacesystem");
    public static Typeface fontTypeface;
}
