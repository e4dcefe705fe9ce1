package com.fenbelor.jalsavel.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread work of the WiFi tab's background tasks: the remaining time of the countdown
 * (CountdownTask) and the next advert page (AdScrollTask).
 */
class UiHandler extends Handler {
    static final int SHOW_REMAINING_TIME = 0;
    static final int SHOW_NEXT_AD = 1;

    final WifiComponent component;

    UiHandler(WifiComponent component) {
        super(Looper.getMainLooper());
        this.component = component;
    }

    @Override
    public void handleMessage(Message msg) {
        // the tasks outlive the tab's view
        if (component.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case SHOW_REMAINING_TIME:
                WifiComponent.updateRemainingTimeText(component);
                break;
            case SHOW_NEXT_AD:
                component.adViewPager.setCurrentItem(component.counter);
                break;
            default:
                break;
        }
    }
}
