/*
 * Logs each reply, then for HTTP code "200" passes the JSON "status", the URL-decoded "msg" and
 * the raw reply text to a wrapped HttpCallback. A reply that fails JSON parsing is printed and
 * reported through the wrapped onError instead.
 */
package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;
import seud.game.syb123.util.LogUtils2;

class TraceRawStatusCallback implements HttpCallback {
	// This is the ultimate callback (passed in as an argument).

	private final HttpCallback callback;

	TraceRawStatusCallback(HttpCallback callback) {

		this.callback = callback;

	}

	@Override
	public void onResult(String currentUrl, String httpCode, Object result) {
		handleResponse(currentUrl, httpCode, (String) result);
	}

	/**
	 * 本身提供解析
	 */
	public void handleResponse(String currentUrl, String httpCode, String result) {
		// These log lines run before any check, so every reply is recorded whatever its code.
		LogUtils2.debug("status" + httpCode);
		LogUtils2.debug("url" + currentUrl);
		LogUtils2.debug("result" + result);

		if ("200".equals(httpCode)) {
			try {
				JSONObject jsonObject = new JSONObject(result.toString());
				callback.onResult(jsonObject.optString("status"), URLDecoder.decode(jsonObject.optString("msg"), "UTF-8"), result);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onError(currentUrl, httpCode, e);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onError(String currentUrl, String httpCode, Exception e) {
		LogUtils2.debug("status" + currentUrl);
		LogUtils2.debug("msg" + httpCode);
		LogUtils2.debug("e", e);
		callback.onError(currentUrl, httpCode, e);

	}
}
