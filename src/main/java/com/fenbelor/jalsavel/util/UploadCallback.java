/*
 * Upload handler for ApiRequest.uploadImage. It only passes start and progress events to the base
 * class and takes no action on success or failure.
 */
package com.fenbelor.jalsavel.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UploadCallback extends RequestCallBack<String> {

	UploadCallback(){
	}
	
	@Override
	public void onStart() {
		super.onStart();
	 }
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
	
	}

}
