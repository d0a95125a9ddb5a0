// Stand-in for the recyclerview library's pager snap helper (obfuscated name j_2), which Maven
// Central does not serve: it keeps the velocity of the last fling it was given, which the nested
// scroll layout reads as a PagerHelper.
package androidx.recyclerview.widget;

import app.pager.PagerHelper;

public class j_2 implements PagerHelper {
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
