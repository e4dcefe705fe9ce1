/*
 * A Runnable that resends one stored event. It reads the string stored under cacheKey + "Event",
 * skips a null or empty entry, encrypts the text with SdkUtils.encryptWithJni and uploads it
 * through owner.serverApi.
 */
package com.evtatix.controller;

import android.content.Context;

import com.evtatix.common.util.LocalStore;
import com.evtatix.core.AppConfig;
import com.evtatix.entity.ServiceDate;
import com.evtatix.tools.SdkUtils;

class EventCacheTask implements Runnable {
	final WifiController owner;
	private final Context context;
	private final String cacheKey;

	EventCacheTask(WifiController owner,
			Context context, String cacheKey) {
		this.owner = owner;
		this.context = context;
		this.cacheKey = cacheKey;
	}

	@Override
	public void run() {
		LocalStore localStore = new LocalStore(this.context, AppConfig.DATABASE_PATH_FORMAT);
		String eventKey = this.cacheKey + "Event";
		String eventJson = localStore.getString(eventKey);
		if ((eventJson != null) && (!"".equals(eventJson))) {
			ServiceDate serviceData = owner.serverApi
					.uploadEvent(SdkUtils.encryptWithJni(eventJson));
			// The entry is removed only when the reply's status is "1", so a null reply or any
			// other status leaves the event stored for a later run to resend.
			if ((serviceData != null) && (serviceData.getStatus() != null)
					&& ("1".equals(serviceData.getStatus())))
				localStore.remove(eventKey);
		}
	}
}
