/*
 * Sends the controller's notifyInfo to parseAccountData as encrypted JSON and logs whether the
 * reply reports success; nothing else is done with the result.
 */
package com.evtatix.sdk;

import com.evtatix.common.util.JsonUtil;
import com.evtatix.entity.ServiceDate;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;

class NotifyConnectionTask implements Runnable {
	final WifiinSDK sdk;

	NotifyConnectionTask(WifiinSDK self) {
		sdk = self;
	}

	@Override
	public void run() {
		ServiceDate serviceData = sdk.controler.parseAccountData(SdkUtils.encryptWithJni(JsonUtil.toJson(sdk.controler.notifyInfo)));
		// Only a status of exactly "1" counts as success; a null reply or a null status also lands
		// in the failure log.
		if (serviceData == null || serviceData.getStatus() == null || !"1".equals(serviceData.getStatus())) {
			LogUtil.e(sdk.tag, " getNotifyConnection fail");
		} else {
			LogUtil.e(sdk.tag, " getNotifyConnection success");
		}
	}
}
