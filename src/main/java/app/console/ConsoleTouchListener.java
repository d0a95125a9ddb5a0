/*
 * Touch handler with two uses chosen by mode: mode 0 closes the console when a touch is released,
 * and any other mode removes service.toastView from the window manager and clears the field. It
 * always returns false, so the touch still reaches the view's own handling.
 */
package app.console;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.vivoconsole.ConsoleService;

public final class ConsoleTouchListener implements View.OnTouchListener
{
    public final int mode;
    public final ConsoleService service;

    public ConsoleTouchListener(ConsoleService service, int mode)
    {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch (mode){
            case 0:
                // hide the panel when the touch is released
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.service.exitConsole();
                }

                return false;
            default:
                // remove the overlay when the touch is released
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.service.windowManager.removeView(this.service.toastView);
                    this.service.toastView = null;
                }

                return false;
        }
    }
}
