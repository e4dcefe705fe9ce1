/*
 * Pages a fixed list of prebuilt Views in a ViewPager. Each page's key object is the View itself,
 * so isViewFromObject compares identity. instantiateItem adds the view at that position to the
 * container, and destroyItem removes it again. A null list yields zero pages.
 */
package com.fenbelor.framework.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 手势页面滑动适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	private Context mContext;

	public ViewPagerAdapter(Context context, List<View> views) {
		this.mContext = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem( ViewGroup container, int position) {
		((ViewPager) container).addView(views.get(position));
		// Returning the view is what lets isViewFromObject match it by identity.
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
}
