package com.fenbelor.jalsavel.component;

import com.fenbelor.jalsavel.view.ChildViewPager;

/**
 * A tap on a downloaded advert: "ad_click" with the page number, whose link the fragment opens.
 */
class RemoteAdTouchListener implements ChildViewPager.OnSingleTouchListener {
    final WifiComponent component;

    RemoteAdTouchListener(WifiComponent component) {
        this.component = component;
    }

    @Override
    public void onSingleTouch() {
        component.onCommandWithData("ad_click", component.adViewPager.getCurrentItem());
    }
}
