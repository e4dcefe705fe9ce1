package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

/**
 * This class reports a non-200 HTTP code as a "0" status result to the app.
 */
class ZeroFallbackRawCallback implements HttpCallback {
	// This is the callback passed in as an argument
	private final HttpCallback callback;

	ZeroFallbackRawCallback(HttpCallback callback) {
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
		// On HTTP "200" the wrapped callback gets status, decoded msg and the raw body; a parse
		// failure goes to onError.
		if ("200".equals(httpCode)) {
			try {
				JSONObject jsonObject = new JSONObject(result.toString());
				// For a body {"status":"1","msg":"a+b%21"} this forwards status "1" and message "a
				// b!", since URLDecoder maps "+" to a space and "%21" to "!".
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
