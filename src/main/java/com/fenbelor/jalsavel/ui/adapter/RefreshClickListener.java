/*
 * Handles taps on the Wi-Fi list's scan and empty buttons by spinning the adapter's scan button
 * and asking the adapter's ScanListener to refresh.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.fenbelor.jalsavel.R;

class RefreshClickListener implements View.OnClickListener {
	final WifiListAdapter adapter;
	RefreshClickListener(WifiListAdapter adapter) {
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
		if (adapter.scanListener != null && adapter.scanButton!=null) {
			// The animation is loaded once with a linear interpolator and reused; clearAnimation
			// restarts it on repeated taps.
			if (adapter.refreshAnimation == null) { 
				adapter.refreshAnimation = AnimationUtils.loadAnimation(adapter.activity, R.anim.wifi_refresh_circle);
				adapter.refreshAnimation.setInterpolator(new LinearInterpolator()); 
			}
			adapter.scanButton.clearAnimation();
			adapter.scanButton.startAnimation(adapter.refreshAnimation);
			adapter.scanListener.startRefresh(adapter.refreshAnimation);
		}
	}
}
