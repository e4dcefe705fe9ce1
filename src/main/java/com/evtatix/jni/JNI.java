/*
 * Exposes a process-wide singleton whose instance methods are all native: Java holds no logic
 * beyond lazy creation of the instance and loading the "wifiin-jni" library in the static
 * initializer. Each method's string result or status code comes from the native side. Because a
 * failed load is only logged, the class still initializes. The failure then shows up as an
 * UnsatisfiedLinkError on the first native call.
 */
package com.evtatix.jni;

import android.content.Context;

import com.evtatix.tools.LogUtil;

public class JNI {
	public native  int verified(Context context);
	public native  String getNewVipURL();
	public native  String getFirstAccount(int bytes);
	public native  String getNextAccount();
	public native  String getEncrypt(String strEncrypt);//加密
	public native  String getDecrypt(String strDecrypt);//解密
	public native  String getApiKey();
	public native  String getCountUnreadURL();
	public native  String getKeyHash(Context context);
	public native  String getVerifyCode(String phone, String machineCode);
	public native  String getPointsURL();
	public native  String getRefreshURL();
	public native  String getRefreshCoins();
	public native  String getShareURL();
	public native  String getRateURL();
	public native  String getSocialRecommendURL();
	public native  String getCheckInURL();
	public native  String getCheckInGiftURL();
	public native  String getTuanOrderListURL();
	public native  String getEventURL();
	public native  String getCategoryURL();
	public native  String getNotifyCallbackURL();
	public native  String getNearHotURL();
	public native  String getRecommendAppURL();
	public native  String getClientVersionURL();
	public native  String getClientModulesURL();
	public native  String getOpenSdksURL();
	public native  String getNotifyRecommendAppURL();
	public native  String getAppwallSequenceURL();
	public native  String getUploadEventURL();
	public native  String getConvertGoodsListURL();
	public native  String getBuyGoodsURL();
	public native  String getConvertOrderListURL();
	public native  String getNotifyConnectionURL();
	public native  String getNeighboringInfoUrl();
	public native  String getURLLog();
	public native  String setResourcePath(String resoucePath);
	public native  String getVipURL();
	public native  String getUserURL();
	public native  String getAccountUpdateURL();
	public native  String updateAccount(String account, int flag);
	public native  String getMergeURL();
	public native  String getRemainderURL();
	public native  String getChangePasswordURL();
	public native  String getForgetPasswordURL();
	public native  String getRetriveURL();
	public native  String getRetriveBeanURL();
	public native  String getRetriveUserInfoURL();
	public native  String getRetriveAccountURL();
	public native  String getOrderHistoryInfo();
	public native  String getOrderCheckInfo();
	public native  String getOrderInfo();
	public native  String getRegistPhoneURL();
	public native  String getChangeRegistPhoneURL();
	public native  String getActivateURL();
	public native  String getSmsCodeURL();
	public native  String getOrderDetailURL();
	public native  String getDoesExistUserAccountURL();
	public native  String getUserLoginURL();
	public native  String getLogOutURL();
	public native  String getOfflineURL();
	public native  String getSendHeartURL();
	public native  String getUpLoadApInfoURL();
	public native  String getShowMsgURL();
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static JNI instance = null;

	/**
	 * Returns the shared instance, creating it on first use; the library is already loaded by then
	 * because static initialization runs before this method can execute.
	 */
	public static JNI getInstance() {
		if (instance == null) {
			instance = new JNI();
		}
		return instance;
	}
	
	static {
		// Runs once, when the class is first initialized, before any native method can be called.
		try{
			System.loadLibrary("wifiin-jni");
		}catch(ExceptionInInitializerError e){
			LogUtil.e("JNI", "====jni load fail==1==");
		}catch (UnsatisfiedLinkError e) {
			LogUtil.e("JNI", "====jni load fail==2==");
		}
	}
}
