/*
 * Handles taps on the console panel's buttons by switching on the view id: performance mode,
 * animation setting, data acceleration, main and extra wifi, and refresh rate, all acting on the
 * shared ConsoleService. Every accepted tap first vibrates and stamps service.lastEventTime, which
 * is the debounce state checked on the next tap. Each case changes service fields or system
 * settings, updates the matching view, and reports the action through service.trackEvent with an
 * event id and a small parameter map. The acceleration and extra wifi cases also use a per-session
 * first-use flag on the service and a once-only flag in the "vivoConsole" preferences.
 */
package app.console;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.vivo.vivoconsole.ConsoleService;
import com.vivo.vivoconsole.R;

import app.console.util.DeviceListUtils;
import app.console.util.WifiControlHelper;
import app.console.util.WifiToggleTask;
import app.log.LogUtil;
import common.StringUtils;

import java.util.HashMap;

public final class ConsoleClickListener implements View.OnClickListener
{
    public final ConsoleService service;

    public ConsoleClickListener(ConsoleService service)
    {
        this.service = service;
    }

    @Override
    public final void onClick(View view)
    {
        // ignore clicks that follow each other within 100 ms
        if (System.currentTimeMillis() - this.service.lastEventTime < 100L)
        {
            return;
        }

        // The timestamp is taken after the vibration and only for taps that pass the check, so
        // rejected taps never extend the quiet window.
        this.service.performVibrate(view);
        this.service.lastEventTime = System.currentTimeMillis();
        // clickTag and clickCase start at "0" and 0, and cases reuse them as the tracked event id,
        // the performance mode or the "sw_st" value. A case that leaves them alone reports these
        // defaults.
        String clickTag = "0";
        int clickCase = 0;
        // param collects the extras passed to trackEvent, and each case fills only its own keys.
        HashMap<String, String> param = new HashMap<>();
        switch (view.getId())
        {
            case R.id.button_balance_energy:
                LogUtil.logDebugConsole("ConsoleService", "button_balance_energy click");
                // Balance maps to performance mode 1, save to 2 and extreme to 5. The same number
                // is tracked as the "switch" parameter under event "10002".
                this.service.switchPerformanceMode(1);
                param.put("switch", String.valueOf(1));
                this.service.trackEvent(param, "10002");
                return;
            // The default branch sits among the cases but matches only ids not listed. It logs and
            // does nothing else, although the tap was already vibrated and timestamped.
            default:
                LogUtil.logDebugConsole("ConsoleService", "No find case");
                return;
            case R.id.button_extreme_energy:
                // Only the extreme mode sets rateChangedByObserver. The balance and save buttons leave
                // it unchanged, and both refresh-rate buttons clear it.
                this.service.rateChangedByObserver = true;
                clickTag = "10002";
                LogUtil.logDebugConsole("ConsoleService", "button_extreme_energy click");
                clickCase = 5;
                this.service.switchPerformanceMode(clickCase);
                param.put("switch", String.valueOf(clickCase));
                this.service.trackEvent(param, clickTag);
                return;
            case R.id.button_save_energy:
                LogUtil.logDebugConsole("ConsoleService", "button_save_energy click");
                clickTag = "10002";
                clickCase = 2;
                this.service.switchPerformanceMode(clickCase);
                param.put("switch", String.valueOf(clickCase));
                this.service.trackEvent(param, clickTag);
                return;
            case R.id.no_animation_set:
                // The click is tracked before the animation type is checked, so it is reported
                // even when the current type leads to no action.
                param.put("click", "1");
                this.service.trackEvent(param, "10005");
                ConsoleService.AnimationType animationMode = this.service.lastAnimationType;
                if (animationMode == ConsoleService.AnimationType.FORBID_ANIM)
                {
                    LogUtil.logDebugConsole("ConsoleService", "click button to jump to animation setting page");
                    // When animations are forbidden, a settings activity is opened by action.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a service
                    // context, and the finally block closes the console whether or not the launch
                    // throws.
                    try
                    {
                        Intent intent = new Intent();
                        intent.setAction("vivo.settings.enhance_dynamic_settings");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.service.startActivity(intent);
                        this.service.changeExitAnimation();
                    }
                    catch (Exception e)
                    {
                        LogUtil.logErrorConsole("ConsoleService", "jump to dynamic_settings error =" + e.getMessage());
                    }
                    finally
                    {
                        this.service.exitConsole();
                    }
                }
                else if (animationMode == ConsoleService.AnimationType.CLOSE_ANIM)
                {
                    // When the animation is closed, the tap switches it on by writing 2 to the
                    // system setting and announces the change instead of leaving the panel. Any
                    // other animation type gets no action beyond the tracked event.
                    LogUtil.logDebugConsole("ConsoleService", "click button to open animation");
                    Settings.System.putInt(service.getContentResolver(), "enter_exit_app_animation", 2);
                    this.service.noOpenAnimationText.announceForAccessibility(this.service.getString(R.string.has_open_anim_and_select_middle));
                }
                return;
            case R.id.connect_network_button:
                // The acceleration toggle works only when isSimAndDataValid accepts the current
                // SIM and data flags. Otherwise the user gets a notice and nothing is written.
                if (this.service.isSimAndDataValid(this.service.simCardValid, this.service.dataNetworkEnabled))
                {
                    StringUtils.logBoolean(StringUtils.newBuilder("connect_network_button click and networkView is enable and mSlaIsChecked="), this.service.slaChecked, "ConsoleService");
                    // The first-use notice appears only when switching acceleration on, on the
                    // first such tap of the session, and only while the
                    // "network_is_need_show_dialog" preference is still true. Writing false
                    // afterwards keeps it from showing again in later runs.
                    if (!this.service.slaChecked && this.service.networkFirstUse)
                    {
                        if (this.service.getSharedPreferences("vivoConsole", Context.MODE_PRIVATE).getBoolean("network_is_need_show_dialog", true))
                        {
                            // With accessibility active, the notice is spoken through the button
                            // instead of shown as a toast.
                            if (DeviceListUtils.isAccessibilityActive(this.service))
                            {
                                this.service.connectNetworkButton.announceForAccessibility(this.service.getString(R.string.network_first_use_notice));
                            }
                            else
                            {
                                this.service.showNetworkToast(R.string.network_first_use_notice);
                            }

                            this.service.getSharedPreferences("vivoConsole", Context.MODE_PRIVATE).edit().putBoolean("network_is_need_show_dialog", false).apply();
                        }

                        this.service.networkFirstUse = false;
                    }

                    // The flag is flipped first, so the button, the SLA manager and the
                    // "use_data_network_accelerate" global setting all receive the new state. The
                    // setting stores 1 for on and 0 for off.
                    this.service.slaChecked = !this.service.slaChecked;
                    service.updateWifiButtonState(service.simCardValid, this.service.dataNetworkEnabled, this.service.slaChecked, false);
                    WifiControlHelper helper = this.service.wifiControlHelper;
                    int enabled = this.service.slaChecked ? 1 : 0;
                    helper.slaManager.enableSla(enabled != 0);
                    Settings.Global.putInt(helper.context.getContentResolver(), "use_data_network_accelerate", enabled);
                    this.service.getDefaultSubId();
                    this.service.updateMobileNetworkView();
                    // sw_st is "0" when acceleration was just turned on and "1" when it was turned
                    // off. For example, slaChecked false before the tap becomes true and reports
                    // "0".
                    if (!this.service.slaChecked)
                    {
                        clickTag = "1";
                    }

                    param.put("sw_st", clickTag);
                    this.service.trackEvent(param, "10008");
                    this.service.updateMobileNetworkState(this.service.slaChecked, true);
                    return;
                }

                LogUtil.logDebugConsole("ConsoleService", "connect_network_button click and networkView is disable");
                // The disabled path uses different texts for the spoken hint and for the toast.
                if (DeviceListUtils.isAccessibilityActive(this.service))
                {
                    this.service.connectNetworkButton.announceForAccessibility(this.service.getString(R.string.has_stop_data_accelerate_button_tips));
                }
                else
                {
                    this.service.showNetworkToast(R.string.disable_network_acceleration_notice);
                }

                return;
            case R.id.extra_wifi_button:
                LogUtil.logDebugConsole("ConsoleService", "extra_wifi_button click");
                // Extra wifi needs the main wifi on. Without it the user is told to enable the
                // main wifi first, and no setting is written.
                if (!this.service.mainWifiChecked)
                {
                    if (DeviceListUtils.isAccessibilityActive(this.service))
                    {
                        this.service.extraWifiButton.announceForAccessibility(this.service.getString(R.string.has_stop_extra_wlan_button_tips));
                    }
                    else
                    {
                        this.service.showToast(R.string.open_wlan_before_extra_wlan, (int)this.service.context.getResources().getDimension(R.dimen.extWifiToastView_on_no_main_wifi_checked_padding), 1);
                    }

                    // clickCase is still 0 on this path, so sw_st is always "1".
                    param.put("sw_st", clickCase == 0 ? "1" : clickTag);
                    this.service.trackEvent(param, "10007");
                    return;
                }

                // "dualwifi_speedup_state" decides the switch: 1 means on, 2 and 3 block it, and
                // any other value counts as off.
                int dualState = Settings.Global.getInt(this.service.context.getContentResolver(), "dualwifi_speedup_state", 0);
                StringUtils.logInt("dualState： ", dualState, "ConsoleService");
                // states 2 and 3 leave the extra wifi switch unusable
                if (dualState != 2 && dualState != 3)
                {
                    // The new state is the old one XOR 1. For example, dualState 0 gives
                    // extWifiState 0 and newExtWifiState 1, which turns extra wifi on.
                    int extWifiState = dualState == 1 ? 1 : 0;
                    int newExtWifiState = extWifiState ^ 1;
                    // updateExtraWifiState receives the new state before the settings below are
                    // written.
                    this.service.updateExtraWifiState(newExtWifiState, true);
                    // As with data acceleration, the first-use notice is limited to switching on,
                    // once per session and once per preference flag.
                    if (extWifiState == 0 && this.service.extraWifiFirstUse)
                    {
                        if (this.service.getSharedPreferences("vivoConsole", Context.MODE_PRIVATE).getBoolean("ext_wifi_is_need_show_dialog", true))
                        {
                            // Bit value 2 of deviceFlags picks which dimension is used as the
                            // toast offset.
                            if ((DeviceListUtils.deviceFlags & 2) != 0)
                            {
                                if (!DeviceListUtils.isAccessibilityActive(this.service))
                                {
                                    this.service.showToast(R.string.extra_wifi_first_use_notice, (int)this.service.context.getResources().getDimension(R.dimen.extWifiToastView_on_HasRefresh_triangleView_padding), 0);
                                }
                                else
                                {
                                    this.service.extraWifiButton.announceForAccessibility(this.service.getString(R.string.extra_wifi_first_use_notice));
                                }
                            }
                            else if (!DeviceListUtils.isAccessibilityActive(this.service))
                            {
                                this.service.showToast(R.string.extra_wifi_first_use_notice, (int)this.service.context.getResources().getDimension(R.dimen.extWifiToastView_on_NoREFRESH_PANEL_triangleView_padding), 0);
                            }
                            else
                            {
                                this.service.extraWifiButton.announceForAccessibility(this.service.getString(R.string.extra_wifi_first_use_notice));
                            }

                            this.service.getSharedPreferences("vivoConsole", Context.MODE_PRIVATE).edit().putBoolean("ext_wifi_is_need_show_dialog", false).apply();
                        }

                        this.service.extraWifiFirstUse = false;
                    }

                    WifiControlHelper helper5 = this.service.wifiControlHelper;
                    // The new state is written to "dualwifi_speedup_state". Then
                    // "dualwifi_speedup_on" is read into dualState, reusing the variable, and is
                    // overwritten only when it is not 2 or 3.
                    Settings.Global.putInt(helper5.context.getContentResolver(), "dualwifi_speedup_state", newExtWifiState);
                    dualState = Settings.Global.getInt(helper5.context.getContentResolver(), "dualwifi_speedup_on", 0);
                    StringBuilder builder = new StringBuilder();
                    builder.append("ExtWifiEnablede value=");
                    builder.append(newExtWifiState != 0);
                    builder.append(";dualSta=");
                    builder.append(dualState);
                    LogUtil.logDebugConsole("WifiControlHelper", builder.toString());
                    if (dualState != 2 && dualState != 3)
                    {
                        Settings.Global.putInt(helper5.context.getContentResolver(), "dualwifi_speedup_on", newExtWifiState);
                    }

                    this.service.extraWifiButton.setChecked(newExtWifiState != 0);
                    // Here sw_st is "1" when extra wifi was turned on and "0" when it was turned
                    // off, the opposite mapping from the acceleration button.
                    param.put("sw_st", extWifiState == 0 ? "1" : clickTag);
                    this.service.trackEvent(param, "10007");
                    return;
                }

                // When the state is 2 or 3, the button is set to state 0, given a delegate for the
                // stopped state, and its label is greyed. No event is tracked on this path.
                this.service.extraWifiButton.setExtButtonState(0);
                this.service.extraWifiButton.setAccessibilityDelegate(new StopWlanAccessibilityDelegate(this.service));
                this.service.extraWifiText.setTextColor(this.service.getResources().getColor(R.color.network_view_text_disable));
                return;
            case R.id.main_wifi_button:
                StringUtils.logBoolean(StringUtils.newBuilder("main_wifi_button pressed and  mMainWifiIsChecked ="), this.service.mainWifiChecked, "ConsoleService");
                WifiControlHelper wifiHelper = this.service.wifiControlHelper;
                // The request is the inverse of mainWifiChecked. WifiToggleTask runs
                // asynchronously, and this method never writes the checked flag itself.
                boolean enableWifi = !this.service.mainWifiChecked;
                LogUtil.logDebugConsole("WifiControlHelper", "setWifiEnabled enabled=" + enableWifi);
                new WifiToggleTask(wifiHelper, enableWifi).execute(new Void[0]);
                // sw_st is "1" when mainWifiChecked reads true here, matching a tap that asked to
                // disable wifi, and "0" otherwise.
                if (this.service.mainWifiChecked)
                {
                    clickTag = "1";
                }

                param.put("sw_st", clickTag);
                this.service.trackEvent(param, "10006");
                return;
            case R.id.refresh_button_down:
                this.service.rateChangedByObserver = false;
                // The modulus is the number of rates, forced to at least 1 so that an empty or
                // one-entry list never divides by zero.
                if (this.service.refreshRateValues.size() > 1)
                {
                    clickCase = this.service.refreshRateValues.size();
                }
                else
                {
                    clickCase = 1;
                }

                // The stored index grows without bound and is reduced modulo the count only where
                // it is used. For example, with 3 rates an index of 2 becomes 3, which selects
                // position 0.
                int nextIndex = ++this.service.refreshRateValueIndex;
                int rate = this.service.refreshRateValues.valueAt(nextIndex % clickCase);
                this.service.updateRefreshRateView(rate, this.service.refreshRateValueIndex % clickCase, this.service.initialState);
                LogUtil.logDebugConsole("ConsoleService", "newRateValueDown = " + rate + ";index=" + this.service.refreshRateValueIndex % clickCase);
                // The chosen rate value, not its position, is written to
                // "vivo_screen_refresh_rate_mode" and tracked as "click" under event "10011".
                Settings.Global.putInt(this.service.getContentResolver(), "vivo_screen_refresh_rate_mode", rate);
                param.put("click", String.valueOf(rate));
                this.service.trackEvent(param, "10011");
                this.service.refreshDownAnimatorSet.start();
                return;
            case R.id.refresh_button_up:
                this.service.rateChangedByObserver = false;
                if (this.service.refreshRateValues.size() > 1)
                {
                    clickCase = this.service.refreshRateValues.size();
                }
                else
                {
                    clickCase = 1;
                }

                // wrap around to the last rate
                if (--this.service.refreshRateValueIndex < 0)
                {
                    // For example, with 3 rates an index of 0 becomes -1 and is reset to 2.
                    this.service.refreshRateValueIndex = clickCase - 1;
                }

                int rate2 = this.service.refreshRateValues.valueAt(this.service.refreshRateValueIndex % clickCase);
                this.service.updateRefreshRateView(rate2, this.service.refreshRateValueIndex, this.service.initialState);
                LogUtil.logDebugConsole("ConsoleService", "newRateValueUp = " + rate2 + ";index=" + this.service.refreshRateValueIndex % clickCase);
                Settings.Global.putInt(this.service.getContentResolver(), "vivo_screen_refresh_rate_mode", rate2);
                param.put("click", String.valueOf(rate2));
                this.service.trackEvent(param, "10011");
                // Each button starts its own animator set after the setting is written.
                this.service.refreshUpAnimatorSet.start();
                return;
        }
    }
}
