package com.fenbelor.jalsavel.component;

/**
 * Runs every 10 seconds on the banner's scheduler: turns the banner to its next page, after the
 * last back to the first.
 */
class AdScrollTask implements Runnable {
    final WifiComponent component;

    AdScrollTask(WifiComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        int size = component.adViews.size();
        if (size > 0) {
            component.counter = (component.counter + 1) % size;
            component.uiHandler.sendEmptyMessage(UiHandler.SHOW_NEXT_AD);
        }
    }
}
