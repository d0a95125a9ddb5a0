/*
 * Draws a vertical column of indicator lights, one slot per refresh-rate level, and crossfades
 * between them. Each slot has an "on" holder and an "off" holder that share two decoded bitmaps.
 * They are drawn at the same offset, so only their paint alphas decide which image shows.
 * init(type) must run before any drawing, measuring or animation call, because it sets the slot
 * count and height, decodes the bitmaps, builds the holders and then the per-slot animator sets.
 * startAnim lights a slot at once without animating, changeLight crossfades one slot on and
 * another off, and every frame of those fades invalidates the view.
 */
package com.vivo.vivoconsole.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import common.StringUtils;

import com.vivo.vivoconsole.R;

import app.log.LogUtil;

public class RefreshRateLightView extends View implements ValueAnimator.AnimatorUpdateListener,
    NightModeListener {
  private static final String TAG = "RefreshRateLightView";
  /**
   * Vertical offset of each slot: slot i sits at i times the default margin, so with a 20 px
   * margin slot 3 is drawn at y = 60. There are six entries, one for each possible slot index from
   * 0 to 5.
   */
  private int[] LIGHT_MARGIN_TOP;// 视图刷新率灯光的间隙
  private Context mContext;
  private AnimatorSet[] mLightOffAnimatorSets;
  private AnimatorSet[] mLightOnAnimatorSets;
  private ShapeHolder[] mLightOffHolders;
  private ShapeHolder[] mLightOnHolders;
  private int defaultHeightSize;
  private int defaultWidthSize;
  private Bitmap firstLightOffBitmap;
  private Bitmap firstLightOnBitmap;
  /**
   * These hold the same objects as the holder arrays, keyed by slot index. The animators and
   * startAnim look holders up here, and an unknown index gives null instead of throwing.
   */
  private SparseArray<ShapeHolder> mLightOnHolderMap = new SparseArray<ShapeHolder>();
  private SparseArray<ShapeHolder> mLightOffHolderMap = new SparseArray<ShapeHolder>();
  /**
   * Number of slots. It sizes every array and bounds every loop, and it stays 0 until init runs.
   */
  private int mTypeNum; // 刷新率档数

  public RefreshRateLightView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RefreshRateLightView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    int LIGHT_MARGIN_TOP_DEFAULT = (int)context.getResources().
        getDimension(R.dimen.RefreshRateLightView_light_margin_top_default);
    LIGHT_MARGIN_TOP = new int[] { 0, LIGHT_MARGIN_TOP_DEFAULT, LIGHT_MARGIN_TOP_DEFAULT * 2, LIGHT_MARGIN_TOP_DEFAULT * 3, LIGHT_MARGIN_TOP_DEFAULT * 4, LIGHT_MARGIN_TOP_DEFAULT * 5 };
  }

  private void createAnimators() {
    createLightAnimators();
  }

  /**
   * For each slot, the "on" set fades the on holder from 0 to 1 and the off holder from 1 to 0
   * together over 167 ms, and the "off" set does the reverse. The sets animate the holders'
   * "alpha" property, which reaches ShapeHolder.setAlpha and from there the holder paints. The
   * holder maps must already be filled, which is why init calls this last.
   */
  private void createLightAnimators() {
    mLightOnAnimatorSets = new AnimatorSet[mTypeNum];
    mLightOffAnimatorSets = new AnimatorSet[mTypeNum];
    for (int i = 0; i < mTypeNum; i++) {
      ObjectAnimator seg1 = ObjectAnimator.ofFloat(mLightOnHolderMap.get(i), "alpha",
          0.0F, 1.0F);
      seg1.setDuration(167);
      StringUtils.setPathInterpolator(0.33F, 0, 0.67F, 1, seg1);
      // Only the on-holder animator in each set reports frames. Its partner runs in lockstep, so
      // one invalidate per frame repaints both images.
      seg1.addUpdateListener(this);
      ObjectAnimator seg1o = ObjectAnimator.ofFloat(mLightOffHolderMap.get(i), "alpha",
          1.0F, 0.0F);
      seg1o.setDuration(167);
      StringUtils.setPathInterpolator(0.33F, 0, 0.67F, 1, seg1o);
      mLightOnAnimatorSets[i] = new AnimatorSet();
      mLightOnAnimatorSets[i].playTogether(seg1, seg1o);

      ObjectAnimator seg2 = ObjectAnimator.ofFloat(mLightOnHolderMap.get(i), "alpha",
          1.0F, 0.0F);
      seg2.setDuration(167);
      StringUtils.setPathInterpolator(0.33F, 0, 0.67F, 1, seg2);
      seg2.addUpdateListener(this);
      ObjectAnimator seg2o = ObjectAnimator.ofFloat(mLightOffHolderMap.get(i), "alpha",
          0.0F, 1.0F);
      seg2o.setDuration(167);
      StringUtils.setPathInterpolator(0.33F, 0, 0.67F, 1, seg2o);
      mLightOffAnimatorSets[i] = new AnimatorSet();
      mLightOffAnimatorSets[i].playTogether(seg2, seg2o);
    }
  }

  /**
   * EXACTLY keeps the parent's size, AT_MOST caps the default at the parent's limit, and
   * UNSPECIFIED uses the default. For example, AT_MOST 300 with a default of 200 gives 200, and
   * AT_MOST 150 gives 150.
   */
  private int measureHeightHandler(int measureSpec) {
    int mode = View.MeasureSpec.getMode(measureSpec);
    int height = View.MeasureSpec.getSize(measureSpec);
    if (mode != View.MeasureSpec.EXACTLY) {
      if (mode == View.MeasureSpec.AT_MOST) {
        height = Math.min(defaultHeightSize, height);
      } else {
        height = defaultHeightSize;
      }
    }
    return height;
  }

  private int measureWidthHandler(int measureSpec) {
    int mode = View.MeasureSpec.getMode(measureSpec);
    int width = View.MeasureSpec.getSize(measureSpec);
    if (mode != View.MeasureSpec.EXACTLY) {
      if (mode == View.MeasureSpec.AT_MOST) {
        width = Math.min(defaultWidthSize, width);
      } else {
        width = defaultWidthSize;
      }
    }
    return width;
  }

  /**
   * cancel stops each running set where it is, so a holder can be left at an in-between alpha. The
   * animator arrays must exist, which means init must already have run.
   */
  public void cancelAnimatorsOnExit() {
    for (int i = 0; i < mTypeNum; i++) {
      if (mLightOnAnimatorSets[i].isRunning()) {
        mLightOnAnimatorSets[i].cancel();
      }

      if (mLightOffAnimatorSets[i].isRunning()) {
        mLightOffAnimatorSets[i].cancel();
      }
    }
  }

  /**
   * Both indices must lie in 0 to mTypeNum - 1, or the array access throws. The new slot fades on
   * and the old slot fades off at the same time.
   */
  public void changeLight(int newLightIndex, int oldLightIndex) {
    LogUtil.logDebugConsole(TAG, "change light and newLightIndex = " + newLightIndex + ";oldLightIndex =" + oldLightIndex);
    // The on and off sets of one slot write to the same two holders. A running opposite set is
    // ended first, which jumps it to its final values, so that two sets never drive those alphas
    // at once.
    if (mLightOffAnimatorSets[newLightIndex].isRunning()) {
      mLightOffAnimatorSets[newLightIndex].end();
    }
    mLightOnAnimatorSets[newLightIndex].start();

    if (mLightOnAnimatorSets[oldLightIndex].isRunning()) {
      mLightOnAnimatorSets[oldLightIndex].end();
    }
    mLightOffAnimatorSets[oldLightIndex].start();
  }

  /**
   * The type value becomes the slot count. Each slot starts dark: the on paint is at alpha 0 and
   * the off paint at 255.
   */
  public void init(int type) {
    mTypeNum = type;
    //获取视图高度,因为三，四，五档刷新率对应灯光视图的高度不一样
    switch (type) {
      case 4:
        defaultHeightSize = (int)mContext.getResources().
            getDimension(R.dimen.RefreshRateLightView_defaultHeightSize_on_four);
        break;
      case 3:
        defaultHeightSize = (int)mContext.getResources().
            getDimension(R.dimen.RefreshRateLightView_defaultHeightSize_on_three);
        break;
      // Any count other than 3 or 4 uses the five-level height.
      default:
        defaultHeightSize = (int)mContext.getResources().
            getDimension(R.dimen.RefreshRateLightView_defaultHeightSize_on_five);
        break;
    }
    mLightOnHolders = new ShapeHolder[mTypeNum];
    mLightOffHolders = new ShapeHolder[mTypeNum];
    firstLightOnBitmap = BitmapFactory.decodeResource(mContext.getResources(),
            R.drawable.refresh_rate_light_on_scale);
    firstLightOffBitmap = BitmapFactory.decodeResource(mContext.getResources(),
            R.drawable.refresh_rate_light_off_scale);
    for (int i = 0; i < mTypeNum; i++) {
      // init for on light
      Paint onPaint = new Paint();
      onPaint.setAlpha(0);
      mLightOnHolders[i] = new ShapeHolder(firstLightOnBitmap);
      mLightOnHolders[i].setPaint(onPaint);
      mLightOnHolderMap.put(i, mLightOnHolders[i]);
      // init for off light
      Paint offPaint = new Paint();
      offPaint.setAlpha(255);
      mLightOffHolders[i] = new ShapeHolder(firstLightOffBitmap);
      mLightOffHolders[i].setPaint(offPaint);
      mLightOffHolderMap.put(i, mLightOffHolders[i]);
    }
    // Runs after the holder maps are filled, because the animators are bound to the holders stored
    // in them.
    createAnimators();
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    invalidate();
  }

  /**
   * Each slot draws its on image first and its off image over it, at x = 0. Their alphas are
   * complementary, so the pair blends from one image to the other.
   */
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 0; i < mTypeNum; i++) {
      canvas.drawBitmap(mLightOnHolders[i].getBitmap(), 0.0F,
              LIGHT_MARGIN_TOP[i], mLightOnHolders[i].getPaint());
      canvas.drawBitmap(mLightOffHolders[i].getBitmap(), 0.0F,
              LIGHT_MARGIN_TOP[i], mLightOffHolders[i].getPaint());
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = measureWidthHandler(widthMeasureSpec);
    int heightSize = measureHeightHandler(heightMeasureSpec);
    setMeasuredDimension(widthSize, heightSize);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  /**
   * Only the view's own fields are cleared, and the holders still point at the recycled bitmaps.
   * The view must not draw again until new bitmaps are set, as updateViewOnNightModeChange does.
   */
  public void recycleBitmap() {
    if (firstLightOffBitmap != null) {
      firstLightOffBitmap.recycle();
      firstLightOffBitmap = null;
    }
    if (firstLightOnBitmap != null) {
      firstLightOnBitmap.recycle();
      firstLightOnBitmap = null;
    }
  }

  /**
   * Sets the starting lit slot straight away, with the on alpha at 255 and the off alpha at 0. It
   * does not invalidate, so the change appears on the next draw. An index of -1 or one missing
   * from the maps is only logged.
   */
  public void startAnim(int newLightIndex) {
    if (newLightIndex == -1) {
      LogUtil.logErrorConsole(TAG, "start refreshRateLightView error and newLightIndex =" + newLightIndex);
      return;
    }
    if (mLightOnHolderMap.get(newLightIndex) != null) {
      mLightOnHolderMap.get(newLightIndex).getPaint().setAlpha(255);
    } else {
      LogUtil.logErrorConsole(TAG, "not get LightOnHolder and newLightIndex =" + newLightIndex);
    }
    if (mLightOffHolderMap.get(newLightIndex) != null) {
      mLightOffHolderMap.get(newLightIndex).getPaint().setAlpha(0);
    } else {
      LogUtil.logErrorConsole(TAG, "not get LightOffHolder and newLightIndex =" + newLightIndex);
    }
  }

  /**
   * Running sets are ended rather than cancelled, so every holder lands on a final alpha of 0 or
   * 255 before its bitmap is swapped.
   */
  @Override
  public void updateViewOnNightModeChange(int mode) {
    for (int i = 0; i < mTypeNum; i++) {
      if (mLightOnAnimatorSets[i].isRunning()) {
        mLightOnAnimatorSets[i].end();
      }
      if (mLightOffAnimatorSets[i].isRunning()) {
        mLightOffAnimatorSets[i].end();
      }
    }
    // Decoding again reads the drawables through the current resource configuration, which picks
    // up assets for the new night mode. All slots are then pointed at the new shared pair.
    firstLightOnBitmap = BitmapFactory.decodeResource(mContext.getResources(),
            R.drawable.refresh_rate_light_on_scale);
    firstLightOffBitmap = BitmapFactory.decodeResource(mContext.getResources(),
            R.drawable.refresh_rate_light_off_scale);
    for (int i = 0; i < mTypeNum; i++) {
      mLightOnHolders[i].setBitmap(firstLightOnBitmap);
      mLightOffHolders[i].setBitmap(firstLightOffBitmap);
    }
  }
}
