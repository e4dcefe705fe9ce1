/*
 * Shows details of the current Wi-Fi network from AppContext.getCurrentWifi(), together with the
 * "secure" and "speed" extras of the starting intent. A non-null occupant phone marks the network
 * as occupied. bindContent then gets the share phone, the occupant phone and fixed values, or "无"
 * placeholders for whatever is absent. Nothing is bound when no current Wi-Fi is returned.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.os.Bundle;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.jalsavel.component.ShareContentComponent;

public class ShareContentActivity extends ShareContentComponent {
	private boolean hasOccupant;
	private String secure;
	private String speed;
	private Intent intent;
	private WifiObject wifiInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wifiInfo = AppContext.getCurrentWifi();
		if (wifiInfo != null && wifiInfo.getOccuserphone() != null) {
			hasOccupant = true;
		} else {
			hasOccupant = false;
		}
		intent = getIntent();
		secure = intent.getStringExtra("secure");
		speed = intent.getStringExtra("speed");
		showWifiState();
		if (wifiInfo != null) {
			if (hasOccupant) {
				bindContent(wifiInfo.getSsid(), hasOccupant, secure, speed,
						wifiInfo.getSharephone(), "16750",
						wifiInfo.getOccuserphone(), "108", "");
			}
			else {
			    // hasOccupant is always false in this branch, so only the share phone decides
			    // between the two calls.
			    if (!hasOccupant && wifiInfo.getSharephone() != null) {
				bindContent(wifiInfo.getSsid(), hasOccupant, secure, speed,
						wifiInfo.getSharephone(), "16750","无", "无", "");
			    }
			    else{
			    	bindContent(wifiInfo.getSsid(), hasOccupant, secure, speed, "无", "无","无", "无", "");
			    }
			}
		}


	}
}
