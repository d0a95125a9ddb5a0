/*
 * Fades scrollbar views in and out with ViewPropertyAnimator, keeping one flag per axis so that
 * repeated show or hide calls start no new animation. Showing always animates to full alpha and
 * zero translation over 150 ms. Hiding fades over 200 ms, and the horizontal hide also slides the
 * view past the target's edge when it sits flush with that edge. The flags record only the last
 * request and never read the view, so they must start out matching the views' real visibility.
 */
package app.fastscroll;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Change the opacity for a View that has been animated.
 */
public class FadeHelper implements FastScroller.ScrollerListener {

    public static final Interpolator fastOutSlowIn =
            new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
    public static final Interpolator easeInOut =
            new PathInterpolator(0.33f, 0f, 0.67f, 1f);

    public final View targetView;
    /**
     * Starts false, so the first showVertical animates and a hideVertical before it does nothing.
     */
    public boolean verticalVisible = false;
    /**
     * Starts true, so the first hideHorizontal animates and a showHorizontal before it does
     * nothing.
     */
    public boolean horizontalVisible = true;
    public boolean horizontalHidden;

    public FadeHelper(View targetView) {
        this.targetView = targetView;
    }

    public void showVertical(View view) {

        if (verticalVisible) {
            return;
        }
        verticalVisible = true;
        view.animate().alpha(1F).translationX(0).setDuration(150).setInterpolator(fastOutSlowIn).start();
    }

    public void hideVertical(View view) {

        if (!verticalVisible) {
            return;
        }
        verticalVisible = false;
        view.animate().alpha(0F).translationX(0).setDuration(200).setInterpolator(fastOutSlowIn).start();
    }

    public void showHorizontal(View view) {
        if (horizontalVisible) {
            return;
        }
        horizontalVisible = true;
        // Resetting translationX to 0 brings back a view that hideHorizontal slid away.
        view.animate().alpha(1F).translationX(0).setDuration(150).setInterpolator(fastOutSlowIn).start();
    }

    public void hideHorizontal(View view) {

        if (!horizontalVisible) {
            return;
        }
        horizontalVisible = false;

        boolean isRtl = targetView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float desiredTranslation;

        int w=view.getWidth();
        // Example in LTR: a target 1080 wide, a view whose right edge is 1080 and a width of 40
        // give translationX 40, pushing the view fully past the right edge. A view ending at 1000
        // only fades in place. In RTL, a view at left 0 moves to minus its width.
        if (isRtl) {
            desiredTranslation =
                    view.getLeft() == 0
                            ? -w
                            : 0;
        } else {
            desiredTranslation =
                    view.getRight() == targetView.getWidth()
                            ?w
                            : 0;
        }
        view.animate().alpha(0F).translationX(desiredTranslation).setDuration(200).setInterpolator(fastOutSlowIn).start();
    }
}
