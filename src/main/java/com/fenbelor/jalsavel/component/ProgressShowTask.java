package com.fenbelor.jalsavel.component;

import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the connect progress: the bar takes the component's progress, in percent, of the width of
 * its frame.
 */
class ProgressShowTask implements Runnable {
    final WifiComponent component;

    ProgressShowTask(WifiComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        setBarWidth(((View) component.connectProgressBar.getParent()).getWidth() * component.progress / 100);
    }

    final void setBarWidth(int width) {
        ViewGroup.LayoutParams params = component.connectProgressBar.getLayoutParams();
        params.width = width;
        component.connectProgressBar.setLayoutParams(params);
    }
}
