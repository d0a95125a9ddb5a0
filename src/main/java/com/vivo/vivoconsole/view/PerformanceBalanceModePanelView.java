/*
 * Draws a performance gauge made of a background bitmap, CPU and percent labels, a scan bitmap
 * rotated in proportion to a value, and that value as centered text. Two ShapeHolder objects carry
 * the animated state (scale, alpha, rotation, shown number). ObjectAnimator sets write that state
 * and onDraw reads it back to transform the canvas. Callers store a target with setNumber;
 * startScanAnim then sweeps from the previous value, while startScanAnimOnSwitch sweeps from zero,
 * and appearAnim and disappearAnim scale both layers between 65% and full size while fading them.
 * On ROM version 14 and later the labels are text drawn with paints held by the scan holder;
 * otherwise they are scaled bitmaps drawn with the background paint. A night-mode change ends
 * running animations, reloads bitmaps and colors, and may reset the panel to its initial state.
 */
package com.vivo.vivoconsole.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import common.StringUtils;

import com.vivo.vivoconsole.R;

import app.console.util.DeviceFeatures;
import app.console.util.DrawableScaler;
import app.console.util.FontSizeUtils;
import app.console.util.FontUtils;

public class PerformanceBalanceModePanelView extends AbstractPerformancePanelView implements NightModeListener {

    /**
     * Top-left corner that centers the background bitmap in the view; set in onSizeChanged and
     * zero before the first layout.
     */
    private float mBackGroundOutLeft;
    private float mBackGroundOutTop;
    private float mScanLeft;
    private float mScanTop;
    private Bitmap backgroundBitmap;
    private Bitmap scanBitmap;
    private Bitmap cpuTextBitmap;
    private Bitmap percentTextBitmap;
    private Rect numberTextBound;
    /**
     * Animated state for the scan layer and the number: scale, rotation and the shown integer,
     * plus the label and number paints on the text path.
     */
    private ShapeHolder mScanHolder;
    /**
     * Animated scale and alpha for the background layer; on the older path its paint also draws
     * the label bitmaps, so they fade with it.
     */
    private ShapeHolder mBackgroundOutHolder;
    private float mBackGroundWidth;
    private float mBackGroundHeight;
    private float mScanHeight;
    private float mScanWidth;
    private float mViewWidth;
    private float mViewHeight;
    private float centerX;
    private float centerY;
    /**
     * Label positions for the bitmap path; updateCpuAndPercentImage overwrites CPU_TEXT_MARGIN_TOP
     * according to font size level, and NUMBER_TEXT_MARGIN_TOP is the number baseline on both
     * paths.
     */
    private float CPU_TEXT_MARGIN_LEFT;
    private float CPU_TEXT_MARGIN_TOP;
    private float PERCENT_TEXT_MARGIN_LEFT;
    private float PERCENT_TEXT_MARGIN_TOP;
    private float NUMBER_TEXT_MARGIN_TOP;

    private AnimatorSet mAppearAnimatorSet;
    private AnimatorSet mDisapearAnimatorSet;
    private AnimatorSet mStartSacnanimatorSet;

    private Paint mScanPaint;

    /**
     * Text baselines for the CPU and percent labels on the text path.
     */
    private float mCpuOs4MarginTop;
    private float mPercentOs4MarginTop;
    private Paint mNumPaint;
    private Paint mCpuPaint;
    private Paint mPercentPaint;

    /**
     * Value the next scan sweep starts from, read as a percentage of a full 360° turn;
     * startScanAnim advances it to mNumber.
     */
    private int mLastNumber = 0;
    private ObjectAnimator mNumberAnim;
    private int mNumber;

    private Context mContext;
    private String numberString;
    private ObjectAnimator mStartScanHolderRotateAnim;

    public PerformanceBalanceModePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceBalanceModePanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Margins are read first; the bitmap sizes read next feed the centering done in
        // onSizeChanged.
        initParams(context);
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preformance_balance_panel);
        mBackGroundWidth = backgroundBitmap.getWidth();
        mBackGroundHeight = backgroundBitmap.getHeight();
        mBackgroundOutHolder = new ShapeHolder(backgroundBitmap);
        Paint backGroundOutPaint = new Paint();
        // Background starts fully transparent; the appear animation then takes the holder's alpha
        // from 0 to 1.
        backGroundOutPaint.setAlpha(0);
        mBackgroundOutHolder.setPaint(backGroundOutPaint);

        scanBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preformance_balance_panel_scan);
        mScanWidth = scanBitmap.getWidth();
        mScanHeight = scanBitmap.getHeight();
        mScanHolder = new ShapeHolder(scanBitmap);
        mScanPaint = new Paint();
        mScanPaint.setAntiAlias(true);
        mScanPaint.setColor(mContext.getResources().getColor(R.color.color_performance_num));
        mScanPaint.setAlpha(0);
        mScanPaint.setTextSize(mContext.getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_scanPaint_textSize));
        mScanPaint.setTypeface(DeviceFeatures.fontTypeface);
        mScanHolder.setPaint(mScanPaint);

        numberTextBound = new Rect();

        // Text path: the labels and the number are drawn as text with variable-font axis settings.
        // Each paint starts at alpha 0 and is handed to the scan holder, so onDraw and
        // resetInitState reach it through the holder.
        if (FontUtils.isRomVersionAtLeast14()) {
            mNumPaint = new Paint();
            mNumPaint.setAntiAlias(true);
            mNumPaint.setTextSize(mContext.getResources().getDimension(R.dimen.sp_27));
            mNumPaint.setColor(mContext.getResources().getColor(R.color.color_performance_num));
            mNumPaint.setTypeface(FontUtils.getVivoSansItalic("\'wght\' 600," + "\'opsz\' 22"));
            mNumPaint.setAlpha(0);
            mScanHolder.setNumPaint(mNumPaint);

            mCpuPaint = new Paint();
            mCpuPaint.setAntiAlias(true);
            mCpuPaint.setColor(mContext.getResources().getColor(R.color.color_cpu_banlance));
            mCpuPaint.setAlpha(0);
            mCpuPaint.setTextSize(mContext.getResources().getDimension(R.dimen.sp_11));
            mCpuPaint.setTypeface(FontUtils.getVivoSansItalic("\'wght\' 700," + "\'opsz\' 11"));
            mScanHolder.setCpuPaint(mCpuPaint);

            mPercentPaint = new Paint();
            mPercentPaint.setAntiAlias(true);
            mPercentPaint.setColor(mContext.getResources().getColor(R.color.color_percent));
            mPercentPaint.setAlpha(0);
            mPercentPaint.setTextSize(mContext.getResources().getDimension(R.dimen.sp_10));
            mPercentPaint.setTypeface(FontUtils.getVivoSansItalic("\'wght\' 700," + "\'opsz\' 10"));
            mScanHolder.setPercentPaint(mPercentPaint);
        } else {
            mScanPaint.setTextSize(mContext.getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_scanPaint_textSize));
            mScanPaint.setColor(mContext.getResources().getColor(R.color.color_performance_percent));
            mScanPaint.setTypeface(DeviceFeatures.fontTypeface);
            mScanHolder.setPaint(mScanPaint);
            cpuTextBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.other_cpu);
            percentTextBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.other_percent);
        }

        // Animators are built after both holders exist because each ObjectAnimator binds to its
        // holder by property name. The scan animator is built with both values at zero, so it
        // animates 0 to 0 until its values are replaced before each start.
        createAppearAnimator();
        createDisappearAnimator();
        createStartScanAnimator();
    }

    private void initParams(Context context) {
        CPU_TEXT_MARGIN_LEFT = context.getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_CPU_TEXT_MARGIN_LEFT);
        CPU_TEXT_MARGIN_TOP = context.getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_CPU_TEXT_MARGIN_TOP);
        PERCENT_TEXT_MARGIN_LEFT = context.getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_PERCENT_TEXT_MARGIN_LEFT);
        PERCENT_TEXT_MARGIN_TOP = context.getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_PERCENT_TEXT_MARGIN_TOP);
        NUMBER_TEXT_MARGIN_TOP = context.getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_NUMBER_TEXT_MARGIN_TOP);
        mPercentOs4MarginTop = context.getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_percent_margin_top);
        mCpuOs4MarginTop = context.getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_cpu_margin_top);
    }

    @Override
    public void appearAnim() {
        // Both sets animate the same scale and alpha properties, so the opposite set is stopped
        // first to keep the two from fighting mid-transition.
        if (mDisapearAnimatorSet.isRunning()) {
            mDisapearAnimatorSet.cancel();
        }
        mAppearAnimatorSet.start();
    }

    @Override
    public void resetInitState(Boolean needInvalidate) {
        // Returns both layers to a hidden, full-size, unrotated state.
        mBackgroundOutHolder.getPaint().setAlpha(0);
        mBackgroundOutHolder.setScale(1f);
        mScanHolder.setScale(1f);
        mScanHolder.setRotate(0f);
        mScanHolder.getPaint().setAlpha(0);
        if (FontUtils.isRomVersionAtLeast14()) {
            Paint cpuPaint = mScanHolder.getCpuPaint();
            Paint percentPaint = mScanHolder.getPercentPaint();
            Paint numPaint = mScanHolder.getNumPaint();
            // Null checks cover a holder whose text paints were never set.
            if (null != cpuPaint) {
                cpuPaint.setAlpha(0);
            }
            if (null != percentPaint) {
                percentPaint.setAlpha(0);
            }
            if (null != numPaint) {
                numPaint.setAlpha(0);
            }
        }
        // Both values go to zero, so the next startScanAnim sweeps from the start.
        mNumber = 0;
        mLastNumber = 0;
        // updateViewOnNightModeChange passes false here and skips the extra redraw.
        if (needInvalidate) {
            invalidate();
        }
    }

    private void createAppearAnimator() {
        // Background grows from 65% to full size over 250 ms. Only this animator in the set
        // registers the view as update listener, and it is as long as the longest sibling, so its
        // callbacks span the whole set.
        ObjectAnimator scaleBackGroundYAnim = ObjectAnimator.ofFloat(mBackgroundOutHolder, "scale", 0.65f, 1f);
        StringUtils.setPathInterpolator(0.25f, 0.10f, 0.25f, 1f, scaleBackGroundYAnim);
        scaleBackGroundYAnim.setDuration(250);
        scaleBackGroundYAnim.addUpdateListener(this);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mBackgroundOutHolder, "alpha", 0f, 1f);
        StringUtils.setPathInterpolator(0.25f, 0.10f, 0.25f, 1f, alphaAnim);
        alphaAnim.setDuration(250);

        // The scan layer fades in faster (167 ms) than it scales (250 ms), so it is fully opaque
        // while still growing.
        ObjectAnimator alphaAnimScan = ObjectAnimator.ofFloat(mScanHolder, "alpha", 0f, 1f);
        alphaAnimScan.setDuration(167);
        StringUtils.setPathInterpolator(0.33f, 0f, 0.67f, 1f, alphaAnimScan);

        ObjectAnimator scaleScan = ObjectAnimator.ofFloat(mScanHolder, "scale", 0.65f, 1f);
        scaleScan.setDuration(250);
        scaleScan.setInterpolator(new PathInterpolator(0.25f, 0.10f, 0.25f, 1f));

        mAppearAnimatorSet = new AnimatorSet();
        mAppearAnimatorSet.playTogether(scaleBackGroundYAnim, alphaAnim, alphaAnimScan, scaleScan);
    }

    private void createDisappearAnimator() {
        // Mirror of the appear set: all four animators run 250 ms from full size and opacity down
        // to 65% and transparent, and again only the background scale reports updates.
        ObjectAnimator scaleBackGroundYAnim = ObjectAnimator.ofFloat(mBackgroundOutHolder, "scale", 1f, 0.65f);
        StringUtils.setPathInterpolator(0.25f, 0.10f, 0.25f, 1f, scaleBackGroundYAnim);
        scaleBackGroundYAnim.setDuration(250);
        scaleBackGroundYAnim.addUpdateListener(this);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mBackgroundOutHolder, "alpha", 1f, 0f);
        StringUtils.setPathInterpolator(0.25f, 0.10f, 0.25f, 1f, alphaAnim);
        alphaAnim.setDuration(250);

        ObjectAnimator scaleScan = ObjectAnimator.ofFloat(mScanHolder, "scale", 1f, 0.65f);
        StringUtils.setPathInterpolator(0.25f, 0.10f, 0.25f, 1f, scaleScan);
        scaleScan.setDuration(250);

        ObjectAnimator alphaAnimScan = ObjectAnimator.ofFloat(mScanHolder, "alpha", 1f, 0f);
        StringUtils.setPathInterpolator(0.25f, 0.10f, 0.25f, 1f, alphaAnimScan);
        alphaAnimScan.setDuration(250);

        mDisapearAnimatorSet = new AnimatorSet();
        mDisapearAnimatorSet.playTogether(scaleBackGroundYAnim, alphaAnim, scaleScan, alphaAnimScan);
    }

    private void createStartScanAnimator() {
        // A value maps to an angle as value / 100 × 360, so 25 gives 90° and 50 gives 180°; at
        // construction both values are 0.
        float toValue = mNumber / 100f * 360f;
        float fromValue = mLastNumber / 100f * 360f;
        mStartScanHolderRotateAnim = ObjectAnimator.ofFloat(mScanHolder, "rotate", fromValue, toValue);
        mStartScanHolderRotateAnim.setDuration(667);
        StringUtils.setPathInterpolator(0.40f, 0.00f, 0.20f, 1f, mStartScanHolderRotateAnim);

        // The shown integer counts from the old value to the new one over the same 667 ms as the
        // rotation; its update listener is the only one on this set.
        mNumberAnim = ObjectAnimator.ofInt(mScanHolder, "number", mLastNumber, mNumber);
        mNumberAnim.setDuration(667);
        StringUtils.setPathInterpolator(0.33f, 0.00f, 0.67f, 1f, mNumberAnim);
        mNumberAnim.addUpdateListener(this);

        mStartSacnanimatorSet = new AnimatorSet();
        mStartSacnanimatorSet.playTogether(mStartScanHolderRotateAnim, mNumberAnim);
    }

    @Override
    public void disappearAnim() {
        if (mAppearAnimatorSet.isRunning()) {
            mAppearAnimatorSet.cancel();
        }
        mDisapearAnimatorSet.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Scaling about the view center keeps the background centered while it grows or shrinks.
        canvas.scale(mBackgroundOutHolder.getScale(), mBackgroundOutHolder.getScale(), centerX, centerY);
        canvas.drawBitmap(mBackgroundOutHolder.getBitmap(), mBackGroundOutLeft,
                mBackGroundOutTop, mBackgroundOutHolder.getPaint());

        if (FontUtils.isRomVersionAtLeast14()) {
            String cpu = mContext.getString(R.string.cpu);
            // Labels are centered horizontally by halving the measured text width with integer
            // division: a view 301 px wide and text 41 px wide give x = 150 - 20 = 130.
            mScanHolder.getCpuPaint().getTextBounds(cpu, 0, cpu.length(), numberTextBound);
            canvas.drawText(cpu,
                    getWidth() / 2 - numberTextBound.width() / 2,
                    mCpuOs4MarginTop,
                    mScanHolder.getCpuPaint());

            String percent = mContext.getString(R.string.percent);
            mScanHolder.getPercentPaint().getTextBounds(percent, 0, percent.length(), numberTextBound);

            canvas.drawText(percent,
                    getWidth() / 2 - numberTextBound.width() / 2,
                    mPercentOs4MarginTop,
                    mScanHolder.getPercentPaint());
        } else {
            // Label bitmaps use the background paint, so they share its alpha and fade with the
            // background.
            canvas.drawBitmap(cpuTextBitmap, CPU_TEXT_MARGIN_LEFT, CPU_TEXT_MARGIN_TOP, mBackgroundOutHolder.getPaint());
            canvas.drawBitmap(percentTextBitmap, PERCENT_TEXT_MARGIN_LEFT, PERCENT_TEXT_MARGIN_TOP, mBackgroundOutHolder.getPaint());
        }
        // Restoring before the scan layer keeps the background scale from compounding with the
        // scan scale.
        canvas.restore();

        canvas.save();
        canvas.scale(mScanHolder.getScale(), mScanHolder.getScale(), centerX, centerY);
        // Rotation is applied after scaling and only to the scan bitmap; the number gets its own
        // save block so it stays upright.
        canvas.rotate(mScanHolder.getRotate(), centerX, centerY);
        canvas.drawBitmap(mScanHolder.getBitmap(), mScanLeft, mScanTop, mScanHolder.getPaint());
        canvas.restore();

        canvas.save();
        canvas.scale(mScanHolder.getScale(), mScanHolder.getScale(), centerX, centerY);
        numberString = String.valueOf(mScanHolder.getNumber());
        // The text path uses the dedicated number paint; the older path reuses the scan paint for
        // the number.
        Paint paint = FontUtils.isRomVersionAtLeast14() ? mScanHolder.getNumPaint() : mScanHolder.getPaint();
        paint.getTextBounds(numberString, 0, numberString.length(), numberTextBound);
        canvas.drawText(numberString,
                getWidth() / 2 - numberTextBound.width() / 2,
                NUMBER_TEXT_MARGIN_TOP,
                FontUtils.isRomVersionAtLeast14() ? mScanHolder.getNumPaint() : mScanHolder.getPaint());
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        centerX = mViewWidth / 2;
        centerY = mViewHeight / 2;
        // Bitmaps are centered: a view 300 px wide with a 200 px bitmap gives left = 150 - 100 =
        // 50.
        mBackGroundOutLeft = mViewWidth / 2 - mBackGroundWidth / 2;
        mBackGroundOutTop = mViewHeight / 2 - mBackGroundHeight / 2;
        mScanLeft = mViewWidth / 2 - mScanWidth / 2;
        mScanTop = mViewHeight / 2 - mScanHeight / 2;
    }

    @Override
    public void recycleBitmap() {
        // Each bitmap is recycled and set to null, so the null checks make a second call skip it.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (scanBitmap != null) {
            scanBitmap.recycle();
            scanBitmap = null;
        }
        if (cpuTextBitmap != null) {
            cpuTextBitmap.recycle();
            cpuTextBitmap = null;
        }
        if (percentTextBitmap != null) {
            percentTextBitmap.recycle();
            percentTextBitmap = null;
        }

    }

    @Override
    public void setLastNumber(int lastNumber) {
        mLastNumber = lastNumber;
    }

    @Override
    public void setNumber(int number) {
        mNumber = number;
    }

    @Override
    public void startScanAnim() {
        // Start and end angles are recomputed from the stored values: last 20 and number 60 sweep
        // from 72° to 216° while the number counts from 20 to 60.
        float toValue = mNumber / 100f * 360f;
        float fromValue = mLastNumber / 100f * 360f;
        mStartScanHolderRotateAnim.setFloatValues(fromValue, toValue);
        mNumberAnim.setIntValues(mLastNumber, mNumber);
        // Advancing mLastNumber here makes the next call start from where this sweep ends.
        mLastNumber = mNumber;
        mStartSacnanimatorSet.start();
    }

    @Override
    public void startScanAnimOnSwitch(int number) {
        // The running sweep is stopped before its values are replaced, so the new sweep restarts
        // from zero.
        if (mStartSacnanimatorSet.isRunning()) {
            mStartSacnanimatorSet.cancel();
        }
        float toValue = number / 100f * 360f;

        mStartScanHolderRotateAnim.setFloatValues(0, toValue);
        mNumberAnim.setIntValues(0, number);
        mStartSacnanimatorSet.start();

        // Both stored values become the new number, so a later startScanAnim without a new
        // setNumber sweeps from that angle to itself.
        mNumber = number;
        mLastNumber = mNumber;
    }

    @Override
    public void unCheckedAnimation() {

    }

    @Override
    public void updateViewOnNightModeChange(int uiMode) {
        // end, unlike cancel, jumps each running animation to its final values, so the panel is
        // redrawn in a settled state.
        if (mAppearAnimatorSet.isRunning()) {
            mAppearAnimatorSet.end();
        }
        if (mDisapearAnimatorSet.isRunning()) {
            mDisapearAnimatorSet.end();
        }
        if (mStartSacnanimatorSet.isRunning()) {
            mStartSacnanimatorSet.end();
        }

        // On the bitmap path the label bitmaps are rebuilt from resources, which resolve against
        // the current configuration.
        if (!FontUtils.isRomVersionAtLeast14()) {
            updateCpuAndPercentImage();
        }

        // Bitmaps are decoded again to pick up resources for the new UI mode, then handed to the
        // holders that onDraw reads.
        backgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.preformance_balance_panel);
        scanBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.preformance_balance_panel_scan);
        if (mBackgroundOutHolder != null) {
            mBackgroundOutHolder.setBitmap(backgroundBitmap);
        }
        if (mScanHolder != null) {
            mScanHolder.setBitmap(scanBitmap);
        }
        if (mScanPaint != null) {
            // setColor also sets the alpha, so the panel's current alpha is put back.
            int alpha = mScanPaint.getAlpha();
            mScanPaint.setColor(mContext.getResources().getColor(R.color.color_performance_percent));
            mScanPaint.setAlpha(alpha);
        }

        // Any uiMode other than 1 resets the panel to its hidden initial state without a redraw.
        if (1 != uiMode) {
            resetInitState(false);
        }
    }

    public void updateCpuAndPercentImage() {
        // Font size level picks the CPU label's top margin and a label scale. Levels 1, 2 and 4
        // use their own scale, 5 to 7 use 1.0, and level 3 or any other value keeps the default
        // 0.8. Values outside 1 to 7 leave the margin as it was.
        int fontLevel = FontSizeUtils.getFontSizeLevel(getContext());
        float scale = 0.8f;
        switch (fontLevel) {
            case 1:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_1);
                scale = 0.64f;
                break;
            case 2:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_2);
                scale = 0.71999997f;
                break;
            case 3:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_3);
                break;
            case 4:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_4);
                scale = 0.896f;
                break;
            case 5:
            case 6:
            case 7:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceBalanceModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_5);
                scale = 1.0f;
                break;
            default:
                break;
        }
        if (!FontUtils.isRomVersionAtLeast14()) {
            // Each drawable is scaled by the chosen factor on both axes, and its bitmap replaces
            // the label bitmap drawn in onDraw.
            cpuTextBitmap = ((BitmapDrawable) DrawableScaler.scaleDrawable(getResources().getDrawable(R.drawable.other_cpu), true,
                    null, null, scale, scale)).getBitmap();
            percentTextBitmap = ((BitmapDrawable) DrawableScaler.scaleDrawable(getResources().getDrawable(R.drawable.other_percent), true,
                    null, null, scale, scale)).getBitmap();
        }
    }

    @Override
    public void cancelAnimatorsOnExit() {
        // cancel, unlike the end calls in updateViewOnNightModeChange, leaves the animated
        // properties where they stopped.
        if (mAppearAnimatorSet.isRunning()) {
            mAppearAnimatorSet.cancel();
        }
        if (mDisapearAnimatorSet.isRunning()) {
            mDisapearAnimatorSet.cancel();
        }
        if (mStartSacnanimatorSet.isRunning()) {
            mStartSacnanimatorSet.cancel();
        }
    }

    @Override
    public void checkedAnimation() {
    }
}
