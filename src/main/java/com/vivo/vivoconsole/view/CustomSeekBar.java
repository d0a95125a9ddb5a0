package com.vivo.vivoconsole.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.vivo.vivoconsole.R;

import java.util.ArrayList;

import common.StringUtils;

/**
 * The animation-speed slider: a bar with three stops (progress 0, 1 and 2). A tap or a drag moves
 * the thumb and snaps the progress to the nearest stop; the listener hears every change of the
 * stop while the finger moves, and the finished value when it lifts. Accessibility reads the bar
 * as the items added with addItem, each over a part of the bar.
 */
public class CustomSeekBar extends View implements NightModeListener {
    private static final int MAX_PROGRESS = 2;
    private static final int SNAP_DURATION = 250;

    public interface OnProgressChangedListener {
        /**
         * @param fromUser whether a touch (or an accessibility action) made the change
         * @param finished whether the change is final: the finger lifted, or the progress was set
         */
        void onChanged(CustomSeekBar seekBar, boolean fromUser, boolean finished);
    }

    /**
     * The progress that the current accessibility items describe. The progress listener compares
     * it with the new progress to tell whether the items are out of date.
     */
    public int currentProgress;
    /**
     * The accessibility items over the bar.
     */
    public final ItemAdapter itemAdapter = new ItemAdapter();

    private int progress;
    /**
     * Thumb position along the bar, 0 at the first stop and 1 at the last.
     */
    private float thumbFraction;
    private boolean tracking;
    private OnProgressChangedListener listener;
    private final ValueAnimator snapAnimator;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float stopRadius;
    private final int defaultWidth;
    private final int defaultHeight;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = getResources().getDimension(R.dimen.CustomSeekBar_thumb_radius);
        stopRadius = getResources().getDimension(R.dimen.CustomSeekBar_stop_radius);
        trackPaint.setStrokeWidth(getResources().getDimension(R.dimen.CustomSeekBar_track_height));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        defaultWidth = getResources().getDimensionPixelSize(R.dimen.CustomSeekBar_default_width);
        defaultHeight = getResources().getDimensionPixelSize(R.dimen.CustomSeekBar_default_height);
        updateColors();
        snapAnimator = ValueAnimator.ofFloat(0f, 1f);
        snapAnimator.setDuration(SNAP_DURATION);
        StringUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, snapAnimator);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Puts the thumb on the stop at once. Values outside 0 to 2 are clamped.
     */
    public void setProgress(int value) {
        snapAnimator.cancel();
        thumbFraction = (float) clamp(value) / MAX_PROGRESS;
        invalidate();
        changeProgress(clamp(value), false, true);
    }

    /**
     * Slides the thumb to the stop. Values outside 0 to 2 are clamped.
     */
    public void setProgressWidthAnim(int value) {
        snapTo(clamp(value));
        changeProgress(clamp(value), false, true);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Adds an accessibility item: its text over the part of the bar given as fractions of the
     * view's width and height, e.g. 0, 0, 0.333, 1 for the first third.
     */
    public void addItem(String text, float left, float top, float right, float bottom) {
        itemAdapter.mItems.add(new Item(text, left, top, right, bottom));
    }

    /**
     * Takes the accessibility focus off the item that holds it, so the rebuilt items are read
     * afresh.
     */
    public void resetSelection(ItemAdapter adapter) {
        int focused = adapter.focusedItem;
        if (focused != ItemAdapter.NO_ITEM) {
            adapter.focusedItem = ItemAdapter.NO_ITEM;
            adapter.sendItemEvent(focused, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
            invalidate();
        }
    }

    @Override
    public void updateViewOnNightModeChange(int mode) {
        updateColors();
        invalidate();
    }

    private void updateColors() {
        trackPaint.setColor(getResources().getColor(R.color.CustomSeekBar_track_color, null));
        thumbPaint.setColor(getResources().getColor(R.color.CustomSeekBar_thumb_color, null));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(MAX_PROGRESS, value));
    }

    private void changeProgress(int newProgress, boolean fromUser, boolean finished) {
        // A set value is reported only when it changes; a touch that ends is always reported.
        boolean changed = newProgress != progress;
        progress = newProgress;
        if ((changed || (fromUser && finished)) && listener != null) {
            listener.onChanged(this, fromUser, finished);
        }
    }

    private void snapTo(int stop) {
        snapAnimator.cancel();
        snapAnimator.setFloatValues(thumbFraction, (float) stop / MAX_PROGRESS);
        snapAnimator.start();
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float fractionAt(float x) {
        float length = trackEnd() - trackStart();
        if (length <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (x - trackStart()) / length));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own handling still runs, so that its long click keeps working.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    snapAnimator.cancel();
                    thumbFraction = fractionAt(event.getX());
                    invalidate();
                    changeProgress(Math.round(thumbFraction * MAX_PROGRESS), true, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    snapTo(progress);
                    changeProgress(progress, true, true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float start = trackStart();
        float end = trackEnd();
        canvas.drawLine(start, centerY, end, centerY, trackPaint);
        for (int i = 0; i <= MAX_PROGRESS; i++) {
            canvas.drawCircle(start + (end - start) * i / MAX_PROGRESS, centerY, stopRadius, trackPaint);
        }
        canvas.drawCircle(start + (end - start) * thumbFraction, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return itemAdapter.mItems.isEmpty() ? super.getAccessibilityNodeProvider() : itemAdapter;
    }

    /**
     * One accessibility item: a text over a part of the bar, in fractions of the view's size.
     */
    public static class Item {
        public final String text;
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        Item(String text, float left, float top, float right, float bottom) {
            this.text = text;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * Shows the items to accessibility as virtual views of the bar. Clicking an item moves the
     * progress to the stop under its middle.
     */
    public class ItemAdapter extends AccessibilityNodeProvider {
        static final int NO_ITEM = Integer.MIN_VALUE;
        public final ArrayList<Item> mItems = new ArrayList<>();
        int focusedItem = NO_ITEM;

        private Rect boundsOf(Item item) {
            return new Rect(Math.round(item.left * getWidth()), Math.round(item.top * getHeight()),
                    Math.round(item.right * getWidth()), Math.round(item.bottom * getHeight()));
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            if (virtualViewId == View.NO_ID) {
                AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(CustomSeekBar.this);
                onInitializeAccessibilityNodeInfo(info);
                for (int i = 0; i < mItems.size(); i++) {
                    info.addChild(CustomSeekBar.this, i);
                }
                return info;
            }
            if (virtualViewId < 0 || virtualViewId >= mItems.size()) {
                return null;
            }
            Item item = mItems.get(virtualViewId);
            AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(CustomSeekBar.this, virtualViewId);
            info.setParent(CustomSeekBar.this);
            info.setPackageName(getContext().getPackageName());
            info.setClassName(Item.class.getName());
            info.setContentDescription(item.text);
            Rect bounds = boundsOf(item);
            info.setBoundsInParent(bounds);
            int[] location = new int[2];
            getLocationOnScreen(location);
            bounds.offset(location[0], location[1]);
            info.setBoundsInScreen(bounds);
            info.setEnabled(isEnabled());
            info.setVisibleToUser(isShown());
            info.setClickable(true);
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            boolean focused = focusedItem == virtualViewId;
            info.setAccessibilityFocused(focused);
            info.addAction(focused ? AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS
                    : AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS);
            return info;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            if (virtualViewId == View.NO_ID) {
                return performAccessibilityAction(action, arguments);
            }
            if (virtualViewId < 0 || virtualViewId >= mItems.size()) {
                return false;
            }
            switch (action) {
                case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                    if (focusedItem == virtualViewId) {
                        return false;
                    }
                    focusedItem = virtualViewId;
                    sendItemEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    invalidate();
                    return true;
                case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                    if (focusedItem != virtualViewId) {
                        return false;
                    }
                    resetSelection(this);
                    return true;
                case AccessibilityNodeInfo.ACTION_CLICK:
                    Item item = mItems.get(virtualViewId);
                    int stop = clamp(Math.round((item.left + item.right) / 2f * MAX_PROGRESS));
                    snapTo(stop);
                    changeProgress(stop, true, true);
                    sendItemEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_CLICKED);
                    return true;
                default:
                    return false;
            }
        }

        void sendItemEvent(int virtualViewId, int eventType) {
            if (getParent() == null || virtualViewId < 0 || virtualViewId >= mItems.size()) {
                return;
            }
            AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
            event.setSource(CustomSeekBar.this, virtualViewId);
            event.setPackageName(getContext().getPackageName());
            event.setClassName(Item.class.getName());
            event.setContentDescription(mItems.get(virtualViewId).text);
            getParent().requestSendAccessibilityEvent(CustomSeekBar.this, event);
        }
    }
}
