/*
 * Base view group for action-bar-style bars. It keeps a content height read from the theme's
 * ActionBar style, places children centred in that height, and holds a context wrapped with the
 * popup theme when one is set. On a configuration change it reloads the height. If a presenter
 * sits in contextView, it also recomputes how many action items fit the screen and makes the
 * presenter's menu rebuild. Hover and touch streams are always consumed, and getAnimatedVisibility
 * reports the animation target while an animator is attached.
 */
package actionbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import app.display.VisibilityAnimatorListener;
import appcompat.Attr;
import appcompat.Styleable;

public abstract class AbstractActionBarView extends ViewGroup {
    /**
     * Wrapped with actionBarPopupTheme when that attribute resolves to a non-zero resource,
     * otherwise the constructor's context, so it can differ from getContext().
     */
    public final Context context;
    public ActionMenuView menuView;
    public androidx.appcompat.widget.ActionMenuPresenter contextView;
    public VisibilityAnimatorListener visibilityAnimator;

    /**
     * In pixels; 0 when the style sets no height, since the lookup in onConfigurationChanged
     * defaults to 0.
     */
    public int contentHeight;
    public boolean hoverInProgress;
    public final AnimationState animationState = new AnimationState();
    public boolean touchInProgress;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final TypedArray typedArray = getContext().obtainStyledAttributes(null, Styleable.ActionBar, Attr.actionBarStyle, 0);
        setContentHeight(typedArray.getLayoutDimension(Styleable.ActionBar_height, 0));
        typedArray.recycle();
        androidx.appcompat.widget.ActionMenuPresenter presenter = contextView;
        if (presenter != null) {
            final Configuration configuration = presenter.mContext.getResources().getConfiguration();
            // 按屏幕尺寸计算最多可显示的操作按钮数
            int maxItems = configuration.smallestScreenWidthDp <= 600 && configuration.screenWidthDp <= 600
                    && (configuration.screenWidthDp <= 960 || configuration.screenHeightDp <= 720)
                    && (configuration.screenWidthDp <= 720 || configuration.screenHeightDp <= 960)
                    ? configuration.screenWidthDp < 500 && (configuration.screenWidthDp <= 640 || configuration.screenHeightDp <= 480)
                    && (configuration.screenWidthDp <= 480 || configuration.screenHeightDp <= 640)
                    ? configuration.screenWidthDp >= 360 ? 3 : 2 : 4 : 5;
            // Traced through the condition above: width 400 dp, height 800 and smallest width 400
            // give 3; width 320 gives 2; width and smallest width 550 give 4; smallest width above
            // 600 gives 5.
            presenter.mMaxItems = maxItems;
            androidx.appcompat.view.menu.MenuBuilder menu = presenter.mMenu;
            if (menu != null) {
                // Flags the menu structure as changed so the presenter lays items out again under
                // the new limit.
                menu.onItemsChanged(true);
            }
        }
    }

    /**
     * 设置内容高度
     */
    public void setContentHeight(int height) {
        contentHeight = height;
        // The new height only applies in the next layout pass, so a layout is requested here.
        requestLayout();
    }

    /**
     * Centers the child vertically within contentHeight below y, so height 56 and child 40 give
     * top y+8. Returns the signed horizontal advance, negative when laid out leftward from x.
     */
    public int positionChild(View child, int x, int y, int contentHeight, boolean reverse) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // Integer division rounds the spare space down, so height 57 and child 40 still give top
        // y+8.
        int childTop = y + ((contentHeight - childHeight) / 2);
        if (reverse) {
            child.layout(x - childWidth, childTop, x, childHeight + childTop);
        } else {
            child.layout(x, childTop, x + childWidth, childHeight + childTop);
        }
        return reverse ? -childWidth : childWidth;
    }

    public int measureChildLeft(View child, int availableWidth, int spec, int spacing) {
        // The child gets at most availableWidth. Returns the width left after the child and the
        // spacing, never below 0, e.g. 300 - 120 - 8 = 172.
        child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), spec);
        return Math.max(0, availableWidth - child.getMeasuredWidth() - spacing);
    }

    public int getAnimatedVisibility() {
        if (this.visibilityAnimator != null) {
            return this.animationState.visibility;
        }
        return getVisibility();
    }

    public AbstractActionBarView(Context context) {
        this(context, null);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(Attr.actionBarPopupTheme, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                this.context = new ContextThemeWrapper(context, typedValue.resourceId);
                return;
            }
        }
        this.context = context;
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    /**
     * Always returns true, so the bar swallows hover events. If super does not handle HOVER_ENTER,
     * the later events of that hover skip super, the exit included, until HOVER_EXIT or CANCEL
     * clears the flag; each new ENTER offers the stream to super again.
     */
    public boolean onHoverEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            this.hoverInProgress = false;
        }
        if (!this.hoverInProgress) {
            boolean result = super.onHoverEvent(ev);
            if (action == MotionEvent.ACTION_HOVER_ENTER && !result) {
                this.hoverInProgress = true;
            }
        }
        if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
            this.hoverInProgress = false;
        }
        return true;
    }

    /**
     * Same pattern as onHoverEvent for touch: true is always returned, and once super declines
     * ACTION_DOWN the rest of the gesture bypasses super until UP or CANCEL.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchInProgress = false;
        }
        if (!this.touchInProgress) {
            boolean result = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !result) {
                this.touchInProgress = true;
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.touchInProgress = false;
        }
        return true;
    }

    public void setVisibility(int visibility) {
        // A repeated value is ignored, so a running animator is cancelled only by a real change.
        if (visibility != getVisibility()) {
            if (this.visibilityAnimator != null) {
                this.visibilityAnimator.cancel();
            }
            super.setVisibility(visibility);
        }
    }

    public class AnimationState {
        public boolean animating = false;
        public int visibility;
    }
}
