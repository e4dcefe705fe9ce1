package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

/**
 * Reads "message" instead of "msg" and forwards the status twice, as both the first argument and
 * the result. Non-200 codes become status "0" with a null message and result.
 */
class StatusDataCallback implements HttpCallback {
	// This is the callback passed in as an argument
	private final HttpCallback callback;

	StatusDataCallback(HttpCallback callback) {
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
				JSONObject jsonObject = new JSONObject(result.toString());
				// Both status arguments read the same key and are equal, or both "" when it is
				// absent.
				callback.onResult(jsonObject.optString("status"), URLDecoder.decode(jsonObject.optString("message"), "UTF-8"), jsonObject
						.optString("status"));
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
