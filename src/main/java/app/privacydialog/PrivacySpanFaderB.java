/*
 * Per-frame listener that fades one range of a ClickableSpanTextView: the animator's alpha is
 * applied to the view's span color, and the resulting span is stored in highlightSpan and set over
 * start to end.
 */
package app.privacydialog;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public class PrivacySpanFaderB implements ValueAnimator.AnimatorUpdateListener {
    public final int end;
    public final Spannable span;
    public final int start;
    public final ClickableSpanTextView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Requires an animated float property called alpha; a missing one gives null and unboxing
        // throws.
        this.view.highlightSpan = new ForegroundColorSpan(ClickableSpanTextView.applyAlpha(this.view, this.view.spanColor, ((Float) animation.getAnimatedValue("alpha")).floatValue()));
        // The color covers text inserted at either end.
        this.span.setSpan(this.view.highlightSpan, this.start, this.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public PrivacySpanFaderB(ClickableSpanTextView view, Spannable span, int start, int end) {
        this.view = view;
        this.span = span;
        this.start = start;
        this.end = end;
    }
}
