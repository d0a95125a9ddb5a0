// Stand-in for the scrollbar-helper base that the dialog scroll views hold (it sits in the
// androidx.fragment.app package, which Maven Central does not serve as a jar). Written from the
// hooks that dialog/ScrollDelegateFragment overrides; it is not a Fragment.
package androidx.fragment.app;

import android.view.MotionEvent;
import android.view.ViewGroup;

public abstract class a_2 {
    /** The scroller made by c() for the host view, while the constructor runs. */
    public Object a;

    public a_2(ViewGroup view) {
        a = c(view);
    }

    /** The scroller. */
    public abstract Object a();

    /** The scroller's extent in pixels. */
    public abstract int b();

    /** Makes the scroller for the host view; null when it cannot be made. */
    public abstract Object c(ViewGroup view);

    /** Brings the scroller up to date after the host scrolled or changed size. */
    public abstract void d();

    /** Applies the screen density. */
    public abstract void e(float screenDensity);

    /** Touch on the host; true when the scroller took it. */
    public abstract boolean f(MotionEvent event);

    /** Insets of the scrollbar inside the host. */
    public abstract void g(int left, int top, int right, int bottom);

    /** Shows or hides the scrollbar. */
    public abstract void h(boolean visible);
}
