/*
 * Parses every reply as JSON whatever its HTTP code and passes the "status", the URL-decoded "msg"
 * and the raw reply string to a wrapped HttpCallback; malformed JSON is sent to the wrapped
 * onError.
 */
package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

class UnguardedRawCallback implements HttpCallback {
	private final HttpCallback callback;

	UnguardedRawCallback(HttpCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(String currentUrl, String httpCode, Object result) {
		handleResponse(currentUrl, httpCode, (String) result);
	}

	public void handleResponse(String currentUrl, String httpCode, String result) {
		// No code check comes before parsing, so an error reply that still carries a JSON body is
		// reported through onResult like a success.
		try {
			JSONObject jsonObject = new JSONObject(result);
			callback.onResult(jsonObject.optString("status"), URLDecoder.decode(jsonObject.optString("msg"), "UTF-8"), result);
		} catch (JSONException e) {
			callback.onError(currentUrl, httpCode, e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(String currentUrl, String httpCode, Exception e) {
		callback.onError(currentUrl, httpCode, e);

	}
}
