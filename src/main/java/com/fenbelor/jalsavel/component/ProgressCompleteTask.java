package com.fenbelor.jalsavel.component;

import android.view.View;

/**
 * The connection is complete: the full bar is taken away.
 */
class ProgressCompleteTask implements Runnable {
    final WifiComponent component;

    ProgressCompleteTask(WifiComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        WifiComponent.connectProgressLayout.setVisibility(View.GONE);
        component.connectProgressBar.setVisibility(View.GONE);
    }
}
