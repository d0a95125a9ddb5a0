package app.listener;

import android.view.View;

/**
 * The command run when a relabelled accessibility action is performed on a view.
 */
public interface ChangeListener {
    boolean perform(View view);
}
