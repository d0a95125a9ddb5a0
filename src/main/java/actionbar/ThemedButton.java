/*
 * A Button subclass that adds nothing of its own: each of its three constructors hands its
 * arguments straight to the matching Button constructor.
 */
package actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain button: the base of the Wi-Fi buttons.
 */
public class ThemedButton extends Button {
    public ThemedButton(Context context) {
        super(context);
    }

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
