/*
 * Passes each scroll change of a child view on to the layout's NestedListener, looking it up on
 * every call.
 */
package app.scroll;

import android.view.View;

/**
 * Forwards the scrolling child's scroll changes to the layout's current NestedListener.
 */
public class ScrollChangeListener implements View.OnScrollChangeListener {
    private final NestedScrollLayout layout;

    public ScrollChangeListener( NestedScrollLayout layout ) {
        this.layout = layout;
    }

    @Override
    public void onScrollChange( View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY ) {
        // The listener may still be null, and a change that arrives then is dropped.
        if ( layout.nestedListener != null ) {
            layout.nestedListener.onScrollChange( view, scrollX, scrollY, oldScrollX, oldScrollY );
        }
    }
}
