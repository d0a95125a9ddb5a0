package actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain text view: the base of the performance buttons and of the fast scroller's popup.
 */
public class PopupTextView extends TextView {
    public PopupTextView(Context context) {
        super(context);
    }

    public PopupTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
