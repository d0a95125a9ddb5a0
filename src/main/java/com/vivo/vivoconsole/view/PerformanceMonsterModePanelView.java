/*
 * Draws an animated CPU-load panel made of four centred background bitmaps, a cpu label, a percent
 * sign, the current number and a red arc that runs along a closed outline parsed from a path
 * string. The constructor decodes the bitmaps, builds the paints and creates three animator sets
 * once. appearAnim and disappearAnim fade and scale the panel, while startScanAnim and
 * startScanAnimOnSwitch move the arc and count the number. The animated values live on two
 * ShapeHolder objects, and onDraw reads them back on each frame. Callers set the target with
 * setNumber before startScanAnim, which then records that target as the start of the next run.
 */
package com.vivo.vivoconsole.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import common.StringUtils;

import com.vivo.vivoconsole.R;

import app.console.util.DrawableScaler;
import app.console.util.FontSizeUtils;
import app.console.util.FontUtils;
import app.console.util.PathStringParser;

/**
 * Reacts to night mode changes through updateViewOnNightModeChange, which ends running animations
 * and reloads bitmaps and colours.
 */
public class PerformanceMonsterModePanelView extends AbstractPerformancePanelView
        implements NightModeListener {
    private static final String TAG = "PerformanceMonsterModeP";

    /**
     * Pivot for canvas.scale in onDraw, so the panel grows and shrinks around the view centre; set
     * in onSizeChanged.
     */
    private float centerY;
    private float centerX;

    private float mViewHeight;
    private float mViewWidth;

    // the below values is for background 01
    private float mBackGround1Left;
    private float mBackGround1Top;
    private float mBackGround1Width;
    private float mBackGround1Height;
    private Bitmap background01Bitmap;
    /**
     * Holds the shadow bitmap with the scale and paint that the appear and disappear animators
     * drive. Its scale and paint alpha are also applied to the other three backgrounds and to the
     * cpu and percent bitmaps, so all of them fade together.
     */
    private ShapeHolder mBackground1;

    // the below values is for background 02
    private float mBackGround2Left;
    private float mBackGround2Top;
    private float mBackGround2Width;
    private float mBackGround2Height;
    /**
     * Drawn directly from this field, with no holder of its own.
     */
    private Bitmap background02;

    // the below values is for background 03
    private float mBackGround3Left;
    private float mBackGround3Top;
    private float mBackGround3Width;
    private float mBackGround3Height;
    private Bitmap background03;

    // the below values is for background 04
    private float mBackGround4Left;
    private float mBackGround4Top;
    private float mBackGround4Width;
    private float mBackGround4Height;
    private Bitmap background04;

    // the below values is for scan
    private float mScanLeft;
    private float mScanTop;
    private float mScanWidth;
    private float mScanHeight;
    private Bitmap scanBitmap;
    /**
     * Carries the scan alpha and scale, the arc position as a 0–1 fraction
     * (monsterModeRotateValue) and the displayed number. ObjectAnimator sets each of these by
     * property name through the holder's setters.
     */
    private ShapeHolder mScanHolder;
    private Paint mScanPaint;

    // 红色扫描相关
    private Paint mPaint;

    /**
     * Each drawn arc spans a quarter of the outline's length, e.g. 50 units of a 200-unit path.
     */
    private static final float RED_SCAN_LENGTH_OF_PERCENT = 0.25f;

    // the line stroke width of first part
    private static final float RED_SCAN_FIRST_PART_STROKE_WIDTH = 4f;

    // the line stroke width of second part
    private static final float RED_SCAN_SECOND_PART_STROKE_WIDTH = 4f;

    // the line stroke width of third part
    private static final float RED_SCAN_THIRD_PART_STROKE_WIDTH = 8f;

    /**
     * Thresholds on the arc position. In drawRotateView any position below 0.15 gets the 4px
     * stroke, because a value below 0.08 is also below 0.15.
     */
    private static final float RED_SCAN_FIRST_PART = 0.08f;
    private static final float RED_SCAN_SECOND_PART = 0.15f;
    /**
     * Beyond this position the quarter-length arc would run past the end of the path, so
     * drawRotateView splits it into two segments.
     */
    private static final float RED_SCAN_VALUE_75_PERCENT = 0.75f;
    private static final float RED_SCAN_VALUE_0 = 0f;
    private static final float RED_SCAN_VALUE_1 = 1f;
    /**
     * The gradient goes from translucent red at the arc start to opaque red and then to fully
     * transparent. Past the 0.8 stop the CLAMP mode keeps it transparent, so the arc fades out
     * toward its end.
     */
    private int[] colors = new int[]{0x99ff3735, 0xffff3735, 0x00ff3735};
    // gradient stop positions
    private float[] colorPositions = new float[]{0f, 0.3f, 0.8f};
    /**
     * Scratch output for PathMeasure.getPosTan; each call overwrites it and the tangent is not
     * read.
     */
    public float[] tan = new float[2];
    private float start = 0.0f;
    private float stop = 0.0f;
    /**
     * Arc end points from the last drawRotateView call, used as the gradient axis. They keep their
     * old values when the position falls outside 0–1.
     */
    private float[] posStart = new float[2];
    private float[] posEnd = new float[2];

    // up to now, have drawn value
    private float currentMonsterModeRotateValue;

    // used in second part(75%-100%) start and stop value
    private float secondStop;

    // animator
    private AnimatorSet mAppearAnimatorSet;
    private AnimatorSet mDisapearAnimatorSet;
    /**
     * Plays the arc rotation and the number count together for 667 ms. Its animators are built
     * once, and only their start and end values are replaced for each run.
     */
    private AnimatorSet mStartSacnanimatorSet;

    private ObjectAnimator mStartScanHolderRotateAnim;
    private ObjectAnimator mNumberAnim;

    private Context mContext;

    // value for rotate animation
    private int mLastNumber = 0;
    /**
     * Target percentage for the next scan run; mLastNumber is where that run starts. Both are 0
     * after construction and after resetInitState.
     */
    private int mNumber;

    private String mNumberString;

    /**
     * Set by appearAnim and cleared by disappearAnim and resetInitState. onDraw draws the arc only
     * while it is set, so the arc vanishes at once instead of fading with the rest of the panel.
     */
    private boolean isDrawRedScan;
    private static final int NUMBER_VALUE = 10;

    /**
     * mPathMeasure and mPathLength are set only when parsing yields a non-null path.
     */
    private Path mPath;
    /**
     * Reused on every frame: it is reset and then filled with one or two segments.
     */
    private Path mDst;
    public PathMeasure mPathMeasure;
    private float mPathLength;

    /**
     * SVG-style path data for a closed outline. The red arc is cut from it and drawn offset by
     * RED_SCAN_TRANS_X and RED_SCAN_TRANS_Y.
     */
    private String pathString =
            "M36.4896,4.9653C28.2716,2.7118 20.0094,3.6914 13.6594,8.4764C7.3095,13.2614 4.0905,20.9336 3.9915,29.4543C3.8918,38"
                    +
                    ".0421 6.9578,47.4937 13.2002,55.7775C19.4425,64.0614 27.6828,69.6139 35.9654,71.8851C44.1834,74.1386 52.4457,73"
                    +
                    ".159 58.7956,68.374C65.1455,63.589 68.3645,55.9168 68.4635,47.396C68.5633,38.8083 65.4972,29.3567 59.2548,21.0729C53"
                    +
                    ".0125,12.789 44.7722,7.2365 36.4896,4.9653Z";

    public PerformanceMonsterModePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SecDev_Quality_03_3")
    public PerformanceMonsterModePanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Loads the margins and the arc offset from resources before any paint or animator is
        // built.
        initParams(mContext);
        // init red scan path
        PathStringParser pathParser = new PathStringParser();
        try {
            mPath = pathParser.parsePath(pathString);
        } catch (Exception e) {
            StringUtils.logError(e, StringUtils.newBuilder("error :"), TAG);
        }

        mDst = new Path();
        if (mPath != null) {
            // forceClosed is true, so the measured length includes the closing segment and arc
            // distances cover the whole loop.
            mPathMeasure = new PathMeasure(mPath, true);
            mPathLength = mPathMeasure.getLength();
        }

        // init background 01
        background01Bitmap =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.monster_mode_panel_shadow);
        // The shadow bitmap's size also becomes the view's default measured size further down.
        mBackGround1Width = background01Bitmap.getWidth();
        mBackGround1Height = background01Bitmap.getHeight();
        mBackground1 = new ShapeHolder(background01Bitmap);
        Paint paint = new Paint();
        // Alpha 0 keeps all four backgrounds, and the cpu and percent bitmaps, invisible until the
        // appear animation raises it.
        paint.setAlpha(0);
        mBackground1.setPaint(paint);
        // init background 02
        background02 =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.monster_mode_panel_light3);
        mBackGround2Width = background02.getWidth();
        mBackGround2Height = background02.getHeight();

        // init background 03
        background03 =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.monster_mode_panel_light2);
        mBackGround3Width = background03.getWidth();
        mBackGround3Height = background03.getHeight();

        // init background 04
        background04 =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.monster_mode_panel_light1);
        mBackGround4Width = background04.getWidth();
        mBackGround4Height = background04.getHeight();

        // init scan
        scanBitmap =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.performance_power_save_mode_panel_scan);
        mScanWidth = scanBitmap.getWidth();
        mScanHeight = scanBitmap.getHeight();
        mScanHolder = new ShapeHolder(true);
        mScanPaint = new Paint();
        mScanPaint.setTextSize(mContext.getResources().getDimension(
                R.dimen.PerformanceMonsterModePanelView_scanPaint_textSize));
        mScanPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "fonts/monster_number_text.ttf"));
        mScanPaint.setAntiAlias(true);
        mScanPaint.setColor(mContext.getResources().getColor(R.color.color_performance_percent));
        // Starts invisible. When isRomVersionAtLeast14 is false, onDraw draws the number with this
        // paint.
        mScanPaint.setAlpha(0);

        mBoundTwoCharacters = new Rect();
        mScanPaint.getTextBounds("10", 0, 2, mBoundTwoCharacters); // 10 是特殊值
        mBoundOneCharacter = new Rect();
        mScanPaint.getTextBounds("0", 0, 1, mBoundOneCharacter); // 0 为最小, 没有负数
        mScanHolder.setPaint(mScanPaint);
        // Used by onMeasure when the parent does not fix the size.
        defaultWidthSize = (int) mBackGround1Width;
        defaultHeightSize = (int) mBackGround1Height;

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(RED_SCAN_THIRD_PART_STROKE_WIDTH);
        mPaint.setAntiAlias(true);
        // The blur radius of 12 softens the arc edge. drawRotateView changes the stroke width on
        // each frame.
        mPaint.setMaskFilter(new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL));
        // init number
        numberTextBound = new Rect();
        // When isRomVersionAtLeast14 is true, the label, the percent sign and the number are drawn
        // as text with variable-weight fonts. Otherwise prebuilt bitmaps supply the label and the
        // sign, and mScanPaint draws the number.
        if (FontUtils.isRomVersionAtLeast14()) {
            mNumPaint = new Paint();
            mNumPaint.setAntiAlias(true);
            mNumPaint.setTextSize(mContext.getResources().getDimension(
                    R.dimen.PerformanceSaveModePanelView_scanPaint_textSize));
            mNumPaint.setColor(mContext.getResources()
                    .getColor(R.color.color_performance_num));
            mNumPaint.setTypeface(FontUtils.getDroidSansFallback("'wght' 800,'opsz' 22"));
            // Each text paint starts at alpha 0 and is registered on mScanHolder, so onDraw and
            // resetInitState reach it through the holder.
            mNumPaint.setAlpha(0);
            mScanHolder.setNumPaint(mNumPaint);
            mCpuPaint = new Paint();
            mCpuPaint.setAntiAlias(true);
            mCpuPaint.setTextSize(mContext.getResources().getDimension(R.dimen.sp_12));
            mCpuPaint.setColor(mContext.getResources().getColor(
                    R.color.color_cpu_monster));
            mCpuPaint.setTypeface(FontUtils.getDroidSansFallback("'wght' 700,'opsz' 12"));
            mCpuPaint.setAlpha(0);
            mScanHolder.setCpuPaint(mCpuPaint);
            mPercentPaint = new Paint();
            mPercentPaint.setAntiAlias(true);
            mPercentPaint.setColor(mContext.getResources().getColor(
                    R.color.color_percent));
            mPercentPaint.setTextSize(mContext.getResources().getDimension(R.dimen.sp_10));
            mPercentPaint.setTypeface(FontUtils.getDroidSansFallback("'wght' 700,'opsz' 10"));
            mPercentPaint.setAlpha(0);
            mScanHolder.setPercentPaint(mPercentPaint);
        } else {
            cpuTextBitmap =
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.monster_cpu);
            percentTextBitmap =
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.other_percent);
        }
        // create the animation
        createAppearAnimator();
        createDisappearAnimator();
        createStartScanAnimator();
    }

    /**
     * Builds the 250 ms fade-and-grow set. The backgrounds scale from 0.65 to 1 and fade in, while
     * the scan holder fades to 0.8 over 167 ms.
     */
    private void createAppearAnimator() {
        // backgroud 1 animation(scale 0.65--->1)
        ObjectAnimator scale1 =
                ObjectAnimator.ofFloat(mBackground1, "scale", new float[]{0.65f, 1.0f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, scale1);
        scale1.setDuration(250);
        // The view listens to frame updates of this animator only. alpha1 and alpha2 end no later
        // than it, so each of their frames falls on one of its updates.
        scale1.addUpdateListener(this);

        // backgroud 1 animation(alpha0--->1)
        ObjectAnimator alpha1 =
                ObjectAnimator.ofFloat(mBackground1, "alpha", new float[]{0.0f, 1.0f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, alpha1);
        alpha1.setDuration(250);

        // scan animation(alpha 0--->0.8)
        ObjectAnimator alpha2;
        if (FontUtils.isRomVersionAtLeast14()) {
            alpha2 = ObjectAnimator.ofFloat(mScanHolder, "alpha", new float[]{0.0f, 0.8f});
        } else {
            alpha2 = ObjectAnimator.ofFloat(mScanHolder, "alpha", new float[]{0.0f, 0.8f});
        }
        alpha2.setDuration(167);
        alpha2.setInterpolator(new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f));
        // animator pool
        mAppearAnimatorSet = new AnimatorSet();
        mAppearAnimatorSet.playTogether(scale1, alpha1, alpha2);
    }

    /**
     * Reverse of the appear set: the backgrounds and the scan holder shrink to 0.65 and fade to 0
     * over 250 ms, all started together.
     */
    private void createDisappearAnimator() {
        // backgroud 1 animation(scale 1--->0.65)
        ObjectAnimator scale1 =
                ObjectAnimator.ofFloat(mBackground1, "scale", new float[]{1.0f, 0.65f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, scale1);
        scale1.setDuration(250);
        // As in the appear set, frame updates reach the view only through this animator, which
        // lasts as long as the other three.
        scale1.addUpdateListener(this);

        // backgroud 1 animation(alpha1--->0)
        ObjectAnimator alpha1 =
                ObjectAnimator.ofFloat(mBackground1, "alpha", new float[]{1.0f, 0.0f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, alpha1);
        alpha1.setDuration(250);

        // scan animation(scale 1-->0.65)
        ObjectAnimator scale2 =
                ObjectAnimator.ofFloat(mScanHolder, "scale", new float[]{1.0f, 0.65f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, scale2);
        scale2.setDuration(250);

        // scan animation(alpha 0.8--->0)
        ObjectAnimator alpha2 =
                ObjectAnimator.ofFloat(mScanHolder, "alpha", new float[]{0.8f, 0.0f});
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, alpha2);
        alpha2.setDuration(250);
        // animator pool
        mDisapearAnimatorSet = new AnimatorSet();
        mDisapearAnimatorSet.playTogether(scale1, alpha1, scale2, alpha2);
    }

    /**
     * The values built here come from mLastNumber and mNumber at construction, both 0, and are
     * replaced before each run. Percentages become 0–1 arc positions, e.g. 40 gives 0.4.
     */
    private void createStartScanAnimator() {
        float stopPercent = mNumber / 100.0f;
        float startPercent = mLastNumber / 100.0f;
        mStartScanHolderRotateAnim =
                ObjectAnimator.ofFloat(mScanHolder, "monsterModeRotateValue",
                        new float[]{startPercent, stopPercent});
        mStartScanHolderRotateAnim.setDuration(667);
        StringUtils.setPathInterpolator(0.40f, 0.00f, 0.20f, 1.00f, mStartScanHolderRotateAnim);
        // ofInt animates the holder's number, so the digits count over the same 667 ms as the arc,
        // with their own easing curve.
        mNumberAnim =
                ObjectAnimator.ofInt(mScanHolder, "number", mLastNumber, mNumber);
        mNumberAnim.setDuration(667);
        StringUtils.setPathInterpolator(0.33f, 0.00f, 0.67f, 1.00f, mNumberAnim);
        // In this set only the number animator carries the frame listener; the rotation animator
        // has the same duration.
        mNumberAnim.addUpdateListener(this);
        mStartSacnanimatorSet = new AnimatorSet();
        mStartSacnanimatorSet.playTogether(mStartScanHolderRotateAnim, mNumberAnim);
    }

    /**
     * Cuts a quarter-length arc out of the outline at the holder's current position and strokes it
     * with a red gradient. The arc moves backwards along the path as the value grows, because
     * start is placed at (0.75 − value) of the length.
     */
    private void drawRotateView(Canvas canvas) {
        mDst.reset();
        currentMonsterModeRotateValue = mScanHolder.getMonsterModeRotateValue();
        if ((currentMonsterModeRotateValue >= RED_SCAN_VALUE_0)
                && (currentMonsterModeRotateValue <= RED_SCAN_VALUE_75_PERCENT)) {
            // For value 0.5 on a 200-unit path, start = 200 × 0.25 = 50 and stop = 50 + 50 = 100.
            // At value 0 the arc ends exactly at the path end, which is why 0.75 is the split
            // point.
            start = mPathLength * (RED_SCAN_VALUE_75_PERCENT - currentMonsterModeRotateValue);
            mPathMeasure.getPosTan(start, posStart, tan);
            stop = start + mPathLength * RED_SCAN_LENGTH_OF_PERCENT;
            mPathMeasure.getPosTan(stop, posEnd, tan);
            // With startWithMoveTo set to true, each segment begins as a new contour instead of
            // joining whatever is already in mDst.
            mPathMeasure.getSegment(start, stop, mDst, true);

            // update paint stroke width
            if ((currentMonsterModeRotateValue < RED_SCAN_FIRST_PART)
                    || (currentMonsterModeRotateValue < RED_SCAN_SECOND_PART)) {
                // Positions below 0.15 get the 4px stroke. From 0.15 up to 0.75 the arc is 8px
                // wide.
                mPaint.setStrokeWidth(RED_SCAN_FIRST_PART_STROKE_WIDTH);
            } else {
                mPaint.setStrokeWidth(RED_SCAN_THIRD_PART_STROKE_WIDTH);
            }
        } else if (currentMonsterModeRotateValue > RED_SCAN_VALUE_75_PERCENT
                && currentMonsterModeRotateValue <= RED_SCAN_VALUE_1) {
            // the segment wraps past the path end: draw up to the end, then from the beginning
            float secondStartPercent = RED_SCAN_VALUE_1
                    - (currentMonsterModeRotateValue - RED_SCAN_VALUE_75_PERCENT);
            // For value 0.9 on a 200-unit path, secondStartPercent = 1 − 0.15 = 0.85, so the first
            // piece runs from 170 to 200. secondStop = 200 × 0.1 = 20, so the second piece runs
            // from 0 to 20, giving 50 units in all.
            start = mPathLength * secondStartPercent;
            mPathMeasure.getPosTan(start, posStart, tan);
            stop = mPathLength;
            mPathMeasure.getSegment(start, stop, mDst, true);
            secondStop = mPathLength * (RED_SCAN_VALUE_1 - currentMonsterModeRotateValue);
            mPathMeasure.getPosTan(secondStop, posEnd, tan);
            // This branch does not set the stroke width, so the width set by the last frame of the
            // first branch stays in use.
            mPathMeasure.getSegment(0, secondStop, mDst, true);
        }

        // For a value below 0 or above 1 neither branch runs, so mDst stays empty and the gradient
        // reuses the previous end points.
        mPaint.setColor(0xffff0000);
        // A new gradient is built on every frame because its axis follows the arc from posStart to
        // posEnd. The shader supplies the colours, and the paint's opaque alpha leaves the
        // gradient's alpha unchanged.
        mPaint.setShader(new LinearGradient(posStart[0], posStart[1], posEnd[0], posEnd[1],
                colors, colorPositions, Shader.TileMode.CLAMP));
        canvas.save();
        // The arc is offset but not scaled, unlike the backgrounds, because this runs outside
        // onDraw's save and scale blocks.
        canvas.translate(RED_SCAN_TRANS_X, RED_SCAN_TRANS_Y);
        canvas.drawPath(mDst, mPaint);
        canvas.restore();
    }

    /**
     * Enables the arc and cancels a running disappear set first, so the two sets never drive the
     * same holders at the same time.
     */
    @Override
    public void appearAnim() {
        isDrawRedScan = true;
        if (mDisapearAnimatorSet.isRunning()) {
            mDisapearAnimatorSet.cancel();
        }
        mAppearAnimatorSet.start();
    }

    @Override
    public void checkedAnimation() {
        // nothing to do
    }

    @Override
    public void unCheckedAnimation() {
        // nothing to do
    }

    /**
     * Hides the arc immediately, then stops any running appear set before fading out.
     */
    @Override
    public void disappearAnim() {
        isDrawRedScan = false;
        if (mAppearAnimatorSet.isRunning()) {
            mAppearAnimatorSet.cancel();
        }
        mDisapearAnimatorSet.start();
    }

    /**
     * cancel leaves each animated property at its current in-between value, unlike end in
     * updateViewOnNightModeChange.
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
     * Draws in three passes: the backgrounds and labels under the background scale, the number
     * under the same scale, then the unscaled arc.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw the the four backgroud
        canvas.save();
        // Scaling about the centre makes the panel grow from its middle. All four backgrounds
        // share mBackground1's paint, so they fade as one.
        canvas.scale(mBackground1.getScale(), mBackground1.getScale(), centerX, centerY);
        canvas.drawBitmap(mBackground1.getBitmap(), mBackGround1Left, mBackGround1Top,
                mBackground1.getPaint());
        canvas.drawBitmap(background02, mBackGround2Left, mBackGround2Top,
                mBackground1.getPaint());
        canvas.drawBitmap(background03, mBackGround3Left, mBackGround3Top,
                mBackground1.getPaint());
        canvas.drawBitmap(background04, mBackGround4Left, mBackGround4Top,
                mBackground1.getPaint());
        // text cpu ,% be here
        if (FontUtils.isRomVersionAtLeast14()) {
            // 绘制中间的cpu和%和数字
            String drawCpu = mContext.getString(R.string.cpu);
            // The measured bounds go into numberTextBound, while the text itself is placed at
            // fixed resource margins.
            mScanHolder.getCpuPaint().getTextBounds(drawCpu, 0, drawCpu.length(), numberTextBound);
            canvas.drawText(drawCpu, mCpuOs4MarginLeft, mCpuOs4MarginTop,
                    mScanHolder.getCpuPaint());
            String percent = mContext.getString(R.string.percent);
            mScanHolder.getPercentPaint().getTextBounds(percent, 0, percent.length(), numberTextBound);
            canvas.drawText(percent, mPercentOs4MarginLeft, mPercentOs4MarginTop,
                    mScanHolder.getPercentPaint());
        } else {
            canvas.drawBitmap(cpuTextBitmap, CPU_TEXT_MARGIN_LEFT, CPU_TEXT_MARGIN_TOP,
                    mBackground1.getPaint());
            canvas.drawBitmap(percentTextBitmap, PERCENT_TEXT_MARGIN_LEFT, PERCENT_TEXT_MARGIN_TOP,
                    mBackground1.getPaint());
        }
        canvas.restore();

        // text number be here
        canvas.save();
        canvas.scale(mBackground1.getScale(), mBackground1.getScale(), centerX, centerY);
        // The number is read from the holder, which the number animator updates, rather than from
        // mNumber, so the in-between counts show during a run.
        mNumberString = String.valueOf(mScanHolder.getNumber());
        Paint paint;
        if (FontUtils.isRomVersionAtLeast14()) {
            paint = mScanHolder.getNumPaint();
        } else {
            paint = mScanHolder.getPaint();
        }
        paint.getTextBounds(mNumberString, 0, mNumberString.length(), numberTextBound);
        // Drawn at the same left margin whatever the number of digits.
        canvas.drawText(mNumberString, NUMBER_WIDTH_MARGIN_SINGLE, NUMBER_HEIGHT_MARGIN,
                FontUtils.isRomVersionAtLeast14() ? mScanHolder.getNumPaint() : mScanHolder
                        .getPaint());
        canvas.restore();
        if (isDrawRedScan) {
            // 绘制最后的旋转条
            drawRotateView(canvas);
        }
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the shadow bitmap width at the parent's size,
     * and UNSPECIFIED uses the bitmap width. For example, AT_MOST 300 with a 400px bitmap gives
     * 300.
     */
    private int measureWidthHandler(int widthMeasureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (specModel) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultWidthSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = defaultWidthSize;
                break;
        }
        return result;
    }

    /**
     * Same rule as measureWidthHandler, applied to the height with the shadow bitmap height as the
     * default.
     */
    private int measureHeightHandler(int heightMeasureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specModel) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultHeightSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = defaultHeightSize;
                break;
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidthHandler(widthMeasureSpec);
        int measuredHeight = measureHeightHandler(heightMeasureSpec);
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void startScanAnim() {
        float stopPercent = mNumber / 100.0f;
        float startPercent = mLastNumber / 100.0f;
        mStartScanHolderRotateAnim.setFloatValues(startPercent, stopPercent);
        mNumberAnim.setIntValues(mLastNumber, mNumber);
        mLastNumber = mNumber;
        mStartSacnanimatorSet.start();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        centerX = mViewWidth / 2.0f;
        centerY = mViewHeight / 2.0f;
        mBackGround1Left = mViewWidth / 2.0f - mBackGround1Width / 2.0f;
        mBackGround1Top = mViewHeight / 2.0f - mBackGround1Height / 2.0f;
        mBackGround2Left = mViewWidth / 2.0f - mBackGround2Width / 2.0f;
        mBackGround2Top = mViewHeight / 2.0f - mBackGround2Height / 2.0f;
        mBackGround3Left = mViewWidth / 2.0f - mBackGround3Width / 2.0f;
        mBackGround3Top = mViewHeight / 2.0f - mBackGround3Height / 2.0f;
        mBackGround4Left = mViewWidth / 2.0f - mBackGround4Width / 2.0f;
        mBackGround4Top = mViewHeight / 2.0f - mBackGround4Height / 2.0f;
        mScanLeft = mViewWidth / 2.0f - mScanWidth / 2.0f;
        mScanTop = mViewHeight / 2.0f - mScanHeight / 2.0f;
    }

    /**
     * Ends rather than cancels the running sets, so each property jumps to its final value before
     * the bitmaps and colours are reloaded.
     */
    @Override
    public void updateViewOnNightModeChange(int nightMode) {
        if (mAppearAnimatorSet.isRunning()) {
            mAppearAnimatorSet.end();
        }
        if (mDisapearAnimatorSet.isRunning()) {
            mDisapearAnimatorSet.end();
        }
        if (mStartSacnanimatorSet.isRunning()) {
            mStartSacnanimatorSet.end();
        }

        // Recomputes the label margin and, when isRomVersionAtLeast14 is false, the scaled label
        // bitmaps.
        updateCpuAndPercentImage();

        background01Bitmap =
                BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.monster_mode_panel_shadow);
        background02 =
                BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.monster_mode_panel_light3);
        background03 =
                BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.monster_mode_panel_light2);
        background04 =
                BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.monster_mode_panel_light1);
        scanBitmap =
                BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.performance_power_save_mode_panel_scan);

        // Only the two holders need the new bitmap pushed into them, because onDraw reads
        // backgrounds 2 to 4 straight from the fields assigned above.
        if (mBackground1 != null) {
            mBackground1.setBitmap(background01Bitmap);
        }
        if (mScanHolder != null) {
            mScanHolder.setBitmap(scanBitmap);
        }
        if (mScanPaint != null) {
            // setColor also sets the alpha, so the panel's current alpha is put back.
            int alpha = mScanPaint.getAlpha();
            mScanPaint.setColor(mContext.getResources().getColor(
                    R.color.color_performance_percent));
            mScanPaint.setAlpha(alpha);
        }
        // Unless nightMode is 5, the panel is returned to its hidden initial state without an
        // immediate redraw.
        if (5 != nightMode) {
            resetInitState(false);
        }

    }

    /**
     * Loads the margins and offsets that onDraw and drawRotateView use from dimension resources.
     * It runs in the constructor before any drawing.
     */
    private void initParams(Context context) {
        CPU_TEXT_MARGIN_LEFT =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_CPU_TEXT_MARGIN_LEFT);
        CPU_TEXT_MARGIN_TOP =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_CPU_TEXT_MARGIN_TOP);
        PERCENT_TEXT_MARGIN_LEFT =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_PERCENT_TEXT_MARGIN_LEFT);
        PERCENT_TEXT_MARGIN_TOP =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_PERCENT_TEXT_MARGIN_TOP);
        NUMBER_WIDTH_MARGIN_SINGLE =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_NUMBER_WIDTH_MARGIN_SINGLE);
        NUMBER_HEIGHT_MARGIN =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_NUMBER_HEIGHT_MARGIN);
        RED_SCAN_TRANS_X =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_RED_SCAN_TRANS_X);
        RED_SCAN_TRANS_Y =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_RED_SCAN_TRANS_Y);
        mCpuOs4MarginTop =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_cpu_margin_top);
        mCpuOs4MarginLeft =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_cpu_margin_left);
        mPercentOs4MarginTop =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_percent_margin_top);
        mPercentOs4MarginLeft =
                context.getResources().getDimension(
                        R.dimen.PerformanceMonsterModePanelView_percent_margin_left);
    }

    // update cpu and percent according to font size
    public void updateCpuAndPercentImage() {
        // Levels 1 to 4 each pick their own label top margin and a bitmap scale of 0.64, 0.72, 0.8
        // or 0.896. Levels 5 to 7 share the level-5 margin and full size, and any other level
        // keeps the current margin and 0.8.
        int fontSizeLevel = FontSizeUtils.getFontSizeLevel(getContext());
        float cpuWidth = 0.8f;
        float percentWidth = 0.8f;
        switch (fontSizeLevel) {
            case 1:
                CPU_TEXT_MARGIN_TOP =
                        getContext()
                                .getResources()
                                .getDimension(
                                        R.dimen.PerformanceMonsterModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_1);
                cpuWidth = 0.64f;
                percentWidth = cpuWidth;
                break;
            case 2:
                CPU_TEXT_MARGIN_TOP =
                        getContext()
                                .getResources()
                                .getDimension(
                                        R.dimen.PerformanceMonsterModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_2);
                cpuWidth = 0.71999997f;
                percentWidth = cpuWidth;
                break;
            case 3:
                CPU_TEXT_MARGIN_TOP =
                        getContext()
                                .getResources()
                                .getDimension(
                                        R.dimen.PerformanceMonsterModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_3);
                cpuWidth = 0.8f;
                percentWidth = cpuWidth;
                break;
            case 4:
                CPU_TEXT_MARGIN_TOP =
                        getContext()
                                .getResources()
                                .getDimension(
                                        R.dimen.PerformanceMonsterModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_4);
                cpuWidth = 0.896f;
                percentWidth = cpuWidth;
                break;
            case 5:
            case 6:
            case 7:
                CPU_TEXT_MARGIN_TOP =
                        getContext()
                                .getResources()
                                .getDimension(
                                        R.dimen.PerformanceMonsterModePanelView_CPU_TEXT_MARGIN_TOP_LEVEL_5);
                cpuWidth = 1.0f;
                percentWidth = cpuWidth;
                break;
            default:
                break;
        }
        // Only the bitmap path is rescaled, since the text path ignores these bitmaps. The same
        // factor is passed for both dimensions.
        if (!FontUtils.isRomVersionAtLeast14()) {
            Drawable originMonsterModeCpuBitmapDrawable =
                    getResources().getDrawable(R.drawable.monster_cpu);
            Drawable newMonsterModeCpuBitmapDrawable =
                    DrawableScaler.scaleDrawable(originMonsterModeCpuBitmapDrawable, true, null,
                            null, cpuWidth, cpuWidth);
            // The cast requires the scaler to return a BitmapDrawable.
            cpuTextBitmap = ((BitmapDrawable) newMonsterModeCpuBitmapDrawable).getBitmap();

            Drawable originMonsterModePercentBitmapDrawable =
                    getResources().getDrawable(R.drawable.monster_percent);
            Drawable newMonsterModePercentBitmapDrawable =
                    DrawableScaler.scaleDrawable(originMonsterModePercentBitmapDrawable, true, null,
                            null, percentWidth, percentWidth);
            percentTextBitmap =
                    ((BitmapDrawable) newMonsterModePercentBitmapDrawable).getBitmap();
        }
    }

    /**
     * Offset applied to the red arc before it is stroked, read from resources.
     */
    private float RED_SCAN_TRANS_X;
    private float RED_SCAN_TRANS_Y;
    private Paint mCpuPaint;
    private Paint mPercentPaint;
    private Bitmap cpuTextBitmap;
    private Bitmap percentTextBitmap;
    /**
     * Positions of the cpu and percent bitmaps. CPU_TEXT_MARGIN_TOP is replaced by
     * updateCpuAndPercentImage according to the font size level.
     */
    private float CPU_TEXT_MARGIN_LEFT;
    private float CPU_TEXT_MARGIN_TOP;
    private float PERCENT_TEXT_MARGIN_LEFT;
    private float PERCENT_TEXT_MARGIN_TOP;
    /**
     * Positions of the cpu and percent text when isRomVersionAtLeast14 is true.
     */
    private float mCpuOs4MarginTop;
    private float mCpuOs4MarginLeft;
    private float mPercentOs4MarginTop;
    private float mPercentOs4MarginLeft;
    // number
    private float NUMBER_WIDTH_MARGIN_SINGLE;
    private float NUMBER_HEIGHT_MARGIN;
    private final Rect mBoundTwoCharacters;// bound of two numerals
    private final Rect mBoundOneCharacter;// bound of one numeral
    /**
     * Measured size used when the parent does not impose one; taken from the shadow bitmap.
     */
    private int defaultWidthSize;
    private int defaultHeightSize;
    private Paint mNumPaint;
    private Rect numberTextBound;

    /**
     * Returns the panel to its invisible starting state: alphas 0, scales 1, rotation 0, both
     * numbers 0 and no arc, so the next scan run starts from 0. Passing true also redraws at once.
     */
    @Override
    public void resetInitState(Boolean isInValidate) {
        // Here refresh the firt show param, whether the ui change, this will refresh
        mBackground1.getPaint().setAlpha(0);
        mBackground1.setScale(1);
        mScanHolder.setScale(1);
        mScanHolder.setRotate(0.0f);
        mScanHolder.getPaint().setAlpha(0);
        // when night mode change, will set alpha 0
        if (FontUtils.isRomVersionAtLeast14()) {
            Paint cpuPaint = mScanHolder.getCpuPaint();
            Paint percentPaint = mScanHolder.getPercentPaint();
            Paint numberPaint = mScanHolder.getNumPaint();
            if (null != cpuPaint) {
                cpuPaint.setAlpha(0);
            }
            if (null != percentPaint) {
                percentPaint.setAlpha(0);
            }
            if (null != numberPaint) {
                numberPaint.setAlpha(0);
            }
        }

        mNumber = 0;
        mLastNumber = 0;
        isDrawRedScan = false;
        if (isInValidate) {
            invalidate();
        }
    }

    /**
     * Frees the shadow, scan, cpu and percent bitmaps and nulls their fields, so a repeated call
     * skips them. The other three backgrounds are left as they are.
     */
    @Override
    public void recycleBitmap() {
        if (null != background01Bitmap) {
            background01Bitmap.recycle();
            background01Bitmap = null;
        }
        if (null != scanBitmap) {
            scanBitmap.recycle();
            scanBitmap = null;
        }
        if (null != cpuTextBitmap) {
            cpuTextBitmap.recycle();
            cpuTextBitmap = null;
        }

        if (null != percentTextBitmap) {
            percentTextBitmap.recycle();
            percentTextBitmap = null;
        }
    }

    /**
     * Sets the start point of the next startScanAnim run.
     */
    @Override
    public void setLastNumber(int lastNumber) {
        mLastNumber = lastNumber;
    }

    /**
     * Stores the target only; nothing moves until startScanAnim.
     */
    @Override
    public void setNumber(int number) {
        mNumber = number;
    }

    @Override
    public void startScanAnimOnSwitch(final int cpuPercent) {
        if (mStartSacnanimatorSet.isRunning()) {
            mStartSacnanimatorSet.cancel();
        }
        float stopPercent = cpuPercent / 100.0f;
        float startPercent = 0;
        mStartScanHolderRotateAnim.setFloatValues(startPercent, stopPercent);
        mNumberAnim.setIntValues(0, cpuPercent);
        mStartSacnanimatorSet.start();
        mNumber = cpuPercent;
        mLastNumber = cpuPercent;
    }
}
