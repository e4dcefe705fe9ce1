package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

/**
 * Forwards status, URL-decoded msg and the raw body for HTTP "200". Any other code becomes
 * onResult("0", null, null), so callers must handle a null message and result.
 */
class ZeroFallbackRetryCallback implements HttpCallback {
	// This is the callback passed in as an argument
	private final HttpCallback callback;

	ZeroFallbackRetryCallback(HttpCallback callback) {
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
		if ("200".equals(httpCode)) {
			try {
				// A malformed body still reaches onError through the JSONException branch.
				JSONObject jsonObject = new JSONObject(result.toString());
				callback.onResult(jsonObject.optString("status"), URLDecoder.decode(jsonObject.optString("msg"), "UTF-8"), result);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onError(currentUrl, httpCode, e);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			// Even if the HTTP call fails, we treat it the same as a
			// success case.
			callback.onResult("0", null, null);
		}
	}

	// In case of exception
	@Override
	public void onError(String currentUrl, String httpCode, Exception e) {
		callback.onError(currentUrl, httpCode, e);
	}
}
