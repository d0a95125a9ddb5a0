/*
 * Base view for performance panels. Subclasses supply the animations, number display and bitmap
 * handling, while this class keeps the checked state and redraws on each animator frame.
 * setChecked runs checkedAnimation or unCheckedAnimation only when the state actually changes, and
 * toggle goes through setChecked, so repeated calls with the same value start nothing.
 */
package com.vivo.vivoconsole.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public abstract class AbstractPerformancePanelView extends View implements ValueAnimator.AnimatorUpdateListener, Checkable {
    public AbstractPerformancePanelView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public AbstractPerformancePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * cancel all animators
     */
    public abstract void cancelAnimatorsOnExit();

    public abstract void appearAnim();

    public abstract void disappearAnim();

    public abstract void setNumber(int number);

    public abstract void setLastNumber(int lastNumber);

    public abstract void startScanAnim();

    public abstract void startScanAnimOnSwitch(int cpuPercent);

    public abstract void resetInitState(Boolean redraw);

    public abstract void recycleBitmap();

    public abstract void checkedAnimation();

    public abstract void unCheckedAnimation();

    /**
     * Starts false, so a first setChecked(false) runs no animation.
     */
    private boolean mChecked;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked != mChecked) {
            mChecked = checked;
            if (mChecked) {
                checkedAnimation();
            } else {
                unCheckedAnimation();
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
