/*
 * On each finger-down, switches the helper's text view to single-line marquee scrolling that
 * repeats at most three times, makes it focusable, and asks the helper's focus view to take focus.
 */
package button;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import com.torviria.widget.button.VButtonHelper;

public class MarqueeTouchListener implements View.OnTouchListener {

    public final VButtonHelper button;

    public MarqueeTouchListener(VButtonHelper button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            button.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            button.textView.setMarqueeRepeatLimit(3);
            button.textView.setFocusable(true);
            button.textView.setSingleLine(true);
            button.textView.setFocusableInTouchMode(true);
            button.focusView.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the view's normal touch and click
        // handling still runs.
        return false;
    }
}
