package com.fenbelor.jalsavel.component;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the advert banner: the views built by refreshAdBanner.
 */
class AdPagerAdapter extends PagerAdapter {
    final WifiComponent component;

    AdPagerAdapter(WifiComponent component) {
        this.component = component;
    }

    @Override
    public int getCount() {
        return component.adViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = component.adViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
