package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The dialog's button: a frame around a centred text view. The text, colours and drawing live in
 * its VButtonHelper.
 */
public class VButton extends FrameLayout {
    public final VButtonHelper helper;

    public VButton(Context context) {
        this(context, null);
    }

    public VButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new VButtonHelper(this, attrs, defStyleAttr);
    }

    public TextView getButtonTextView() {
        return helper.textView;
    }

    public void setText(CharSequence text) {
        helper.textView.setText(text);
    }

    public void setStrokeColor(int color) {
        helper.setStrokeColor(color);
    }
}
