/*
 * Long-click listener that returns true, which consumes every long press so the view's default
 * long-click handling never runs.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;

class SuppressLongClickListener implements View.OnLongClickListener {
	final WebContentNoCacheActivity activity;
	
	SuppressLongClickListener(WebContentNoCacheActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
