/*
 * Wraps one scrolling child and moves it with a translation along the layout's orientation when
 * nested scrolling reaches the child's edge. The child is the first RecyclerView, NestedScrollView
 * or ViewPager2 found, else the first child. Drags past the edge arrive in onNestedScroll and are
 * damped by overDrag. Before the child scrolls again, onNestedPreScroll takes the displacement
 * back. A fling is mirrored on a ReboundOverScroller that computeScroll steps each frame: when the
 * child can scroll no further, the remaining speed starts a spring, and a gesture that ends
 * displaced springs home in onStopNestedScroll. moveDistance holds the current translation and
 * isOverScrolling marks a running spring; the touch, nested-scroll and animation paths all share
 * both, and translateContent is the only place the translation is applied.
 */
package app.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;

import logging.RefreshRateLogger;
import app.fling.FlingSnapHelper;
import app.log.LogUtil;
import app.pager.PagerHelper;
import app.rebound.ReboundOverScroller;
import app.spring.SpringParameters;

public class NestedScrollLayout extends LinearLayout {
    private static final String TAG = "NestedScrollLayout";

    /**
     * 相对移动距离
     */
    public float moveDistance;
    /**
     * Screen coordinates of the gesture's ACTION_DOWN. Each move measures its total travel from
     * here, so an out-of-child drag sets an absolute translation rather than adding steps.
     */
    public float downX;
    public float downY;

    /**
     * 上弹阻尼距离，为0则禁止上弹
     */
    public int topOverScrollDistance;
    /**
     * 下拉阻尼距离，为0则禁止下弹
     */
    public int bottomOverScrollDistance;
    /**
     * 左弹距离，为0则禁止左弹
     */
    public int leftOverScrollDistance;
    /**
     * 右弹距离，为0则禁止右弹
     */
    public int rightOverScrollDistance;
    /**
     * 跟随系统的回弹 动画计算器
     */
    public ReboundOverScroller overScroller;
    /**
     * The last fling position computeScroll read on each axis. The difference to the new position
     * gives the frame's direction, and onNestedPreFling zeroes it because each mirror fling starts
     * at 0.
     */
    public int lastScrollX;
    public int lastScrollY;
    /**
     * 是否正在进行回弹
     */
    public boolean isOverScrolling;

    /**
     * 纵向/横向直接阻尼 用户设定
     */
    public int userMaxPullUpDistance;
    /**
     * A positive value replaces the screen-size default for the top limit; 0 or less keeps the
     * default.
     */
    public int userMaxPullDownDistance;
    public int userMaxPullLeftDistance;
    public int userMaxPullRightDistance;
    /**
     * 回弹阻尼绑定的View
     */
    public View contentView;
    /**
     * Index of the child that gets the translation: -1 until onFinishInflate searches, and 0 when
     * no known scrolling type is found.
     */
    public int targetIndex;
    /**
     * Set on ACTION_DOWN so that the first move of a gesture stops a running fling or spring,
     * once.
     */
    public boolean firstMove;
    /**
     * When false, dispatchTouchEvent swallows every event and no child receives touches.
     */
    public boolean touchEnabled;
    /**
     * 滑动阻尼系数
     */
    public float scrollFactor;
    /**
     * 拖动阻尼: past the child's end a drag of d moves the content by
     * d × ( zoom × ( 1 − r^factorPow )^pow + fix ), where r = |moveDistance| / pull limit (0..1).
     */
    public float dampCoeffZoom = 0.5f;
    /**
     * With these defaults the coefficient is 0.5 at rest and 0 at the limit; at r = 0.9 it is 0.5
     * × 0.1² = 0.005.
     */
    public float dampCoeffFactorPow = 1f;
    public float dampCoeffPow = 2f;
    public float dampCoeffFix = 0f;
    /**
     * 弹簧阻尼
     */
    public float springFriction;
    /**
     * 弹簧张力
     */
    public float springTension;

    /**
     * Scales the speed that startOverScrollSpringBack hands to the spring; 1 keeps the fling's
     * speed.
     */
    public float velocityMultiplier;
    /**
     * Gates onNestedScroll: without it, unconsumed child scroll never moves the content, though
     * flings that hit an edge still spring.
     */
    public boolean enableOverDrag;
    /**
     * When set, each move asks the parent to stop or resume intercepting according to the dominant
     * direction, and UP or CANCEL release the parent. setDisallowIntercept and
     * setDisallowInterceptEnable both write it.
     */
    public boolean disallowIntercept;

    /**
     * Optional. It hears over-scroll start and end, accepted scrolls and each translation change.
     * attachScrollListener attaches nothing while it is null.
     */
    public NestedListener nestedListener;
    /**
     * Read only in pager mode, where its velocity replaces the scroller's when a spring starts.
     */
    public PagerHelper    snapHelper;
    /**
     * The four enable flags start false, so every limit is 0 and translateContent rejects any
     * non-zero value until a setter turns a direction on.
     */
    public boolean topOverScrollEnabled;
    public boolean bottomOverScrollEnabled;
    public boolean leftOverScrollEnabled;
    public boolean rightOverScrollEnabled;
    /**
     * Pager mode, set by onFinishInflate when a ViewPager2 child is found or by setIsViewPager. It
     * selects the SPRING type, the shared spring parameters and the pager's inner child for the
     * scroll listener.
     */
    public boolean viewPager;

    /**
     * Applied as rest thresholds on both scroller axes only when positive, and only when a pager
     * spring starts; onStartNestedScroll resets the axes to -1 each time.
     */
    public int velocityThreshold;
    public int displacementThreshold;
    /**
     * Counts moves that skip the parent negotiation in dispatchTouchEvent; reset on ACTION_DOWN.
     */
    public int moveCount;
    /**
     * Set from the third counted move. After that the negotiation is skipped for the rest of the
     * gesture, even if disallowIntercept is on.
     */
    public boolean consumeMoveEvent;
    /**
     * Enables the hit test in onTouchEvent, which lets a drag that starts outside the content
     * translate it directly.
     */
    public boolean allowedListenOutOfChild;
    /**
     * Set by a DOWN outside the content and cleared on UP or CANCEL. While it is set, moves
     * translate the content by the finger's travel and the release springs it back.
     */
    public boolean outOfChildTouched;

    protected NestedScrollLayout() {
        super( null );
    }

    public NestedScrollLayout( Context context ) {
        this( context, null );
    }

    /**
     * The spring values matter only in pager mode. 200 and 26 match a damping ratio of 26 / (2 ×
     * √200) ≈ 0.92 under the formula in setSpringDampingRatio.
     */
    public NestedScrollLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );
        // -1 makes onFinishInflate search the children for the scrolling one.
        targetIndex = -1;
        touchEnabled = true;
        velocityMultiplier = 1f;
        // The scroller's default spring.
        springTension = 200f;
        springFriction = 26f;
    }

    /**
     * Stops any fling or spring so that computeScroll no longer drives the content once the view
     * leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        abortOverScroll();
    }

    /**
     * Re-running the inflate logic for each added child lets a scrolling child added after
     * inflation become the target and receive the scroll listener.
     */
    @Override
    public void onViewAdded( View child ) {
        super.onViewAdded( child );
        RefreshRateLogger.log( TAG, "onViewAdded" );
        onFinishInflate();
    }

    /**
     * Picks the target child, creates the scroller once, and refreshes the limits and the scroll
     * listener. It can run many times, so each step must be repeatable.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        RefreshRateLogger.log( TAG, "onFinishInflate" );
        // The search runs while targetIndex is -1, or 0, which may be the fallback below: a child
        // added later, or the end of the inflation, searches the children again.
        if ( targetIndex <= 0 ) {
            for ( int i = 0; i < getChildCount(); i++ ) {
                View child = getChildAt( i );
                RefreshRateLogger.log( TAG, i + " = " + child.getClass() );
                if ( child instanceof RecyclerView ) {
                    targetIndex = i;
                    break;
                } else if ( child instanceof NestedScrollView ) {
                    targetIndex = i;
                    break;
                } else {

                    try {
                        // Looking the pager class up by name lets the layout work without
                        // ViewPager2 on the classpath; the exception is then swallowed and the
                        // child is treated as unknown.
                        Class<?> viewPager2 = Class.forName( "androidx.viewpager2.widget.ViewPager2" );
                        if ( viewPager2.isInstance( child ) ) {
                            viewPager = true;
                            targetIndex = i;
                            break;
                        }
                    } catch ( ClassNotFoundException ignored ) {
                    }
                }
                // Reset for each non-matching child, so a full pass with no match leaves 0, the
                // first child; a match breaks out before this line runs.
                targetIndex = 0;
            }
        }
        RefreshRateLogger.log( TAG, "Is ViewPager?= " + viewPager );
        // With no children targetIndex stays -1, getChildAt returns null, and the exception below
        // is thrown.
        contentView = getChildAt( targetIndex );

        if ( null == contentView ) {
            throw new RuntimeException( "NestedScrollLayout must have at least one child!" );
        }

        // Created only once, so later calls keep a running animation.
        if ( overScroller == null ) {
            overScroller = new ReboundOverScroller( getContext() );
            overScroller.horizontalAxis.interpolatorEnabled = false;
            overScroller.verticalAxis.interpolatorEnabled = false;
        }
        if ( viewPager ) {

            // springParameters is static, so this spring setting applies to every
            // ReboundOverScroller axis in the process, not only to this layout's.
            ReboundOverScroller.AxisScroller.springParameters = new SpringParameters( springTension, springFriction );
        }

        updateMaxDistances();
        attachScrollListener();
    }

    /**
     * super first lays the children out linearly. The loop then re-measures each child against the
     * full parent spec with no used space, so the target can take the whole size instead of
     * sharing it.
     */
    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        //父类调整宽高
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );

        //子类调整宽高
        for ( int i = 0; i < getChildCount(); i++ ) {
            View child = getChildAt( i );
            measureChildWithMargins( child, widthMeasureSpec, 0, heightMeasureSpec, 0 );
        }
    }

    /**
     * Requires contentView from onFinishInflate. Only contentView is placed, at the corner given
     * by padding and margins and at its measured size; translateContent moves it from there
     * without a new layout. Other children are not positioned by this method.
     */
    @Override
    public void onLayout( boolean changed, int left, int top, int right, int bottom ) {

        //子类按照自定义的规则布局
        MarginLayoutParams marginLayoutParams = ( MarginLayoutParams )contentView.getLayoutParams();
        contentView.layout( marginLayoutParams.leftMargin + getPaddingLeft(),
                marginLayoutParams.topMargin + getPaddingTop(),
                getPaddingLeft() + marginLayoutParams.leftMargin + contentView.getMeasuredWidth(),
                marginLayoutParams.topMargin + getPaddingTop() + contentView.getMeasuredHeight() );
    }

    /**
     * 处理fling
     * 没有越界 / 点击touch / 非处于越界状态 / 限制fling方向和overscroll方向相同
     *
     * moveDistance == 0表示RecyclerView处于顶部
     * 手指向下滑动时候，velocityY小于0
     */
    @Override
    public boolean onNestedPreFling( View target, float velocityX, float velocityY ) {
        // Returning false lets the child fling as well. True is returned only to block the child's
        // fling while a spring runs, or when the fling heads back toward rest from a displacement
        // (vertical: velocityY > 0 with moveDistance > 0), where the release spring takes over.
        RefreshRateLogger.log( TAG, "onNestedPreFling, velocityX = " + velocityX + ", velocityY = " + velocityY + ", moveDistance = " + moveDistance );
        // At rest, a fling toward an edge whose over-scroll is disabled returns before any mirror
        // fling starts, so computeScroll has nothing to track.
        if ( moveDistance == 0 ) {
            if ( getOrientation() == VERTICAL ) {
                if ( !topOverScrollEnabled && velocityY < 0 ) {
                    return false;
                }
                if ( !bottomOverScrollEnabled && velocityY > 0 ) {
                    return false;
                }
            } else {
                if ( !rightOverScrollEnabled && velocityX < 0 ) {
                    return false;
                }
                if ( !leftOverScrollEnabled && velocityX > 0 ) {
                    return false;
                }
            }
        }

        if ( isOverScrolling ) {
            RefreshRateLogger.log( TAG, "PreFling forbidden, Is over scrolling!" );
            return true;
        }
        if ( getOrientation() == VERTICAL ) {
            if ( ( velocityY > 0 && moveDistance > 0 ) || ( velocityY < 0 && moveDistance < 0 ) ) {
                RefreshRateLogger.log( TAG, "PreFling forbidden!" );
                return true;
            }
        } else {
            if ( ( velocityX > 0 && moveDistance > 0 ) || ( velocityX < 0 && moveDistance < 0 ) ) {
                RefreshRateLogger.log( TAG, "PreFling forbidden!" );
                return true;
            }
        }
        // The mirror fling starts at 0 with open bounds, so its position keeps counting the
        // distance the child's own fling covers; computeScroll compares it frame by frame to find
        // when the child hits its edge.
        if ( getOrientation() == VERTICAL ) {
            lastScrollY = 0;
            overScroller.fling( 0, 0, 0, ( int )velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE );
        } else {
            lastScrollX = 0;
            overScroller.fling( 0, 0, ( int )velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0 );
        }
        // Schedules computeScroll, which steps the mirror fling from the next frame.
        invalidate();
        //把处理fling消耗的事件交给RecyclerView处理。
        return false;
    }

    /**
     * 处理滑动
     */
    @Override
    public void onNestedPreScroll( View target, int dx, int dy, int[] consumed ) {
        //把处理滑动消耗的事件交给RecyclerView处理。
        //向上滑
        if ( getOrientation() == VERTICAL ) {
            // While the content is displaced and the child scrolls back toward rest, this layout
            // consumes the scroll first. With moveDistance 30, dy 10 consumes 10 and translates to
            // 20; dy 50 consumes 30 and falls through to translateContent(0), leaving 20 for the
            // child.
            if ( dy > 0 && moveDistance > 0 ) {
                if ( dy > moveDistance ) {
                    consumed[ 1 ] += moveDistance;
                } else {
                    consumed[ 1 ] += dy;
                    translateContent( -dy + moveDistance );
                    return;
                }
                //向下滑
            } else if ( dy < 0 && moveDistance < 0 ) {
                if ( dy < moveDistance ) {
                    consumed[ 1 ] += moveDistance;
                } else {
                    consumed[ 1 ] += dy;
                    translateContent( -dy + moveDistance );
                    return;
                }
            } else {
                // Opposite signs or zero: the child takes the whole scroll and the translation
                // stays.
                return;
            }
        } else {
            //向左滑
            if ( dx > 0 && moveDistance > 0 ) {
                if ( dx > moveDistance ) {
                    consumed[ 0 ] += moveDistance;
                } else {
                    consumed[ 0 ] += dx;
                    translateContent( -dx + moveDistance );
                    return;
                }
                //向右滑
            } else if ( dx < 0 && moveDistance < 0 ) {
                if ( dx < moveDistance ) {
                    consumed[ 0 ] += moveDistance;
                } else {
                    consumed[ 0 ] += dx;
                    translateContent( -dx + moveDistance );
                    return;
                }
            } else {
                return;
            }
        }
        // Reached only when the scroll overshoots the displacement: the content returns to rest at
        // once.
        translateContent( 0 );
    }

    /**
     * Gets what the child could not scroll, which is non-zero only at an edge. The parent is told
     * not to intercept, so the drag stays here while the content is pulled.
     */
    @Override
    public void onNestedScroll( final View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed ) {
        if ( enableOverDrag ) {
            RefreshRateLogger.log( TAG, "onNestedScroll, dyConsumed = " + dyConsumed + ", dyUnconsumed = " + dyUnconsumed
                    + " , target.getY=" + target.getY() + " , target.getX=" + target.getX() + " , mConsumeMoveEvent=" + consumeMoveEvent );
            if ( getOrientation() == VERTICAL ) {
                if ( dyUnconsumed != 0 ) {
                    getParent().requestDisallowInterceptTouchEvent( true );
                    // A finger moving down (dy < 0) pulls the content down past the top.
                    overDrag( dyUnconsumed, dyUnconsumed < 0 ? topOverScrollDistance : bottomOverScrollDistance );
                }
            } else {
                if ( dxUnconsumed != 0 ) {
                    getParent().requestDisallowInterceptTouchEvent( true );
                    overDrag( dxUnconsumed, dxUnconsumed < 0 ? leftOverScrollDistance : rightOverScrollDistance );
                }
            }
        }
    }

    /**
     * Moves the content against the unconsumed distance, damped, and reports the start of an
     * over-scroll when it leaves rest.
     */
    public final void overDrag( int unconsumed, int pullLimit ) {
        // atRest is read before translating so that the listener hears onOverScrollStart once,
        // when the content first leaves 0. At the top, an unconsumed -20 from rest with the
        // default coefficients moves the content to +10.
        boolean atRest = moveDistance == 0;
        translateContent( moveDistance - dampedDistance( unconsumed, pullLimit ) );
        if ( atRest && moveDistance != 0 && nestedListener != null ) {
            nestedListener.onOverScrollStart();
        }
    }

    /**
     * The drag distance scaled by the damping coefficient, which shrinks as the content nears the
     * pull limit.
     */
    public final float dampedDistance( int distance, int pullLimit ) {
        // ratio is clamped to 1, and a limit of 0 counts as full, which leaves only dampCoeffFix.
        // With moveDistance 500, limit 1000 and distance -20: ratio 0.5, coefficient 0.5 × 0.5² =
        // 0.125, result -2.5.
        float ratio = pullLimit > 0 ? Math.min( 1f, Math.abs( moveDistance ) / pullLimit ) : 1f;
        float coefficient = dampCoeffZoom * ( float )Math.pow( 1 - Math.pow( ratio, dampCoeffFactorPow ), dampCoeffPow ) + dampCoeffFix;
        return distance * coefficient;
    }

    /**
     * Clears the rest thresholds a pager spring may have set, then accepts only nested scrolls
     * along this layout's orientation. A refusal means no other nested callback arrives for that
     * gesture.
     */
    @Override
    public boolean onStartNestedScroll( View child, View target, int nestedScrollAxes ) {
        RefreshRateLogger.log( TAG, "onStartNestedScroll and reset Displacement+Velocity threshold" );
        overScroller.horizontalAxis.restDisplacementThreshold = -1;
        overScroller.verticalAxis.restDisplacementThreshold = -1;
        RefreshRateLogger.log( "ReboundOverScroller", "mRestDisplacementThreshold = -1" );
        overScroller.horizontalAxis.restVelocityThreshold = -1;
        overScroller.verticalAxis.restVelocityThreshold = -1;
        RefreshRateLogger.log( "ReboundOverScroller", "mRestVelocityThreshold = -1" );
        if ( getOrientation() == VERTICAL ) {
            return ( nestedScrollAxes & View.SCROLL_AXIS_VERTICAL ) != 0;
        } else {
            return ( nestedScrollAxes & View.SCROLL_AXIS_HORIZONTAL ) != 0;
        }
    }

    /**
     * A new nested scroll takes over from any running fling or spring; onScrollAccepted is
     * reported only when a spring was interrupted.
     */
    @Override
    public void onNestedScrollAccepted( View child, View target, int nestedScrollAxes ) {
        super.onNestedScrollAccepted( child, target, nestedScrollAxes );
        RefreshRateLogger.log( TAG, "onNestedScrollAccepted" );
        if ( isOverScrolling && nestedListener != null ) {
            nestedListener.onScrollAccepted();
        }
        // The new gesture takes the content over where the fling or spring left it.
        abortOverScroll();
        isOverScrolling = false;
    }

    /**
     * At the end of a nested scroll, a displaced content springs from moveDistance back to 0 with
     * every bound at 0. A content already at rest starts nothing.
     */
    @Override
    public void onStopNestedScroll( View target ) {
        RefreshRateLogger.log( TAG, "onStopNestedScroll, mMoveDistance = " + moveDistance );
        super.onStopNestedScroll( target );
        if ( moveDistance != 0 ) {
            // computeScroll turns the spring's position into the translation while
            // isOverScrolling is set, and reports onOverScrollEnd when it stops.
            isOverScrolling = true;
            if ( getOrientation() == VERTICAL ) {
                overScroller.springBack( 0, ( int )moveDistance, 0, 0, 0, 0 );
            } else {
                overScroller.springBack( ( int )moveDistance, 0, 0, 0, 0, 0 );
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onNestedFling( final View target, float velocityX, float velocityY, boolean consumed ) {
        return super.onNestedFling( target, velocityX, velocityY, consumed );
    }

    /**
     * Steps the scroller each frame and routes its position. Before a spring, it watches the
     * mirror fling for the child reaching an edge; during a spring, it makes the spring position
     * the translation. The loop keeps itself going through invalidate until the scroller finishes.
     */
    @Override
    public void computeScroll() {
        boolean isFinish = true;
        // The inner isFinished test repeats the outer one, so hasMoreScroll is true whenever this
        // block runs; an axis that finishes during this frame is noticed on the next frame.
        if ( overScroller != null && !overScroller.isFinished() ) {
            RefreshRateLogger.log( "test_log >>", "computeScrollOffset" );
            boolean hasMoreScroll;
            if ( overScroller.isFinished() ) {
                hasMoreScroll = false;
            } else {
                int mode = overScroller.mode;
                // Mode 0 runs both axes on one clock, taken from the horizontal axis's start time
                // and duration. Mode 1 is the spring mode that startOverScrollSpringBack selects.
                if ( mode == 0 ) {
                    // 按插值器推进两个方向的滚动，超时则结束动画
                    long elapsedTime = AnimationUtils.currentAnimationTimeMillis() - overScroller.horizontalAxis.startTime;
                    int duration = overScroller.horizontalAxis.duration;
                    if ( elapsedTime < duration ) {
                        float interpolation = overScroller.interpolator.getInterpolation( ( float )elapsedTime / duration );
                        if ( !overScroller.horizontalAxis.finished ) {
                            overScroller.horizontalAxis.updateScroll( interpolation );
                        }
                        if ( !overScroller.verticalAxis.finished ) {
                            overScroller.verticalAxis.updateScroll( interpolation );
                        }
                    } else {
                        // Past the duration both axes stop together.
                        overScroller.abortAnimation();
                    }
                } else if ( mode == 1 ) {
                    // 回弹模式：两个方向各自更新，更新结束则停止
                    if ( !overScroller.horizontalAxis.finished && !overScroller.horizontalAxis.update() ) {
                        overScroller.horizontalAxis.finish();
                    }
                    if ( !overScroller.verticalAxis.finished && !overScroller.verticalAxis.update() ) {
                        overScroller.verticalAxis.finish();
                    }
                }
                hasMoreScroll = true;
            }
            isFinish = !hasMoreScroll;
        }
        if ( isFinish ) {
            RefreshRateLogger.log( TAG, "isFinish=" + isFinish );
        }
        if ( !isFinish ) {
            if ( getOrientation() == VERTICAL ) {
                int curY = overScroller.verticalAxis.currentPosition;
                // offset is this frame's step of the mirror fling: negative scrolls toward the
                // start of the content, positive toward its end.
                int offset = curY - lastScrollY;
                lastScrollY = curY;
                // A spring starts on the first frame in which the fling heads toward an edge the
                // child can no longer scroll past, while the content is at rest or already on that
                // side. ListView is tested with canScrollList, other views with
                // canScrollVertically.
                if ( !isOverScrolling && offset < 0 && moveDistance >= 0 &&
                        ( contentView instanceof ListView ?
                                !( ( ( ListView )contentView ).canScrollList( -1 ) ) :
                                !contentView.canScrollVertically( -1 ) ) ) {
                    // spring both top
                    RefreshRateLogger.log( TAG, "ORIENTATION_DOWN overScroll" );
                    startOverScrollSpringBack( 0, offset );
                } else if ( !isOverScrolling && offset > 0 && moveDistance <= 0 &&
                        ( contentView instanceof ListView ?
                                !( ( ( ListView )contentView ).canScrollList( 1 ) ) :
                                !contentView.canScrollVertically( 1 ) ) ) {
                    // spring both bottom
                    RefreshRateLogger.log( TAG, "ORIENTATION_UP overScroll" );
                    startOverScrollSpringBack( 1, offset );
                } else if ( isOverScrolling ) {
                    // Once the spring runs, its position is the translation itself, not a step.
                    onSpringScroll( curY );
                }
            } else {
                int curX = overScroller.horizontalAxis.currentPosition;
                int offset = curX - lastScrollX;
                lastScrollX = curX;
                if ( !isOverScrolling && offset < 0 && moveDistance >= 0 &&
                        ( contentView instanceof ListView ?
                                !( ( ( ListView )contentView ).canScrollList( -1 ) ) :
                                !contentView.canScrollHorizontally( -1 ) ) ) {
                    // spring both right
                    RefreshRateLogger.log( TAG, "ORIENTATION_RIGHT overScroll" );
                    startOverScrollSpringBack( 2, offset );
                } else if ( !isOverScrolling && offset > 0 && moveDistance <= 0 &&
                        ( contentView instanceof ListView ?
                                !( ( ( ListView )contentView ).canScrollList( 1 ) ) :
                                !contentView.canScrollHorizontally( 1 ) ) ) {
                    // spring both left
                    RefreshRateLogger.log( TAG, "ORIENTATION_LEFT overScroll" );
                    startOverScrollSpringBack( 3, offset );
                } else if ( isOverScrolling ) {
                    onSpringScroll( curX );
                }
            }
            // Schedules the next frame; the loop ends only through the else branch, once the
            // scroller is finished.
            invalidate();
        } else {
            // onOverScrollEnd is reported only when a spring was running, so a mirror fling that
            // never met an edge ends without a report.
            if ( isOverScrolling && nestedListener != null ) {
                nestedListener.onOverScrollEnd();
            }
            isOverScrolling = false;
            RefreshRateLogger.log( TAG, "OnFlingOverScrollEnd" );
        }
    }

    /**
     * 开始执行回弹效果
     */
    public final void startOverScrollSpringBack( int orientation, int offset ) {
        // orientation is the edge code passed by computeScroll: 0 and 1 on the vertical axis, 2
        // and 3 on the horizontal.
        RefreshRateLogger.log( TAG, "OnFlingOverScrollStart, orientation = " + orientation + ", offset = " + offset );
        if ( nestedListener != null ) {
            nestedListener.onOverScrollStart();
        }
        isOverScrolling = true;
        RefreshRateLogger.log( TAG, "doSpringBack orientation=" + orientation + " , offset = " + ( float )offset );
        if ( getOrientation() == VERTICAL ) {
            // The spring starts at 0 carrying the fling's remaining speed, negated so that a
            // scroll toward the start pushes the content to a positive translation. Velocity -2400
            // with multiplier 0.5 gives -1200, so the spring starts at +1200.
            int velocityY = ( int )overScroller.verticalAxis.currentVelocity;
            if ( viewPager && snapHelper != null ) {
                velocityY = ( int )snapHelper.getVelocity();
                RefreshRateLogger.log( "VivoPagerSnapHelper", "doSpringBack velocity=" + velocityY );
            }
            velocityY = ( int )( velocityY * velocityMultiplier );
            RefreshRateLogger.log( TAG, "doSpringBack velocityY=" + velocityY );
            if ( !viewPager ) {
                // Outside pager mode, only the edge codes of this axis start a spring, with the
                // SPRING_BACK type; mode 1 makes computeScroll update the axis as a spring.
                if ( orientation == 0 || orientation == 1 ) {
                    // 切换到回弹模式
                    overScroller.mode = 1;
                    // springBackState is static, so this state is shared by every
                    // ReboundOverScroller instance.
                    ReboundOverScroller.springBackState = overScroller.getSpringBackState();
                    overScroller.verticalAxis.startSpringBack( 0, 0, -velocityY, ReboundOverScroller.AxisScroller.SPRING_BACK );
                }
            } else {
                overScroller.mode = 1;
                ReboundOverScroller.springBackState = overScroller.getSpringBackState();
                // Pager mode uses the SPRING type and then applies the configured rest thresholds,
                // if positive, to both axes.
                overScroller.verticalAxis.startSpringBack( 0, 0, -velocityY, ReboundOverScroller.AxisScroller.SPRING );

                if ( displacementThreshold > 0 ) {
                    overScroller.horizontalAxis.restDisplacementThreshold = displacementThreshold;
                    overScroller.verticalAxis.restDisplacementThreshold = displacementThreshold;
                    RefreshRateLogger.log( "ReboundOverScroller", "mRestDisplacementThreshold = " + displacementThreshold );
                }
                if ( velocityThreshold > 0 ) {
                    int restVelocityThreshold = velocityThreshold;
                    if ( restVelocityThreshold < 0 ) {
                        restVelocityThreshold = Math.abs( restVelocityThreshold );
                    }
                    overScroller.horizontalAxis.restVelocityThreshold = restVelocityThreshold;
                    overScroller.verticalAxis.restVelocityThreshold = restVelocityThreshold;
                    RefreshRateLogger.log( "ReboundOverScroller", "mRestVelocityThreshold = " + restVelocityThreshold );
                }
            }
        } else if ( getOrientation() == HORIZONTAL ) {
            // Mirrors the vertical branch on the horizontal axis, with edge codes 2 and 3.
            int velocityX = ( int )overScroller.horizontalAxis.currentVelocity;
            if ( viewPager && snapHelper != null ) {
                velocityX = ( int )snapHelper.getVelocity();
                RefreshRateLogger.log( "VivoPagerSnapHelper", "doSpringBack velocity=" + velocityX );
            }
            velocityX = ( int )( velocityX * velocityMultiplier );
            RefreshRateLogger.log( TAG, "doSpringBack velocityX=" + velocityX );
            if ( !viewPager ) {
                if ( orientation == 2 || orientation == 3 ) {
                    overScroller.mode = 1;
                    ReboundOverScroller.springBackState = overScroller.getSpringBackState();
                    overScroller.horizontalAxis.startSpringBack( 0, 0, -velocityX, ReboundOverScroller.AxisScroller.SPRING_BACK );
                }
            } else {
                overScroller.mode = 1;
                ReboundOverScroller.springBackState = overScroller.getSpringBackState();
                overScroller.horizontalAxis.startSpringBack( 0, 0, -velocityX, ReboundOverScroller.AxisScroller.SPRING );
            }
        }
        // Requests the first spring frame; computeScroll then drives the translation while
        // isOverScrolling is true.
        postInvalidateOnAnimation();
    }

    /**
     * distance is the spring's absolute position. It becomes the new translation through the same
     * checks as any other move.
     */
    public final void onSpringScroll( float distance ) {
        RefreshRateLogger.log( TAG, "onSpringScroll:" + distance );
        translateContent( distance );
    }

    /**
     * Tracks each gesture's start, negotiates interception with the parent, and handles drags that
     * began outside the content. Events reach the children unless a case returns early.
     */
    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
        if ( !touchEnabled ) {
            return true;
        }
        switch ( ev.getActionMasked() ) {
            case MotionEvent.ACTION_DOWN:
                RefreshRateLogger.log( TAG, "MotionEvent.ACTION_DOWN" );
                firstMove = true;
                moveCount = 0;
                consumeMoveEvent = false;
                // Raw screen coordinates stay fixed while this layout or its content moves, so
                // later deltas are the true finger travel.
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL: {
                RefreshRateLogger.log( TAG, "MotionEvent.ACTION_UP/ACTION_CANCEL" );
                // With disallowIntercept, the parent is released and the event is dispatched at
                // once. Otherwise an out-of-child drag ends with the same spring-back that a
                // nested scroll gets.
                if ( disallowIntercept ) {
                    getParent().requestDisallowInterceptTouchEvent( false );
                    return super.dispatchTouchEvent( ev );
                } else if ( outOfChildTouched ) {
                    onStopNestedScroll( contentView );
                    outOfChildTouched = false;
                } else {
                    outOfChildTouched = false;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                RefreshRateLogger.log( TAG, "MotionEvent.ACTION_UP/ACTION_CANCEL" );
                // Handled exactly as CANCEL above.
                if ( disallowIntercept ) {
                    getParent().requestDisallowInterceptTouchEvent( false );
                    return super.dispatchTouchEvent( ev );
                } else if ( outOfChildTouched ) {
                    onStopNestedScroll( contentView );
                    outOfChildTouched = false;
                } else {
                    outOfChildTouched = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Total travel since DOWN, not the step since the last move.
                float addX = ev.getRawX() - downX;
                float addY = ev.getRawY() - downY;

                // During a spring, moves that run mostly across this layout's axis are swallowed:
                // true is returned and no child receives them.
                if ( isOverScrolling ) {
                    if ( getOrientation() == VERTICAL ) {
                        if ( Math.abs( addX ) >= Math.abs( addY ) ) {
                            RefreshRateLogger.log( TAG, "VERTICAL consume" );
                            return true;
                        }
                    } else if ( getOrientation() == HORIZONTAL ) {
                        if ( Math.abs( addX ) <= Math.abs( addY ) ) {
                            RefreshRateLogger.log( TAG, "HORIZONTAL consume" );
                            return true;
                        }
                    }
                }
                // Stopped once per gesture, on its first move, by clearing firstMove.
                if ( firstMove ) {
                    abortOverScroll();
                    firstMove = false;
                }
                if ( outOfChildTouched ) {
                    // An out-of-child drag sets the translation to the finger's total travel along
                    // the axis, undamped. translateContent still drops values past the limits or
                    // in a disabled direction.
                    translateContent( getOrientation() == VERTICAL ? addY : addX );
                }
                // A vertical layout lets the parent intercept mostly horizontal moves and keeps it
                // out otherwise; a horizontal layout does the opposite. Each such move is
                // dispatched here directly.
                if ( !consumeMoveEvent && disallowIntercept ) {
                    ViewParent parent = getParent();
                    if ( getOrientation() == HORIZONTAL ) {
                        if ( Math.abs( addX ) >= Math.abs( addY ) ) {
                            parent.requestDisallowInterceptTouchEvent( true );
                        } else {
                            parent.requestDisallowInterceptTouchEvent( false );
                        }
                    } else {
                        if ( Math.abs( addX ) >= Math.abs( addY ) ) {
                            RefreshRateLogger.log( TAG, "request X" );
                            parent.requestDisallowInterceptTouchEvent( false );
                        } else {
                            parent.requestDisallowInterceptTouchEvent( true );
                        }
                    }
                    return super.dispatchTouchEvent( ev );
                } else {
                    moveCount++;
                    if ( !consumeMoveEvent && moveCount > 2 ) {
                        consumeMoveEvent = true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent( ev );
    }

    /**
     * 更新上下左右滑动的最大最小值
     */
    public final void updateMaxDistances() {
        // Each limit is 0 when its direction is disabled, the user value when positive, and
        // otherwise the screen size: with top enabled, no user pull-down and a 2400 px screen
        // height, topOverScrollDistance becomes 2400. The user values map crosswise: pull-down
        // bounds the top, pull-up the bottom, pull-left the right, pull-right the left.
        int screenHeight = LogUtil.getScreenHeight( getContext() );
        int screenWidth = LogUtil.getScreenWidth( getContext() );
        if ( userMaxPullDownDistance > 0 ) {
            this.topOverScrollDistance = topOverScrollEnabled ? userMaxPullDownDistance : 0;
        } else {
            this.topOverScrollDistance = ( topOverScrollEnabled ? screenHeight : 0 );
        }

        if ( userMaxPullUpDistance > 0 ) {
            this.bottomOverScrollDistance = bottomOverScrollEnabled ? userMaxPullUpDistance : 0;
        } else {
            this.bottomOverScrollDistance = ( bottomOverScrollEnabled ? screenHeight : 0 );
        }
        if ( userMaxPullLeftDistance > 0 ) {
            this.rightOverScrollDistance = rightOverScrollEnabled ? userMaxPullLeftDistance : 0;
        } else {
            this.rightOverScrollDistance = ( rightOverScrollEnabled ? screenWidth : 0 );
        }
        if ( userMaxPullRightDistance > 0 ) {
            this.leftOverScrollDistance = leftOverScrollEnabled ? userMaxPullRightDistance : 0;
        } else {
            this.leftOverScrollDistance = ( leftOverScrollEnabled ? screenWidth : 0 );
        }
    }

    /**
     * 移动Content视图
     */
    public final void translateContent( float distance ) {
        // distance is the absolute translation, not a step. A value in a disabled direction or
        // beyond the limit is dropped whole, leaving moveDistance, the view and the listener
        // untouched.
        RefreshRateLogger.log( TAG, "transContent : distance = " + distance );
        //未允许上弹（水平时左弹）
        if ( !( getOrientation() == VERTICAL ? topOverScrollEnabled : leftOverScrollEnabled ) && distance > 0 ) {
            return;
        }
        //未允许下弹（水平时右弹）
        if ( !( getOrientation() == VERTICAL ? bottomOverScrollEnabled : rightOverScrollEnabled ) && distance < 0 ) {
            return;
        }
        //限制移动范围
        if ( getOrientation() == VERTICAL ) {
            // One bound, the larger of the two limits on this axis, applies to both signs: with
            // top 300 and bottom 1000, a translation of +800 passes.
            if ( Math.abs( distance ) > Math.max( this.topOverScrollDistance, this.bottomOverScrollDistance ) ) {
                return;
            }
        } else {
            if ( Math.abs( distance ) > Math.max( this.rightOverScrollDistance, this.leftOverScrollDistance ) ) {
                return;
            }
        }
        this.moveDistance = distance;
        if ( contentView != null ) {
            if ( getOrientation() == VERTICAL ) {
                contentView.setTranslationY( this.moveDistance );
            } else {
                contentView.setTranslationX( this.moveDistance );
            }
            // The listener hears every accepted value, including repeats of the same translation.
            if ( nestedListener != null ) {
                nestedListener.onSpringScroll( this.moveDistance );
            }
        }
    }

    public final void abortOverScroll() {
        // Stops the scroller only if it is running. Neither moveDistance nor isOverScrolling
        // changes here, so the content stays where the animation left it.
        if ( overScroller != null && !overScroller.isFinished() ) {
            RefreshRateLogger.log( TAG, "abortAnimation" );
            overScroller.abortAnimation();
        }
    }

    /**
     * 绑定滑动过程监听器
     */
    public final void attachScrollListener() {
        // Attaches nothing before the target is known or while no listener is set. Both
        // onFinishInflate and setNestedListener call this, so those two can happen in either
        // order.
        if ( targetIndex < 0 ) {
            return;
        }
        if ( nestedListener == null ) {
            return;
        }
        View view = getChildAt( targetIndex );
        if ( view != null ) {
            // In pager mode the listener goes on the pager's first child instead of the pager
            // itself; setOnScrollChangeListener replaces any listener set there before.
            if ( viewPager ) {
                view = ( ( ViewGroup )view ).getChildAt( 0 );
                view.setOnScrollChangeListener( new ScrollChangeListener( this ) );
            } else {
                view.setOnScrollChangeListener( new ScrollChangeListener( this ) );
            }
        }
    }

    public void setVelocityThreshold( int velocityThreshold ) {
        this.velocityThreshold = velocityThreshold;
    }

    public void setDisplacementThreshold( int displacementThreshold ) {
        this.displacementThreshold = displacementThreshold;
    }

    public void setNestedListener( NestedListener nestedListener ) {
        // Also attaches the scroll listener now if the target is already known.
        this.nestedListener = nestedListener;
        attachScrollListener();
    }

    public void setDisallowInterceptEnable( boolean disallowIntercept ) {
        // Writes the same field as setDisallowIntercept.
        RefreshRateLogger.log( TAG, "setDisalowInterceptEnable, enable = " + disallowIntercept );
        this.disallowIntercept = disallowIntercept;
    }

    public void setDisallowIntercept( boolean disallowIntercept ) {
        RefreshRateLogger.log( TAG, "setDisallowIntercept, disallow = " + disallowIntercept );
        this.disallowIntercept = disallowIntercept;
    }

    public void setEnableOverDrag( boolean enableOverDrag ) {
        this.enableOverDrag = enableOverDrag;
    }

    public void setVelocityMultiplier( float velocityMultiplier ) {
        this.velocityMultiplier = velocityMultiplier;
    }

    public void setVivoHelper( PagerHelper helper ) {
        // Fills the same snapHelper field as the other pager snap helper setter.
        this.snapHelper = helper;
    }

    public void setSpringTension( float springTension ) {
        // Always stored, but pushed to the shared spring parameters only in pager mode; see
        // updateSpringConfig.
        this.springTension = springTension;
        updateSpringConfig();
    }

    public void setSpringFriction( float springFriction ) {
        this.springFriction = springFriction;
        updateSpringConfig();
    }

    public final void updateSpringConfig() {
        // Builds new static parameters, which affect every ReboundOverScroller axis in the
        // process. Outside pager mode, or before the scroller exists, the stored values are
        // applied by onFinishInflate once pager mode is detected.
        if ( viewPager && overScroller != null ) {
            ReboundOverScroller.AxisScroller.springParameters = new SpringParameters( springTension, springFriction );
        }
    }

    /**
     * 阻尼阻尼刚度系数
     */
    public void setSpringStiffness( float springStiffness ) {
        // Same effect as setSpringTension.
        this.springTension = springStiffness;
        updateSpringConfig();
    }

    public void setSpringDampingRatio( float springDampingRatio ) {
        // Converts a damping ratio to friction using the current tension, so the stiffness must be
        // set first. Tension 200 and ratio 0.9 give 2 × 14.14 × 0.9 ≈ 25.5.
        this.springFriction = ( float )( 2 * Math.sqrt( springTension ) * springDampingRatio );
        updateSpringConfig();
    }

    public void setFlingSnapHelper( FlingSnapHelper helper ) {

    }

    public void setUserMaxPullUpDistance( int pullUpDistance ) {
        // Recomputes all four limits at once, as do the other user-limit setters.
        this.userMaxPullUpDistance = pullUpDistance;
        updateMaxDistances();
    }

    public void setUserMaxPullDownDistance( int pullDownDistance ) {
        this.userMaxPullDownDistance = pullDownDistance;
        updateMaxDistances();
    }

    public void setUserMaxPullRightDistance( int pullRightDistance ) {
        this.userMaxPullRightDistance = pullRightDistance;
        updateMaxDistances();
    }

    public void setUserMaxPullLeftDistance( int pullLeftDistance ) {
        this.userMaxPullLeftDistance = pullLeftDistance;
        updateMaxDistances();
    }

    public void setTopOverScrollEnable( boolean topOverScrollEnabled ) {
        // Acts only when the state changes, and recomputes just this limit by the same rule as
        // updateMaxDistances; the other three enable setters work the same way.
        if ( topOverScrollEnabled != this.topOverScrollEnabled ) {
            if ( userMaxPullDownDistance > 0 ) {
                this.topOverScrollDistance = topOverScrollEnabled ? userMaxPullDownDistance : 0;
            } else {
                this.topOverScrollDistance = topOverScrollEnabled ? LogUtil.getScreenHeight( getContext() ) : 0;
            }
            this.topOverScrollEnabled = topOverScrollEnabled;
        }
    }

    public void setBottomOverScrollEnable( boolean bottomOverScrollEnabled ) {
        if ( bottomOverScrollEnabled != this.bottomOverScrollEnabled ) {
            if ( userMaxPullUpDistance > 0 ) {
                this.bottomOverScrollDistance = bottomOverScrollEnabled ? userMaxPullUpDistance : 0;
            } else {
                this.bottomOverScrollDistance = bottomOverScrollEnabled ? LogUtil.getScreenHeight( getContext() ) : 0;
            }
            this.bottomOverScrollEnabled = bottomOverScrollEnabled;
        }
    }

    public void setLeftOverScrollEnable( boolean leftOverScrollEnabled ) {
        if ( leftOverScrollEnabled != this.leftOverScrollEnabled ) {
            if ( userMaxPullRightDistance > 0 ) {
                this.leftOverScrollDistance = leftOverScrollEnabled ? userMaxPullRightDistance : 0;
            } else {
                this.leftOverScrollDistance = leftOverScrollEnabled ? LogUtil.getScreenWidth( getContext() ) : 0;
            }
            this.leftOverScrollEnabled = leftOverScrollEnabled;
        }
    }

    public void setRightOverScrollEnable( boolean rightOverScrollEnabled ) {
        if ( rightOverScrollEnabled != this.rightOverScrollEnabled ) {
            if ( userMaxPullLeftDistance > 0 ) {
                this.rightOverScrollDistance = rightOverScrollEnabled ? userMaxPullLeftDistance : 0;
            } else {
                this.rightOverScrollDistance = rightOverScrollEnabled ? LogUtil.getScreenWidth( getContext() ) : 0;
            }
            this.rightOverScrollEnabled = rightOverScrollEnabled;
        }
    }

    public void setTouchEnable( boolean touchEnabled ) {
        this.touchEnabled = touchEnabled;
    }

    public void setAllowedListenOutOfChild( boolean allowedListenOutOfChild ) {
        this.allowedListenOutOfChild = allowedListenOutOfChild;
    }

    public void setDampCoeffZoom( float dampCoeffZoom ) {
        this.dampCoeffZoom = dampCoeffZoom;
    }

    public void setDampCoeffFactorPow( float dampCoeffFactorPow ) {
        this.dampCoeffFactorPow = dampCoeffFactorPow;
    }

    public void setDampCoeffPow( float dampCoeffPow ) {
        this.dampCoeffPow = dampCoeffPow;
    }

    public void setDampCoeffFix( float dampCoeffFix ) {
        this.dampCoeffFix = dampCoeffFix;
    }

    public void setIsViewPager( boolean isViewPager ) {
        // onFinishInflate only sets this flag and never clears it, so true set here before
        // inflation is kept.
        this.viewPager = isViewPager;
    }

    public void setVivoPagerSnapHelper( VivoPagerSnapHelper vivoPagerSnapHelper ) {
        this.snapHelper = vivoPagerSnapHelper;
    }

    public void setScrollFactor( float scrollFactor ) {
        this.scrollFactor = scrollFactor;
    }

    public boolean getAllowedListenOutOfChild() {
        return allowedListenOutOfChild;
    }

    public ReboundOverScroller getOverScroller() {
        return overScroller;
    }

    public float getScrollFactor() {
        return scrollFactor;
    }

    public float getSpringFriction() {
        return springFriction;
    }

    public float getSpringTension() {
        return springTension;
    }

    public int getUserMaxPullDownDistance() {
        return userMaxPullDownDistance;
    }

    public int getUserMaxPullLeftDistance() {
        return userMaxPullLeftDistance;
    }

    public int getUserMaxPullRightDistance() {
        return userMaxPullRightDistance;
    }

    public int getUserMaxPullUpDistance() {
        return userMaxPullUpDistance;
    }

    public float getVelocityMultiplier() {
        return velocityMultiplier;
    }

    public boolean onTouchEvent( MotionEvent motionEvent ) {
        // Runs for events no child took. A DOWN outside the content sets outOfChildTouched, and
        // returning true then routes the rest of the gesture here so dispatchTouchEvent can drag
        // the content.
        if ( allowedListenOutOfChild ) {
            if ( motionEvent.getAction() == MotionEvent.ACTION_DOWN ) {
                int y = ( int )motionEvent.getY();
                int x = ( int )motionEvent.getX();
                boolean onContent = false;
                if ( getChildCount() > 0 ) {
                    int scrollY = getScrollY();
                    View view = contentView;
                    // This hit-tests only the scrolling child and shifts its vertical bounds by the
                    // scroll offset. Horizontal scroll is not applied.
                    onContent = ( ( y >= view.getTop() - scrollY ) && ( y < view.getBottom() - scrollY ) )
                            && ( ( x >= view.getLeft() ) && ( x < view.getRight() ) );
                }
                if ( !onContent ) {
                    outOfChildTouched = true;
                }
            }
        }
        return super.onTouchEvent( motionEvent ) || outOfChildTouched;
    }
}
