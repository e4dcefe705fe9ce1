/*
 * Parses a JSON reply and passes its "status", its URL-decoded "msg" text and the "email" field
 * under "data" to a wrapped HttpCallback, using onResult's three string slots for those values.
 * Parsing runs whatever the HTTP code is, and malformed JSON goes to the wrapped onError.
 */
package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

class EmailCallback implements HttpCallback {
	// This is the ultimate callback (passed in as an argument).
	private final HttpCallback callback;

	EmailCallback(HttpCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(String currentUrl, String httpCode, Object result) {
		// The raw result must be a String, and any other type fails this cast.
		handleResponse(currentUrl, httpCode, (String) result);
	}

	/**
	 * 本身提供解析
	 */
	public void handleResponse(String currentUrl, String httpCode, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String email = null;
			// email stays null when "data" is absent or not an object; when "data" lacks "email",
			// optString yields an empty string.
			if (jsonObject.has("data")) {
				JSONObject obj = jsonObject.optJSONObject("data");
				email = obj != null ? obj.optString("email") : null;
			}
			try {
				callback.onResult(jsonObject.optString("status"), URLDecoder.decode(jsonObject.optString("msg"), "UTF-8"), email);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			callback.onError(currentUrl, httpCode, e);
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String currentUrl, String httpCode, Exception e) {
		callback.onError(currentUrl, httpCode, e);
	}
}
