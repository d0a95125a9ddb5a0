/*
 * Watches Wi-Fi, extra Wi-Fi and connectivity broadcasts through a receiver registered in the
 * constructor, caches the last main and extra SSIDs, and forwards state changes to a
 * WifiStateListener. The constructor reads the hidden hotspot-state constants by reflection into
 * static fields. getExtWifiState later compares those fields against the result of a reflected
 * getWifiApState call. getExtWifiState combines dual-Wi-Fi support, a global speed-up setting, the
 * Wi-Fi state and tethering into 0, 1 or 2. The receiver updates the service's SSID text views
 * only when a name differs from the cached one and the console window is showing, and stores the
 * new name either way.
 */
package app.console.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.sla.SlaManager;
import android.provider.Settings;

import app.console.ConsoleStateListener;
import app.log.LogUtil;
import common.StringUtils;
import com.vivo.vivoconsole.ConsoleService;
import com.vivo.vivoconsole.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Tracks the main and extra Wi-Fi SSIDs and network state from system broadcasts and pushes
 * changes to stateListener, which must be a ConsoleStateListener because the SSID updates cast it
 * to reach the service.
 */
public class WifiControlHelper {
    /**
     * Hotspot-state constants read by readWifiApState, or -1 when the field cannot be read. They
     * are static, so each new helper overwrites them for all instances.
     */
    public static int apStateEnabled;
    public static int apStateEnabling;
    /**
     * Null until getExtWifiState first reaches the hotspot branch. It then holds TRUE only when
     * the system property reads "yes", and this class never rereads it after that.
     */
    public static Boolean dualInterfaceSupported;
    public ConnectivityManager connectivityManager;
    public Context context;
    /**
     * Last extra Wi-Fi name shown. It starts at the default extra label and is compared with each
     * new name so the text view changes only on a difference.
     */
    public String extraWifiSsid;
    /**
     * Last main Wi-Fi name shown. It starts at mainWifiName, so the first broadcast with the
     * fallback name does not touch the view.
     */
    public String mainWifiSsid;
    /**
     * Label used whenever the main Wi-Fi is not connected or its SSID is unknown.
     */
    public final String mainWifiName;
    public WifiManager wifiManager;
    public WifiStateReceiver receiver;
    /**
     * Stays null until a caller assigns it, and every callback in the receiver checks for null
     * before using it.
     */
    public WifiStateListener stateListener = null;
    public SlaManager slaManager = new SlaManager();

    public WifiControlHelper(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.extwifi.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new WifiStateReceiver();
        // From here on, the receiver's onReceive handles the four actions added to the filter.
        context.registerReceiver(receiver, filter);
        mainWifiName = this.context.getString(R.string.main_wifi_name);
        mainWifiSsid = mainWifiName;
        extraWifiSsid = this.context.getString(R.string.extra_wifi_default_name);
        // getExtWifiState treats these two values as hotspot on or turning on.
        apStateEnabled = readWifiApState(wifiManager, "WIFI_AP_STATE_ENABLED");
        apStateEnabling = readWifiApState(wifiManager, "WIFI_AP_STATE_ENABLING");
    }

    /**
     * Looks up the field on the runtime class of wifiManager; getDeclaredField searches only that
     * exact class, not its superclasses. Any failure, such as a missing field or a non-int value,
     * is logged and yields -1.
     */
    public static int readWifiApState(WifiManager wifiManager, String fieldName) {
        int state = -1;
        try {
            Field field = wifiManager.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            state = (int) field.get(wifiManager);
            LogUtil.logInfo("WifiControlHelper", "getWifiApState value name : " + fieldName + "; value :" + state);
        } catch (Exception e) {
            LogUtil.logErrorConsole("WifiControlHelper", "getWifiApStateEnabled error");
        }
        return state;
    }

    /**
     * Returns 0 when the extra Wi-Fi counts as off, 1 when dual Wi-Fi is supported and speed-up is
     * on, and 2 otherwise. When isEnable is true, the live Wi-Fi state replaces the wifiState
     * argument. Example: supported, setting 1, Wi-Fi enabled, hotspot off gives 1. The same case
     * with Wi-Fi disabling gives 0, and a device without supportDualWifi gives 2.
     */
    public int getExtWifiState(boolean isEnable, int wifiState) {
        boolean result = false;
        try {
            if (wifiManager != null) {
                // Only the listed reflection exceptions are caught. Any of them leaves result
                // false, so the method returns 2.
                result = (Boolean) LogUtil.invokeNoArgMethod(wifiManager, "supportDualWifi");
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.logErrorConsole("WifiControlHelper", "error :" + e.getMessage());
        }
        LogUtil.logDebugConsole("WifiControlHelper", "result = " + result);
        boolean isSpeedUpOn = false;
        if (result) {
            // A missing setting reads as 0, meaning speed-up is off.
            int state = Settings.Global.getInt(this.context.getContentResolver(),
                    "dualwifi_speedup_state", 0);
            isSpeedUpOn = state == 1;
            int currentWifiState = wifiState;
            if (isEnable) {
                currentWifiState = wifiManager.getWifiState();
            }
            StringUtils.logInt("updateExtWifiState currentWifiState = ", currentWifiState, "WifiControlHelper");
            // With main Wi-Fi off or switching off, 0 is returned before tethering is checked.
            if (currentWifiState == WifiManager.WIFI_STATE_DISABLED
                    || currentWifiState == WifiManager.WIFI_STATE_DISABLING) {
                LogUtil.logDebugConsole("WifiControlHelper", " ext wifi is no enabled");
                return 0;
            }
            int wifiApState;
            try {
                // If the call fails, the state is taken as 0 and compared against the reflected
                // constants.
                wifiApState = (Integer) LogUtil.invokeNoArgMethod(wifiManager, "getWifiApState");
            } catch (Exception e) {
                StringUtils.logError(e, new StringBuilder("isTetheringOn get state exception is "),
                        "WifiControlHelper");
                wifiApState = 0;
            }
            LogUtil.logInfo("WifiControlHelper", "isTetheringOn wifiap state is: " + wifiApState);
            // The coexistence rule applies only while the hotspot is on or enabling. Otherwise
            // control falls through to the 1-or-2 result.
            if (wifiApState == apStateEnabled || wifiApState == apStateEnabling) {
                if (dualInterfaceSupported == null) {
                    String value = null;
                    // SystemProperties is a hidden class, so it is read through reflection
                    try {
                        Method method = Class.forName("android.os.SystemProperties")
                                .getDeclaredMethod("get", String.class);
                        method.setAccessible(true);
                        value = (String) method.invoke(null, "persist.sys.wifi.vivo.dualinterface");
                    } catch (Exception e) {
                        StringUtils.logError(e, new StringBuilder("getSystemProperties exception, e = "),
                                "DeviceListUtils");
                    }
                    // Any value other than "yes", or a failed read, caches FALSE.
                    dualInterfaceSupported = value != null ? Boolean.valueOf(value.equals("yes")) : Boolean.FALSE;
                    LogUtil.logDebugConsole("WifiControlHelper",
                            " get isSupportWifiAndHotspotCoExist and value is " + value);
                }
                boolean isWifiTetherEnabled;
                // With coexistence support, tethering forces 0 only when the global dual-interface
                // setting is 1. Without support, tethering never forces 0.
                if (dualInterfaceSupported) {
                    boolean isOpen = Settings.Global.getInt(context.getContentResolver(),
                            "vivo_wifi_dualinterface_support", 0) == 1;
                    LogUtil.logDebugConsole("WifiControlHelper",
                            "isSupportDualInterface :" + dualInterfaceSupported + ";isOpen =" + isOpen);
                    isWifiTetherEnabled = dualInterfaceSupported && isOpen;
                } else {
                    isWifiTetherEnabled = false;
                }
                if (isWifiTetherEnabled) {
                    LogUtil.logDebugConsole("WifiControlHelper", " ext wifi is no enabled");
                    return 0;
                }
            }
        }
        return isSpeedUpOn ? 1 : 2;
    }

    /**
     * Reads the extra interface's connection info through a reflected call and strips the double
     * quotes the platform puts around SSIDs, so "Home" in quotes becomes Home. A null info, null
     * SSID, the placeholder "<unknown ssid>" or any exception returns the default extra label.
     */
    public String getExtWifiSsid() {
        WifiInfo extWifiInfo;
        String extWifiSsid = context.getString(R.string.extra_wifi_default_name);
        try {
            extWifiInfo = (WifiInfo) LogUtil.invokeNoArgMethod(wifiManager, "getExtWifiConnectionInfo");
            if (extWifiInfo == null || extWifiInfo.getSSID() == null
                    || "<unknown ssid>".equals(extWifiInfo.getSSID())) {
                return extWifiSsid;
            }
            extWifiSsid = extWifiInfo.getSSID().replace("\"", "");
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("error :"), "WifiControlHelper");
        }
        return extWifiSsid;
    }

    /**
     * Returns true when the active network has Wi-Fi or cellular transport. No active network,
     * null capabilities or another transport gives false. It checks only the transport, not
     * whether internet access is validated.
     */
    public boolean isNetworkConnected() {
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            LogUtil.logDebugConsole("WifiControlHelper", "network is null");
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The action checks are separate ifs, not else-ifs. An intent carries one action, so only the
     * block matching that action runs.
     */
    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String wifiName;
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            LogUtil.logDebugConsole("WifiControlHelper", "CONNECT=" + action);
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
                // A missing extra reads as 0, which is WIFI_STATE_DISABLING. That value, like the
                // enabling state, lands in the default branch and is only logged.
                int state = intent.getIntExtra("wifi_state", 0);
                switch (state) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        LogUtil.logDebugConsole("WifiControlHelper", "wifiState changing,WIFI_STATE_WIFI_STATE_ENABLED,wifi opened");
                        if (stateListener != null) {
                            stateListener.onMainWifiChecked(true);
                            // Enabled and disabled both notify the main toggle first, then pass
                            // the same state value to the extra-Wi-Fi update.
                            stateListener.onExtWifiUpdated(state);
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        LogUtil.logDebugConsole("WifiControlHelper", "wifiState changing,WIFI_STATE_DISABLED,wifi closed");
                        if (stateListener != null) {
                            stateListener.onMainWifiChecked(false);
                            stateListener.onExtWifiUpdated(state);
                        }
                        break;
                    default:
                        StringUtils.logInt("no find case and state = ", state, "WifiControlHelper");
                }
            }
            if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                // Starts from the fallback label and replaces it only when the network info says
                // connected and the current SSID is known, with quotes stripped.
                wifiName = mainWifiName;
                NetworkInfo extWifiInfo = intent.getParcelableExtra("networkInfo");
                if (extWifiInfo != null && extWifiInfo.isConnected()) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null && !"<unknown ssid>".equals(wifiInfo.getSSID())) {
                        wifiName = wifiInfo.getSSID().replace("\"", "");
                        LogUtil.logDebugConsole("WifiControlHelper", "wifiInfo ssid = " + wifiName);
                    }
                }
                // The cache is updated even while the window is hidden. A later broadcast with the
                // same name therefore does not refresh the view.
                if (stateListener != null && !wifiName.equals(mainWifiSsid)) {
                    ConsoleStateListener listener = (ConsoleStateListener) stateListener;
                    if (ConsoleService.isInWindow) {
                        LogUtil.logDebugConsole("ConsoleService", "setMainWifiSsid ssid=" + wifiName);
                        listener.service.mainWifiText.setText(wifiName);
                    }
                }
                mainWifiSsid = wifiName;
            }
            if (action.equals("android.net.extwifi.STATE_CHANGE")) {
                NetworkInfo extWifiInfo = intent.getParcelableExtra("networkInfo");
                LogUtil.logDebugConsole("WifiControlHelper", "03 networkInfo:" + extWifiInfo);
                // Any detailed state other than CONNECTED, or missing network info, leaves the
                // default extra label.
                wifiName = WifiControlHelper.this.context.getString(R.string.extra_wifi_default_name);
                if (extWifiInfo != null) {
                    switch (extWifiInfo.getDetailedState()) {
                        case CONNECTED:
                            wifiName = getExtWifiSsid();
                            LogUtil.logDebugConsole("WifiControlHelper", "03 wifiName:" + wifiName);
                            break;
                        case DISCONNECTED:
                            LogUtil.logDebugConsole("WifiControlHelper", "03 DISCONNECTED");
                            break;
                        default:
                            break;
                    }
                }
                // Same rule as the main name: only a changed name reaches the view, and only while
                // the window is showing.
                if (stateListener != null && !wifiName.equals(extraWifiSsid)) {
                    ConsoleStateListener listener = (ConsoleStateListener) stateListener;
                    if (ConsoleService.isInWindow) {
                        LogUtil.logDebugConsole("ConsoleService", "setExtWifiSsid ssid=" + wifiName);
                        listener.service.extraWifiText.setText(wifiName);
                    }
                }
                extraWifiSsid = wifiName;
            }
            // The connected flag comes from the active network via isNetworkConnected, not from
            // the intent extras.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                LogUtil.logDebugConsole("WifiControlHelper", "network change in broadcast");
                if (isNetworkConnected()) {
                    LogUtil.logDebugConsole("WifiControlHelper", "network is connected");
                    if (stateListener != null) {
                        stateListener.onNetworkChanged(true);
                    }
                } else {
                    LogUtil.logDebugConsole("WifiControlHelper", "network is disconnected");
                    if (stateListener != null) {
                        stateListener.onNetworkChanged(false);
                    }
                }
            }
        }
    }

    /**
     * Receives the network, main Wi-Fi and extra Wi-Fi changes that the receiver sees.
     */
    public interface WifiStateListener {
        void onNetworkChanged(boolean isConnected);

        void onMainWifiChecked(boolean isChecked);

        void onExtWifiUpdated(int wifiState);
    }
}
