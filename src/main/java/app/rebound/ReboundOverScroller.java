package app.rebound;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.spring.SpringParameters;

/**
 * An over-scroller with a spring mode. Mode 0 is the interpolated scroll that a fling runs in: the
 * owner drives both axes with {@link AxisScroller#updateScroll} from {@link #interpolator} over
 * the horizontal axis' start time and duration. Mode 1 is the spring: the owner calls
 * {@link AxisScroller#update} each frame on every unfinished axis and {@link AxisScroller#finish}
 * when it returns false.
 */
public class ReboundOverScroller {
    /** The state of the running axis when the last spring back started, shared by all instances. */
    public static int springBackState = -1;

    public int mode;
    public final Interpolator interpolator = new DecelerateInterpolator();
    public final AxisScroller horizontalAxis;
    public final AxisScroller verticalAxis;

    public ReboundOverScroller( Context context ) {
        // A fling ends once it is slower than the platform's minimum fling velocity.
        float minVelocity = ViewConfiguration.get( context ).getScaledMinimumFlingVelocity();
        horizontalAxis = new AxisScroller( minVelocity );
        verticalAxis = new AxisScroller( minVelocity );
    }

    /**
     * Starts a fling in mode 0. Both axes share one start time and the longer duration, since the
     * owner times mode 0 from the horizontal axis.
     */
    public void fling( int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY ) {
        mode = 0;
        long now = AnimationUtils.currentAnimationTimeMillis();
        horizontalAxis.fling( startX, velocityX, minX, maxX, now );
        verticalAxis.fling( startY, velocityY, minY, maxY, now );
        int duration = Math.max( horizontalAxis.duration, verticalAxis.duration );
        horizontalAxis.duration = duration;
        verticalAxis.duration = duration;
    }

    /**
     * Springs each axis whose start lies outside its range back to the nearest bound, in mode 1.
     * Returns whether any axis has to move.
     */
    public boolean springBack( int startX, int startY, int minX, int maxX, int minY, int maxY ) {
        mode = 1;
        boolean springX = horizontalAxis.springBack( startX, minX, maxX );
        boolean springY = verticalAxis.springBack( startY, minY, maxY );
        return springX || springY;
    }

    public final boolean isFinished() {
        return horizontalAxis.finished && verticalAxis.finished;
    }

    public void abortAnimation() {
        horizontalAxis.finish();
        verticalAxis.finish();
    }

    /** The state of the running axis (vertical first), or -1 when both are finished. */
    public int getSpringBackState() {
        if ( !verticalAxis.finished ) {
            return verticalAxis.state;
        }
        if ( !horizontalAxis.finished ) {
            return horizontalAxis.state;
        }
        return -1;
    }

    /**
     * One axis: a decelerating fling or a damped spring toward {@link #finalPosition}.
     */
    public static class AxisScroller {
        /** A spring that settles on its end by the rest thresholds, oscillating if underdamped. */
        public static final int SPRING = 0;
        /** A fling that slows down exponentially. */
        public static final int FLING = 1;
        /** A spring back that ends as soon as it is back at its end, never crossing it. */
        public static final int SPRING_BACK = 2;

        /** Time constant of the fling's exponential slow-down, in seconds. */
        static final float FLING_TIME_CONSTANT = 0.35f;
        /** Rest thresholds used while the settable ones are unset (not positive). */
        static final float DEFAULT_REST_DISPLACEMENT = 0.5f;
        static final float DEFAULT_REST_VELOCITY = 5f;
        /** Longest integration step of the spring, in seconds. */
        static final float MAX_STEP = 0.004f;

        /** The spring of every axis in the process. */
        public static SpringParameters springParameters = new SpringParameters( 200f, 26f );

        public int state;
        public boolean finished = true;
        /** Off: a fling follows its own slow-down curve and ignores the owner's interpolation. */
        public boolean interpolatorEnabled = true;
        public int startPosition;
        public int finalPosition;
        public int currentPosition;
        public float currentVelocity;
        public long startTime;
        public int duration;
        public float restDisplacementThreshold = -1;
        public float restVelocityThreshold = -1;

        private final float minVelocity;
        private int min;
        private int max;
        private float startVelocity;
        private long lastTime;
        private float springPosition;
        /** The side of the end that a spring back moves on: 1 above, -1 below. */
        private int side;

        AxisScroller( float minVelocity ) {
            this.minVelocity = Math.max( 1f, minVelocity );
        }

        void fling( int start, int velocity, int min, int max, long now ) {
            state = FLING;
            this.min = min;
            this.max = max;
            startPosition = start;
            currentPosition = start;
            currentVelocity = velocity;
            startVelocity = velocity;
            startTime = now;
            lastTime = now;
            float speed = Math.abs( velocity );
            if ( speed > minVelocity ) {
                // v(t) = v0·e^(-t/T) falls to the minimum velocity after T·ln(|v0| / min).
                duration = ( int )( 1000 * FLING_TIME_CONSTANT * Math.log( speed / minVelocity ) );
                finalPosition = clamp( start + Math.round( velocity * FLING_TIME_CONSTANT * ( 1 - minVelocity / speed ) ) );
            } else {
                duration = 0;
                finalPosition = start;
            }
            finished = duration == 0;
        }

        /** Moves a mode-0 fling to the owner's interpolated fraction of its way. */
        public void updateScroll( float interpolation ) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            if ( interpolatorEnabled ) {
                int position = startPosition + Math.round( interpolation * ( finalPosition - startPosition ) );
                if ( now > lastTime ) {
                    currentVelocity = ( position - currentPosition ) * 1000f / ( now - lastTime );
                }
                currentPosition = position;
                lastTime = now;
            } else {
                slowDown( now );
            }
        }

        /** Moves a fling along v(t) = v0·e^(-t/T). */
        private void slowDown( long now ) {
            float t = ( now - startTime ) / 1000f;
            float decay = ( float )Math.exp( -t / FLING_TIME_CONSTANT );
            currentPosition = clamp( startPosition + Math.round( startVelocity * FLING_TIME_CONSTANT * ( 1 - decay ) ) );
            currentVelocity = startVelocity * decay;
            lastTime = now;
        }

        /**
         * Starts a spring from {@code start} toward {@code end} with the given velocity, in state
         * {@link #SPRING} or {@link #SPRING_BACK}.
         */
        public void startSpringBack( int start, int end, int velocity, int state ) {
            this.state = state;
            startPosition = start;
            finalPosition = end;
            currentPosition = start;
            springPosition = start;
            currentVelocity = velocity;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            lastTime = startTime;
            side = start != end ? Integer.signum( start - end ) : Integer.signum( velocity );
            finished = side == 0;
        }

        boolean springBack( int start, int min, int max ) {
            if ( start < min ) {
                startSpringBack( start, min, 0, SPRING_BACK );
                return true;
            }
            if ( start > max ) {
                startSpringBack( start, max, 0, SPRING_BACK );
                return true;
            }
            startPosition = start;
            finalPosition = start;
            currentPosition = start;
            currentVelocity = 0;
            finished = true;
            return false;
        }

        /** Advances one frame; false once the axis has come to its end. */
        public boolean update() {
            if ( finished ) {
                return false;
            }
            long now = AnimationUtils.currentAnimationTimeMillis();
            if ( state == FLING ) {
                slowDown( now );
                return now - startTime < duration;
            }
            if ( now == lastTime ) {
                return true;
            }
            float dt = ( now - lastTime ) / 1000f;
            lastTime = now;
            float tension = springParameters.tension;
            float friction = springParameters.friction;
            float velocity = currentVelocity;
            // Semi-implicit Euler in short steps: a = -tension·(x - end) - friction·v.
            while ( dt > 0 ) {
                float h = Math.min( dt, MAX_STEP );
                velocity += ( -tension * ( springPosition - finalPosition ) - friction * velocity ) * h;
                springPosition += velocity * h;
                dt -= h;
            }
            currentVelocity = velocity;
            currentPosition = Math.round( springPosition );
            float displacement = springPosition - finalPosition;
            if ( state == SPRING_BACK && displacement * side <= 0 ) {
                return false;
            }
            float restDisplacement = restDisplacementThreshold > 0 ? restDisplacementThreshold : DEFAULT_REST_DISPLACEMENT;
            float restVelocity = restVelocityThreshold > 0 ? restVelocityThreshold : DEFAULT_REST_VELOCITY;
            return Math.abs( displacement ) >= restDisplacement || Math.abs( velocity ) >= restVelocity;
        }

        /** Stops at the end position. */
        public void finish() {
            currentPosition = finalPosition;
            currentVelocity = 0;
            finished = true;
        }

        private int clamp( int position ) {
            return Math.max( min, Math.min( max, position ) );
        }
    }
}
