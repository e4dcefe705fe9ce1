package com.fenbelor.kuaishanglib.atom.manager;

import com.baidu.location.BDLocation;

/**
 * 定位接口实现，记录全局位置对象
 */

class LocationListener implements LocationHelper.LocationCallback {
    final WifiAuthManager admin;

    LocationListener(WifiAuthManager admin) {
        this.admin = admin;
    }

    /**
     * Every fix overwrites the last location. Errors leave the previous one in place.
     */
    @Override
    public void onLocationReceived(BDLocation location) {
        admin.lastLocation = location;
    }

    @Override
    public void onLocationError(int i) {

    }
}
