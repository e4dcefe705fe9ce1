package com.fenbelor.jalsavel.callback;

import org.json.JSONObject;

/**
 * 服务器请求的回调 (ApiRequest.post): 开始、进度、结果 (tag + 解析后的JSON) 与取消
 */
public interface TaskCallback {

	void onPreExecute(boolean showProgress);

	void onProgressUpdate(long total, long current, boolean isUploading);

	void onPostExecute(String tag, JSONObject result);

	void onCancelled(String result);
}
