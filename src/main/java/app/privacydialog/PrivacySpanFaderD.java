/*
 * Animation listener for one highlighted range: on every frame it builds a color span from the
 * view's span color at the current alpha, saves it in the view's highlightSpan and sets it from
 * start to end.
 */
package app.privacydialog;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public class PrivacySpanFaderD implements ValueAnimator.AnimatorUpdateListener {
    public final int end;
    public final Spannable span;
    public final int start;
    public final ClickableSpanTextView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The alpha property must be a Float on the animator; a missing property returns null and
        // unboxing throws.
        this.view.highlightSpan = new ForegroundColorSpan(ClickableSpanTextView.applyAlpha(this.view, this.view.spanColor, ((Float) animation.getAnimatedValue("alpha")).floatValue()));
        // Text added at either boundary is colored too.
        this.span.setSpan(this.view.highlightSpan, this.start, this.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public PrivacySpanFaderD(ClickableSpanTextView view, Spannable span, int start, int end) {
        this.view = view;
        this.span = span;
        this.start = start;
        this.end = end;
    }
}
