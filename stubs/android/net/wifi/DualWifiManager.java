// Stand-in for the phone ROM's Wi-Fi manager, which adds dual Wi-Fi (a second, extra network) to
// the platform's WifiManager. It declares just the ROM members that the console reaches by
// reflection; everything else is the platform's. Whether the phone supports dual Wi-Fi, and the
// hotspot state, come from system properties:
//   ro.wifi.dual.supported    "true" on a phone with dual Wi-Fi
//   sys.wifi.ap.state         the hotspot state, a WIFI_AP_STATE_* value; unset, the platform's
// No second network is connected here, so getExtWifiConnectionInfo gives none.
package android.net.wifi;

import android.content.Context;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemProperties;

public class DualWifiManager extends WifiManager {
    // Declared here, as the ROM's class does: the console looks them up with getDeclaredField.
    public static final int WIFI_AP_STATE_ENABLING = WifiManager.WIFI_AP_STATE_ENABLING;
    public static final int WIFI_AP_STATE_ENABLED = WifiManager.WIFI_AP_STATE_ENABLED;

    public DualWifiManager(Context context) {
        super(context, IWifiManager.Stub.asInterface(ServiceManager.getService(Context.WIFI_SERVICE)),
                Looper.getMainLooper());
    }

    public boolean supportDualWifi() {
        return SystemProperties.getBoolean("ro.wifi.dual.supported", false);
    }

    // Declared here, as the ROM's class does: the console looks it up with getDeclaredMethod.
    @Override
    public int getWifiApState() {
        return SystemProperties.getInt("sys.wifi.ap.state", super.getWifiApState());
    }

    public WifiInfo getExtWifiConnectionInfo() {
        return null;
    }
}
