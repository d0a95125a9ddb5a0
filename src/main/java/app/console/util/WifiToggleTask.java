/*
 * Toggles Wi-Fi off the main thread. doInBackground calls setWifiEnabled on the owner's
 * WifiManager, and onPostExecute, on the main thread, passes the requested state to the owner's
 * listener only when the call succeeded.
 */
package app.console.util;

import android.os.AsyncTask;

import app.log.LogUtil;

public class WifiToggleTask extends AsyncTask<Void, Void, Boolean> {
    public final WifiControlHelper owner;
    public final boolean enable;

    @Override
    public void onPostExecute(Boolean result) {
        LogUtil.logDebugConsole("WifiControlHelper", "set wifi isEnabled and result is=" + result + ";enabled value=" + enable);
        // Unboxes the result; false skips the listener, so it only hears about successful changes.
        if (result) {
            if (owner.stateListener != null) {
                owner.stateListener.onMainWifiChecked(enable);
            }
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {
        return owner.wifiManager.setWifiEnabled(enable);
    }

    public WifiToggleTask(WifiControlHelper owner, boolean enable) {
        this.owner = owner;
        this.enable = enable;
    }
}
