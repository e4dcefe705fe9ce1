/*
 * Reports a KsScrollView's stopped flag to its listener and, while the view has not stopped, calls
 * checkAfter(400) on it. Does nothing when the view has no listener.
 */
package com.fenbelor.jalsavel.widget;

class ScrollTask implements Runnable {
    final KsScrollView scrollView;

    ScrollTask(KsScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if (scrollView.listener != null) {
            scrollView.listener.onScrollCheck(scrollView.stopped);
            // 尚未停止时，延迟后再次检查
            if (!scrollView.stopped) {
                scrollView.checkAfter(400);
            }
        }
    }
}
