package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

/**
 * This class reports a non-200 HTTP code as a "0" status result to the app.
 */
class RawZeroFallbackCallback implements HttpCallback {
	// This is the callback passed in as an argument
	private final HttpCallback callback;

	RawZeroFallbackCallback(HttpCallback callback) {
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
		// httpCode is compared as text, so only the exact string "200" takes this branch. Null or
		// "201" falls through to the "0" result.
		if ("200".equals(httpCode)) {
			try {
				JSONObject jsonObject = new JSONObject(result.toString());
				// The raw body is forwarded as the result. The message is the URL-decoded "msg"
				// field, or "" if it is absent.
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
