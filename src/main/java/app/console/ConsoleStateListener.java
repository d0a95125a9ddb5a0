/*
 * Reacts to Wi-Fi and network reports for the console service, but only while
 * ConsoleService.isInWindow is set; at other times every event is dropped. It writes the service's
 * shared fields (networkConnected, networkConnectedLast, mainWifiChecked) and drives its views
 * directly. A network report is compared with networkConnectedLast so that only a change acts.
 * Connecting shows a looping loading animation and hides the delay readout. Disconnecting posts
 * message 102 to uiHandler with arg1 0 and obj FALSE, the same message PingDelayHandler sends
 * after a failed ping round.
 */
package app.console;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;

import animation.AnimatedDrawableCallbacks;
import android.graphics.drawable.Animatable2.AnimationCallback;
import app.console.util.WifiControlHelper;
import common.StringUtils;
import com.vivo.vivoconsole.ConsoleService;

public class ConsoleStateListener implements WifiControlHelper.WifiStateListener {
    public final ConsoleService service;

    public ConsoleStateListener(ConsoleService consoleService) {
        this.service = consoleService;
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (ConsoleService.isInWindow) {
            this.service.networkConnected = isConnected;
            StringUtils.logBoolean(StringUtils.newBuilder("network changed mNetworkIsConnected =").append(this.service.networkConnected).append(";mLastNetworkIsConnected = "), this.service.networkConnectedLast, "ConsoleService");
            if (!this.service.networkConnected) {
                // A new delegate is set on every disconnected report, so the connect button is
                // announced as a stopped, inert control while there is no network.
                this.service.connectNetworkButton.setAccessibilityDelegate(new StopDataAccelerateAccessibilityDelegate(this.service));
            }
            if (this.service.networkConnected != this.service.networkConnectedLast) {
                if (this.service.networkConnected) {
                    this.service.loadingImage.setVisibility(View.VISIBLE);
                    // A running animation is stopped before its callbacks are replaced and it is
                    // started again below.
                    if (((Animatable) this.service.loadingImage.getDrawable()).isRunning()) {
                        ((Animatable) this.service.loadingImage.getDrawable()).stop();
                    }
                    // The delay value and unit stay hidden while loading. They are INVISIBLE
                    // rather than GONE, so the layout keeps their space.
                    this.service.netDelayValue.setVisibility(View.INVISIBLE);
                    this.service.netDelayUnit.setVisibility(View.INVISIBLE);
                    // restart the animation each time it ends so it keeps looping; the callback
                    // of an earlier show or reconnect is dropped first, so one restart runs
                    ((AnimatedDrawableCallbacks) this.service.loadingImage.getDrawable()).clearAnimationCallbacks();
                    ((AnimatedDrawableCallbacks) this.service.loadingImage.getDrawable()).registerAnimationCallback(new AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            ((Animatable) ConsoleStateListener.this.service.loadingImage.getDrawable()).start();
                        }
                    });
                    ((Animatable) this.service.loadingImage.getDrawable()).start();
                } else {
                    // Disconnect: tell the UI thread the same thing a failed ping round does, with
                    // what 102, arg1 0 and obj FALSE.
                    Message msg = Message.obtain();
                    msg.what = 102;
                    msg.arg1 = 0;
                    msg.obj = Boolean.FALSE;
                    this.service.uiHandler.sendMessage(msg);
                }
            }
            // This is updated on every report, even an unchanged one, so the next report is
            // compared with the latest state.
            this.service.networkConnectedLast = isConnected;
        }
    }

    @Override
    public void onMainWifiChecked(boolean isChecked) {
        if (ConsoleService.isInWindow) {
            StringUtils.logBoolean(new StringBuilder().append("isChecked = ").append(isChecked).append(";mMainWifiIsChecked="), this.service.mainWifiChecked, "ConsoleService");
            // A repeated report of the same checked state is ignored. Only a change sets the
            // field, moves the switch and calls updateMainWifiState with the new value.
            if (this.service.mainWifiChecked != isChecked) {
                this.service.mainWifiChecked = isChecked;
                this.service.mainWifiButton.setChecked(isChecked);
                this.service.updateMainWifiState(this.service.mainWifiChecked);
            }
        }
    }

    @Override
    public void onExtWifiUpdated(int wifiState) {
        if (ConsoleService.isInWindow) {
            StringUtils.logBoolean(StringUtils.newBuilder("update extWifi and mMainWifiIsChecked ="), this.service.mainWifiChecked, "ConsoleService");
            // There is no duplicate check here, so every report received while the window is shown
            // calls updateExtraWifi.
            this.service.updateExtraWifi(false, wifiState);
        }
    }
}
