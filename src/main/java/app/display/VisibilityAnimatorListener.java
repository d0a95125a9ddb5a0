package app.display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Follows a view's visibility animation: when the animation ends the view takes the final
 * visibility, unless the animation was cancelled first.
 */
public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    private final View view;
    private final int finalVisibility;
    private Animator animator;
    private boolean canceled;

    public VisibilityAnimatorListener(View view, int finalVisibility) {
        this.view = view;
        this.finalVisibility = finalVisibility;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator = animation;
        canceled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator = null;
        if (!canceled) {
            view.setVisibility(finalVisibility);
        }
    }

    /** Stops the running animation, so the final visibility is not applied. */
    public void cancel() {
        canceled = true;
        if (animator != null) {
            animator.cancel();
        }
    }
}
