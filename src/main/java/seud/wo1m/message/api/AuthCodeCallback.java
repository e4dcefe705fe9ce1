package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

/**
 * For HTTP "200" it forwards status, the URL-decoded "message" and the "authCode" field. Any other
 * code becomes status "0" with a null message and a null auth code.
 */
class AuthCodeCallback implements HttpCallback {
	// This is the callback passed in as an argument
	private final HttpCallback callback;

	AuthCodeCallback(HttpCallback callback) {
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
				// A reply without "authCode" forwards "", not null; only the non-200 path gives
				// null.
				callback.onResult(jsonObject.optString("status"), URLDecoder.decode(jsonObject.optString("message"), "UTF-8"), jsonObject
						.optString("authCode"));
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
