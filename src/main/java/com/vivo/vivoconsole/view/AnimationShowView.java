/*
 * Draws four rounded squares that travel across the view, turning and fading, as a chain of
 * animation parts chosen from three speed types. For each type, the constructor builds the boxes
 * and four AnimatorSets: a first part from the middle x to the end x, a second part in each
 * direction between the end x and the start x, and a third part from the start x back to the
 * middle x. startPlayAnim starts the first part. Every later part is started by the end listener
 * on box 0's move animator in the part before it, which reads the shared running flag, the current
 * type and any queued type to choose the next set. startPlayAnim can also queue a type change, and
 * onViewExit clears the running flag before cancelling whatever is running.
 */
package com.vivo.vivoconsole.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

import app.log.LogUtil;

import common.StringUtils;

import com.vivo.vivoconsole.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view holds all animation state itself. The update listener it implements only calls
 * invalidate, and each set adds its own per-frame redraw listener to box 0's move animator.
 */
public class AnimationShowView extends View implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "AnimationShowView";
    private Context mContext;
    /**
     * 最后一个方块的下标
     */
    private static final int COUNTS_MINUS_ONE = 3;
    /**
     * Number of speed types. It sizes every per-type array here, and a type passed to
     * startPlayAnim or updateStartAnim must be 0, 1 or 2, or the array lookup throws.
     */
    private static final int ANIMATOR_SET_TYPE_NUMBERS = 3;
    /**
     * The first part turns each box from 90 to 270 degrees, so it ends at the angle where the
     * right-to-left second part begins.
     */
    private static final float FIRST_PART_ROTATE_START = 90.0f;
    private static final float FIRST_PART_ROTATE_END = 270.0f;
    private static final float SECOND_PART_ROTATE_START = 270.0f;
    private static final float SECOND_PART_ROTATE_END = 0.0f;
    /**
     * 动画是否正在播放
     */
    private boolean mAnimationIsRunning = false;
    /**
     * 在动画运行时有变化的命令过来后，是否变化的标准
     */
    private boolean mIsNeedChangeType = false;
    /**
     * 第一部分动画的3个数字的AnimatorSet
     */
    private AnimatorSet[] mFirstAnimatorSets = new AnimatorSet[ANIMATOR_SET_TYPE_NUMBERS];
    /**
     * 第一部分动画3个数字的时长
     */
    private int[] mFirstPartTimeDuration = new int[] {493, 641, 833};
    /**
     * 第一部分动画alpha第0次动画时长
     */
    private int[] mFirstPartFirstAlphaTimeDuration = new int[] {227, 295, 383};
    /**
     * 第一部分动画第1次动画时长
     */
    private int[] mFirstPartSecondAlphaTimeDuration = new int[] {266, 346, 450};
    /**
     * 各个动画的集合形式，用于AnimatorSet统一播放
     */
    private List<Animator>[] mFirstAnimatorsList = new ArrayList[ANIMATOR_SET_TYPE_NUMBERS];
    /**
     * 第二部分动画的3个数字的AnimatorSet
     */
    private AnimatorSet[] mSecondFromRightToLeftAnimatorSets = new AnimatorSet[ANIMATOR_SET_TYPE_NUMBERS];
    /**
     * 第二部分动画3个数字的时长
     */
    private int[] mSecondPartTimeDuration = new int[] {691, 898, 1167};
    /**
     * 第二部分动画alpha第0次动画时长
     */
    private int[] mSecondPartFirstAlphaTimeDuration = new int[] {325, 423, 550};
    /**
     * 第二部分动画第1次动画时长
     */
    private int[] mSecondPartSecondAlphaTimeDuration = new int[] {366, 475, 617};
    /**
     * 各个动画的集合形式，用于AnimatorSet统一播放
     */
    private List<Animator>[] mSecondFromRightToLeftAnimatorsList = new ArrayList[ANIMATOR_SET_TYPE_NUMBERS];
    /**
     * 第二部分动画的3个数字的AnimatorSet
     */
    private AnimatorSet[] mSecondFromLeftToRightAnimatorSets = new AnimatorSet[ANIMATOR_SET_TYPE_NUMBERS];
    /**
     * 各个动画的集合形式，用于AnimatorSet统一播放
     */
    private List<Animator>[] mSecondFromLeftToRightAnimatorsList = new ArrayList[ANIMATOR_SET_TYPE_NUMBERS];
    /**
     * 第三部分动画的3个数字的AnimatorSet
     */
    private AnimatorSet[] mThirdAnimatorSets = new AnimatorSet[ANIMATOR_SET_TYPE_NUMBERS];
    /**
     * 第三部分动画3个数字的时长
     */
    private int[] mThirdPartTimeDuration = new int[] {789, 1025, 1333};
    /**
     * 第三部分动画alpha第0次动画时长
     */
    private int[] mThirdPartFirstAlphaTimeDuration = new int[] {344, 448, 582};
    /**
     * 第三部分动画第1次动画时长
     */
    private int[] mThirdPartSecondAlphaTimeDuration = new int[] {445, 577, 751};
    /**
     * 各个动画的集合形式，用于AnimatorSet统一播放
     */
    private List<Animator>[] mThirdAnimatorsList = new ArrayList[ANIMATOR_SET_TYPE_NUMBERS];
    /**
     * 记录当前在播放的类型
     */
    private int mCurrentRunningType;
    /**
     * 记录下接下来要播放的类型
     */
    private int mWaitPlayType;
    /**
     * The four boxes, in the order of PAINT_COLOR_ARRAY. Index 0 carries the chaining listeners of
     * every part and is drawn on top; boxes 1 to 3 also fade in and out.
     */
    public final ArrayList<ShapeHolder> mBoxes = new ArrayList<>();
    /**
     * One color per box, so the length of this array fixes the box count. onDraw walks indices
     * COUNTS_MINUS_ONE down to 0, so the two values must stay in step.
     */
    private static final int[] PAINT_COLOR_ARRAY = new int[] {0x80ff7f00, 0xffff8500, 0xffffa800, 0xffffb300};
    /**
     * Peak alpha of the fade-in and starting alpha of the fade-out, looked up by type rather than
     * by box. For type 1, boxes 1 to 3 rise from 0 to 0.41 and fall back to 0.
     */
    private static final float[] PAINT_COLOR_ALPHA_FRACTION_ARRAY = new float[] {0.50f, 0.41f, 0.60f, 0.42f};

    /**
     * Delegates with no attributes, so the same boxes and animator sets are built.
     */
    public AnimationShowView(Context context) {
        this(context, null);
    }

    /**
     * The boxes are added before the create methods run, because each of those methods iterates
     * mBoxes and would build empty sets if the list were still empty.
     */
    public AnimationShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        for (int i = 0; i < PAINT_COLOR_ARRAY.length; i++) {
            // Every box starts at the same middle x, which matches the start value of the first
            // part's move animator.
            addBox((int) mContext.getResources().getDimension(R.dimen.AnimationShowView_INIT_MIDDLE_X),
                    PAINT_COLOR_ARRAY[i]);
        }
        createFirstPartAnimation();
        createSecondPartFromRightToLeftAnimation();
        createSecondPartFromLeftToRightAnimation();
        createThirdPartAnimation();
    }

    /**
     * Builds one square drawable of the given color and wraps it in a ShapeHolder at the given x,
     * the shared y and the first part's starting angle.
     */
    private void addBox(int middleX, int paintColor) {
        float roundRectBoundRadius = mContext.getResources().getDimension(R.dimen.AnimationShowView_ROUND_RECT_BOUND_RADIUS);
        // 初始化圆角矩形半径数据，数组中的值依次为左上角x y轴方向；右上角x y轴方向；右下角x y轴方向；左下角x y轴方向
        float[] outerR = new float[] { roundRectBoundRadius, roundRectBoundRadius, roundRectBoundRadius, roundRectBoundRadius,
                roundRectBoundRadius, roundRectBoundRadius, roundRectBoundRadius, roundRectBoundRadius };
        RoundRectShape rect = new RoundRectShape(outerR, null, null);
        // Width and height use the same dimension, so the shape is a square. This is why the third
        // part can end at 180 degrees and the next first part start at 90 without a visible jump.
        rect.resize(mContext.getResources().getDimension(R.dimen.AnimationShowView_ROUND_RECT_UNIT_LENGTH),
                mContext.getResources().getDimension(R.dimen.AnimationShowView_ROUND_RECT_UNIT_LENGTH));
        ShapeDrawable drawable = new ShapeDrawable(rect);
        ShapeHolder holder = new ShapeHolder(drawable);
        Paint paint = drawable.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(paintColor);
        // The holder keeps the drawable's own paint, configured above, rather than a separate
        // Paint.
        holder.setPaint(paint);
        holder.setX(middleX);
        holder.setY((int) mContext.getResources().getDimension(R.dimen.AnimationShowView_shapeHolder_Y));
        // Matches FIRST_PART_ROTATE_START, so a draw before any animation shows the pose the first
        // part starts from.
        holder.setRotate(FIRST_PART_ROTATE_START);
        mBoxes.add(holder);
    }

    /**
     * For each type j, builds a set that moves every box from the middle x to the end x and turns
     * it from 90 to 270 degrees, with boxes 1 to 3 fading in and then out on the way.
     */
    private void createFirstPartAnimation() {
        for (int j = 0; j < ANIMATOR_SET_TYPE_NUMBERS; j++) {
            mFirstAnimatorsList[j] = new ArrayList<>();
            for (ShapeHolder box: mBoxes) {
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(box, "x",
                        mContext.getResources().getDimension(R.dimen.AnimationShowView_INIT_MIDDLE_X),
                        mContext.getResources().getDimension(R.dimen.AnimationShowView_INIT_END_X));
                // Types get slower as j grows: each duration is about 1.3 times the one before it,
                // for example 493, 641 and 833 ms here.
                moveAnimator.setDuration(mFirstPartTimeDuration[j]);
                StringUtils.setPathInterpolator(0.5f, 0, 0.5f, 1.0f, moveAnimator);
                // Staggers the boxes by 60 ms each, so box 3 starts 180 ms after box 0 and trails
                // it across the view.
                moveAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                mFirstAnimatorsList[j].add(moveAnimator);
                // Only box 0's move gets listeners. With no start delay it finishes first, so the
                // next part starts while boxes 1 to 3 still have up to 180 ms of this part left.
                if (0 == mBoxes.indexOf(box)) {
                    moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            // Redraws on every frame of box 0's move; this one listener keeps all
                            // four boxes repainting while the part runs.
                            invalidate();
                        }
                    });
                    moveAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LogUtil.logDebugConsole(TAG, "onAnimationEnd first part");
                            // A cancel from onViewExit starts no further part.
                            if (!mAnimationIsRunning) {
                                return;
                            }
                            // A type queued by startPlayAnim during the run is taken here. That
                            // type's right-to-left second part starts and becomes current, and the
                            // flag is cleared so the change is applied only once.
                            if (mIsNeedChangeType) {
                                mIsNeedChangeType = false;
                                mSecondFromRightToLeftAnimatorSets[mWaitPlayType].start();
                                mCurrentRunningType = mWaitPlayType;
                            } else {
                                // With no queued change, the same type goes on to its
                                // right-to-left second part.
                                mSecondFromRightToLeftAnimatorSets[mCurrentRunningType].start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }

                // The rotation uses the same duration, curve and delay as the move, so each box's
                // turning and travel stay in step.
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(box, "rotate", FIRST_PART_ROTATE_START,
                        FIRST_PART_ROTATE_END);
                rotateAnimator.setDuration(mFirstPartTimeDuration[j]);
                StringUtils.setPathInterpolator(0.5f, 0, 0.5f, 1.0f, rotateAnimator);
                rotateAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                mFirstAnimatorsList[j].add(rotateAnimator);
                // Box 0 gets no alpha animators, so only boxes 1 to 3 fade.
                if (0 != mBoxes.indexOf(box)) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(box, "alpha", 0, PAINT_COLOR_ALPHA_FRACTION_ARRAY[j]);
                    alphaAnimator.setDuration(mFirstPartFirstAlphaTimeDuration[j]);
                    StringUtils.setPathInterpolator(0.33f, 0, 0.67f, 1.0f, alphaAnimator);
                    alphaAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                    mFirstAnimatorsList[j].add(alphaAnimator);

                    // The fade-out is delayed by the fade-in's length plus the stagger, and the
                    // two lengths add up to the part's duration. For type 0, 227 + 266 = 493 ms,
                    // so box 2 fades in from 120 to 347 ms and fades out until 613 ms.
                    alphaAnimator = ObjectAnimator.ofFloat(box, "alpha", PAINT_COLOR_ALPHA_FRACTION_ARRAY[j], 0);
                    alphaAnimator.setDuration(mFirstPartSecondAlphaTimeDuration[j]);
                    StringUtils.setPathInterpolator(0.33f, 0, 0.67f, 1.0f, alphaAnimator);
                    alphaAnimator.setStartDelay(
                    mFirstPartFirstAlphaTimeDuration[j] + mBoxes.indexOf(box) * 60);
                    mFirstAnimatorsList[j].add(alphaAnimator);

                }
            }
            // playTogether starts all animators at once; the per-box start delays alone produce
            // the stagger and the order of the fades.
            mFirstAnimatorSets[j] = new AnimatorSet();
            mFirstAnimatorSets[j].playTogether(mFirstAnimatorsList[j]);
        }
    }

    /**
     * Builds the reverse second part: start x to end x and 0 to 270 degrees, using the second
     * part's durations. It runs only when a type change was queued as a right-to-left second part
     * ended.
     */
    private void createSecondPartFromLeftToRightAnimation() {
        for (int j = 0; j < ANIMATOR_SET_TYPE_NUMBERS; j++) {
            mSecondFromLeftToRightAnimatorsList[j] = new ArrayList<>();
            for (ShapeHolder box: mBoxes) {
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(box, "x",
                        mContext.getResources().getDimension(R.dimen.AnimationShowView_INIT_START_X),
                        mContext.getResources().getDimension(R.dimen.AnimationShowView_INIT_END_X));
                moveAnimator.setDuration(mSecondPartTimeDuration[j]);
                StringUtils.setPathInterpolator(0.5f, 0, 0.5f, 1.0f, moveAnimator);
                moveAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                mSecondFromLeftToRightAnimatorsList[j].add(moveAnimator);
                if (0 == mBoxes.indexOf(box)) {
                    moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            invalidate();
                        }
                    });
                    moveAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LogUtil.logDebugConsole(TAG,
                                    "onAnimationEnd second part from left to right");
                            // A cancel from onViewExit starts no further part.
                            if (!mAnimationIsRunning) {
                                return;
                            }
                            // A further queued change switches type again. Either way the next set
                            // is right-to-left, since this set ends at the end x, where that one
                            // starts.
                            if (mIsNeedChangeType) {
                                mIsNeedChangeType = false;
                                mSecondFromRightToLeftAnimatorSets[mWaitPlayType].start();
                                mCurrentRunningType = mWaitPlayType;
                            } else {
                                mSecondFromRightToLeftAnimatorSets[mCurrentRunningType].start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
                // Starts at 0, where the right-to-left part leaves each box, and ends at 270,
                // where that part begins.
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(box, "rotate", SECOND_PART_ROTATE_END,
                        SECOND_PART_ROTATE_START);
                rotateAnimator.setDuration(mSecondPartTimeDuration[j]);
                StringUtils.setPathInterpolator(0.5f, 0, 0.5f, 1.0f, rotateAnimator);
                rotateAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                mSecondFromLeftToRightAnimatorsList[j].add(rotateAnimator);
                if (0 != mBoxes.indexOf(box)) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(box, "alpha", 0, PAINT_COLOR_ALPHA_FRACTION_ARRAY[j]);
                    alphaAnimator.setDuration(mSecondPartFirstAlphaTimeDuration[j]);
                    StringUtils.setPathInterpolator(0.33f, 0, 0.67f, 1.0f, alphaAnimator);
                    alphaAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                    mSecondFromLeftToRightAnimatorsList[j].add(alphaAnimator);

                    alphaAnimator = ObjectAnimator.ofFloat(box, "alpha", PAINT_COLOR_ALPHA_FRACTION_ARRAY[j], 0);
                    alphaAnimator.setDuration(mSecondPartSecondAlphaTimeDuration[j]);
                    StringUtils.setPathInterpolator(0.33f, 0, 0.67f, 1.0f, alphaAnimator);
                    alphaAnimator.setStartDelay(
                            mSecondPartFirstAlphaTimeDuration[j] + mBoxes.indexOf(box) * 60);
                    mSecondFromLeftToRightAnimatorsList[j].add(alphaAnimator);
                }
            }
            mSecondFromLeftToRightAnimatorSets[j] = new AnimatorSet();
            mSecondFromLeftToRightAnimatorSets[j].playTogether(mSecondFromLeftToRightAnimatorsList[j]);
        }
    }

    /**
     * Builds the second part from the end x to the start x, turning from 270 back to 0 degrees. It
     * follows both the first part and the left-to-right part.
     */
    private void createSecondPartFromRightToLeftAnimation() {
        for (int j = 0; j < ANIMATOR_SET_TYPE_NUMBERS; j++) {
            mSecondFromRightToLeftAnimatorsList[j] = new ArrayList<>();
            for (ShapeHolder box: mBoxes) {
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(box, "x",
                        mContext.getResources().getDimension(R.dimen.AnimationShowView_INIT_END_X),
                        mContext.getResources().getDimension(R.dimen.AnimationShowView_INIT_START_X));
                moveAnimator.setDuration(mSecondPartTimeDuration[j]);
                StringUtils.setPathInterpolator(0.5f, 0, 0.5f, 1.0f, moveAnimator);
                moveAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                mSecondFromRightToLeftAnimatorsList[j].add(moveAnimator);
                if (0 == mBoxes.indexOf(box)) {
                    moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            invalidate();
                        }
                    });
                    moveAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LogUtil.logDebugConsole(TAG,
                                    "onAnimationEnd second part from right to left");
                            // A cancel from onViewExit starts no further part.
                            if (!mAnimationIsRunning) {
                                return;
                            }
                            // A queued change here plays the new type's left-to-right part, which
                            // carries the boxes back to the end x so the new type's right-to-left
                            // part can follow.
                            if (mIsNeedChangeType) {
                                mIsNeedChangeType = false;
                                mSecondFromLeftToRightAnimatorSets[mWaitPlayType].start();
                                mCurrentRunningType = mWaitPlayType;
                            } else {
                                // With no change, the current type finishes with its third part,
                                // which starts from the start x where this part leaves the boxes.
                                mThirdAnimatorSets[mCurrentRunningType].start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(box, "rotate", SECOND_PART_ROTATE_START,
                        SECOND_PART_ROTATE_END);
                rotateAnimator.setDuration(mSecondPartTimeDuration[j]);
                StringUtils.setPathInterpolator(0.5f, 0, 0.5f, 1.0f, rotateAnimator);
                rotateAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                mSecondFromRightToLeftAnimatorsList[j].add(rotateAnimator);
                if (0 != mBoxes.indexOf(box)) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(box, "alpha", 0, PAINT_COLOR_ALPHA_FRACTION_ARRAY[j]);
                    // These durations are shared with the left-to-right part. For type 2 the
                    // fade-in takes 550 ms and the fade-out 617 ms, adding up to the 1167 ms move.
                    alphaAnimator.setDuration(mSecondPartFirstAlphaTimeDuration[j]);
                    StringUtils.setPathInterpolator(0.33f, 0, 0.67f, 1.0f, alphaAnimator);
                    alphaAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                    mSecondFromRightToLeftAnimatorsList[j].add(alphaAnimator);

                    alphaAnimator = ObjectAnimator.ofFloat(box, "alpha", PAINT_COLOR_ALPHA_FRACTION_ARRAY[j], 0);
                    alphaAnimator.setDuration(mSecondPartSecondAlphaTimeDuration[j]);
                    StringUtils.setPathInterpolator(0.33f, 0, 0.67f, 1.0f, alphaAnimator);
                    alphaAnimator.setStartDelay(
                    mSecondPartFirstAlphaTimeDuration[j] + mBoxes.indexOf(box) * 60);
                    mSecondFromRightToLeftAnimatorsList[j].add(alphaAnimator);
                }
            }
            mSecondFromRightToLeftAnimatorSets[j] = new AnimatorSet();
            mSecondFromRightToLeftAnimatorSets[j].playTogether(mSecondFromRightToLeftAnimatorsList[j]);
        }
    }

    /**
     * Builds the closing part: the boxes return from the start x to the middle x, where the first
     * part begins, and turn from 0 to 180 degrees.
     */
    private void createThirdPartAnimation() {
        for (int j = 0; j < ANIMATOR_SET_TYPE_NUMBERS; j++) {
            mThirdAnimatorsList[j] = new ArrayList<>();
            for (ShapeHolder box: mBoxes) {
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(box, "x",
                        mContext.getResources().getDimension(R.dimen.AnimationShowView_INIT_START_X),
                        mContext.getResources().getDimension(R.dimen.AnimationShowView_INIT_MIDDLE_X));
                moveAnimator.setDuration(mThirdPartTimeDuration[j]);
                StringUtils.setPathInterpolator(0.5f, 0, 0.5f, 1.0f, moveAnimator);
                moveAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                mThirdAnimatorsList[j].add(moveAnimator);
                if (0 == mBoxes.indexOf(box)) {
                    moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            invalidate();
                        }
                    });
                    moveAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LogUtil.logDebugConsole(TAG, "onAnimationEnd third part");
                            // A cancel from onViewExit starts no further part.
                            if (!mAnimationIsRunning) {
                                return;
                            }
                            // A change queued during this part restarts the cycle with the new
                            // type's first part. Otherwise the cycle ends, and the next
                            // startPlayAnim begins a fresh one.
                            if (mIsNeedChangeType) {
                                mIsNeedChangeType = false;
                                mFirstAnimatorSets[mWaitPlayType].start();
                                mCurrentRunningType = mWaitPlayType;
                            } else {
                                mAnimationIsRunning = false;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }

                // Ends at 180 while the first part starts at 90. The square, with equal corner
                // radii, looks the same after a quarter turn, so a restart does not jump.
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(box, "rotate", 0, 180);
                rotateAnimator.setDuration(mThirdPartTimeDuration[j]);
                StringUtils.setPathInterpolator(0.5f, 0, 0.5f, 1.0f, rotateAnimator);
                rotateAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                mThirdAnimatorsList[j].add(rotateAnimator);
                if (0 != mBoxes.indexOf(box)) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(box, "alpha", 0, PAINT_COLOR_ALPHA_FRACTION_ARRAY[j]);
                    alphaAnimator.setDuration(mThirdPartFirstAlphaTimeDuration[j]);
                    StringUtils.setPathInterpolator(0.33f, 0, 0.67f, 1.0f, alphaAnimator);
                    alphaAnimator.setStartDelay(mBoxes.indexOf(box) * 60);
                    mThirdAnimatorsList[j].add(alphaAnimator);

                    alphaAnimator = ObjectAnimator.ofFloat(box, "alpha", PAINT_COLOR_ALPHA_FRACTION_ARRAY[j], 0);
                    alphaAnimator.setDuration(mThirdPartSecondAlphaTimeDuration[j]);
                    StringUtils.setPathInterpolator(0.33f, 0, 0.67f, 1.0f, alphaAnimator);
                    alphaAnimator.setStartDelay(
                            mThirdPartFirstAlphaTimeDuration[j] + mBoxes.indexOf(box) * 60);
                    // Box 0's move, which drives the per-frame redraws, ends before these fades
                    // do. For type 0 it ends at 789 ms, but box 3's fade-out ends at 180 + 344 +
                    // 445 = 969 ms, so the end of each fade-out redraws once more to show its
                    // final alpha.
                    alphaAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 动画结束后再绘制一遍
                            invalidate();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    mThirdAnimatorsList[j].add(alphaAnimator);
                }
            }
            mThirdAnimatorSets[j] = new AnimatorSet();
            mThirdAnimatorSets[j].playTogether(mThirdAnimatorsList[j]);
        }
    }

    /**
     * Redraws on each frame of any animator this view is registered with as a listener.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        invalidate();
    }

    /**
     * Draws each box inside its own saved canvas state, so one box's translate and rotate do not
     * carry into the next.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Walks from box 3 down to box 0, so box 0 is painted last and lies on top of the trailing
        // boxes.
        for (int i = COUNTS_MINUS_ONE; i >= 0; i--) {
            canvas.save();
            canvas.translate(mBoxes.get(i).getX(), mBoxes.get(i).getY());
            // Rotates about the box's centre by its animated angle plus 45 degrees, so the first
            // part's 90 to 270 degrees is drawn as 135 to 315.
            canvas.rotate((mBoxes.get(i).getRotate() + 45), mBoxes.get(i).getWidth() / 2.0f,
                    mBoxes.get(i).getHeight() / 2.0f);
            mBoxes.get(i).getShape().draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 界面不显示时的操作
     */
    public void onViewExit() {
        // Cancels only sets that report running. The running flag is cleared first, so the end
        // listeners that the cancels call start no further part; a pending type is not changed.
        mAnimationIsRunning = false;
        // The sets of all three types are checked, since a queued change may have left a type
        // other than the first one started as the one running.
        for (AnimatorSet animator: mFirstAnimatorSets) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
        for (AnimatorSet animator: mSecondFromRightToLeftAnimatorSets) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
        for (AnimatorSet animator: mSecondFromLeftToRightAnimatorSets) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
        for (AnimatorSet animator: mThirdAnimatorSets) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    /**
     * 根据标准数字表示的类型播放相应动画
     *
     * @param type 数字表示的类型
     */
    public void startPlayAnim(int type) {
        LogUtil.logDebugConsole(TAG,
                StringUtils.newBuilder("start play animation and mAnimationIsRunning =").append(mAnimationIsRunning)
                .append("type = ").append(type).toString());
        // While a cycle runs, the type is only stored. Repeated calls overwrite it, so only the
        // last one is applied, at the next part boundary.
        if (mAnimationIsRunning) {
            mWaitPlayType = type;
            mIsNeedChangeType = true;
        } else {
            // type must be 0, 1 or 2; it is not checked before the array lookup.
            mCurrentRunningType = type;
            mAnimationIsRunning = true;
            // Every animator was built with explicit start values, so a cycle cancelled mid-part
            // by onViewExit restarts from the middle x and 90 degrees.
            mFirstAnimatorSets[type].start();
        }
    }

    /**
     * 直接播放指定类型的第一部分动画，不等待当前动画结束。
     *
     * @param type 动画类型的数字表示
     */
    public void updateStartAnim(int type) {
        StringUtils.logInt("update animationShow animation and type = ", type, TAG);
        // Unlike startPlayAnim, this neither checks the running flag nor queues the type. It
        // cancels no set that is still running and leaves any queued change in place.
        mCurrentRunningType = type;
        mAnimationIsRunning = true;
        // The box 0 end listener of this set then continues the chain as usual, reading the flag
        // set just above.
        mFirstAnimatorSets[mCurrentRunningType].start();
    }
}
