/*
 * Keeps the loading image's animation looping by starting it again each time a run of it ends.
 */
package app.console;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import android.graphics.drawable.Animatable2.AnimationCallback;
import com.vivo.vivoconsole.ConsoleService;

public class AnimationRestartCallback extends AnimationCallback {
    private final ConsoleService service;

    public AnimationRestartCallback(ConsoleService consoleService) {
        this.service = consoleService;
    }

    /**
     * The ended drawable passed in is ignored; the drawable loadingImage holds now is the one
     * restarted, and it must implement Animatable or the cast throws.
     */
    @Override
    public void onAnimationEnd(Drawable drawable) {
        ((Animatable) this.service.loadingImage.getDrawable()).start();
    }
}
