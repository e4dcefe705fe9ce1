/*
 * For HTTP code "200", parses the reply as JSON and gives the wrapped HttpCallback the "status"
 * value, the URL-decoded "msg" and the raw reply text, with no debug logging. Malformed JSON is
 * printed and reported to the wrapped onError.
 */
package seud.wo1m.message.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.FileUtils.HttpCallback;

class UntracedRawCallback implements HttpCallback {

	// This is the ultimate callback (passed in as an argument).

	private final HttpCallback callback;

	UntracedRawCallback(HttpCallback callback) {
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
				// optString gives "" for a missing key, so a body without "msg" yields an empty
				// message rather than an exception.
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

		callback.onError(currentUrl, httpCode, e);

	}
}
