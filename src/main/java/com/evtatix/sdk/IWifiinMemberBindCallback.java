package com.evtatix.sdk;

/**
 * 会员绑定结果回调。
 */
public interface IWifiinMemberBindCallback {

	void onSuccess();

	void onFail(int errorType, String errorMessage);
}
