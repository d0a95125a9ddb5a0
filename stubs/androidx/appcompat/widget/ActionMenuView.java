// Stand-in for appcompat's ActionMenuView, which Maven Central does not serve: the row of an
// action bar that holds its action buttons.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public ActionMenuView(Context context) {
        super(context);
    }
}
