/*
 * A text view that keeps a checked flag and adds the checked state to its drawable state, so
 * state-list drawables can show the checked look; setChecked and toggle both refresh that state at
 * once.
 */
package com.vivo.vivoconsole.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import actionbar.PopupTextView;

public class PerformanceButton extends PopupTextView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public PerformanceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformanceButton(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested from the superclass so mergeDrawableStates has room for the
        // checked attribute.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            TextView.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
        // Without this refresh the drawables would keep showing the old state until some other
        // state change.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        mChecked = !mChecked;
        refreshDrawableState();
    }
}
