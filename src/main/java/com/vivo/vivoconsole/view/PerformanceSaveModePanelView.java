/*
 * Draws an animated power-save dial: a background ring, an inner dial, "cpu" and "percent" labels,
 * a rotating scan image and a centered number. The constructor decodes the bitmaps, builds two
 * ShapeHolder objects and creates three animator sets (appear, disappear, scan) that animate the
 * holders' scale, alpha, rotate and number properties. onDraw reads those holder values each
 * frame, so animating a holder property is what changes the picture. onSizeChanged caches the
 * center and top-left points used by onDraw, so it must run before the first real draw. Callers
 * set mNumber and mLastNumber, then call startScanAnim, which sweeps both the scan angle and the
 * number from the last value to the current one.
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
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import common.StringUtils;

import com.vivo.vivoconsole.R;

import app.console.util.DeviceFeatures;
import app.console.util.DrawableScaler;
import app.console.util.FontSizeUtils;
import app.console.util.FontUtils;

/**
 * 功能：省电模式状态界面view
 */
public class PerformanceSaveModePanelView extends AbstractPerformancePanelView implements NightModeListener {
    /**
     * Kept for resource lookups in onDraw and in the night-mode reload, which run after
     * construction.
     */
    private Context mContext;

    //出现
    private AnimatorSet mAppearAnimatorSet;
    //消失
    private AnimatorSet mDisapearAnimatorSet;
    //扫描
    private AnimatorSet mStartSacnanimatorSet;
    /**
     * Rotation part of the scan set; its start and end values are replaced before each start, so
     * the values given at creation are only placeholders.
     */
    private ObjectAnimator mStartScanHolderRotateAnim;
    //数字动画
    private ObjectAnimator mNumberAnim;
    //当前数字
    private int mNumber;
    //上一个数字
    private int mLastNumber = 0;

    //背景
    private Bitmap background01Bitmap;
    /**
     * Inner dial bitmap, drawn straight from this field rather than through a holder, and with the
     * outer background's paint so both fade together.
     */
    private Bitmap background02Bitmap;
    //扫描背景
    private Bitmap scanBitmap;
    //背景
    private ShapeHolder mBackgroundOutHolder;

    //view总高度
    private float mViewHeight;
    //背景高
    private float mBackGroundHeight;
    //背景宽
    private float mBackGroundWidth;
    //背景＃02高
    private float mBackGroundInnerHeight;
    //背景＃02宽
    private float mBackGroundInnerWidth;
    //view总宽度
    private float mViewWidth;

    //中心X
    private float centerX;
    //中心Y
    private float centerY;

    //绘制基数点
    //背景＃01出现点x
    private float mBackGroundOutLeft;
    //背景＃01出现点y
    private float mBackGroundOutTop;
    //背景+02出现点x
    private float mBackGroundInnerLeft;
    //背景＃02出现点y
    private float mBackGroundInnerTop;
    //扫描背景出现点x
    private float mScanLeft;
    //扫描背景出现点y
    private float mScanTop;

    //扫描背景
    private ShapeHolder mScanHolder;
    //扫描paint 如果有数字，作为数字绘制的画笔
    private Paint mScanPaint;
    //扫描宽
    private float mScanWidth;
    //扫描高
    private float mScanHeight;

    /**
     * The next three paints are created only when FontUtils.isRomVersionAtLeast14() is true;
     * otherwise they stay null and the labels come from cpuTextBitmap and percentTextBitmap
     * instead.
     */
    private Paint mCpuPaint;
    private Paint mPercentPaint;
    private Paint mNumPaint;
    /**
     * Absolute baseline y for the drawn "cpu" text on the newer text path, not an offset from the
     * scan image.
     */
    private float mCpuOs4MarginTop;
    private float mPercentOs4MarginTop;

    //绘制基数点
    //扫描背景位“cpu”draw点相对x
    private float CPU_TEXT_MARGIN_LEFT;
    //扫描背景位“cpu”draw点相对y
    private float CPU_TEXT_MARGIN_TOP;

    //扫描背景位“percent”draw点相对x
    private float PERCENT_TEXT_MARGIN_LEFT;
    //扫描背景位“percent”draw点相对y
    private float PERCENT_TEXT_MARGIN_TOP;
    /**
     * Label bitmaps for the older path; they are null on the newer text path, where the labels are
     * drawn as text.
     */
    private Bitmap cpuTextBitmap;
    private Bitmap percentTextBitmap;

    /**
     * Scratch rectangle reused by every getTextBounds call in onDraw, so each measurement
     * overwrites the previous one.
     */
    private Rect numberTextBound;
    private String mNumberString;

    /**
     * Delegates with defStyleAttr 0, so all setup happens in the three-argument constructor.
     */
    public PerformanceSaveModePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceSaveModePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Margins must be loaded before the bitmaps because updateCpuAndPercentImage later
        // overwrites CPU_TEXT_MARGIN_TOP from the same resource family.
        initParams(context);
        // 背景
        background01Bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.performance_power_save_mode_panel);
        // Width and height are cached here and used only in onSizeChanged for centering; later
        // bitmap reloads do not update them.
        mBackGroundWidth = background01Bitmap.getWidth();
        mBackGroundHeight = background01Bitmap.getHeight();
        mBackgroundOutHolder = new ShapeHolder(background01Bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Alpha starts at 0 so nothing shows until the appear animation fades the holder in.
        paint.setAlpha(0);
        mBackgroundOutHolder.setPaint(paint);
        // 背景+02
        background02Bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.performance_power_save_mode_panel_dial);
        mBackGroundInnerWidth = background02Bitmap.getWidth();
        mBackGroundInnerHeight = background02Bitmap.getHeight();
        // 扫描
        scanBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.performance_power_save_mode_panel_scan);
        mScanWidth = scanBitmap.getWidth();
        mScanHeight = scanBitmap.getHeight();
        // On the older path, mScanPaint is both the scan image paint and the number paint, so its
        // alpha also controls the number's visibility.
        mScanHolder = new ShapeHolder(scanBitmap);
        mScanPaint = new Paint();
        mScanPaint.setTextSize(mContext.getResources().getDimension(R.dimen.PerformanceSaveModePanelView_scanPaint_textSize));
        mScanPaint.setColor(mContext.getResources().getColor(R.color.color_performance_percent));
        mScanPaint.setAntiAlias(true);
        mScanPaint.setTypeface(DeviceFeatures.fontTypeface);
        // setAlpha comes after setColor because setColor would otherwise replace the alpha with
        // the color's own.
        mScanPaint.setAlpha(0);
        mScanHolder.setPaint(mScanPaint);

        numberTextBound = new Rect();

        // Chooses between drawing the labels as text with variable-font paints and drawing them as
        // prebuilt bitmaps; onDraw and resetInitState test the same condition.
        if (FontUtils.isRomVersionAtLeast14()) {
            mNumPaint = new Paint();
            mNumPaint.setAntiAlias(true);
            mNumPaint.setTextSize(mContext.getResources().getDimension(R.dimen.sp_27));
            mNumPaint.setColor(mContext.getResources().getColor(R.color.color_performance_num));
            // The variation string sets the font's weight and optical size axes; each paint starts
            // transparent and is handed to the scan holder so its alpha can be driven from there.
            mNumPaint.setTypeface(FontUtils.getVivoSansItalic("'wght' 600,'opsz' 22"));
            mNumPaint.setAlpha(0);
            mScanHolder.setNumPaint(mNumPaint);

            mCpuPaint = new Paint();
            mCpuPaint.setAntiAlias(true);
            mCpuPaint.setTextSize(mContext.getResources().getDimension(R.dimen.sp_11));
            mCpuPaint.setColor(mContext.getResources().getColor(R.color.colorAccent));
            mCpuPaint.setTypeface(FontUtils.getVivoSansItalic("'wght' 700,'opsz' 11"));
            mCpuPaint.setAlpha(0);
            mScanHolder.setCpuPaint(mCpuPaint);

            mPercentPaint = new Paint();
            mPercentPaint.setAntiAlias(true);
            mPercentPaint.setTextSize(mContext.getResources().getDimension(R.dimen.sp_10));
            mPercentPaint.setTypeface(FontUtils.getVivoSansItalic("'wght' 700,'opsz' 10"));
            mPercentPaint.setColor(mContext.getResources().getColor(R.color.color_percent));
            mPercentPaint.setAlpha(0);
            mScanHolder.setPercentPaint(mPercentPaint);
        } else {
            // These bitmaps are later replaced by scaled copies when updateCpuAndPercentImage
            // runs.
            cpuTextBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.green_cpu);
            percentTextBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.other_percent);
        }

        //创建各种动画
        createAppearAnimator();
        // The scan animator reads mNumber and mLastNumber, both still 0 here, so it is built as a
        // 0-to-0 sweep until startScanAnim sets real values.
        createDisappearAnimator();
        createStartScanAnimator();
    }

    /**
     * Grows and fades in both holders together from 65% size. Only the background scale animator
     * registers this view as update listener; the other animators last the same 250 ms or less
     * (the scan fade takes 167 ms), so its callbacks cover every frame of the set.
     */
    private void createAppearAnimator() {
        ObjectAnimator scaleOutAnim = ObjectAnimator.ofFloat(mBackgroundOutHolder, "scale", new float[]{0.65f, 1f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, scaleOutAnim);
        scaleOutAnim.setDuration(250);
        scaleOutAnim.addUpdateListener(this);
        ObjectAnimator alphaOutAnim = ObjectAnimator.ofFloat(mBackgroundOutHolder, "alpha", new float[]{0f, 1f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, alphaOutAnim);
        alphaOutAnim.setDuration(250);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mScanHolder, "alpha", new float[]{0f, 1f});
        alphaAnim.setDuration(167);
        StringUtils.setPathInterpolator(0.33f, 0.0f, 0.67f, 1f, alphaAnim);
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(mScanHolder, "scale", new float[]{0.65f, 1f});
        scaleAnim.setDuration(250);
        scaleAnim.setInterpolator(new PathInterpolator(0.25f,0.1f,0.25f,1f));

        mAppearAnimatorSet = new AnimatorSet();
        // playTogether starts all four at once; the set finishes when the longest, 250 ms,
        // finishes.
        mAppearAnimatorSet.playTogether(scaleOutAnim, alphaOutAnim, alphaAnim, scaleAnim);
    }

    /**
     * Mirror of the appear set: both holders shrink to 65% and fade to 0 over 250 ms, with the
     * background scale animator again supplying the update callbacks.
     */
    private void createDisappearAnimator() {
        ObjectAnimator scaleOutAnim = ObjectAnimator.ofFloat(mBackgroundOutHolder, "scale", new float[]{1f, 0.65f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, scaleOutAnim);
        scaleOutAnim.setDuration(250);
        scaleOutAnim.addUpdateListener(this);
        ObjectAnimator alphaOutAnim = ObjectAnimator.ofFloat(mBackgroundOutHolder, "alpha", new float[]{1f, 0f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, alphaOutAnim);
        alphaOutAnim.setDuration(250);

        ObjectAnimator scaleScanAnim = ObjectAnimator.ofFloat(mScanHolder, "scale", new float[]{1f, 0.65f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, scaleScanAnim);
        scaleScanAnim.setDuration(250);
        ObjectAnimator alphaScanAnim = ObjectAnimator.ofFloat(mScanHolder, "alpha", new float[]{1f, 0f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, alphaScanAnim);
        alphaScanAnim.setDuration(250);

        mDisapearAnimatorSet = new AnimatorSet();
        mDisapearAnimatorSet.playTogether(scaleOutAnim, alphaOutAnim, alphaScanAnim, scaleScanAnim);
    }

    /**
     * A number from 0 to 100 maps linearly onto a full turn, so 25 gives 90 degrees and 100 gives
     * 360.
     */
    private void createStartScanAnimator() {
        float toAngle = mNumber / 100f * 360f;
        float fromAngle = mLastNumber / 100f * 360f;

        mStartScanHolderRotateAnim = ObjectAnimator.ofFloat(mScanHolder, "rotate", new float[]{fromAngle, toAngle});
        // 680 - 13 is 667 ms, the same as the number animator, so the needle and the digits arrive
        // together.
        mStartScanHolderRotateAnim.setDuration(680 - 13);
        StringUtils.setPathInterpolator(0.4f, 0.0f, 0.2f, 1f, mStartScanHolderRotateAnim);
        mNumberAnim = ObjectAnimator.ofInt(mScanHolder, "number", new int[]{mLastNumber, mNumber});
        mNumberAnim.setDuration(667);
        StringUtils.setPathInterpolator(0.33f, 0.0f, 0.67f, 1f, mNumberAnim);
        // The number animator supplies the update callbacks for this set; the rotate animator has
        // none of its own.
        mNumberAnim.addUpdateListener(this);

        mStartSacnanimatorSet = new AnimatorSet();
        mStartSacnanimatorSet.playTogether(mStartScanHolderRotateAnim, mNumberAnim);
    }

    /**
     * Reads label offsets in pixels from dimension resources; the two Os4 values are absolute text
     * baselines used on the newer text path.
     */
    private void initParams(Context context) {
        CPU_TEXT_MARGIN_LEFT = context.getResources().getDimension(R.dimen.PerformanceSaveModePanelView_CPU_TEXT_MARGIN_LEFT);
        CPU_TEXT_MARGIN_TOP = context.getResources().getDimension(R.dimen.PerformanceSaveModePanelView_CPU_TEXT_MARGIN_TOP);

        PERCENT_TEXT_MARGIN_LEFT = context.getResources().getDimension(R.dimen.PerformanceSaveModePanelView_PERCENT_TEXT_MARGIN_LEFT);
        PERCENT_TEXT_MARGIN_TOP = context.getResources().getDimension(R.dimen.PerformanceSaveModePanelView_PERCENT_TEXT_MARGIN_TOP);

        mCpuOs4MarginTop = context.getResources().getDimension(R.dimen.PerformanceSaveModePanelView_cpu_margin_top);
        mPercentOs4MarginTop = context.getResources().getDimension(R.dimen.PerformanceSaveModePanelView_percent_margin_top);
    }

    /**
     * Cancels a running disappear first, because both sets animate the same holder properties and
     * would otherwise both write them. The appear set always restarts from 0.65 scale and 0 alpha,
     * so an interrupted fade-out jumps back before growing.
     */
    @Override
    public void appearAnim() {
        if(mDisapearAnimatorSet.isRunning()) {
            mDisapearAnimatorSet.cancel();
        }
        mAppearAnimatorSet.start();
    }

    /**
     * Same pattern in reverse: stops a running appear so only the disappear set writes the
     * holders.
     */
    @Override
    public void disappearAnim() {
        if(mAppearAnimatorSet.isRunning()) {
            mAppearAnimatorSet.cancel();
        }
        mDisapearAnimatorSet.start();
    }

    /**
     * Sweeps from the previous reading to the current one. With mLastNumber 20 and mNumber 50, the
     * scan rotates from 72 to 180 degrees while the number counts from 20 to 50.
     */
    @Override
    public void startScanAnim() {
        float toAngle = mNumber / 100f * 360f;
        float fromAngle = mLastNumber / 100f * 360f;
        mStartScanHolderRotateAnim.setFloatValues(fromAngle, toAngle);
        mNumberAnim.setIntValues(mLastNumber, mNumber);

        // The value is saved before starting, so the next call starts from this reading even if
        // this sweep is cancelled partway.
        mLastNumber = mNumber;
        mStartSacnanimatorSet.start();
    }

    /**
     * Used when the panel is switched to: the sweep always starts at 0 rather than at the previous
     * reading. For cpuPercent 40, the scan turns from 0 to 144 degrees and the number counts from
     * 0 to 40.
     */
    @Override
    public void startScanAnimOnSwitch(int cpuPercent) {
        // Cancelling first lets the new values be set and the set restarted cleanly; cancel leaves
        // the properties wherever they were, and the new run starts again from 0.
        if(mStartSacnanimatorSet.isRunning()) {
            mStartSacnanimatorSet.cancel();
        }
        float toAngle = cpuPercent / 100f * 360f;
        mStartScanHolderRotateAnim.setFloatValues(0f , toAngle);
        mNumberAnim.setIntValues(0, cpuPercent);
        //因为要从0执行数字动画所以设置为0从0执行
        mStartSacnanimatorSet.start();

        // Both stored values become the target, so a following startScanAnim with an unchanged
        // number sweeps from 40 to 40 and does not move.
        mNumber = cpuPercent;
        mLastNumber = cpuPercent;
    }

    /**
     * Draws in four layers, each inside its own save/restore so one layer's transform never leaks
     * into the next. The background, dial and labels use the background holder's scale; the scan
     * image uses the scan holder's scale plus its rotation; the number uses the scan scale but no
     * rotation, so it stays upright while the needle turns.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 根据动画状态缩放绘制，scan则需要加上旋转角度
        //draw 01
        canvas.save();
        // Scaling about the view center makes the appear and disappear growth stay centered
        // instead of anchored at the top-left.
        canvas.scale(mBackgroundOutHolder.getScale(), mBackgroundOutHolder.getScale(), centerX, centerY);
        // 背景
        canvas.drawBitmap(mBackgroundOutHolder.getBitmap(), mBackGroundOutLeft, mBackGroundOutTop,
                mBackgroundOutHolder.getPaint());

        // 背景+02
        canvas.drawBitmap(background02Bitmap, mBackGroundInnerLeft, mBackGroundInnerTop,
                mBackgroundOutHolder.getPaint());

        //draw 02
        if (FontUtils.isRomVersionAtLeast14()) {
            // The label is centered horizontally from its measured width. getWidth() and the bound
            // width are ints, so the halves use integer division: a 301 px view gives 150.
            String cpu = mContext.getString(R.string.cpu);
            mScanHolder.getCpuPaint().getTextBounds(cpu, 0, cpu.length(), numberTextBound);
            canvas.drawText(cpu,
                    getWidth() / 2 - numberTextBound.width() / 2,
                    mCpuOs4MarginTop ,
                    mScanHolder.getCpuPaint());

            // numberTextBound is measured again here, since the "cpu" measurement above has
            // already used it.
            String percent = mContext.getString(R.string.percent);
            mScanHolder.getPercentPaint().getTextBounds(percent, 0, percent.length(), numberTextBound);
            canvas.drawText(percent,
                    getWidth() / 2 - numberTextBound.width() / 2,
                    mPercentOs4MarginTop,
                    mScanHolder.getPercentPaint());
        } else {
            // Older path: the label bitmaps are drawn at fixed offsets with the background paint,
            // so they fade with the background.
            canvas.drawBitmap(cpuTextBitmap, CPU_TEXT_MARGIN_LEFT, CPU_TEXT_MARGIN_TOP, mBackgroundOutHolder.getPaint());
            canvas.drawBitmap(percentTextBitmap, PERCENT_TEXT_MARGIN_LEFT, PERCENT_TEXT_MARGIN_TOP, mBackgroundOutHolder.getPaint());
        }

        canvas.restore();

        // draw 03
        canvas.save();
        canvas.scale(mScanHolder.getScale(), mScanHolder.getScale(), centerX, centerY);
        // Rotation comes after scale, both about the same center, so the scan image turns in place
        // at whatever size the appear animation has reached.
        canvas.rotate(mScanHolder.getRotate(), centerX, centerY);
        // 扫描图片
        canvas.drawBitmap(mScanHolder.getBitmap(), mScanLeft, mScanTop, mScanHolder.getPaint());
        canvas.restore();

        //draw 04
        canvas.save();
        canvas.scale(mScanHolder.getScale(), mScanHolder.getScale(), centerX, centerY);

        // The number drawn is the holder's animated value, not mNumber, so the digits show the
        // in-progress count during a sweep.
        mNumberString = String.valueOf(mScanHolder.getNumber());
        // The number uses the dedicated bold paint on the newer path and mScanPaint otherwise; the
        // same choice is repeated for the draw call below.
        Paint numberPaint = FontUtils.isRomVersionAtLeast14() ? mScanHolder.getNumPaint() : mScanHolder.getPaint();
        // The bound height puts the baseline half the digit height below the center, so the digits
        // sit centered vertically, then moved down by the margin resource.
        numberPaint.getTextBounds(mNumberString, 0, mNumberString.length(), numberTextBound);
        // 测量数字宽度，让数字可以居中显示
        canvas.drawText(mNumberString,
                getWidth() / 2 - numberTextBound.width() / 2,
                getHeight() / 2 + numberTextBound.height() / 2
                        + getResources().getDimensionPixelSize(R.dimen.perforance_save_mode_num_margin_top),
                FontUtils.isRomVersionAtLeast14() ? mScanHolder.getNumPaint() : mScanHolder.getPaint());
        canvas.restore();
    }

    /**
     * Every position here centers a bitmap on the view. For example, a 300 px wide view and a 200
     * px wide background give a left edge of 150 - 100 = 50.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The same cached bitmap sizes are used even after night-mode reloads, so the positions
        // assume the redecoded bitmaps keep their sizes.
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // 中心X
        centerX = mViewWidth / 2.0f;
        // 中心Y
        centerY = mViewHeight / 2.0f;

        // 背景outleft
        mBackGroundOutLeft = mViewWidth / 2.0f - mBackGroundWidth / 2.0f;
        // 背景outtop
        mBackGroundOutTop = mViewHeight / 2.0f - mBackGroundHeight / 2.0f;

        // 背景innerleft
        mBackGroundInnerLeft = mViewWidth / 2.0f - mBackGroundInnerWidth / 2.0f
                + getResources().getDimensionPixelSize(R.dimen.performance_power_save_mode_panel_dial_margin);
        // 背景innertop
        mBackGroundInnerTop = mViewHeight / 2.0f - mBackGroundInnerHeight / 2.0f;

        // 扫描left
        mScanLeft = mViewWidth / 2.0f - mScanWidth / 2.0f;
        // 扫描top
        mScanTop = mViewHeight / 2.0f - mScanHeight / 2.0f;
    }

    /**
     * Maps the system font-size level to a label scale and a "cpu" top margin: levels 1 to 4 step
     * the scale from 0.64 to 0.896, and levels 5 to 7 use 1 with the level-5 margin. Any other
     * level keeps the 0.8 default and leaves CPU_TEXT_MARGIN_TOP unchanged.
     */
    public void updateCpuAndPercentImage(){
        float scaleValue = 0.8f;
        switch (FontSizeUtils.getFontSizeLevel(getContext())){
            case 1:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceSaveModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_1);
                scaleValue = 0.64f;
                break;
            case 2:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceSaveModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_2);
                scaleValue = 0.72f;
                break;
            case 3:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceSaveModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_3);
                scaleValue = 0.8f;
                break;
            case 4:

                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceSaveModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_4);

                scaleValue = 0.896f;
                break;
            case 5:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceSaveModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_5);
                scaleValue = 1f;
                break;
            case 6:
            case 7:
                CPU_TEXT_MARGIN_TOP = getContext().getResources().getDimension(R.dimen.PerformanceSaveModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_5);
                scaleValue = 1f;
                break;
        }
        // Rescaled bitmaps are needed only on the older path; on the newer path the labels are
        // text, and the margin set above is not used for drawing.
        if (!FontUtils.isRomVersionAtLeast14()) {
            Drawable cpuDrawable = getResources().getDrawable(R.drawable.green_cpu);
            Drawable cpuDrawableScaled = DrawableScaler.scaleDrawable(cpuDrawable, true, null,
                    null, scaleValue, scaleValue);
            // Relies on DrawableScaler returning a BitmapDrawable; the cast throws
            // ClassCastException for any other Drawable type.
            cpuTextBitmap = ((BitmapDrawable) cpuDrawableScaled).getBitmap();

            Drawable percentDrawable = getResources().getDrawable(R.drawable.other_percent);
            Drawable percentDrawableScaled = DrawableScaler.scaleDrawable(percentDrawable, true, null,
                    null, scaleValue, scaleValue);
            percentTextBitmap = ((BitmapDrawable) percentDrawableScaled).getBitmap();
        }
    }

    /**
     * The checked and unchecked hooks do nothing for this panel.
     */
    @Override
    public void unCheckedAnimation(){}
    @Override
    public void checkedAnimation(){}
    /**
     * cancel stops each running set where it is, leaving holder values mid-animation; compare
     * updateViewOnNightModeChange, which uses end.
     */
    @Override
    public void cancelAnimatorsOnExit() {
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

    /**
     * end jumps each running set to its final values, so no animator writes the holders while the
     * bitmaps are swapped below.
     */
    @Override
    public void updateViewOnNightModeChange(int state) {
        if (mAppearAnimatorSet.isRunning()) {
            mAppearAnimatorSet.end();
        }
        if (mDisapearAnimatorSet.isRunning()) {
            mDisapearAnimatorSet.end();
        }
        if (mStartSacnanimatorSet.isRunning()) {
            mStartSacnanimatorSet.end();
        }
        // Rebuilds the label bitmaps first, then redecodes the panel bitmaps so they resolve
        // against the current resources.
        updateCpuAndPercentImage();

        // 背景
        background01Bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.performance_power_save_mode_panel);
        // 背景+02
        background02Bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.performance_power_save_mode_panel_dial);
        // 扫描
        scanBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.performance_power_save_mode_panel_scan);

        // The holders must get the new bitmaps because onDraw draws from the holders, not from
        // these fields; background02Bitmap is drawn from the field directly, so it needs no holder
        // update.
        mScanHolder.setBitmap(scanBitmap);
        mBackgroundOutHolder.setBitmap(background01Bitmap);
        // mScanPaint is always set by the constructor, so this check never fails here.
        if (mScanPaint != null) {
            // setColor also sets the alpha, so the panel's current alpha is put back.
            int alpha = mScanPaint.getAlpha();
            mScanPaint.setColor(mContext.getResources().getColor(R.color.color_performance_percent));
            mScanPaint.setAlpha(alpha);
        }

        // For any state other than 2, the panel is reset to hidden without an immediate redraw.
        if (2 != state) {
            resetInitState(false);
        }
    }

    /**
     * Puts the panel into its hidden start state: transparent, full scale and no rotation. The
     * stored numbers go back to 0, so the next startScanAnim sweeps from 0. redraw is a boxed
     * Boolean, so passing null throws NullPointerException when it is unboxed.
     */
    @Override
    public void resetInitState(Boolean redraw) {
        // Scale is set to 1, not the 0.65 start value; the appear animation sets its own start
        // values, so this scale only affects a draw made before that animation runs.
        mBackgroundOutHolder.getPaint().setAlpha(0);
        mBackgroundOutHolder.setScale(1f);
        mScanHolder.setScale(1f);
        mScanHolder.setRotate(0f);
        mScanHolder.getPaint().setAlpha(0);
        // The three text paints are set only on the newer path; the null checks cover calls made
        // before they exist.
        if (FontUtils.isRomVersionAtLeast14()) {
            Paint cpuPaint = mScanHolder.getCpuPaint();
            Paint percentPaint = mScanHolder.getPercentPaint();
            Paint numPaint = mScanHolder.getNumPaint();
            if (cpuPaint != null) {
                cpuPaint.setAlpha(0);
            }
            if (percentPaint != null) {
                percentPaint.setAlpha(0);
            }
            if (numPaint != null) {
                numPaint.setAlpha(0);
            }
        }
        mNumber = 0;
        mLastNumber = 0;
        if (redraw) {
            invalidate();
        }
    }
    /**
     * Frees every decoded bitmap. The holders still point at the recycled background and scan
     * bitmaps, so the view must not draw again until updateViewOnNightModeChange decodes them
     * again.
     */
    @Override
    public void recycleBitmap(){
        if(background01Bitmap!=null){
            background01Bitmap.recycle();
            background01Bitmap = null;
        }
        if(background02Bitmap != null ){
            background02Bitmap.recycle();
            background02Bitmap = null;
        }
        if(scanBitmap != null ){
            scanBitmap.recycle();
            scanBitmap = null;
        }

        if(cpuTextBitmap != null) {
            cpuTextBitmap.recycle();
            cpuTextBitmap = null;
        }

        if(percentTextBitmap != null) {
            percentTextBitmap.recycle();
            percentTextBitmap = null;
        }
    }
    /**
     * Only stores the value; nothing moves until startScanAnim reads it.
     */
    @Override
    public void setNumber(int number) {
        mNumber = number;
    }

    /**
     * Sets the start point of the next startScanAnim sweep; startScanAnim and
     * startScanAnimOnSwitch also overwrite it.
     */
    @Override
    public void setLastNumber(int lastNumber) {
        mLastNumber = lastNumber;
    }
}
