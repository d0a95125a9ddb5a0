/*
 * Adapts a FastScrollView to FastScroller.ScrollerHost by forwarding the overlay, pixel scrolling
 * and all six extent, offset and range queries straight to that view. It gives no popup text and
 * ignores requests to register progress or scroll listeners.
 */
package app.fastscroll;

import android.view.View;
import android.view.ViewGroupOverlay;

public class GenericScrollDelegate implements FastScroller.ScrollerHost{
	public final FastScrollView scrollHost;

	public GenericScrollDelegate(FastScrollView scrollHost,SectionTitleProvider sectionTitleProvider){
		this.scrollHost=scrollHost;
	}

	@Override
	public ViewGroupOverlay getOverlay(){
		return this.scrollHost.getOverlay();
	}

	@Override
	public void setProgressListener(View.OnTouchListener listener){

	}

	@Override
	public void scrollBy(int offsetX, int offsetY){
		scrollHost.scrollBy(offsetX,offsetY);
	}

	@Override
	public int getHorizontalScrollExtent(){
		return scrollHost.getHorizontalScrollExtent();
	}

	@Override
	public int getVerticalScrollOffset(){
		return scrollHost.getVerticalScrollOffset();
	}

	@Override
	public int getVerticalScrollRange(){
		return scrollHost.getVerticalScrollRange();
	}

	@Override
	public CharSequence getPopupText(){
		return null;
	}

	@Override
	public void addOnScrollListener(Runnable runnable){

	}

	@Override
	public int getHorizontalScrollRange(){
		return scrollHost.getHorizontalScrollRange();
	}

	@Override
	public int getVerticalScrollExtent(){
		return scrollHost.getVerticalScrollExtent();
	}

	@Override
	public int getHorizontalScrollOffset(){
		return scrollHost.getHorizontalScrollOffset();
	}
}
