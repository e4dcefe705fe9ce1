/*
 * Replays hotspot reports saved locally under the "Apinfo" key. The stored text is decrypted with
 * the native cipher and parsed as a JSON list. Each entry is then encrypted again and handed to
 * the SDK controller's parseStatus, in list order.
 */
package com.evtatix.sdk;

import com.evtatix.common.util.JsonUtil;
import com.evtatix.common.util.LocalStore;
import com.evtatix.core.AppConfig;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;

import java.util.List;

class ApInfoReporter implements Runnable {
	final WifiinSDK sdk;

	ApInfoReporter(WifiinSDK self) {
		sdk = self;
	}

	@Override
	public void run() {
		int i = 0;
		LocalStore storage = new LocalStore(sdk.mContext, AppConfig.DB_NAME);
		String apinfo = storage.getString("Apinfo");
		List apinfoList = null;
		if (!(apinfo == null || "".equals(apinfo))) {
			apinfoList = JsonUtil.fromJson(SdkUtils.decryptWithJni(apinfo), List.class);
		}
		if (apinfoList == null || apinfoList.size() <= 0) {
			LogUtil.e(sdk.tag, "本地保存的apinfo信息为空了");
			return;
		}
		while (i < apinfoList.size()) {
			String result = (String) apinfoList.get(i);
			LogUtil.e(sdk.tag, "上报热点信息" + i + "result:" + result);
			sdk.controler.parseStatus(SdkUtils.encryptWithJni(result));
			i++;
		}
		// The key is cleared only after every entry has been passed on, so an exception inside the
		// loop leaves the saved list in place for a later run.
		storage.delete("Apinfo");
	}
}
