/*
 * Draws a checkable console toggle button from decoded bitmaps: a background, a selected overlay
 * whose paint alpha fades it in and out, and a signal icon chosen by a styleable attribute.
 * Checking or unchecking through setChecked or toggle plays a press animation that scales the
 * background holder down to 0.9 and back while the overlay fades. setExtButtonState instead plays
 * only the overlay fade. mChecked and isEnabled are the shared state, and onDraw shows the on
 * signal bitmap only when both are true. Animation-driven redraws come from onAnimationUpdate, and
 * updateViewOnNightModeChange reloads all bitmaps from resources.
 */
package com.vivo.vivoconsole.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;

import app.console.WifiButtonStyleables;
import app.console.util.DeviceListUtils;
import app.log.LogUtil;

import com.vivo.vivoconsole.R;

import common.StringUtils;

public class WifiButtonView extends View implements ValueAnimator.AnimatorUpdateListener, Checkable, NightModeListener {
    private static final String TAG = "WifiButtonView111";
    /**
     * Values of the styleable attribute read in the constructor; any other value falls back to the
     * Wi-Fi signal bitmaps in setSignalBitmap.
     */
    public static final int TYPE_DATA_SIGNAL_LIGHT = 2;
    public static final int TYPE_EXT_WIFI_SIGNAL_LIGHT = 1;
    public static final int TYPE_WIFI_SIGNAL_LIGHT = 0;
    private Bitmap backgroundBitmap;
    private float centerX;
    private float centerY;
    private Context mContext;
    private int defaultHeightSize;
    private int defaultWidthSize;
    private PaintFlagsDrawFilter mBitmapDrawFilter;
    /**
     * Holds the background bitmap and the scale animated between 1.0 and 0.9; onDraw applies that
     * scale to both layers and to the signal icon.
     */
    private ShapeHolder mBackgroundHolder;
    /**
     * Together with isEnabled this picks the signal bitmap in onDraw; the on bitmap is drawn only
     * when both are true.
     */
    private boolean mChecked;
    private ObjectAnimator lightAppearAnim;
    private ObjectAnimator lightDisappearAnim;
    private Bitmap mWifiSignalOffBitmap;
    private Bitmap mWifiSignalOnBitmap;
    private final int mWifiSignalLightType;
    /**
     * Holds the overlay bitmap; its paint alpha starts at 0, so the overlay is invisible until it
     * is checked.
     */
    private ShapeHolder mSelectedHolder;
    /**
     * Vertical pivot for the press scale and the vertical centre of the signal icon, read from a
     * dimension resource in pixels.
     */
    private int ROUND_RECT_UNIT_HEIGHT;
    /**
     * Private flag, separate from View's own enabled state; setChecked keeps it equal to the
     * checked value, while the extra-button methods can set it on its own.
     */
    private boolean isEnabled = true;
    /**
     * Press animations played by setChecked; the light sets below only fade the overlay and are
     * driven by setExtButtonState.
     */
    public AnimatorSet mAppearAnimatorSet = new AnimatorSet();
    public AnimatorSet mDisappearAnimatorSet = new AnimatorSet();
    public AnimatorSet lightAppearAnimatorSet = new AnimatorSet();
    public AnimatorSet lightDisappearAnimatorSet = new AnimatorSet();
    private Bitmap selectedBitmap;
    private float signalBitmapHeight;
    private float signalBitmapToLeft;
    private float signalBitmapToTop;
    private float signalBitmapWidth;

    /**
     * Picks the background and overlay resource pair. The no-animation flag wins first, then bits
     * 2 and 4 of DeviceListUtils.deviceFlags are tested, both set before each alone. A flag value
     * of 6 gives the _6 pair and 2 gives the _2 pair; with none of these the default pair stays.
     */
    private void setButtonLightBitmap() {
        int goneFlag = DeviceListUtils.deviceFlags;
        int offId = R.drawable.network_delay_button_light_off;
        int onId = R.drawable.network_delay_button_light_on;
        StringUtils.logInt("WifiButtonView goneFlag = ", goneFlag, TAG);
        if (DeviceListUtils.noAnimationAndRefresh) {
            offId = R.drawable.network_delay_button_light_off_no_anim_and_refresh;
            onId = R.drawable.network_delay_button_light_on_no_anim_and_refresh;
        } else if ((goneFlag & 2) != 0 && (goneFlag & 4) != 0) {
            offId = R.drawable.network_delay_button_light_off_6;
            onId = R.drawable.network_delay_button_light_on_6;
        } else if ((goneFlag & 2) != 0) {
            offId = R.drawable.network_delay_button_light_off_2;
            onId = R.drawable.network_delay_button_light_on_2;
        } else if ((goneFlag & 4) != 0) {
            offId = R.drawable.network_delay_button_light_off_4;
            onId = R.drawable.network_delay_button_light_on_4;
        }
        // Decoding replaces both fields; callers must pass the new bitmaps to the holders
        // themselves, as the constructor and updateViewOnNightModeChange do.
        this.backgroundBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), offId);
        this.selectedBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), onId);
    }

    public WifiButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // getDimension returns pixels; the int cast drops any fraction.
        this.ROUND_RECT_UNIT_HEIGHT = (int) context.getResources().getDimension(R.dimen.WifiButtonView_ROUND_RECT_UNIT_HEIGHT);
        // These flags are added to every draw, so scaled bitmaps stay smooth during the press
        // animation.
        this.mBitmapDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Order matters: the bitmaps must exist before the default size and the holders are built
        // from them, and the holders must exist before the animators below target them.
        setButtonLightBitmap();
        // The background bitmap's own size becomes the view size; onMeasure ignores the parent's
        // specs.
        this.defaultWidthSize = this.backgroundBitmap.getWidth();
        this.defaultHeightSize = this.backgroundBitmap.getHeight();
        this.mBackgroundHolder = new ShapeHolder(this.backgroundBitmap);
        Paint whitePaint = new Paint();
        whitePaint.setAlpha(0);
        this.mSelectedHolder = new ShapeHolder(this.selectedBitmap);
        // A zero-alpha paint hides the overlay until an alpha animation or a state setter raises
        // it.
        this.mSelectedHolder.setPaint(whitePaint);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, WifiButtonStyleables.WifiButtonView);
        // Reads the attribute at index 2 of the styleable array, defaulting to the Wi-Fi type; it
        // must be set before setSignalBitmap uses it.
        this.mWifiSignalLightType = typedArray.getInt(2, TYPE_WIFI_SIGNAL_LIGHT);
        setSignalBitmap();
        // Only the on bitmap's size is kept, so the off bitmap is drawn at the same offset.
        this.signalBitmapWidth = this.mWifiSignalOnBitmap.getWidth();
        this.signalBitmapHeight = this.mWifiSignalOnBitmap.getHeight();
        typedArray.recycle();
        createCheckedAnimation();
        createUnCheckedAnimation();
        createLightAnimation();
    }

    /**
     * Builds the overlay-only fades used by setExtButtonState. The fade-in runs 600 ms after a 500
     * ms delay, matching the one in the checked press, and the fade-out runs 167 ms with no delay.
     */
    private void createLightAnimation() {
        // ObjectAnimator drives the holder through its alpha property setter; the update listener
        // then calls invalidate so each frame is redrawn.
        this.lightAppearAnim = ObjectAnimator.ofFloat(this.mSelectedHolder, "alpha", new float[]{0.0f, 1.0f});
        this.lightAppearAnim.setDuration(600);
        this.lightAppearAnim.setStartDelay(500);
        StringUtils.setPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f, this.lightAppearAnim);
        this.lightAppearAnim.addUpdateListener(this);
        this.lightAppearAnimatorSet.playTogether(new Animator[]{this.lightAppearAnim});
        this.lightDisappearAnim = ObjectAnimator.ofFloat(this.mSelectedHolder, "alpha", new float[]{1.0f, 0.0f});
        this.lightDisappearAnim.setDuration(167);
        StringUtils.setPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f, this.lightDisappearAnim);
        this.lightDisappearAnim.addUpdateListener(this);
        this.lightDisappearAnimatorSet.playTogether(new Animator[]{this.lightDisappearAnim});
    }

    /**
     * Plays three animators together with staggered delays. The background shrinks from 1.0 to 0.9
     * over 0–167 ms and grows back over 167–500 ms. The overlay then fades in over 500–1100 ms, so
     * it appears after the press settles.
     */
    private void createCheckedAnimation() {
        ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(this.mBackgroundHolder, "scale", new float[]{1.0f, 0.9f});
        shrinkAnimator.setDuration(167);
        StringUtils.setPathInterpolator(0.0f, 1.0f, 0.5f, 1.0f, shrinkAnimator);
        shrinkAnimator.addUpdateListener(this);
        ObjectAnimator growAnimator = ObjectAnimator.ofFloat(this.mBackgroundHolder, "scale", new float[]{0.9f, 1.0f});
        growAnimator.setDuration(333);
        growAnimator.setStartDelay(167);
        StringUtils.setPathInterpolator(0.3f, 0.0f, 0.4f, 1.0f, growAnimator);
        growAnimator.addUpdateListener(this);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.mSelectedHolder, "alpha", new float[]{0.0f, 1.0f});
        alphaAnimator.setDuration(600);
        alphaAnimator.setStartDelay(500);
        StringUtils.setPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f, alphaAnimator);
        alphaAnimator.addUpdateListener(this);
        this.mAppearAnimatorSet.playTogether(new Animator[]{shrinkAnimator, alphaAnimator, growAnimator});
    }

    /**
     * Same shrink and grow as the checked press, but the overlay fades out over the first 167 ms,
     * while the background is still shrinking.
     */
    private void createUnCheckedAnimation() {
        ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(this.mBackgroundHolder, "scale", new float[]{1.0f, 0.9f});
        shrinkAnimator.setDuration(167);
        StringUtils.setPathInterpolator(0.0f, 1.0f, 0.5f, 1.0f, shrinkAnimator);
        shrinkAnimator.addUpdateListener(this);
        ObjectAnimator growAnimator = ObjectAnimator.ofFloat(this.mBackgroundHolder, "scale", new float[]{0.9f, 1.0f});
        growAnimator.setDuration(333);
        growAnimator.setStartDelay(167);
        StringUtils.setPathInterpolator(0.3f, 0.0f, 0.4f, 1.0f, growAnimator);
        growAnimator.addUpdateListener(this);
        // This fade has no update listener of its own; redraws during it come from the shrink
        // animator's listener, which runs over the same 167 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.mSelectedHolder, "alpha", new float[]{1.0f, 0.0f});
        alphaAnimator.setDuration(167);
        StringUtils.setPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f, alphaAnimator);
        this.mDisappearAnimatorSet.playTogether(new Animator[]{growAnimator, alphaAnimator, shrinkAnimator});
    }

    /**
     * Keeps EXACTLY sizes as given and caps AT_MOST sizes at the default; any other mode returns
     * defaultWidthSize.
     */
    private int measureHandler(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == MeasureSpec.AT_MOST) {
            return Math.min(this.defaultWidthSize, size);
        }
        return this.defaultWidthSize;
    }

    private void setSignalBitmap() {
        if (this.mWifiSignalLightType == TYPE_EXT_WIFI_SIGNAL_LIGHT) {
            this.mWifiSignalOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vivo_ext_wifi_signal_light_on);
            this.mWifiSignalOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vivo_ext_wifi_signal_light_off);
        } else if (this.mWifiSignalLightType == TYPE_DATA_SIGNAL_LIGHT) {
            this.mWifiSignalOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vivo_data_signal_light_on);
            this.mWifiSignalOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vivo_data_signal_light_off);
        } else {
            this.mWifiSignalOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vivo_wifi_signal_light_on);
            this.mWifiSignalOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vivo_wifi_signal_light_off);
        }
    }

    /**
     * Cancels every other set first, so two animators never drive the same holder property at
     * once.
     */
    private void startCheckedAnimation() {
        LogUtil.logDebugConsole(TAG, "start checkedAnimation");
        if (this.mDisappearAnimatorSet.isRunning()) {
            this.mDisappearAnimatorSet.cancel();
        }
        if (this.lightAppearAnimatorSet.isRunning()) {
            this.lightAppearAnimatorSet.cancel();
        }
        if (this.lightDisappearAnimatorSet.isRunning()) {
            this.lightDisappearAnimatorSet.cancel();
        }
        this.mAppearAnimatorSet.start();
    }

    /**
     * Mirror of startCheckedAnimation: cancels the appear set and both light sets, then plays the
     * unchecked press.
     */
    private void startUnCheckedAnimation() {
        LogUtil.logDebugConsole(TAG, "start uncheckedAnimation");
        if (this.mAppearAnimatorSet.isRunning()) {
            this.mAppearAnimatorSet.cancel();
        }
        if (this.lightAppearAnimatorSet.isRunning()) {
            this.lightAppearAnimatorSet.cancel();
        }
        if (this.lightDisappearAnimatorSet.isRunning()) {
            this.lightDisappearAnimatorSet.cancel();
        }
        this.mDisappearAnimatorSet.start();
    }

    /**
     * Cancels all four sets; cancel leaves each holder at its current mid-animation scale and
     * alpha instead of jumping to the end values.
     */
    public void cancelAnimatorsOnExit() {
        if (this.mAppearAnimatorSet.isRunning()) {
            this.mAppearAnimatorSet.cancel();
        }
        if (this.mDisappearAnimatorSet.isRunning()) {
            this.mDisappearAnimatorSet.cancel();
        }
        if (this.lightAppearAnimatorSet.isRunning()) {
            this.lightAppearAnimatorSet.cancel();
        }
        if (this.lightDisappearAnimatorSet.isRunning()) {
            this.lightDisappearAnimatorSet.cancel();
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reporting the Button class lets accessibility services announce the view as a button.
        return Button.class.getName();
    }

    @Override
    public boolean isChecked() {
        return this.mChecked;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Shared by every animator that registered this view, so each animated frame leads to one
        // redraw.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(this.mBitmapDrawFilter);
        canvas.save();
        // Both layers are scaled around (centerX, ROUND_RECT_UNIT_HEIGHT). For a 200 px wide view
        // the pivot is at x = 100, so the bitmaps shrink towards that point while it stays fixed.
        canvas.scale(this.mBackgroundHolder.getScale(), this.mBackgroundHolder.getScale(), this.centerX, this.ROUND_RECT_UNIT_HEIGHT);
        canvas.drawBitmap(this.mBackgroundHolder.getBitmap(), 0.0f, 0.0f, null);
        // The overlay is drawn over the background with its own paint, so that paint's alpha
        // decides how much of the selected bitmap shows.
        canvas.drawBitmap(this.mSelectedHolder.getBitmap(), 0.0f, 0.0f, this.mSelectedHolder.getPaint());
        canvas.restore();
        canvas.save();
        // The signal icon gets the same scale and pivot in a second save/restore pair, so it
        // shrinks with the button during the press.
        canvas.scale(this.mBackgroundHolder.getScale(), this.mBackgroundHolder.getScale(), this.centerX, this.ROUND_RECT_UNIT_HEIGHT);
        // Off whenever either flag is false: after setExtButtonState(0) the view can stay checked
        // yet show the off icon.
        Bitmap bitmap = (!this.mChecked || !this.isEnabled) ? this.mWifiSignalOffBitmap : this.mWifiSignalOnBitmap;
        canvas.drawBitmap(bitmap, this.signalBitmapToLeft, this.signalBitmapToTop, null);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the background bitmap's size, whatever the parent's measure specs ask for.
        setMeasuredDimension(this.defaultWidthSize, this.defaultHeightSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the signal icon horizontally and on ROUND_RECT_UNIT_HEIGHT vertically. With w =
        // 200, a 40x30 icon and a unit height of 50, the icon goes at left 80 and top 35.
        this.centerX = w / 2.0f;
        this.centerY = h / 2.0f;
        this.signalBitmapToLeft = this.centerX - (this.signalBitmapWidth / 2.0f);
        this.signalBitmapToTop = this.ROUND_RECT_UNIT_HEIGHT - (this.signalBitmapHeight / 2.0f);
    }

    /**
     * Recycles the four decoded bitmaps and nulls the fields; the null checks make a second call
     * do nothing.
     */
    public void recycleBitmap() {
        if (this.mWifiSignalOnBitmap != null) {
            this.mWifiSignalOnBitmap.recycle();
            this.mWifiSignalOnBitmap = null;
        }
        if (this.mWifiSignalOffBitmap != null) {
            this.mWifiSignalOffBitmap.recycle();
            this.mWifiSignalOffBitmap = null;
        }
        if (this.backgroundBitmap != null) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
        if (this.selectedBitmap != null) {
            this.selectedBitmap.recycle();
            this.selectedBitmap = null;
        }
    }

    /**
     * Restores an unscaled, unchecked and enabled state without animation; the overlay paint alpha
     * is left as it was.
     */
    public void resetInitState() {
        this.mBackgroundHolder.setScale(1.0f);
        this.mChecked = false;
        this.isEnabled = true;
        invalidate();
    }

    /**
     * Sets both flags and the overlay alpha at once without animation, so the overlay is fully
     * shown or hidden immediately.
     */
    public void setButtonState(boolean open) {
        if (open) {
            this.mChecked = true;
            this.isEnabled = true;
            this.mSelectedHolder.getPaint().setAlpha(255);
        } else {
            this.mChecked = false;
            this.isEnabled = false;
            this.mSelectedHolder.getPaint().setAlpha(0);
        }
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Acts only on a change, so a repeated value starts no animation. Checking also sets
        // isEnabled and unchecking clears it, before the matching press plays.
        if (checked != this.mChecked) {
            this.mChecked = checked;
            if (this.mChecked) {
                this.isEnabled = true;
                LogUtil.logDebugConsole(TAG, "setChecked true");
                startCheckedAnimation();
            } else {
                this.isEnabled = false;
                LogUtil.logDebugConsole(TAG, "setChecked false");
                startUnCheckedAnimation();
            }
        }
    }

    /**
     * Immediate, unanimated setup for the extra button. State 0 hides the overlay and clears
     * isEnabled but keeps mChecked; 1 shows it as checked and enabled; 2 hides it as unchecked but
     * enabled. Any other value only redraws.
     */
    public void setExtButtonInitState(int state) {
        switch (state) {
            case 0:
                this.mSelectedHolder.getPaint().setAlpha(0);
                this.isEnabled = false;
                break;
            case 1:
                this.mSelectedHolder.getPaint().setAlpha(255);
                this.mChecked = true;
                this.isEnabled = true;
                break;
            case 2:
                this.mChecked = false;
                this.isEnabled = true;
                this.mSelectedHolder.getPaint().setAlpha(0);
                break;
        }
        invalidate();
    }

    /**
     * Animated counterpart of setExtButtonInitState with the same three states. It stops the press
     * sets first so that only the light fades touch the overlay alpha; redraws come from those
     * fades' update listener.
     */
    public void setExtButtonState(int buttonState) {
        StringUtils.logBoolean(new StringBuilder().append("extra button state = ").append(buttonState).append(";mChecked=").append(this.mChecked).append(";isEnabled="), this.isEnabled, TAG);
        if (this.mAppearAnimatorSet.isRunning()) {
            this.mAppearAnimatorSet.cancel();
        }
        if (this.mDisappearAnimatorSet.isRunning()) {
            this.mDisappearAnimatorSet.cancel();
        }
        switch (buttonState) {
            case 0:
                // Fades out only if the light was on, which requires both checked and enabled.
                // mChecked is kept; the signal shows as off through isEnabled = false.
                if (this.mChecked && this.isEnabled) {
                    if (this.lightAppearAnimatorSet.isRunning()) {
                        this.lightAppearAnimatorSet.cancel();
                    }
                    this.lightDisappearAnimatorSet.start();
                }
                this.isEnabled = false;
                return;
            case 1:
                if (this.lightDisappearAnimatorSet.isRunning()) {
                    this.lightDisappearAnimatorSet.cancel();
                }
                // Fades the overlay in after the 500 ms delay even if it was already lit, and sets
                // both flags at once so the on icon shows from the next redraw.
                this.lightAppearAnimatorSet.start();
                this.mChecked = true;
                this.isEnabled = true;
                return;
            case 2:
                // Same fade-out condition as state 0, but this state clears mChecked and leaves
                // isEnabled true.
                if (this.mChecked && this.isEnabled) {
                    if (this.lightAppearAnimatorSet.isRunning()) {
                        this.lightAppearAnimatorSet.cancel();
                    }
                    this.lightDisappearAnimatorSet.start();
                }
                this.mChecked = false;
                this.isEnabled = true;
                return;
            default:
                // Any other state leaves flags and animations as they were, apart from the press
                // sets already cancelled above.
                return;
        }
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so each toggle plays the matching press animation.
        setChecked(!this.mChecked);
    }

    @Override
    public void updateViewOnNightModeChange(int forceDarkMode) {
        if (this.mAppearAnimatorSet.isRunning()) {
            // end rather than cancel jumps the press to its final scale and alpha, so the view
            // settles before its bitmaps are reloaded.
            this.mAppearAnimatorSet.end();
        }
        if (this.mDisappearAnimatorSet.isRunning()) {
            this.mDisappearAnimatorSet.end();
        }
        // Reloads the background pair with the current flags and hands the new bitmaps to both
        // holders, then reloads the signal pair for the same styleable type.
        setButtonLightBitmap();
        if (this.backgroundBitmap != null) {
            this.mBackgroundHolder.setBitmap(this.backgroundBitmap);
        }
        if (this.selectedBitmap != null) {
            this.mSelectedHolder.setBitmap(this.selectedBitmap);
        }
        setSignalBitmap();
    }
}
