/*
 * Backs a ViewPager with a list of page views that already exist. instantiateItem attaches the
 * view at a position to the pager and returns that same view as the page key, and destroyItem
 * detaches it again. isViewFromObject matches keys by identity, so the keys and the views are the
 * same objects.
 */
package com.fenbelor.jalsavel.component;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * ViewPager辅助器
 * 
 * 
 */
public class ViewPagePopuoWindow$ViewPagerAdapter extends PagerAdapter {
	final ViewPagePopuoWindow popupWindow;
	private List<View> pageViews;

	public ViewPagePopuoWindow$ViewPagerAdapter(ViewPagePopuoWindow popupWindow, List<View> pageViews) {
		super();
		this.popupWindow = popupWindow;
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {

		Log.i("FEFE", "destroyItem");
		((ViewPager) arg0).removeView(pageViews.get(arg1));
	}

	@Override
	public int getCount() {

		// The count is read from the live list on every call, so it always equals the number of
		// views added so far.
		return pageViews.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {

		Log.i("FEFE", "getPageTitle");

		return super.getPageTitle(position);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		Log.i("FEFE", "instantiateItem");
		((ViewPager) arg0).addView(pageViews.get(arg1));
		return pageViews.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// An identity check is enough because instantiateItem returns the page view itself as its
		// key.
		return arg0 == arg1;
	}

}
