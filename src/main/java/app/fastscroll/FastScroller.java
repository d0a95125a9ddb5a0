package app.fastscroll;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import actionbar.PopupTextView;
import app.util.ViewSparseArray;
import origin.ui.compat.ThemeIconUtils;

/**
 * A scroll bar, a second draggable "fast" thumb and a popup with section text, drawn in the
 * overlay of a scrolling view. The host gives the scroll metrics and does the scrolling.
 */
public class FastScroller {

    /**
     * What a scrolling view gives the scroller.
     */
    public interface ScrollerHost {
        ViewGroupOverlay getOverlay();

        void setProgressListener(View.OnTouchListener listener);

        /**
         * Scrolls the content by the given pixels.
         */
        void scrollBy(int offsetX, int offsetY);

        int getHorizontalScrollExtent();

        int getHorizontalScrollOffset();

        int getHorizontalScrollRange();

        int getVerticalScrollExtent();

        int getVerticalScrollOffset();

        int getVerticalScrollRange();

        CharSequence getPopupText();

        /**
         * Runs the runnable after each scroll of the content.
         */
        void addOnScrollListener(Runnable runnable);
    }

    /**
     * Shows and hides the scroll bar (vertical) and the fast thumb (horizontal).
     */
    public interface ScrollerListener {
        void showVertical(View view);

        void hideVertical(View view);

        void showHorizontal(View view);

        void hideHorizontal(View view);
    }

    public static final long AUTO_HIDE_DELAY = 1500;

    public final ViewGroup mView;
    public final ScrollerHost scrollerHost;
    public final ScrollerListener scrollerListener;
    public final Rect padding;
    /** The scroll bar's thumb. */
    public final View scrollTarget;
    /** The draggable fast thumb. */
    public final View fastScrollTarget;
    public final PopupTextView popupView;
    public final int minTouchTargetSize;
    public final int popupMarginEnd;
    public final ScrollBarShowTask autoHideTask = new ScrollBarShowTask(this, 0);

    public boolean scrollBarEnabled;
    public boolean fastScrollBarEnabled;
    public boolean textPopupViewEnabled = true;
    public int popupViewAnimationDelta;
    /** Shifts both thumbs down by this many pixels. */
    public int mScrollOffset;
    /** The track's insets inside the view (as the dialog sets them); null uses the padding. */
    public Rect mScrollerBounds;
    public boolean mDraggable = true;
    public boolean mVisibleFlag = true;
    public boolean released;
    public boolean autoHide = true;
    public boolean alwaysShow;
    public boolean dragging;
    public boolean popupShown;
    private View dragTarget;
    private int lastScrollOffset;
    private float dragStartY;
    private int dragStartThumbOffset;

    public FastScroller(ViewGroup view, ScrollerHost scrollerHost, Rect padding, Drawable thumbDrawable,
                        Drawable fastThumbDrawable, ViewSparseArray<TextView> popupViews,
                        ScrollerListener scrollerListener) {
        mView = view;
        this.scrollerHost = scrollerHost;
        this.padding = padding != null ? padding : new Rect();
        this.scrollerListener = scrollerListener;
        Context context = view.getContext();
        Resources resources = context.getResources();
        minTouchTargetSize = resources.getDimensionPixelSize(FastScrollDimens.vfastscroll_min_touch_target_size);
        popupMarginEnd = resources.getDimensionPixelSize(FastScrollDimens.vfastscroll_popupview_margin_end);

        popupView = new PopupTextView(context);
        popupViews.apply(popupView);
        ThemeIconUtils.applyThemeIcon(context, true, new PopupTextColorListener(this, popupView, context));
        popupView.setAlpha(0F);

        scrollTarget = new View(context);
        thumbDrawable = thumbDrawable.mutate();
        thumbDrawable.setTint(resources.getColor(ScrollbarColorIds.torviria_vscrollbar_thumbDrawable_color_rom13_5));
        scrollTarget.setBackground(thumbDrawable);
        scrollTarget.setAlpha(0F);
        fastScrollTarget = new View(context);
        fastThumbDrawable = fastThumbDrawable.mutate();
        fastThumbDrawable.setTint(ScrollColors.systemColor);
        fastScrollTarget.setBackground(fastThumbDrawable);
        fastScrollTarget.setAlpha(0F);
        // The fast thumb starts hidden; the listener learns that here.
        scrollerListener.hideHorizontal(fastScrollTarget);

        ViewGroupOverlay overlay = scrollerHost.getOverlay();
        overlay.add(scrollTarget);
        overlay.add(fastScrollTarget);
        overlay.add(popupView);
        scrollerHost.addOnScrollListener(new ScrollBarShowTask(this, 1));
        view.post(new ScrollBarShowTask(this, 1));
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        if (!autoHide) {
            mView.removeCallbacks(autoHideTask);
        }
    }

    public void setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        refreshLayout();
    }

    public void showScrollBar(boolean show) {
        if (show) {
            scrollerListener.showVertical(scrollTarget);
        } else {
            scrollerListener.hideVertical(scrollTarget);
        }
    }

    public void showFastScrollBar(boolean show) {
        if (show) {
            scrollerListener.showHorizontal(fastScrollTarget);
        } else {
            scrollerListener.hideHorizontal(fastScrollTarget);
        }
    }

    /**
     * The scroll bar thumb's height, fixed by its drawable.
     */
    public int getThumbHeight() {
        return scrollTarget.getBackground().getIntrinsicHeight();
    }

    public boolean isScrollable() {
        return scrollerHost.getVerticalScrollRange() > scrollerHost.getVerticalScrollExtent();
    }

    /**
     * Lays the thumbs out for the current scroll offset. A changed offset counts as a scroll: the
     * enabled bars show and the auto-hide starts over.
     */
    public void refreshLayout() {
        updateScrollOffset(0);
    }

    /**
     * As refreshLayout, with the thumbs shifted by an overscroll of offset pixels.
     */
    public void updateScrollOffset(int offset) {
        int scrollOffset = scrollerHost.getVerticalScrollOffset();
        boolean scrolled = scrollOffset != lastScrollOffset;
        lastScrollOffset = scrollOffset;
        layoutViews(mScrollOffset + offset);
        if (!isScrollable()) {
            return;
        }
        if ((scrolled || alwaysShow) && (scrollBarEnabled || alwaysShow) && mVisibleFlag) {
            scrollerListener.showVertical(scrollTarget);
        }
        if (scrolled && fastScrollBarEnabled) {
            scrollerListener.showHorizontal(fastScrollTarget);
        }
        if (scrolled) {
            postAutoHide();
            if (dragging) {
                updatePopup();
            }
        }
    }

    public void postAutoHide() {
        // Never while a thumb is held; the release posts it.
        if (!autoHide || dragging) {
            return;
        }
        mView.removeCallbacks(autoHideTask);
        mView.postDelayed(autoHideTask, AUTO_HIDE_DELAY);
    }

    private Rect getTrack() {
        Rect insets = mScrollerBounds != null ? mScrollerBounds : padding;
        return new Rect(insets.left, insets.top, mView.getWidth() - insets.right,
                mView.getHeight() - insets.bottom);
    }

    /**
     * How far the thumb's top can move down its track.
     */
    public int getThumbOffsetRange(View thumb) {
        return Math.max(0, getTrack().height() - thumb.getBackground().getIntrinsicHeight());
    }

    /**
     * The thumb's top below the track's top: 0 at the start of the content and the whole thumb
     * offset range at its end.
     */
    public int getThumbOffset(View thumb) {
        int scrollRange = scrollerHost.getVerticalScrollRange() - scrollerHost.getVerticalScrollExtent();
        if (scrollRange <= 0) {
            return 0;
        }
        int offset = Math.max(0, Math.min(scrollerHost.getVerticalScrollOffset(), scrollRange));
        return (int) ((long) getThumbOffsetRange(thumb) * offset / scrollRange);
    }

    /**
     * The thumb's place on screen (view coordinates without the scroll), at the track's end edge.
     */
    public Rect getThumbRect(View thumb) {
        Rect track = getTrack();
        Drawable drawable = thumb.getBackground();
        int width = drawable.getIntrinsicWidth();
        int left = mView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? track.left : track.right - width;
        int top = track.top + getThumbOffset(thumb);
        return new Rect(left, top, left + width, top + drawable.getIntrinsicHeight());
    }

    private void layoutViews(int shift) {
        // The overlay scrolls with the content, so the scroll is added back.
        int scrollX = mView.getScrollX();
        int scrollY = mView.getScrollY() + shift;
        for (View thumb : new View[]{scrollTarget, fastScrollTarget}) {
            Rect rect = getThumbRect(thumb);
            rect.offset(scrollX, scrollY);
            thumb.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
        if (popupShown) {
            layoutPopup();
        }
    }

    private void layoutPopup() {
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        Rect track = getTrack();
        Rect thumb = getThumbRect(dragTarget != null ? dragTarget : fastScrollTarget);
        int left = mView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? track.left + popupMarginEnd
                : track.right - popupMarginEnd - width;
        int top = Math.max(track.top, Math.min(thumb.centerY() - height / 2, track.bottom - height));
        left += mView.getScrollX();
        top += mView.getScrollY();
        popupView.layout(left, top, left + width, top + height);
    }

    /**
     * Shows the popup with the host's text while a thumb is held, or hides it when there is none.
     */
    public void updatePopup() {
        CharSequence text = textPopupViewEnabled ? scrollerHost.getPopupText() : null;
        if (text == null) {
            hidePopup();
            return;
        }
        popupView.setText(text);
        layoutPopup();
        if (!popupShown) {
            popupShown = true;
            popupView.setTranslationX(popupViewAnimationDelta);
            popupView.animate().alpha(1F).translationX(0).setDuration(150).setInterpolator(FadeHelper.fastOutSlowIn).start();
        }
    }

    public void hidePopup() {
        if (!popupShown) {
            return;
        }
        popupShown = false;
        popupView.animate().alpha(0F).translationX(popupViewAnimationDelta).setDuration(200).setInterpolator(FadeHelper.fastOutSlowIn).start();
    }

    /**
     * Scrolls the content so that the held thumb's top sits offset pixels below the track's top.
     * A list's host maps the thumb's offset itself onto a row; other hosts take the content delta.
     * The whole travel would map to the row count, which a list outside touch mode ignores, so a
     * list gets one pixel less.
     */
    public void scrollToThumbOffset(View thumb, int offset) {
        int thumbRange = getThumbOffsetRange(thumb);
        offset = Math.max(0, Math.min(offset, thumbRange));
        if (mView instanceof ListView) {
            scrollerHost.scrollBy(0, Math.min(offset, thumbRange - 1));
            return;
        }
        int scrollRange = scrollerHost.getVerticalScrollRange() - scrollerHost.getVerticalScrollExtent();
        int target = thumbRange == 0 ? 0 : (int) ((long) scrollRange * offset / thumbRange);
        int delta = target - scrollerHost.getVerticalScrollOffset();
        if (delta != 0) {
            scrollerHost.scrollBy(0, delta);
        }
    }

    /**
     * Takes the touch that starts on the enabled thumb (the fast thumb first) and drags it;
     * returns whether the event was used.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                View thumb = fastScrollBarEnabled ? fastScrollTarget
                        : scrollBarEnabled || alwaysShow ? scrollTarget : null;
                if (!mDraggable || thumb == null || !isScrollable() || !isInTouchTarget(thumb, event.getX(), y)) {
                    return false;
                }
                dragging = true;
                dragTarget = thumb;
                dragStartY = y;
                dragStartThumbOffset = getThumbOffset(thumb);
                ViewParent parent = mView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                mView.removeCallbacks(autoHideTask);
                updatePopup();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                scrollToThumbOffset(dragTarget, dragStartThumbOffset + Math.round(y - dragStartY));
                updatePopup();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                hidePopup();
                postAutoHide();
                return true;
            default:
                return dragging;
        }
    }

    /**
     * The thumb's rect, grown around its centre to the minimum touch target size.
     */
    private boolean isInTouchTarget(View thumb, float x, float y) {
        Rect rect = getThumbRect(thumb);
        int growX = Math.max(0, minTouchTargetSize - rect.width()) / 2;
        int growY = Math.max(0, minTouchTargetSize - rect.height()) / 2;
        rect.inset(-growX, -growY);
        return rect.contains((int) x, (int) y);
    }
}
