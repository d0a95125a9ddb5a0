package com.torviria.widget.vclickdrawable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import com.vivo.vivoconsole.R;

/**
 * Background of a list row: a pressed colour while the row is pressed, the normal colour
 * otherwise.
 */
public class VListItemSelectorDrawable extends StateListDrawable {
    public VListItemSelectorDrawable(Context context) {
        addState(new int[] {android.R.attr.state_pressed},
                new ColorDrawable(context.getColor(R.color.vlist_item_selector_pressed)));
        addState(new int[0], new ColorDrawable(context.getColor(R.color.vlist_item_selector_normal)));
    }
}
