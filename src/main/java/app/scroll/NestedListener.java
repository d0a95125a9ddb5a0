package app.scroll;

import android.view.View;

/**
 * Callbacks of a {@link NestedScrollLayout}.
 */
public interface NestedListener {
    /** A new nested scroll was accepted while a spring was running. */
    void onScrollAccepted();

    /** The content started to move past the child's end. */
    void onOverScrollStart();

    /** The spring that brought the content back has ended. */
    void onOverScrollEnd();

    /** The content's translation changed to {@code distance}. */
    void onSpringScroll( float distance );

    /** The scrolling child's own scroll position changed. */
    void onScrollChange( View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY );
}
