/*
 * A plain View with the two usual constructors and four blur setters whose bodies are empty, so it
 * behaves like a bare View whatever is set.
 */
package com.vivo.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VivoBlurView extends View {
    public VivoBlurView(Context context) {
        super(context);
    }

    public VivoBlurView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setBlurMode(int mode) {
    }

    public void setBlurRadius(float radius) {
    }

    public void setBlurType(int type) {
    }

    public void setEnableWindowRefresh(boolean enable) {
    }
}
