/*
 * A checkable custom View that draws three stacked bitmaps and animates between an unchecked look
 * and a checked look. The three layers are a base image that scales about its centre, an upper
 * image that slides down and fades, and a selected image that fades in. Each bitmap sits in a
 * ShapeHolder, and the holder's scale, y and paint alpha are driven by ObjectAnimators. These
 * animators are grouped into two AnimatorSets built once in the constructor, and onDraw reads the
 * holders' current values on every frame. A night-mode change reloads the bitmaps into the same
 * holders, so the animators stay bound to valid targets.
 */
package com.vivo.vivoconsole.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;

import common.StringUtils;

import com.vivo.vivoconsole.R;

import java.util.ArrayList;
import java.util.List;

import app.console.WifiButtonStyleables;

import app.console.util.DeviceListUtils;

public class PerformanceButtonView extends View implements ValueAnimator.AnimatorUpdateListener, Checkable, NightModeListener {
    private Bitmap backgroundUnderBitmap;
    private Bitmap backgroundUpBitmap;
    private Bitmap selectedBitmap;
    private AnimatorSet mCheckedAnimatorSet;
    private AnimatorSet mUncheckedAnimatorSet;
    private boolean mChecked;

    private int selectedResourceId;

    private List<Animator> mCheckedAnimatorList;
    private List<Animator> mUncheckedAnimatorList;

    private ShapeHolder mBackgroundUnderHolder;
    private ShapeHolder mBackgroundUpHolder;
    private ShapeHolder mSelectedHolder;
    private float mBackgroundUnderWidth;
    private float mBackgroundUnderHeight;
    /**
     * Pivot for the base image's scale animation, at half the bitmap's width and height.
     */
    private float mBackgroundUnderScaleXCenter;
    private float mBackgroundUnderScaleYCenter;
    /**
     * Left offset that centres the upper image over the base image; for a 200 px wide base and a
     * 160 px wide upper image it is 100 - 80 = 20.
     */
    private float mBackgroundUpStartLeft;
    private Paint paintBackgroundUnder;
    /**
     * Copied once from DeviceListUtils.deviceFlags in the constructor; only bit 0 is tested,
     * together with DeviceListUtils.noAnimationAndRefresh.
     */
    private int goneFlag;
    private Context mContext;
    private AttributeSet mAttributeSet;

    @Override
    public void updateViewOnNightModeChange(int flag) {
        // The sets are ended, not cancelled, so the holders jump to the final frame of the
        // current state before the bitmaps are swapped.
        if (mCheckedAnimatorSet.isRunning()) {
            mCheckedAnimatorSet.end();
        }
        if (mUncheckedAnimatorSet.isRunning()) {
            mUncheckedAnimatorSet.end();
        }

        // Bitmaps are decoded afresh and pushed into the existing holders rather than replacing
        // them, because the animator sets target the holder objects.
        backgroundUnderBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.preformance_button_normal);
        if ((goneFlag & 1) != 0
                && !DeviceListUtils.noAnimationAndRefresh) {
            backgroundUnderBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.preformance_button_normal);
        }
        if (mBackgroundUnderHolder != null) {
            mBackgroundUnderHolder.setBitmap(backgroundUnderBitmap);
        }

        backgroundUpBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.preformance_button_normal_01);
        if ((goneFlag & 1) != 0
                && !DeviceListUtils.noAnimationAndRefresh) {
            backgroundUpBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.preformance_button_normal_01);
        }
        if (mBackgroundUpHolder != null) {
            mBackgroundUpHolder.setBitmap(backgroundUpBitmap);
        }

        // Reuses the resource id read from the styled attribute in the constructor.
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedResourceId);
        if (mSelectedHolder != null) {
            mSelectedHolder.setBitmap(selectedBitmap);
        }
        // Repaints with the new bitmaps even when no animation is running.
        invalidate();
    }

    public PerformanceButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("AnimatorKeep")
    public PerformanceButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mAttributeSet = attrs;
        mContext = context;
        // 动画状态
        goneFlag = DeviceListUtils.deviceFlags;

        //选择阶段背景图
        backgroundUnderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preformance_button_normal);
        if ((goneFlag & 1) != 0
                && !DeviceListUtils.noAnimationAndRefresh) {
            backgroundUnderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preformance_button_normal);
        }
        // The base bitmap's size fixes both the scale pivot and the horizontal centring of the
        // upper image.
        mBackgroundUnderWidth = backgroundUnderBitmap.getWidth();
        mBackgroundUnderHeight = backgroundUnderBitmap.getHeight();
        mBackgroundUnderScaleXCenter = mBackgroundUnderWidth / 2;
        mBackgroundUnderScaleYCenter = mBackgroundUnderHeight / 2;
        mBackgroundUnderHolder = new ShapeHolder(backgroundUnderBitmap);
        Paint paint = new Paint();
        paint.setAlpha(255);
        // The base image starts fully opaque, which is part of the unchecked look.
        mBackgroundUnderHolder.setPaint(paint);

        //选择阶段放大后的图
        backgroundUpBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preformance_button_normal_01);
        if ((goneFlag & 1) != 0
                && !DeviceListUtils.noAnimationAndRefresh) {
            backgroundUpBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preformance_button_normal_01);
        }
        mBackgroundUpStartLeft = (mBackgroundUnderWidth / 2.0f) - (backgroundUpBitmap.getWidth() / 2.0f);
        mBackgroundUpHolder = new ShapeHolder(backgroundUpBitmap);
        Paint paintBackgroundUp = new Paint();
        paintBackgroundUp.setAlpha(255);
        mBackgroundUpHolder.setPaint(paintBackgroundUp);

        //成功结束图
        TypedArray ta = context.obtainStyledAttributes(attrs,
                WifiButtonStyleables.PerformanceButtonView);
        // Index 1 of the styleable array; 0 is returned when the attribute is not set.
        selectedResourceId = ta.getResourceId(1, 0);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedResourceId);
        Paint paintBackgroundSuccess = new Paint();
        // The selected image starts at alpha 0, so only the unchecked layers are visible at first.
        paintBackgroundSuccess.setAlpha(0);
        mSelectedHolder = new ShapeHolder(selectedBitmap);
        mSelectedHolder.setPaint(paintBackgroundSuccess);
        // The TypedArray must be recycled once its values are read.
        ta.recycle();

        //动画
        createCheckedAnimator();
        createUncheckedAnimator();
    }

    /**
     * Ending the unchecked set applies its final values at once, so the checked set starts from a
     * settled state instead of a half-finished frame.
     */
    private void checkedAnimation() {
        //选中
        if (mUncheckedAnimatorSet.isRunning()) {
            mUncheckedAnimatorSet.end();
        }
        mCheckedAnimatorSet.start();
    }

    private void createCheckedAnimator() {
        // The upper image moves from y 0 to 6 while its alpha falls to 0 after an 83 ms delay, so
        // it slides down and then fades.
        ObjectAnimator backgroundUpYAnimator = ObjectAnimator.ofFloat(mBackgroundUpHolder, "y", 0, 6);
        backgroundUpYAnimator.setDuration(250);
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, backgroundUpYAnimator);

        ObjectAnimator backgroundUpAlphaAnimator = ObjectAnimator.ofFloat(mBackgroundUpHolder, "alpha", 1.0f, 0);
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, backgroundUpAlphaAnimator);
        backgroundUpAlphaAnimator.setDuration(250);
        backgroundUpAlphaAnimator.setStartDelay(83);

        // After the same 83 ms delay, the base image shrinks to 93% about its centre (see onDraw)
        // as it fades.
        ObjectAnimator backgroundUnderScaleAnimator = ObjectAnimator.ofFloat(mBackgroundUnderHolder, "scale", 1.0f, 0.93f);
        backgroundUnderScaleAnimator.setDuration(250);
        backgroundUnderScaleAnimator.setStartDelay(83);
        StringUtils.setPathInterpolator(0.25f, -0.07f, 0.25f, 1f, backgroundUnderScaleAnimator);

        ObjectAnimator backgroundUnderAlphaAnimator = ObjectAnimator.ofFloat(mBackgroundUnderHolder, "alpha", 1.0f, 0);
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, backgroundUnderAlphaAnimator);
        backgroundUnderAlphaAnimator.setDuration(250);
        backgroundUnderAlphaAnimator.setStartDelay(83);

        // This is the only checked animator with an update listener; at 600 ms it outlasts the
        // delayed ones (83 + 250 = 333 ms), so its invalidate calls cover every frame of the set.
        ObjectAnimator successAlphaAnimator = ObjectAnimator.ofFloat(mSelectedHolder, "alpha", 0, 1.0f);
        StringUtils.setPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f, successAlphaAnimator);
        successAlphaAnimator.setDuration(600);
        successAlphaAnimator.addUpdateListener(this);

        mCheckedAnimatorList = new ArrayList<>();
        mCheckedAnimatorList.add(backgroundUpYAnimator);
        mCheckedAnimatorList.add(backgroundUpAlphaAnimator);
        mCheckedAnimatorList.add(backgroundUnderScaleAnimator);
        mCheckedAnimatorList.add(backgroundUnderAlphaAnimator);
        mCheckedAnimatorList.add(successAlphaAnimator);
        mCheckedAnimatorSet = new AnimatorSet();
        // All animators start together, and their start delays stagger them.
        mCheckedAnimatorSet.playTogether(mCheckedAnimatorList);
    }

    private void createUncheckedAnimator() {
        // The reverse of the checked animation, with every animator at 250 ms and no delays; the
        // selected layer's alpha is not animated here.
        ObjectAnimator backgroundUpYAnimator = ObjectAnimator.ofFloat(mBackgroundUpHolder, "y", 6, 0);
        backgroundUpYAnimator.setDuration(250);
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, backgroundUpYAnimator);

        ObjectAnimator backgroundUpAlphaAnimator = ObjectAnimator.ofFloat(mBackgroundUpHolder, "alpha", 0, 1.0f);
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, backgroundUpAlphaAnimator);
        backgroundUpAlphaAnimator.setDuration(250);

        ObjectAnimator backgroundUnderScaleAnimator = ObjectAnimator.ofFloat(mBackgroundUnderHolder, "scale", 0.93f, 1.0f);
        backgroundUnderScaleAnimator.setDuration(250);
        StringUtils.setPathInterpolator(0.25f, 0.07f, 0.25f, 1f, backgroundUnderScaleAnimator);
        // The only unchecked animator with an update listener; it spans the whole 250 ms set and
        // drives the redraws.
        backgroundUnderScaleAnimator.addUpdateListener(this);

        ObjectAnimator backgroundUnderAlphaAnimator = ObjectAnimator.ofFloat(mBackgroundUnderHolder, "alpha", 0, 1.0f);
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, backgroundUnderAlphaAnimator);
        backgroundUnderAlphaAnimator.setDuration(250);


        mUncheckedAnimatorList = new ArrayList<>();
        mUncheckedAnimatorList.add(backgroundUpYAnimator);
        mUncheckedAnimatorList.add(backgroundUpAlphaAnimator);
        mUncheckedAnimatorList.add(backgroundUnderScaleAnimator);
        mUncheckedAnimatorList.add(backgroundUnderAlphaAnimator);
        mUncheckedAnimatorSet = new AnimatorSet();
        mUncheckedAnimatorSet.playTogether(mUncheckedAnimatorList);
    }

    private void unCheckedAnimation() {
        if (mCheckedAnimatorSet.isRunning()) {
            mCheckedAnimatorSet.end();
        }
        // Set after ending the checked set, which leaves the selected alpha at 1; this line then
        // hides the selected image at once, since the unchecked set does not animate it.
        mSelectedHolder.getPaint().setAlpha(0);
        mUncheckedAnimatorSet.start();
    }

    /**
     * Cancel, unlike end, leaves the holders at their current frame values.
     */
    public void cancelAnimatorsOnExit() {
        if (mCheckedAnimatorSet.isRunning()) {
            mCheckedAnimatorSet.cancel();
        }
        if (mUncheckedAnimatorSet.isRunning()) {
            mUncheckedAnimatorSet.cancel();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    //需要加这个动画才能重建图像
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Invalidating on each animation frame schedules onDraw, which reads the holders' current
        // values.
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Scaling about the bitmap's centre keeps the base image centred; at 0.93 a 200x100 bitmap
        // is drawn 186x93 around (100, 50).
        canvas.scale(mBackgroundUnderHolder.getScale(), mBackgroundUnderHolder.getScale(), mBackgroundUnderScaleXCenter, mBackgroundUnderScaleYCenter);
        canvas.drawBitmap(mBackgroundUnderHolder.getBitmap(), 0, 0, mBackgroundUnderHolder.getPaint());
        canvas.restore();
        canvas.save();
        // The holder's x and y are applied as a translation, so the animated y of 0 to 6 shifts
        // the image down from its base spot at startLeft and the dimension top margin.
        canvas.translate(mBackgroundUpHolder.getX(), mBackgroundUpHolder.getY());
        canvas.drawBitmap(mBackgroundUpHolder.getBitmap(), mBackgroundUpStartLeft, getResources().getDimensionPixelSize(R.dimen.performance_button_up_margin_top), mBackgroundUpHolder.getPaint());
        canvas.restore();
        canvas.save();
        // Drawn last, so the selected image covers the other two layers as it fades in.
        canvas.drawBitmap(mSelectedHolder.getBitmap(), 0, 0, mSelectedHolder.getPaint());
        canvas.restore();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // A checked button is reported as not clickable, so accessibility services offer a click
        // only in the unchecked state.
        if (isChecked()) {
            info.setClickable(false);
            info.removeAction(AccessibilityNodeInfo.ACTION_CLICK);
        } else {
            info.setClickable(true);
            info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
    }

    public void recycleBitmap() {
        // Each bitmap is recycled and its field set to null, so a repeat call skips bitmaps
        // already released.
        if (this.backgroundUnderBitmap != null) {
            this.backgroundUnderBitmap.recycle();
            this.backgroundUnderBitmap = null;
        }
        if (this.backgroundUpBitmap != null) {
            this.backgroundUpBitmap.recycle();
            this.backgroundUpBitmap = null;
        }
        if (this.selectedBitmap != null) {
            this.selectedBitmap.recycle();
            this.selectedBitmap = null;
        }
    }

    /**
     * Restores the unchecked look and state directly, with no animation, by writing the animators'
     * unchecked values into the holders.
     */
    public void resetInitState() {
        mBackgroundUnderHolder.setScale(1.0f);
        mBackgroundUnderHolder.getPaint().setAlpha(255);
        mBackgroundUpHolder.setY(0);
        mBackgroundUpHolder.getPaint().setAlpha(255);
        mSelectedHolder.getPaint().setAlpha(0);
        mChecked = false;
        this.invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Acts only on a real change, so repeating the current state does not restart an
        // animation.
        if (checked != mChecked) {
            mChecked = checked;
            if (checked) {
                checkedAnimation();
            } else {
                unCheckedAnimation();
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
