/*
 * Turns a spinner position into a one-based month on the fragment and reloads page one; when
 * nothing is selected, month falls back to 1 without a reload.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;
import android.widget.AdapterView;

class GiftMonthSelectedListener implements AdapterView.OnItemSelectedListener {
	final GiftListFragment fragment;
	GiftMonthSelectedListener(GiftListFragment fragment){
		this.fragment=fragment;
	}
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			fragment.month = position + 1;
			fragment.onRefresh();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			fragment.month = 1;
		}
	}
