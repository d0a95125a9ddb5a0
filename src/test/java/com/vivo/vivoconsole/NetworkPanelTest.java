/*
 * Drives the network panel of the shown console through four features. The main Wi-Fi switch works
 * against WifiManager and its broadcasts, and the extra Wi-Fi switch against the dualwifi_speedup
 * settings. Mobile-network acceleration depends on mobile_data, the SIM and the SLA config, and
 * the delay readout uses ping. Each test starts from show() of ShownConsoleTest, and
 * ConsoleDevice.idle or ConsoleDevice.await lets the service catch up before asserting. Notices
 * are read from the service's own toast view through toastText, which returns null when no such
 * view exists.
 */
package com.vivo.vivoconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The network panel of the shown console: main Wi-Fi, extra Wi-Fi, mobile-network acceleration
 * and the network delay, through the console's own listeners and receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPanelTest extends ShownConsoleTest {
    /** Wi-Fi turned on or off outside the console: the system's broadcast. */
    private void wifiState(int state) {
        // Sends the same broadcast the system sends when Wi-Fi changes outside the console, then
        // idles so the console's receiver runs.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        ConsoleDevice.idle(0);
    }

    private String toastText() {
        // Reads the wifi_toast_tv text inside the service's toast view, or null if the service has
        // not made that view.
        return service.toastView == null ? null
                : ((TextView) service.toastView.findViewById(R.id.wifi_toast_tv)).getText().toString();
    }

    @Test
    public void mainWifiSwitchTogglesWifiAndFollowsItsBroadcasts() {
        show();
        // The WifiManager is taken from the service's helper, so the shadow checked below is the
        // one the switch calls.
        WifiManager wifi = service.wifiControlHelper.wifiManager;
        assertTrue(service.mainWifiButton.isChecked());
        ConsoleDevice.tap(service.mainWifiButton);
        // Waits until the service's flag follows the tap before checking WifiManager and the
        // button.
        ConsoleDevice.await(() -> !service.mainWifiChecked);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(service.mainWifiButton.isChecked());
        ConsoleDevice.tap(service.mainWifiButton);
        ConsoleDevice.await(() -> service.mainWifiChecked);
        assertTrue(wifi.isWifiEnabled());

        // Changes from outside the console arrive as broadcasts.
        wifiState(WifiManager.WIFI_STATE_DISABLED);
        // The broadcast alone unchecks the switch; nothing in the console was tapped.
        assertFalse(service.mainWifiButton.isChecked());
        shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder()
                .setSsid("Home".getBytes(StandardCharsets.UTF_8)).build());
        // A connected Wi-Fi NetworkInfo in the network-state broadcast makes the panel read the
        // connection's SSID into mainWifiText.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED)));
        ConsoleDevice.idle(0);
        assertEquals("Home", service.mainWifiText.getText().toString());

        assertTrue(ConsoleDevice.exits(service.mainWifiButton::performLongClick));
        // The long click is expected to start the Wi-Fi settings page as the first activity in the
        // queue.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void extraWifiNeedsMainWifiThenTogglesTheDualWifiSettingsWithAFirstUseNotice() {
        show();
        assertEquals(View.VISIBLE, service.extraWifiButton.getVisibility());
        assertEquals(app.getString(R.string.extra_wifi_default_name), service.extraWifiText.getText().toString());
        wifiState(WifiManager.WIFI_STATE_DISABLED);
        ConsoleDevice.tap(service.extraWifiButton);
        assertEquals(app.getString(R.string.open_wlan_before_extra_wlan), toastText());
        // With Wi-Fi off, the tap shows the notice and leaves the state at 0.
        assertEquals(0, Settings.Global.getInt(resolver, "dualwifi_speedup_state", 0));

        wifiState(WifiManager.WIFI_STATE_ENABLED);
        ConsoleDevice.tap(service.extraWifiButton);
        assertEquals(app.getString(R.string.extra_wifi_first_use_notice), toastText());
        // The first use writes both the state and the on flag as 1 and shows the first-use notice.
        assertEquals(1, Settings.Global.getInt(resolver, "dualwifi_speedup_state", 0));
        assertEquals(1, Settings.Global.getInt(resolver, "dualwifi_speedup_on", 0));
        assertTrue(service.extraWifiButton.isChecked());
        ConsoleDevice.tap(service.extraWifiButton);
        // The read defaults to 1, so a value of 0 can only come from the second tap writing it.
        assertEquals(0, Settings.Global.getInt(resolver, "dualwifi_speedup_state", 1));
        assertFalse(service.extraWifiButton.isChecked());

        // The notice shows once: the next show turns it on without one.
        ConsoleDevice.close();
        ConsoleDevice.launch();
        ConsoleDevice.tap(service.extraWifiButton);
        // No notice view is made on this show, so toastText finds none, yet the switch still turns
        // on.
        assertNull(toastText());
        assertTrue(service.extraWifiButton.isChecked());

        // States 2 and 3 make the switch unavailable: it greys out and nothing is written.
        Settings.Global.putInt(resolver, "dualwifi_speedup_state", 3);
        ConsoleDevice.tap(service.extraWifiButton);
        // At state 3 the tap leaves the setting as it was and the text takes the disabled color.
        assertEquals(3, Settings.Global.getInt(resolver, "dualwifi_speedup_state", 0));
        assertEquals(app.getColor(R.color.network_view_text_disable), service.extraWifiText.getCurrentTextColor());
    }

    @Test
    public void extraWifiIsUnavailableWhileTheHotspotIsOnWithCoExistenceOn() {
        // Co-existence is read once per process: it is set before the console shows.
        ShadowSystemProperties.override("persist.sys.wifi.vivo.dualinterface", "yes");
        ShadowSystemProperties.override("sys.wifi.ap.state", String.valueOf(WifiManager.WIFI_AP_STATE_ENABLED));
        Settings.Global.putInt(resolver, "vivo_wifi_dualinterface_support", 1);
        Settings.Global.putInt(resolver, "dualwifi_speedup_state", 1);
        show();
        assertEquals(app.getColor(R.color.network_view_text_disable), service.extraWifiText.getCurrentTextColor());
        assertFalse(service.extraWifiButton.isChecked());

        Settings.Global.putInt(resolver, "vivo_wifi_dualinterface_support", 0);
        // Turning support off and sending a Wi-Fi broadcast makes the panel re-evaluate: the text
        // gets its normal color and the switch is checked again because the state is 1.
        wifiState(WifiManager.WIFI_STATE_ENABLED);
        assertEquals(app.getColor(R.color.color_tv_main_wifi), service.extraWifiText.getCurrentTextColor());
        assertTrue(service.extraWifiButton.isChecked());
    }

    @Test
    public void mobileAccelerationNeedsSimAndDataAndKeepsItsStateAcrossShows() {
        // With a SIM inserted (false as the second argument) and mobile data not yet on, the
        // acceleration text starts greyed.
        ConsoleDevice.insertSim(app, false);
        show();
        assertEquals(app.getColor(R.color.network_view_text_disable), service.connectNetworkText.getCurrentTextColor());
        ConsoleDevice.tap(service.connectNetworkButton);
        assertEquals(app.getString(R.string.disable_network_acceleration_notice), toastText());
        // The tap only shows the disable notice; slaChecked stays false.
        assertFalse(service.slaChecked);

        // Mobile data turned on, as the settings observer sees it.
        Settings.Global.putInt(resolver, "mobile_data", 1);
        ConsoleDevice.idle(0);
        assertEquals(app.getColor(R.color.network_view_text_enable), service.connectNetworkText.getCurrentTextColor());
        ConsoleDevice.tap(service.connectNetworkButton);
        assertEquals(app.getString(R.string.network_first_use_notice), toastText());
        assertTrue(service.connectNetworkButton.isChecked());
        assertTrue(service.wifiControlHelper.slaManager.getSlaConfig().slaEnabled);
        // The first tap enables the SLA config, writes use_data_network_accelerate as 1 and shows
        // the first-use notice.
        assertEquals(1, Settings.Global.getInt(resolver, "use_data_network_accelerate", 0));

        ConsoleDevice.close();
        // Data is enabled through the TelephonyManager shadow before the next show, so the reshown
        // console restores slaChecked as true.
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setDataEnabled(true);
        ConsoleDevice.launch();
        assertTrue(service.slaChecked);
        assertTrue(service.connectNetworkButton.isChecked());
        // Mobile data turned off: the switch goes off while acceleration stays enabled.
        Settings.Global.putInt(resolver, "mobile_data", 0);
        ConsoleDevice.idle(0);
        // Only the switch follows mobile data; the SLA config stays enabled, so switching data
        // back on checks the switch again.
        assertFalse(service.connectNetworkButton.isChecked());
        Settings.Global.putInt(resolver, "mobile_data", 1);
        ConsoleDevice.idle(0);
        assertTrue(service.connectNetworkButton.isChecked());
        ConsoleDevice.tap(service.connectNetworkButton);
        // A tap while checked disables the SLA config and writes 0; the read's default of 1 makes
        // that written 0 visible.
        assertFalse(service.wifiControlHelper.slaManager.getSlaConfig().slaEnabled);
        assertEquals(0, Settings.Global.getInt(resolver, "use_data_network_accelerate", 1));
    }

    @Test
    public void networkDelayShowsTheMeasuredDelayThenNoDataWhenEveryHostFails() {
        show();
        assertEquals(View.VISIBLE, service.loadingImage.getVisibility());
        // While the first measurement runs, the loading drawable is visible and animating.
        assertTrue(((Animatable) service.loadingImage.getDrawable()).isRunning());
        // The delay comes from real pings, so the test waits for the value instead of idling a
        // fixed time.
        ConsoleDevice.await(() -> service.netDelayValue.getVisibility() == View.VISIBLE);
        int delay = Integer.parseInt(service.netDelayValue.getText().toString());
        assertTrue("delay " + delay, delay >= 1 && delay <= 460);
        assertEquals(View.VISIBLE, service.netDelayUnit.getVisibility());
        assertEquals(View.INVISIBLE, service.loadingImage.getVisibility());
        // The panel's content description reports the same delay as the visible value.
        assertEquals(app.getString(R.string.net_work_delay_current_delay, delay),
                service.wifiPanel.getContentDescription().toString());

        // Every ping command is replaced with one aimed at an .invalid name, which never resolves,
        // and the pending list is cleared, so each later round fails.
        Arrays.fill(service.pingUrls, "ping -c 1 -W 1 host.invalid");
        service.pingUrlList.clear();
        String noData = app.getString(R.string.network_delay_loading_value);
        // The no-data value shown is the string resource named network_delay_loading_value.
        ConsoleDevice.await(() -> noData.equals(service.netDelayValue.getText().toString()));
        assertEquals(app.getString(R.string.net_work_delay_no_data), service.wifiPanel.getContentDescription().toString());
    }

    @Test
    public void networkDelayShowsNoDataWhenNotConnected() {
        // With no active network, the panel shows no data at once, and the loading image stays
        // invisible.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        show();
        assertEquals(View.INVISIBLE, service.loadingImage.getVisibility());
        assertEquals(app.getString(R.string.network_delay_loading_value), service.netDelayValue.getText().toString());
        assertEquals(app.getString(R.string.net_work_delay_no_data), service.wifiPanel.getContentDescription().toString());
    }
}
