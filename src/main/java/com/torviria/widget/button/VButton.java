package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The dialog's button: a frame around a centred text view. The text, colours and drawing live in
 * its VButton2, the field a.
 */
public class VButton extends FrameLayout {
    public final VButton2 a;

    public VButton(Context context) {
        this(context, null);
    }

    public VButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a = new VButton2(this, attrs, defStyleAttr);
    }

    public TextView getButtonTextView() {
        return a.textView;
    }

    public void setText(CharSequence text) {
        a.textView.setText(text);
    }

    public void setStrokeColor(int color) {
        a.setStrokeColor(color);
    }
}
