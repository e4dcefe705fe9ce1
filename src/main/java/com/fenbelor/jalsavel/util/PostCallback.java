/*
 * Reply handler for ApiRequest.PostTask. On success it decrypts the body with the decryptor shared
 * through ApiRequest.decrypt, creating it on first use and printing any error; failures are
 * ignored.
 */
package com.fenbelor.jalsavel.util;

import com.jalsavel.content.DesDecryptor;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PostCallback extends RequestCallBack<String> {

	final ApiRequest.PostTask task;

	PostCallback(ApiRequest.PostTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			if (null == ApiRequest.decrypt)
				ApiRequest.decrypt = new DesDecryptor();

			ApiRequest.decrypt.decrypt(responseInfo.result);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
