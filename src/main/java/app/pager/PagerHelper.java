package app.pager;

/**
 * A pager's snap helper as seen by the nested scroll layout: the velocity of the last page fling,
 * which starts the spring when the pager overshoots its end.
 */
public interface PagerHelper {
    float getVelocity();
}
