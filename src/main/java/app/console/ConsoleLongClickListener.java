/*
 * Handles long presses on the console's controls by opening a related settings or system screen
 * and then closing the console. Each case builds the intent with FLAG_ACTIVITY_NEW_TASK, which is
 * needed to start an activity from a service. It calls changeExitAnimation after a launch that
 * does not throw, and calls exitConsole in a finally block so the panel closes even when the
 * launch fails. Handled ids return true, consuming the long press; unknown ids return false.
 */
package app.console;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.vivo.vivoconsole.ConsoleService;
import com.vivo.vivoconsole.R;

import app.log.LogUtil;

import java.util.HashMap;

public final class ConsoleLongClickListener implements View.OnLongClickListener
{
    public final ConsoleService service;

    public ConsoleLongClickListener(ConsoleService service)
    {
        this.service = service;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        // forbidAnim is compared by identity against service.lastAnimationType in both animation
        // cases below.
        ConsoleService.AnimationType forbidAnim = ConsoleService.AnimationType.FORBID_ANIM;
        HashMap<String, String> param = new HashMap<>();
        Intent intent = new Intent();
        switch (view.getId()) {
            // All three performance-mode buttons open the same fixed activity component instead of
            // switching modes.
            case R.id.button_balance_energy:
            case R.id.button_extreme_energy:
            case R.id.button_save_energy:
                try {
                    intent.setComponent(new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.service.startActivity(intent);
                    this.service.changeExitAnimation();
                } catch (Exception e) {
                    LogUtil.logDebugConsole("ConsoleService", e.toString());
                } finally {
                    this.service.exitConsole();
                }
                return true;
            case R.id.connect_network_button:
                LogUtil.logDebugConsole("ConsoleService", "connect_network_button on long click");
                // "buttons" identifies which control was long pressed: 2 here, 1 for extra wifi
                // and 0 for main wifi, all under event "10010".
                param.put("buttons", "2");

                try {
                    intent.setAction("vivo.wifi.settings.SLA_APPS_ACCELERATED");
                    // The event is tracked inside the try before startActivity, so it is recorded
                    // even if the launch fails. An exception from trackEvent itself would also be
                    // caught and logged.
                    this.service.trackEvent(param, "10010");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.service.startActivity(intent);
                    this.service.changeExitAnimation();
                } catch (Exception e) {
                    LogUtil.logDebugConsole("ConsoleService", e.toString());
                } finally {
                    this.service.exitConsole();
                }
                return true;
            case R.id.extra_wifi_button:
                LogUtil.logDebugConsole("ConsoleService", "extra_wifi_button on long click");

                try {
                    intent.setAction("vivo.wifi.settings.AUXILIARY_WIFI");
                    param.put("buttons", "1");
                    this.service.trackEvent(param, "10010");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.service.startActivity(intent);
                    this.service.changeExitAnimation();
                } catch (Exception e) {
                    LogUtil.logDebugConsole("ConsoleService", e.toString());
                } finally {
                    this.service.exitConsole();
                }
                return true;
            case R.id.main_wifi_button:
                LogUtil.logDebugConsole("ConsoleService", "main_wifi_button on long click");

                try {
                    intent.setAction("android.settings.WIFI_SETTINGS");
                    param.put("buttons", "0");
                    this.service.trackEvent(param, "10010");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.service.startActivity(intent);
                    this.service.changeExitAnimation();
                } catch (Exception e) {
                    LogUtil.logDebugConsole("ConsoleService", e.toString());
                } finally {
                    this.service.exitConsole();
                }
                return true;
            // Both refresh buttons and the panel open the settings activity with the MAIN action,
            // and the ":settings:show_fragment" extra names the fragment to display.
            case R.id.refresh_button_down:
            case R.id.refresh_button_up:
            case R.id.refresh_rate_panel:
                try {
                    intent.setAction("android.intent.action.MAIN");
                    ComponentName component = new ComponentName("com.android.settings", "com.vivo.settings.VivoSubSettings");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(component);
                    intent.putExtra(":settings:show_fragment", "com.vivo.settings.display.ScreenRefreshFragment");
                    this.service.startActivity(intent);
                    this.service.changeExitAnimation();
                } catch (Exception e) {
                    LogUtil.logDebugConsole("ConsoleService", e.toString());
                } finally {
                    this.service.exitConsole();
                }
                return true;
            // The animation setting text tracks its event every time but launches only when
            // animations are forbidden. Otherwise the long press is consumed with no other action
            // and the console stays open.
            case R.id.no_animation_set:
                param.put("click", "1");
                this.service.trackEvent(param, "10005");
                if (this.service.lastAnimationType == forbidAnim) {
                    try {
                        intent.setAction("vivo.settings.enhance_dynamic_settings");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.service.startActivity(intent);
                        this.service.changeExitAnimation();
                    } catch (Exception e) {
                        LogUtil.logDebugConsole("ConsoleService", e.toString());
                    } finally {
                        this.service.exitConsole();
                    }
                }
                return true;
            // Unlike the text, the animation panel and seek bar section always open a screen: the
            // same action when animations are forbidden, and otherwise a fixed activity component.
            case R.id.animation_panel:
            case R.id.CustomSeekBarSection:
                param.put("click", "1");
                this.service.trackEvent(param, "10005");
                if (this.service.lastAnimationType == forbidAnim) {
                    LogUtil.logDebugConsole("ConsoleService", "click button to jump to animation setting page");

                    try {
                        intent.setAction("vivo.settings.enhance_dynamic_settings");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.service.startActivity(intent);
                        this.service.changeExitAnimation();
                    } catch (Exception e) {
                        LogUtil.logDebugConsole("ConsoleService", e.toString());
                    } finally {
                        this.service.exitConsole();
                    }
                    // This return skips the second launch below; without it both screens would be
                    // started.
                    return true;
                }

                try {
                    intent.setComponent(new ComponentName("com.bbk.launcher2", "com.bbk.launcher2.settings.animation.LaunchExitappAnimSettings"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.service.startActivity(intent);
                    this.service.changeExitAnimation();
                } catch (Exception e) {
                    LogUtil.logDebugConsole("ConsoleService", e.toString());
                } finally {
                    this.service.exitConsole();
                }
                return true;
            default:
                LogUtil.logDebugConsole("ConsoleService", "not find case");
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling can still run.
                return false;
        }
    }
}
