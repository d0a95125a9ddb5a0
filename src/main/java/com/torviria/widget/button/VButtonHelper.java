/*
 * Builds the content of a VButton from its styled attributes. The constructor creates a centred
 * single-line text view and copies its text, colour, size and maxLines, plus the enabled state. It
 * reads the drawing fields, adds the text view centred in the host, and installs an accessibility
 * delegate and a touch listener that both receive this helper. updateBackground turns drawType,
 * the colours, the stroke width and fillet into a GradientDrawable, or into no background. It runs
 * at construction and from setStrokeColor; a direct write to the public fields needs a manual
 * call.
 */
package com.torviria.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import button.ButtonAccessibilityDelegate;
import button.ButtonAttrIds;
import button.ButtonStyleIds;
import button.MarqueeTouchListener;

/**
 * The rest of VButton: its text view, the view that takes focus, and its drawing from the VButton
 * attributes (ButtonAttrIds.VButton). drawType 1 draws a strokeColor outline on fillColor, 2 fills
 * with fillColor, any other value draws no background; fillet is the corner radius.
 */
public class VButtonHelper {
    public static final int DRAW_TYPE_STROKE = 1;
    public static final int DRAW_TYPE_FILL = 2;

    public final VButton host;
    public final TextView textView;
    /** Asked for focus on touch so that a long text can run as a marquee. */
    public final View focusView;
    public int drawType;
    public int strokeColor;
    public int strokeWidth;
    public int fillColor;
    public float fillet;

    public VButtonHelper(VButton host, AttributeSet attrs, int defStyleAttr) {
        this.host = host;
        Context context = host.getContext();
        textView = new TextView(context);
        textView.setId(ButtonStyleIds.vbutton_title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // A defStyleRes of 0 means values come only from the XML attributes and the style that
        // defStyleAttr names in the theme.
        TypedArray a = context.obtainStyledAttributes(attrs, ButtonAttrIds.VButton, defStyleAttr, 0);
        textView.setText(a.getText(ButtonAttrIds.VButton_android_text));
        // Each hasValue guard leaves the TextView's own default in place when the attribute is
        // absent, instead of overwriting it with a fallback.
        if (a.hasValue(ButtonAttrIds.VButton_android_textColor)) {
            textView.setTextColor(a.getColorStateList(ButtonAttrIds.VButton_android_textColor));
        }
        if (a.hasValue(ButtonAttrIds.VButton_android_textSize)) {
            // The size is already in pixels, so it is set as px to avoid scaling it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(ButtonAttrIds.VButton_android_textSize, 0));
        }
        if (a.hasValue(ButtonAttrIds.VButton_android_maxLines)) {
            textView.setMaxLines(a.getInt(ButtonAttrIds.VButton_android_maxLines, 1));
        }
        host.setEnabled(a.getBoolean(ButtonAttrIds.VButton_android_enabled, true));
        drawType = a.getInt(ButtonAttrIds.VButton_drawType, 0);
        strokeColor = a.getColor(ButtonAttrIds.VButton_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(ButtonAttrIds.VButton_strokeWidth, 0);
        fillColor = a.getColor(ButtonAttrIds.VButton_fillColor, 0);
        fillet = a.getDimension(ButtonAttrIds.VButton_fillet, 0);
        // The array must not be read after it is recycled, so every attribute is read above this
        // line.
        a.recycle();
        host.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The host itself takes focus, not the inner text view.
        focusView = host;
        host.setAccessibilityDelegate(new ButtonAccessibilityDelegate(this));
        host.setOnTouchListener(new MarqueeTouchListener(this));
        // Runs after every drawing field is read, so the first background matches the attributes.
        updateBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateBackground();
    }

    /**
     * Redraws the background from drawType and the current colours.
     */
    public void updateBackground() {
        GradientDrawable background = null;
        // The stroke type also fills with fillColor, so a fillColor of 0 (transparent) draws only
        // the outline.
        if (drawType == DRAW_TYPE_STROKE || drawType == DRAW_TYPE_FILL) {
            background = new GradientDrawable();
            background.setCornerRadius(fillet);
            background.setColor(fillColor);
            if (drawType == DRAW_TYPE_STROKE) {
                background.setStroke(strokeWidth, strokeColor);
            }
        }
        // A null background clears any earlier one when drawType is neither 1 nor 2.
        host.setBackground(background);
    }
}
