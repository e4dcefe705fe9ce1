package com.fenbelor.jalsavel.component;

import android.support.v4.view.ViewPager;

import com.fenbelor.jalsavel.R;

/**
 * Follows the advert banner's page: the automatic scroll goes on from it and its dot is the
 * focused one.
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final WifiComponent component;

    AdPageChangeListener(WifiComponent component) {
        this.component = component;
    }

    @Override
    public void onPageSelected(int position) {
        component.counter = position;
        for (int i = 0; i < component.dotViews.size(); i++) {
            component.dotViews.get(i).setBackgroundResource(i == position ? R.drawable.dot_focuse : R.drawable.dot);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
