/*
 * Serves a list of BaseFragmentWithUser pages to a view pager: the page count is the list size,
 * and getItem and getFragment both return the list entry at that position, the latter already
 * typed for callers.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenbelor.jalsavel.ui.BaseFragmentWithUser;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
	private List<BaseFragmentWithUser> fragments;
	
	public HomePagerAdapter(FragmentManager fm,List<BaseFragmentWithUser> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}
	public BaseFragmentWithUser getFragment(int position) {
		return fragments.get(position);
	}
	@Override
	public int getCount() {
		return fragments.size();
	}
}
