package app.fling;

/**
 * A helper that settles a fling on an item. The nested scroll layout accepts one and keeps no use
 * of it.
 */
public interface FlingSnapHelper {
}
