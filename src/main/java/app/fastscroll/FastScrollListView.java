/*
 * A ListView that lazily creates its FastScroller through FastScrollerBuilder, with zero padding
 * and defaults, on the first setFastScrollBarEnabled or setScrollBarEnabled call. The other
 * setters and show methods do nothing until then. Layout caches the vertical scroll range, scroll
 * changes ask the scroller to refresh, a nonzero scrollY is passed on as an offset, and touch
 * events reach the scroller before the list. The public get methods expose the protected compute
 * methods to the scroll delegates.
 */
package app.fastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class FastScrollListView extends ListView {

	public FastScroller fastScroller;

	/**
	 * Scroll range recorded at the last onLayout; getVerticalScrollRange prefers it while it is no
	 * larger than the extent.
	 */
	public int verticalRange;

	public void setFastScrollBarEnabled(boolean enabled){
		if(fastScroller==null){
			FastScrollerBuilder fastScrollerBuilder=new FastScrollerBuilder(this);
			fastScrollerBuilder.setPadding(0,0,0,0);
			fastScrollerBuilder.loadDefaults();
			fastScroller=fastScrollerBuilder.build();
		}
		// Enabling only sets the flag; nothing here shows the bar again.
		fastScroller.fastScrollBarEnabled=enabled;
		// The cast requires the builder to have installed a FadeHelper as the scroller listener,
		// otherwise it throws ClassCastException.
		if(!enabled){
			((FadeHelper)fastScroller.scrollerListener).hideHorizontal(fastScroller.fastScrollTarget);
		}
	}

	public void setScrollBarEnabled(boolean enabled){
		if(fastScroller==null){
			FastScrollerBuilder fastScrollerBuilder=new FastScrollerBuilder(this);
			fastScrollerBuilder.setPadding(0,0,0,0);
			fastScrollerBuilder.loadDefaults();
			fastScroller=fastScrollerBuilder.build();
		}
		fastScroller.scrollBarEnabled=enabled;
		// Hides the plain bar on scrollTarget with the vertical fade, which keeps its translation
		// at zero.
		if(!enabled){
			((FadeHelper)fastScroller.scrollerListener).hideVertical(fastScroller.scrollTarget);
		}
	}

	public void setPopupViewAnimationDelta(int diff){
		if(fastScroller==null)
			return;
		fastScroller.popupViewAnimationDelta=diff;
	}

	public void setTextPopupViewEnabled(boolean enabled){
		if(fastScroller==null)
			return;
		fastScroller.textPopupViewEnabled=enabled;
	}

	public FastScrollListView(Context context){
		super(context);
	}

	public FastScrollListView(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	public void computeScroll(){
		super.computeScroll();
		int scrollY=getScrollY();
		// Example: a scrollY of 24 sends -24. A scrollY of 0 sends nothing, so no zero offset is
		// ever delivered from here.
		if(scrollY!=0&&fastScroller!=null){
			fastScroller.updateScrollOffset(-scrollY);
		}
	}

	public int getHorizontalScrollExtent(){
		return computeHorizontalScrollExtent();
	}

	public int getHorizontalScrollOffset(){
		return computeHorizontalScrollOffset();
	}

	public int getHorizontalScrollRange(){
		return computeHorizontalScrollRange();
	}

	public int getVerticalScrollExtent(){
		return computeVerticalScrollExtent();
	}

	public int getVerticalScrollOffset(){
		return computeVerticalScrollOffset();
	}

	public int getVerticalScrollRange(){
		int computeVertical=this.verticalRange;
		// Example: a cached 800 with an extent of 1000 returns 800; a cached 3000 with an extent
		// of 1000 returns the live computeVerticalScrollRange.
		if(computeVertical>computeVerticalScrollExtent()){
			computeVertical=computeVerticalScrollRange();
		}
		return computeVertical;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b){
		super.onLayout(changed,l,t,r,b);
		// Refreshed on every layout pass, so the cached range follows adapter and size changes
		// once they are laid out.
		this.verticalRange=computeVerticalScrollRange();
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt){
		super.onScrollChanged(l,t,oldl,oldt);
		if(fastScroller!=null){
			fastScroller.refreshLayout();
		}
	}

	public void setFastScrollBarShow(boolean show){
		if(fastScroller==null)
			return;
		fastScroller.showFastScrollBar(show);
	}

	public void setScrollBarShow(boolean show){
		if(fastScroller==null)
			return;
		fastScroller.showScrollBar(show);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(fastScroller!=null){
			// The scroller sees each event first; when it consumes one, the list gets none of it.
			if(fastScroller.handleTouchEvent(event)){
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
