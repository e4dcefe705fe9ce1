package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

/**
 * This class reports a non-200 HTTP code as a "0" status result to the app.
 */
class ZeroFallbackRawAltCallback implements HttpCallback {
	// This is the callback passed in as an argument
	private final HttpCallback callback;

	ZeroFallbackRawAltCallback(HttpCallback callback) {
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
		// Exact string match on "200". Every other value, null included, yields onResult("0",
		// null, null) instead of an error.
		if ("200".equals(httpCode)) {
			try {
				// result.toString() throws NullPointerException when the body is null, which
				// neither catch clause handles.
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
		// Transport exceptions pass through unchanged, so only they and JSON parse failures reach
		// onError.
		callback.onError(currentUrl, httpCode, e);
	}
}
