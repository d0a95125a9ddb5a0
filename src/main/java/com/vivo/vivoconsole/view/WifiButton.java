/*
 * A button that tracks a checked flag and adds the checked state to its drawable state while the
 * flag is set. State-list drawables and colours can then show a checked look.
 */
package com.vivo.vivoconsole.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import actionbar.ThemedButton;

public class WifiButton extends ThemedButton implements Checkable {
  private static final int[] CHECKED_STATE_SET = {
          android.R.attr.state_checked
  };
  private boolean mChecked;

  public WifiButton(Context context) {
    super(context);
  }

  public WifiButton(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public WifiButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

  }

  @Override
  public boolean isChecked() {
    return mChecked;
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    // Asks for one extra slot so the checked state can be merged in without overflowing the array.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      TextView.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  @Override
  public void setChecked(boolean checked) {
    // The drawable state is rebuilt only when the value really changes, so repeated calls with the
    // same value cost nothing.
    if (checked != mChecked) {
      mChecked = checked;
      refreshDrawableState();
    }
  }

  @Override
  public void toggle() {
    setChecked(!mChecked);
  }
}
