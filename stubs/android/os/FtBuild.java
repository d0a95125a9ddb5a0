// Stand-in for the phone vendor's platform build-info class, which only its ROM ships.
// The values come from system properties, so that a run or a test chooses the device:
//   ro.product.series       product series, e.g. "IQOO"
//   ro.build.rom.version    ROM version as a number, e.g. "14.0"
package android.os;

public class FtBuild {
    public static String getProductSeries() {
        return SystemProperties.get("ro.product.series", "");
    }

    public static float getRomVersion() {
        try {
            return Float.parseFloat(SystemProperties.get("ro.build.rom.version", "0"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
