/*
 * Process-wide static state read and written by every fast scroller: the chosen accent color, the
 * popup views and the thumb drawable.
 */
package app.fastscroll;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.util.ViewSparseArray;

public class ScrollColors {
    public static int systemColor;
    public static ViewSparseArray<TextView> popupViews = new ViewSparseArray<TextView>() {
    };

    public static Drawable thumbDrawable;

}
