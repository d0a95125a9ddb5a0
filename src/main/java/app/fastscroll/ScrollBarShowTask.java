/*
 * Runnable run against a FastScroller that either fades out its bars or refreshes its layout,
 * depending on mode.
 */
package app.fastscroll;

/**
 * 模式 0 隐藏可用的滚动条, 其他模式刷新布局
 */
public final class ScrollBarShowTask implements Runnable {
    public final FastScroller scroller;
    public final int mode;

    public ScrollBarShowTask(FastScroller scroller, int mode) {
        this.mode = mode;
        this.scroller = scroller;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FastScroller fastScroller = this.scroller;
                // Nothing is hidden once the scroller is released; when both bars are enabled,
                // both are hidden in one run, vertical first.
                if (!fastScroller.released) {
                    // 垂直滚动条可用时隐藏
                    if (fastScroller.scrollBarEnabled) {
                        ((FadeHelper) fastScroller.scrollerListener).hideVertical(fastScroller.scrollTarget);
                    }
                    if (fastScroller.fastScrollBarEnabled) {
                        // 快速滚动条可用时隐藏
                        ((FadeHelper) fastScroller.scrollerListener).hideHorizontal(fastScroller.fastScrollTarget);
                        return;
                    }
                    return;
                }
                return;
            // Any mode other than 0, negatives included, refreshes the layout.
            default:
                this.scroller.refreshLayout();
                return;
        }
    }
}
