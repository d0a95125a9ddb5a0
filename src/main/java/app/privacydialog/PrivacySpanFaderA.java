/*
 * Frame listener for a fading highlight on one text range: each update blends the animator's alpha
 * into the view's span color with applyAlpha, then sets that color span over start to end and
 * keeps it in the view's highlightSpan.
 */
package app.privacydialog;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public class PrivacySpanFaderA implements ValueAnimator.AnimatorUpdateListener {
    public final int end;
    public final Spannable span;
    public final int start;
    public final ClickableSpanTextView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator needs a float property named alpha; without it getAnimatedValue returns
        // null and the unboxing throws.
        this.view.highlightSpan = new ForegroundColorSpan(ClickableSpanTextView.applyAlpha(this.view, this.view.spanColor, ((Float) animation.getAnimatedValue("alpha")).floatValue()));
        // Text inserted at either edge also gets the color.
        this.span.setSpan(this.view.highlightSpan, this.start, this.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public PrivacySpanFaderA(ClickableSpanTextView view, Spannable span, int start, int end) {
        this.view = view;
        this.span = span;
        this.start = start;
        this.end = end;
    }
}
