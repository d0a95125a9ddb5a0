package app.spring;

/**
 * The constants of a damped spring with a unit mass: tension (stiffness, per second squared)
 * pulls toward the rest point, friction (damping, per second) slows the motion.
 */
public class SpringParameters {
    public final float tension;
    public final float friction;

    public SpringParameters( float tension, float friction ) {
        this.tension = tension;
        this.friction = friction;
    }
}
