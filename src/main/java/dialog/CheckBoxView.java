package dialog;

import android.content.Context;
import android.widget.CheckBox;

/**
 * Check box of the dialog rows; the second argument is the gap in dp between box and label.
 */
public class CheckBoxView extends CheckBox {

    public CheckBoxView(Context context, int gapDp) {
        super(context);
        setCompoundDrawablePadding(SystemUtils.dp2px(context, gapDp));
    }
}
