/*
 * Location callback that stores each received location in the application's location field,
 * replacing the previous one. Errors are ignored, so the last good value stays in place.
 */
package com.fenbelor.jalsavel.ui;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.atom.manager.LocationHelper;

class LocationListener implements LocationHelper.LocationCallback {
	final BaseApplication application;
	LocationListener(BaseApplication application){
		this.application=application;
	}
		@Override
		public void onLocationReceived(BDLocation location) {
			application.location=location;
		}

		@Override
		public void onLocationError(int errorCode) {
		}
}
