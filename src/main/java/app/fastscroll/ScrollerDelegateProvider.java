/*
 * Lets a container supply its own ScrollerHost, which FastScrollerBuilder prefers over its
 * built-in delegates.
 */
package app.fastscroll;

public interface ScrollerDelegateProvider {
    FastScroller.ScrollerHost createDelegate();
}
