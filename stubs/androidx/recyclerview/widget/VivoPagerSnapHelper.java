// Stand-in for the pager snap helper in the recyclerview package, which Maven
// Central does not serve: it keeps the velocity of the last fling it was given, which the nested
// scroll layout reads as a PagerHelper.
package androidx.recyclerview.widget;

import app.pager.PagerHelper;

public class VivoPagerSnapHelper implements PagerHelper {
    private float velocity;

    /** Called with a fling's velocities; keeps the larger one. Returns false: it snaps nothing itself. */
    public boolean onFling( int velocityX, int velocityY ) {
        velocity = Math.abs( velocityX ) > Math.abs( velocityY ) ? velocityX : velocityY;
        return false;
    }

    @Override
    public float getVelocity() {
        return velocity;
    }
}
