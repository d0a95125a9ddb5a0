/*
 * Connects a custom seek bar that picks the app enter/exit animation speed to the console service,
 * and also serves as an accessibility click action. The console object is cast to ConsoleService
 * in onChanged and to View in perform. Each instance therefore works only in the role that matches
 * the object it was given.
 */
package app.fastscroll;

import android.provider.Settings;
import android.view.View;

import com.vivo.vivoconsole.ConsoleService;
import com.vivo.vivoconsole.view.CustomSeekBar;

import app.listener.ChangeListener;
import app.log.LogUtil;

import java.util.HashMap;

/**
 * 移动动画 移动动画速度选择
 */
public final class ConsoleProgressListener implements ChangeListener, CustomSeekBar.OnProgressChangedListener {
    public final Object console;

    public ConsoleProgressListener(Object console) {
        this.console = console;
    }
    @Override
    public void onChanged(CustomSeekBar seek, boolean fromUser, boolean finished) {
        ConsoleService console = (ConsoleService) this.console;
        LogUtil.logDebugConsole("ConsoleService", "fromUser = " + fromUser + ", isFinished = " + finished + ", " + seek.getProgress());
        // A moved position resets the adapter's selection before the new position is stored; the
        // item list is then cleared on every call, finished or not.
        if (seek.currentProgress != seek.getProgress()) {
            seek.resetSelection(seek.itemAdapter);
        }
        seek.currentProgress = seek.getProgress();
        seek.itemAdapter.mItems.clear();
        if (finished) {
            int progress = seek.getProgress();
            console.updateSeekBarItems(progress, fromUser);
            console.updateAnimationDescription(progress);
            LogUtil.logDebugConsole("ConsoleService", "progress value =" + (progress + 1) + ";mLastProgressValue=" + console.lastAnimProgress);
            // Only user-made, finished changes to a new value are saved and tracked. The setting
            // and the event both store the position plus one, so position 0 is saved as 1.
            if (progress != console.lastAnimProgress && fromUser) {
                Settings.System.putInt(console.getContentResolver(), "enter_exit_app_animation", progress + 1);
                HashMap<String, String> map = new HashMap<>(3);
                map.put("click", String.valueOf(seek.getProgress() + 1));
                console.trackEvent(map, "10003");
            }
        }
    }

    /**
     * As the accessibility command of a relabelled click, it clicks the view it was made for.
     */
    @Override
    public boolean perform(View view) {
        return ((View) this.console).performClick();
    }
}
