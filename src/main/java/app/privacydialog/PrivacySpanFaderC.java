/*
 * Updates a highlight on each animation frame: it reads the alpha value, passes it with the view's
 * span color to applyAlpha, keeps the new color span in highlightSpan and places it over the start
 * to end range.
 */
package app.privacydialog;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public class PrivacySpanFaderC implements ValueAnimator.AnimatorUpdateListener {
    public final int end;
    public final Spannable span;
    public final int start;
    public final ClickableSpanTextView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A float property named alpha must exist on the animator; otherwise getAnimatedValue
        // returns null and unboxing fails.
        this.view.highlightSpan = new ForegroundColorSpan(ClickableSpanTextView.applyAlpha(this.view, this.view.spanColor, ((Float) animation.getAnimatedValue("alpha")).floatValue()));
        // Insertions at both range edges take the color.
        this.span.setSpan(this.view.highlightSpan, this.start, this.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public PrivacySpanFaderC(ClickableSpanTextView view, Spannable span, int start, int end) {
        this.view = view;
        this.span = span;
        this.start = start;
        this.end = end;
    }
}
