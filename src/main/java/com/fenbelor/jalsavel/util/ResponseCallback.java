/*
 * Turns replies to ApiRequest.post into JSON for the caller's TaskCallback, always under the
 * request's tag. A successful body is decrypted, split into its jsondata and sign parts,
 * URL-decoded and checked against the MD5 of the decoded text.
 */
package com.fenbelor.jalsavel.util;

import java.net.URLDecoder;

import com.fenbelor.framework.util.CryptoUtil;
import com.fenbelor.jalsavel.callback.TaskCallback;
import com.jalsavel.content.DesDecryptor;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseCallback extends RequestCallBack<String> {

	private final boolean showProgress;
	
	private final TaskCallback listener;
	
	private final String tag;
	
	ResponseCallback(TaskCallback listener, boolean showProgress, String tag){
		this.listener = listener;
		this.showProgress = showProgress;
		this.tag = tag;
	}
	
	@Override
	public void onStart() {
		// Lets the listener show or skip its progress display, as chosen by the caller of post.
		if(listener != null)
			listener.onPreExecute(this.showProgress);
		super.onStart();
	 }
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if(listener != null)
			listener.onProgressUpdate(total, current, isUploading);
		super.onLoading(total, current, isUploading);
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// Network failures reach the listener as an object that holds only errorcode -11111.
		if(listener != null){
			JSONObject json = new JSONObject();
			try {
				json.put("errorcode", -11111);
				listener.onPostExecute(tag, json);
			} catch (JSONException e) {}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			if (null == ApiRequest.decrypt)
				ApiRequest.decrypt = new DesDecryptor();
			
			String json = ApiRequest.decrypt.decrypt(responseInfo.result);
			// Example: jsondata=%7B%7D&sign=abc splits into exactly two parts, because encoding on
			// the sending side keeps literal & out of the data. A reply without a sign part throws
			// here and is reported as -11111.
			String[] arr = json.split("&");
			
			String sign = arr[1]
					.substring("sign=".length());
			
			json = arr[0].substring("jsondata=".length());

			String dataBody = URLDecoder.decode(json, "UTF-8");

			JSONObject result;
			// A digest mismatch yields errorcode -11112 instead of the parsed body.
			if (!CryptoUtil.md5HexOfString(dataBody).equals(sign)) {
				result = new JSONObject();
				result.put("errorcode", -11112);
			} else {
				result = new JSONObject(dataBody);
			}
			if (listener != null)
				listener.onPostExecute(this.tag, result);
		} catch (Exception e) {
			if(listener != null){
				JSONObject json = new JSONObject();
				try {
					json.put("errorcode", -11111);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				listener.onPostExecute(this.tag, json);
			}
		}
	}

}
