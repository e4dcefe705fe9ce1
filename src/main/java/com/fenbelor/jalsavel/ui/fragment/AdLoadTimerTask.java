package com.fenbelor.jalsavel.ui.fragment;

import java.util.TimerTask;

/**
 * Loads the fragment's adverts into the banner, on the main thread: when it holds advert images
 * with their links, the banner shows them instead of the bundled adverts.
 */
class AdLoadTimerTask extends TimerTask {
    final WifiFragment fragment;

    AdLoadTimerTask(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isViewActive && !fragment.adImageUrls2.isEmpty()) {
                    fragment.setAdData(fragment.adImageUrls2, fragment.adOpenUrls);
                    fragment.refreshAdBanner();
                }
            }
        });
    }
}
