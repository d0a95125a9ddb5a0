package animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * Wraps an animated drawable (e.g. the loading spinner) so that it can be started, stopped and
 * watched through Animatable2. All drawing and animation work is handed on to the wrapped
 * drawable; animation callbacks reach it when it is itself an Animatable2.
 */
public class AnimatedDrawableCallbacks extends Drawable implements Animatable2 {
    /**
     * The wrapped drawable. Give it {@link #callback} so that its frames redraw this wrapper.
     */
    public Drawable drawable;

    /**
     * Forwards the wrapped drawable's redraw and frame scheduling requests to this wrapper's own
     * callback (the view that shows it).
     */
    public final Drawable.Callback callback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    };

    /**
     * @param state a wrapped constant state to copy the drawable from, or null to set
     *              {@link #drawable} later
     * @param res   resources for the copy; null takes the context's, if a context is given
     */
    public AnimatedDrawableCallbacks(Context context, ConstantStateWrapper state, Resources res) {
        if (res == null && context != null) {
            res = context.getResources();
        }
        if (state != null && state.delegate != null) {
            drawable = res != null ? state.delegate.newDrawable(res) : state.delegate.newDrawable();
            drawable.setCallback(callback);
        }
    }

    @Override
    public void registerAnimationCallback(AnimationCallback animationCallback) {
        if (drawable instanceof Animatable2) {
            ((Animatable2) drawable).registerAnimationCallback(animationCallback);
        }
    }

    @Override
    public boolean unregisterAnimationCallback(AnimationCallback animationCallback) {
        return drawable instanceof Animatable2
                && ((Animatable2) drawable).unregisterAnimationCallback(animationCallback);
    }

    @Override
    public void clearAnimationCallbacks() {
        if (drawable instanceof Animatable2) {
            ((Animatable2) drawable).clearAnimationCallbacks();
        }
    }

    @Override
    public void start() {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    public void stop() {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return drawable instanceof Animatable && ((Animatable) drawable).isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    /**
     * Wraps the wrapped drawable's constant state, so that a copy of the wrapper can be made.
     */
    public static class ConstantStateWrapper extends Drawable.ConstantState {
        final Drawable.ConstantState delegate;

        public ConstantStateWrapper(Drawable.ConstantState delegate) {
            this.delegate = delegate;
        }

        @Override
        public Drawable newDrawable() {
            return new AnimatedDrawableCallbacks(null, this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new AnimatedDrawableCallbacks(null, this, res);
        }

        @Override
        public int getChangingConfigurations() {
            return delegate != null ? delegate.getChangingConfigurations() : 0;
        }
    }
}
