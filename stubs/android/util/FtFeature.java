// Stand-in for the phone vendor's platform feature registry, which only its ROM ships.
// A feature is on when the system property "ft.feature.<name>" is "true"; its attributes are the
// properties "ft.feature.<name>.<attribute>".
package android.util;

import android.os.SystemProperties;

public class FtFeature {
    public static boolean isFeatureSupport(String feature) {
        return SystemProperties.getBoolean("ft.feature." + feature, false);
    }

    public static String getFeatureAttribute(String feature, String attribute, String defaultValue) {
        return SystemProperties.get("ft.feature." + feature + "." + attribute, defaultValue);
    }
}
