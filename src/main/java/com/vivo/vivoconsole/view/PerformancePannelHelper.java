/*
 * Sequences number updates and appear or disappear animations on performance panel views, using a
 * Handler on the given Looper. A shared flag, isUpdateScanAnimation, gates updateNumber: start
 * sets it, and switchAnim clears it until resumeUpdatesRunnable sets it again.
 */
package com.vivo.vivoconsole.view;

import android.os.Handler;
import android.os.Looper;

public class PerformancePannelHelper {

    public static final int DELAY_TIME = 250;
    public static final int STOP_OTHER_ANIMATION_TIME = 667;
    private Handler handler;
    private boolean isUpdateScanAnimation;

    public PerformancePannelHelper(Looper looper) {
        handler = new Handler(looper);
    }

    public void firstUpdateNumber(AbstractPerformancePanelView animView, int newValue) {
        if (animView == null) {
            return;
        }
        animView.setNumber(newValue);
        animView.startScanAnim();
    }

    public void removeHandlerMessagesOnExit() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void start(AbstractPerformancePanelView animView, int newValue) {
        if (animView == null) {
            return;
        }
        animView.setLastNumber(0);
        animView.setNumber(newValue);
        animView.appearAnim();
        animView.startScanAnim();
        isUpdateScanAnimation = true;
    }

    public void switchAnim(final AbstractPerformancePanelView firstAnimView,
                           AbstractPerformancePanelView secondAnimView,
                           final int newValue) {
        if (firstAnimView == null || secondAnimView == null) {
            return;
        }

        // Drops runnables left by an earlier switch, so a stale resume cannot re-enable updates
        // early.
        handler.removeCallbacksAndMessages(null);
        secondAnimView.setLastNumber(0);
        secondAnimView.disappearAnim();

        isUpdateScanAnimation = false;

        // Trace of a switch: the second view disappears at once, the first view appears after 250
        // ms, and updates resume 667 ms after that, 917 ms in all.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstAnimView.appearAnim();
                firstAnimView.startScanAnimOnSwitch(newValue);
                handler.postDelayed(resumeUpdatesRunnable, STOP_OTHER_ANIMATION_TIME);
            }
        }, DELAY_TIME);
    }

    public Runnable resumeUpdatesRunnable = new Runnable() {
        @Override
        public void run() {
            isUpdateScanAnimation = true;
        }
    };

    public void updateNumber(AbstractPerformancePanelView animView, int newValue) {
        if (animView == null) {
            return;
        }
        // While a switch is in progress the flag is false, so new values are dropped rather than
        // queued.
        if (isUpdateScanAnimation) {
            animView.setNumber(newValue);
            animView.startScanAnim();
        }
    }
}
