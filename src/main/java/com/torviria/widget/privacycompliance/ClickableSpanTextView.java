/*
 * A TextView that tints its ClickableSpan ranges with a theme-derived color and animates an alpha
 * value when a span is pressed and released. On ACTION_DOWN, onTouchEvent hit-tests the layout to
 * find the span under the finger and remembers it in touchedSpans. That same event starts
 * pressAnimator, running alpha down to 0.3. UP or CANCEL starts releaseAnimator, running alpha
 * back to 1.0. Whichever animator starts first reads and cancels the other, so a quick tap
 * reverses smoothly. The span color is resolved again through ThemeIconUtils on configuration and
 * visibility changes.
 */
package com.torviria.widget.privacycompliance;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import origin.ui.compat.OriginLog;
import origin.ui.compat.ThemeIconUtils;

import app.privacydialog.PrivacySpanFaderA;
import app.privacydialog.PrivacySpanFaderB;
import app.privacydialog.PrivacySpanFaderC;
import app.privacydialog.PrivacySpanFaderD;

public class ClickableSpanTextView extends TextView {
    /**
     * Theme color read in the constructor; spanColor falls back to it when the theme callback
     * reports a reset, and setDefaultColor replaces it without repainting.
     */
    public int defaultColor;
    public int spanColor;
    /**
     * Rebuilt on every press (30% alpha), release and color change (full spanColor).
     */
    public ForegroundColorSpan highlightSpan;
    public android.animation.ValueAnimator pressAnimator;
    public android.animation.ValueAnimator releaseAnimator;
    /**
     * Passed to ThemeIconUtils.applyThemeIcon each time the span color is resolved.
     */
    public boolean followSystemColor = true;
    public final Interpolator pressInterpolator = new android.view.animation.PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    public final Interpolator releaseInterpolator = new android.view.animation.PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    /**
     * Spans under the finger at the last ACTION_DOWN; UP and CANCEL reuse them because only DOWN
     * hit-tests.
     */
    public ClickableSpan[] touchedSpans;

    /**
     * Scales only the alpha channel and keeps RGB, e.g. 0xFF3366CC with 0.3 gives alpha (int)(255
     * * 0.3) = 76 = 0x4C, so 0x4C3366CC.
     */
    public static int applyAlpha(ClickableSpanTextView view, int color, float alpha) {
        return  ((int) (Color.alpha(color) * alpha) << 24) | (0xffffff & color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first so LinkMovementMethod still receives the event and can dispatch the
        // span's click.
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();

        // Plain text has no spans to hit-test, so the superclass result is returned untouched.
        if (!(getText() instanceof Spannable)) return result;

        Spannable spannable = (Spannable) getText();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Maps view coordinates into layout coordinates: padding is removed and scroll offset
            // added before asking the Layout for line and offset.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // At the text end, a second lookup one text-size to the left separates a tap on the
            // last glyph (offset moves back) from a tap in blank space after it (offset stays the
            // same).
            if (off >= getText().length()) {
                int preoff = layout.getOffsetForHorizontal(line, x - getTextSize());//获取前一个字符位置点
                if (off == preoff) {// 点击位置在文字末尾之后，不处理
                    // Drops the spans of an earlier touch, so UP and CANCEL animate none.
                    touchedSpans = null;
                    return result;
                }
            }
            // A zero-width query returns the spans whose range touches this offset; an empty array
            // means the touch missed every link.
            touchedSpans = spannable.getSpans(off, off, ClickableSpan.class);
            OriginLog.logDebugTag("ClickableSpanTextView", "OffsetForHorizontal off=" + off);
        }
        // MOVE and other actions skip this block and return the superclass result.
        if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_DOWN || action == android.view.MotionEvent.ACTION_CANCEL) {
            if (touchedSpans != null && touchedSpans.length > 0) {
                // Only the first span found is animated; its range is read from the current text
                // on each event.
                ClickableSpan span = touchedSpans[0];
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                // 状态变化的动画化
                if (action == android.view.MotionEvent.ACTION_DOWN) {
                    highlightSpan = new ForegroundColorSpan(applyAlpha(ClickableSpanTextView.this, spanColor, 0.3f));

                    // 按下动画（200ms）
                    if (pressAnimator == null) {
                        pressAnimator = new ValueAnimator();
                        pressAnimator.setDuration(200);
                        pressAnimator.setInterpolator(pressInterpolator);
                        pressAnimator.removeAllUpdateListeners();
                        pressAnimator.addUpdateListener(new PrivacySpanFaderA(this, spannable, start, end));
                    } else {
                        pressAnimator.removeAllUpdateListeners();
                        pressAnimator.addUpdateListener(new PrivacySpanFaderB(this, spannable, start, end));
                    }
                    // 从释放动画的当前值开始
                    float startAlpha = 1.0f;
                    // E.g. pressing again while a release is at alpha 0.7 makes the press run 0.7
                    // to 0.3 instead of jumping to 1.0 first.
                    if (releaseAnimator != null && releaseAnimator.isRunning()) {
                        startAlpha = (float) releaseAnimator.getAnimatedValue("alpha");
                        releaseAnimator.cancel();
                    }
                    // The property name "alpha" must match the getAnimatedValue lookups in both
                    // branches.
                    PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", startAlpha, 0.3f);
                    pressAnimator.setValues(holder);
                    pressAnimator.start();
                } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                    highlightSpan = new ForegroundColorSpan(spanColor);
                    // 释放动画（250ms）
                    if (releaseAnimator == null) {
                        releaseAnimator = new ValueAnimator();
                        releaseAnimator.setDuration(250);
                        releaseAnimator.setInterpolator(releaseInterpolator);
                        releaseAnimator.removeAllUpdateListeners();
                        releaseAnimator.addUpdateListener(new PrivacySpanFaderC(this, spannable, start, end));
                    } else {
                        releaseAnimator.removeAllUpdateListeners();
                        releaseAnimator.addUpdateListener(new PrivacySpanFaderD(this, spannable, start, end));
                    }

                    // 直接从当前alpha值开始（可能由按下动画控制）
                    float startAlpha = 0.3f;
                    // E.g. releasing at 0.5 mid-press runs the release 0.5 to 1.0; a finished
                    // press leaves the 0.3 default.
                    if (pressAnimator != null && pressAnimator.isRunning()) {
                        startAlpha = (float) pressAnimator.getAnimatedValue("alpha");
                        pressAnimator.cancel();
                    }
                    PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", startAlpha, 1.0f);
                    releaseAnimator.setValues(holder);
                    releaseAnimator.start();
                }
            }
            // For DOWN, UP and CANCEL the view reports the event handled only when a span was hit,
            // overriding the superclass result.
            result = touchedSpans != null && touchedSpans.length != 0;
        }
        return result;
    }

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinkMovementMethod is what lets taps reach ClickableSpan.onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the pressed link from getting a selection background.
        setHighlightColor(Color.TRANSPARENT);// 取消系统默认背景色
        defaultColor = ThemeIconUtils.getThemeIconColor(getContext());
        spanColor = defaultColor;
        // Tints spans already present in text set from XML attributes during super construction.
        setSpanColor(defaultColor);
    }


    private int getSystemColor() {
        // Returns whatever spanColor holds once applyThemeIcon returns; if no callback has run by
        // then, the previous color is kept.
        ThemeIconUtils.applyThemeIcon(getContext(), followSystemColor, new ThemeIconUtils.ThemeIconCallback() {
            @Override
            public void onThemeIconReset() {
                spanColor = defaultColor;
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] colors) {
                // With a default color list, index 3 is used by day and index 0 by night;
                // otherwise index 2 in both modes.
                if (ThemeIconUtils.isDefaultColorList(colors)) {
                    spanColor = colors[3];
                } else {
                    spanColor = colors[2];
                }
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colors) {
                if (ThemeIconUtils.isDefaultColorList(colors)) {
                    spanColor = colors[0];
                } else {
                    spanColor = colors[2];
                }
            }

            @Override
            public void setSystemColorRom13AndLess(float alpha) {
                // The theme resource is reset before primaryColor is read.
                ThemeIconUtils.resetThemeIconResource();
                spanColor = ThemeIconUtils.primaryColor;
            }

        });
        return spanColor;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Theme colors can differ after a day/night switch, so the color is resolved again and
        // reapplied.
        setSpanColor(getSystemColor());
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The color is resolved again on every visibility change of this view or an ancestor.
        setSpanColor(getSystemColor());
    }


    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    public void setSpanColor(int color) {
        spanColor = color;
        highlightSpan = new ForegroundColorSpan(spanColor);
        // The current text must be a SpannableString at this cast; null or empty text only updates
        // the fields.
        SpannableString spannable = (SpannableString) getText();
        if (TextUtils.isEmpty(spannable)) {
            return;
        }
        int end = spannable.length();
        ClickableSpan[] clickableSpans = spannable.getSpans(0, end, ClickableSpan.class);
        for (ClickableSpan clickableSpan : clickableSpans) {
            // Each ClickableSpan range gets a new foreground color span; INCLUSIVE_INCLUSIVE
            // extends it over text inserted at either edge.
            spannable.setSpan(new ForegroundColorSpan(spanColor), spannable.getSpanStart(clickableSpan), spannable.getSpanEnd(clickableSpan), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

}
