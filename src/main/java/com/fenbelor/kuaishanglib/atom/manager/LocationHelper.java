/*
 * Wraps a single Baidu LocationClient. start configures high-accuracy gcj02 fixes with addresses,
 * repeated every 15 seconds, registers this object and starts the client. onReceiveLocation
 * forwards each fix or error to the one stored callback and stops the client for the location
 * types it treats as final.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper implements BDLocationListener {
	public interface LocationCallback {
		public void onLocationReceived(BDLocation loc);
		public void onLocationError(int errorType);
	}
	private LocationClient locationClient;
	private LocationCallback callback;
	private LocationHelper(Context context) {
		locationClient = new LocationClient(context.getApplicationContext());
	}
	private static LocationHelper instance;
	public static LocationHelper getInstance(Context context) {
		if (instance == null)
			instance = new LocationHelper(context);
		return instance;
	}
	
	public void start(LocationCallback callback) {
		this.callback = callback;
		// Unregistering first keeps repeated start calls from registering this listener twice.
		locationClient.unRegisterLocationListener(this);
		configure();
		locationClient.registerLocationListener(this);
		locationClient.start();
	}
	
	public void stop() {
		locationClient.stop();
		locationClient.unRegisterLocationListener(this);
	}
	
	private void configure() {
		LocationClientOption option = new LocationClientOption();
		// 高精度定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 获取最新版乾坤移位后的坐标
		option.setCoorType("gcj02");
		// 15秒
		option.setScanSpan(15 * 1000);
		// 返回地址信息
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	@Override
	public void onReceiveLocation(BDLocation loc) {
		if (loc != null) {
			// The first group of types stops after delivery. Types 66 and 68 are delivered and
			// only stop the client once an address is present. Every other type is reported as an
			// error with the type as its code, and the client keeps running.
			switch (loc.getLocType()) {
				// 定位成功，停止定位
				case 61:
				case 65:
				case 161:{
					if (callback != null)
						callback.onLocationReceived(loc);
					stop();
				}break;
				// 仅在带有地址时停止定位
				case 66:
				case 68:{
					if (callback != null) 
						callback.onLocationReceived(loc);
					if (loc.hasAddr())
						stop();
				}break;
				case BDLocation.TypeNone: 
				default:
					int errorType = loc.getLocType();
					if (callback != null) 
						callback.onLocationError(errorType);
					break;
			}
		}
	}
	
	
}
