package com.fenbelor.jalsavel.ui;

import com.baidu.location.BDLocation;
import com.fenbelor.jalsavel.device.LocationHelper;

class LocationListener implements LocationHelper.LocationCallback {
	final BaseApplication application;
	LocationListener(BaseApplication application){
		this.application=application;
	}
		@Override
		public void onLocationReceived(BDLocation location) {
			application.currentLocation=location;
		}

		@Override
		public void onLocationError(int errorCode) {
		}
}
