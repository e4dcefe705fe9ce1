/*
 * Keeps the gift center's pager in step with its radio tabs: checking tab1, tab2 or tab3 shows
 * page 0, 1 or 2. Any other id is ignored.
 */
package com.fenbelor.jalsavel.ui;

import android.widget.RadioGroup;

import com.fenbelor.jalsavel.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final GiftCenterActivity activity;
	
	TabCheckedListener(GiftCenterActivity activity){
		this.activity=activity;
	}
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.tab1:
				activity.viewPager.setCurrentItem(0);
				break;
			case R.id.tab2:
				activity.viewPager.setCurrentItem(1);
				break;
			case R.id.tab3:
				activity.viewPager.setCurrentItem(2);
				break;
			}
		}
	}
