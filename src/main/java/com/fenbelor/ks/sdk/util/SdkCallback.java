package com.fenbelor.ks.sdk.util;

/**
 * SDK 异步调用的结果: 成功时的数据, 或失败时的说明
 */
public interface SdkCallback<T> {

	void onSuccess(T t);

	void onFailure(String msg);
}
