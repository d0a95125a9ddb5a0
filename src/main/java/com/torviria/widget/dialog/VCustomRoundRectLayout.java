/*
 * A LinearLayout whose drawing is clipped to a rounded rectangle over its whole bounds, with a
 * corner radius of 24 dp turned into pixels once at construction.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import dialog.SystemUtils;

/**
 * Vertical root of the dialog content, clipped to a rectangle with rounded corners (24 dp).
 */
public class VCustomRoundRectLayout extends LinearLayout {

    public VCustomRoundRectLayout(Context context) {
        this(context, null);
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int radius = SystemUtils.dp2px(context, 24);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Recomputed from the current width and height each time it is asked, so the
                // corners follow a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow, and the children would still
        // draw square corners.
        setClipToOutline(true);
    }
}
