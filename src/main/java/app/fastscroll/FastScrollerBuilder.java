/*
 * Collects what a FastScroller needs for a container view, namely thumb drawables, padding, popup
 * views and a scroll delegate, and creates it in build. The constructor already loads the default
 * drawables and popup views, so build can be called straight away. setPadding is optional, and
 * padding stays null if it is never called.
 */
package app.fastscroll;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewSparseArray;
import com.vivo.vivoconsole.R;

public class FastScrollerBuilder {

    public final ViewGroup container;
    public Drawable thumbDrawable;
    public Drawable fastThumbDrawable;
    public Rect padding;
    public ViewSparseArray<TextView> popupViews;
    public FastScroller.ScrollerHost scrollerDelegate;

        public FastScrollerBuilder(ViewGroup view) {
            container = view;
            loadDefaults();
        }
        public FastScroller build() {
            return new FastScroller(container, getScrollDelegate(), padding, thumbDrawable, fastThumbDrawable, popupViews, new FadeHelper(container));
        }

        /**
         * A set scrollerDelegate wins. Otherwise a container implementing ScrollerDelegateProvider
         * is asked before the type checks, so it overrides the built-in delegate for its type. Any
         * other container gets null.
         */
        private FastScroller.ScrollerHost getScrollDelegate() {
            if (scrollerDelegate == null) {
                if (container instanceof ScrollerDelegateProvider) {
                    return ((ScrollerDelegateProvider) container).createDelegate();
                }
                if (container instanceof RecyclerView) {
                    return new RecyclerViewScrollDelegate((RecyclerView) container, null);
                }
                else if (container instanceof ListView) {
                        // ListView containers must be FastScrollListView, or this cast throws
                        // ClassCastException.
                        return new ListViewScrollDelegate((FastScrollListView) container, null);
                }
                else if (container instanceof FastScrollView) {
                    return new GenericScrollDelegate((FastScrollView) container, null);
                }
            }
             else {
                return scrollerDelegate;
            }
            return null;
        }

        public FastScrollerBuilder setPadding(int left, int top, int right, int bottom) {
            if (this.padding == null) {
                this.padding = new Rect();
            }
            // Repeated calls reuse one Rect.
            padding.set(left, top, right, bottom);
            return this;
        }

        public FastScrollerBuilder loadDefaults() {
            Context context = container.getContext();
            thumbDrawable = context.getResources().getDrawable(R.drawable.torviria_scrollbar_handle_vertical_rom13_0);
            fastThumbDrawable = context.getResources().getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0);
            // Shared static reference, not a copy, so every builder hands out the same collection.
            popupViews = ScrollColors.popupViews;
            return this;
        }
    }
