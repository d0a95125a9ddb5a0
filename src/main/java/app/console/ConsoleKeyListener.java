/*
 * Closes the console when back, menu or home reaches the panel, and returns false so the key event
 * is still passed on. The key action is not checked, so exitConsole runs for both press and
 * release.
 */
package app.console;

import android.view.KeyEvent;
import android.view.View;

import com.vivo.vivoconsole.ConsoleService;

public final class ConsoleKeyListener implements View.OnKeyListener
{
    public final ConsoleService service;

    public ConsoleKeyListener(ConsoleService service)
    {
        this.service = service;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // back, menu or home key
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_HOME)
        {
            this.service.exitConsole();
        }

        return false;
    }
}
