/*
 * Builds the request parameter maps for device registration and login, and reads and writes login
 * state through PrefUtil. buildLoginParams starts from buildDeviceParams and adds login fields.
 * saveLoginData stores what a server reply carries, and getUserId later reads the user id back
 * with "0" as the default.
 */
package com.evtatix.tools;

import android.content.Context;
import android.widget.Toast;

import com.evtatix.common.util.NetUtil;
import com.evtatix.core.AppConfig;
import com.evtatix.core.PrefUtil;
import com.evtatix.entity.ServiceDate;
import com.evtatix.jni.JNI;

import java.util.HashMap;
import java.util.Map;

public class LogInDataUtils {
	static String tag = "LogInDataUtils";

	public static Map buildDeviceParams(Context ctx) {
		Map params = new HashMap();
		params.put("deviceId", NetUtil.getDeviceId(ctx));
		params.put("imei", NetUtil.getImei(ctx));
		params.put("mac", NetUtil.getMac(ctx));
		params.put("os", Integer.valueOf(0));
		params.put("osVersion", NetUtil.getOsVersion(ctx));
		params.put("manufacture", NetUtil.getManufacture());
		params.put("deviceType", NetUtil.getDeviceType());
		params.put("clientVersion", "2.3.2.1004");
		params.put("promoPlatformCode", AppConfig.PROMO_PLATFORM_CODE);
		// The time is read once so that the "time" entry and the verify code derived from it carry
		// the same value.
		String systemTime = NetUtil.getCurrentTime();
		params.put("time", systemTime);
		params.put("verify", JNI.getInstance().getVerifyCode(NetUtil.getDeviceId(ctx), systemTime));
		params.put("signature", JNI.getInstance().getKeyHash(ctx));
		params.put("sdkPartnerKey", PrefUtil.getString(ctx, "sdkpartnerkey"));
		return params;
	}

	public static void saveLoginData(Context context, ServiceDate serviceDate, boolean flag) {
		PrefUtil.putValue(context, "KEY_LOGINTYPE", serviceDate.getFields().getLoginType());
		PrefUtil.putString(context, "KEY_USERID", serviceDate.getFields().getUserId());
		PrefUtil.saveUserInfo(context, serviceDate.getFields().getUserId(), serviceDate.getFields().getPoints(), serviceDate.getFields().getLevel());
		// When flag is false, the previously stored token is kept unchanged.
		if (flag) {
			PrefUtil.putString(context, "STRING_TOKEN", serviceDate.getFields().getToken());
		}
	}

	/**
	 * Toast.makeText needs a thread with a Looper, normally the main thread.
	 */
	public static void showToast(Context ctx, String str) {
		Toast.makeText(ctx, str, Toast.LENGTH_LONG).show();
	}

	public static Map buildLoginParams(Context ctx) {
		Map params = buildDeviceParams(ctx);
		params.put("lang", NetUtil.getLanguage(ctx));
		params.put("loginType", Integer.valueOf(-1));
		params.put("sdkPartnerUserId", PrefUtil.getString(ctx, "sdkpartneruserid"));
		return params;
	}

	public static String getLoginType2(Context ctx) {
		String loginType = PrefUtil.getLoginType(ctx);
		// An empty stored value becomes "0"; a null value is returned unchanged because
		// "".equals(null) is false.
		if ("".equals(loginType)) {
			loginType = "0";
		}
		return loginType;
	}

	public static String getUserId(Context ctx) {
		String userId = PrefUtil.getString(ctx, "KEY_USERID");
		// Same defaulting as getLoginType2; SdkUtils.saveEvent parses this result as an int, so a
		// stored id must be numeric.
		if ("".equals(userId)) {
			userId = "0";
		}
		return userId;
	}
}
