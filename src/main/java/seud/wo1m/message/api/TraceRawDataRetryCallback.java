/*
 * Writes the HTTP code, URL and reply to the debug log, then on code "200" parses the reply as
 * JSON and calls the wrapped HttpCallback with the "status" value, the URL-decoded "msg" and the
 * original reply string. JSON errors are printed and passed to the wrapped onError, which also
 * receives onError calls after they are logged.
 */
package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;
import seud.game.syb123.util.LogUtils2;

class TraceRawDataRetryCallback implements HttpCallback {
	// This is the ultimate callback (passed in as an argument).

	private final HttpCallback callback;

	TraceRawDataRetryCallback(HttpCallback callback) {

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
		LogUtils2.debug("status" + httpCode);
		LogUtils2.debug("url" + currentUrl);
		LogUtils2.debug("result" + result);

		// The code is compared as a string, so only the exact text "200" counts as success.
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
		// The exception itself goes to the log alongside the URL and code before it is handed on
		// unchanged.
		LogUtils2.debug("status" + currentUrl);
		LogUtils2.debug("msg" + httpCode);
		LogUtils2.debug("e", e);
		callback.onError(currentUrl, httpCode, e);

	}
}
