package com.fenbelor.jalsavel.component;

import com.fenbelor.jalsavel.view.ChildViewPager;

/**
 * A tap on a bundled advert: it has no link of its own, so its page number goes to the share
 * panel as "ad_onclick", which opens the default advert page for it.
 */
class LocalAdTouchListener implements ChildViewPager.OnSingleTouchListener {
    final WifiComponent component;

    LocalAdTouchListener(WifiComponent component) {
        this.component = component;
    }

    @Override
    public void onSingleTouch() {
        component.shareDropComponent.onComponentEvent("ad_onclick",
                String.valueOf(component.adViewPager.getCurrentItem()));
    }
}
