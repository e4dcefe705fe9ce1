/*
 * Mirrors pager swipes back onto the tabs by checking the radio button at the selected position,
 * which relies on the child order matching the page order.
 */
package com.fenbelor.jalsavel.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener{
	final GiftCenterActivity activity;
	TabPageChangeListener(GiftCenterActivity activity){
		this.activity=activity;
	}
		@Override
		public void onPageSelected(int position) {
			((RadioButton)activity.tabGroup.getChildAt(position)).setChecked(true);
		}
	}
