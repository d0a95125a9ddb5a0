// Stand-in for the scrollbar-helper base that the dialog scroll views hold. Written from the
// hooks that dialog/ScrollDelegateFragment overrides.
package dialog;

import android.view.MotionEvent;
import android.view.ViewGroup;

public abstract class ScrollBarHelper {
    /** The scroller made by createScroller() for the host view, while the constructor runs. */
    public Object createdScroller;

    public ScrollBarHelper(ViewGroup view) {
        createdScroller = createScroller(view);
    }

    /** The scroller. */
    public abstract Object getScroller();

    /** The height of the scroller's thumb in pixels. */
    public abstract int getThumbHeight();

    /** Makes the scroller for the host view; null when it cannot be made. */
    public abstract Object createScroller(ViewGroup view);

    /** Brings the scroller up to date after the host scrolled or changed size. */
    public abstract void refresh();

    /** Applies the screen density. */
    public abstract void setScreenDensity(float screenDensity);

    /** Touch on the host; true when the scroller took it. */
    public abstract boolean handleTouchEvent(MotionEvent event);

    /** Insets of the scrollbar inside the host. */
    public abstract void setInsets(int left, int top, int right, int bottom);

    /** Shows or hides the scrollbar. */
    public abstract void setVisible(boolean visible);
}
