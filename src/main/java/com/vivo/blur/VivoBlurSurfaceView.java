/*
 * A BaseBlurSurfaceView subclass whose constructors only pass to the parent and whose blur,
 * sampling, frame-rate and corner setters have empty bodies, so calling them changes nothing here.
 */
package com.vivo.blur;

import surface.BaseBlurSurfaceView;

import android.content.Context;
import android.util.AttributeSet;

public class VivoBlurSurfaceView extends BaseBlurSurfaceView {

    public VivoBlurSurfaceView(Context context) {
        super(context);
    }

    public VivoBlurSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * These three setters are final; the three radius setters below can still be overridden.
     */
    public final void setBlurMode(int mode) {
    }

    public final void setBufferSampleRatio(float ratio) {
    }

    public final void setMaxBlurFps(int fps) {
    }

    public void setBlurRadius(float radius) {
    }

    public void setCornerRadius(float radiusX, float radiusY) {
    }

    public void setRoundCornerRadius(float radius) {
    }
}
