package com.fenbelor.ks.sdk;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.ks.sdk.util.ErrorMsgHelper;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders of the paid Wi-Fi services (commId "1" naming a hotspot, "2" a message on it) and the
 * words they carry, on the account server (through AppContext's requests).
 */
public class ServerApi {

	/** The order made last; the pay result is asked for it (SdkCallbackHelper). */
	private static String lastOrderId;

	/**
	 * Orders num of the service commId, to be paid by payway ("ali" or "wx"). The callback gets
	 * the order: server_orderid, server_money, server_payway, server_state.
	 */
	public static void createOrder(String commId, String num, String payway, final SdkCallback<Map<String, Object>> listener) {
		JSONObject json = AppContext.newRequest();
		try {
			json.put("optype", "create");
			json.put("commid", commId);
			json.put("commnum", num);
			json.put("payway", payway);
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		AppContext.post(AppContext.ORDER_URL, json, new AppContext.Reply() {
			@Override
			public void onOk(JSONObject result) throws JSONException {
				JSONObject order = result.getJSONObject("order");
				lastOrderId = order.getString("orderid");
				listener.onSuccess(AppContext.toServerMap(order));
			}

			@Override
			public void onError(String msg) {
				listener.onFailure(msg);
			}
		});
	}

	/**
	 * Hands the words of the last order (a hotspot name or message, shown from start to end) for
	 * the networks wifis to the server.
	 */
	public static void submitWords(String content, String commId, String start, String end, List<WifiObject> wifis,
			final SdkCallback<Object> listener) {
		JSONObject json = AppContext.newRequest();
		try {
			json.put("orderid", lastOrderId);
			json.put("commid", commId);
			json.put("content", content);
			json.put("starttime", start);
			json.put("endtime", end);
			JSONArray list = new JSONArray();
			if (wifis != null) {
				for (WifiObject wifi : wifis) {
					JSONObject item = new JSONObject();
					item.put("wifiid", wifi.getmWifiId());
					item.put("ssid", wifi.getSsid());
					list.put(item);
				}
			}
			json.put("wifis", list);
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		AppContext.post(AppContext.WORDS_URL, json, new AppContext.Reply() {
			@Override
			public void onOk(JSONObject result) {
				listener.onSuccess(null);
			}

			@Override
			public void onError(String msg) {
				listener.onFailure(msg);
			}
		});
	}

	/**
	 * Asks the server for the state of the last order; the callback gets the order, or a failure
	 * when no order was made.
	 */
	public static void queryLastOrder(final SdkCallback<Map<String, Object>> listener) {
		if (lastOrderId == null) {
			listener.onFailure(ErrorMsgHelper.getErrorMsg(-1));
			return;
		}
		JSONObject json = AppContext.newRequest();
		try {
			json.put("optype", "query");
			json.put("orderid", lastOrderId);
		} catch (JSONException e) {
			AppLog.info(ErrorMsgHelper.getErrorMsg(e));
		}
		AppContext.post(AppContext.ORDER_URL, json, new AppContext.Reply() {
			@Override
			public void onOk(JSONObject result) throws JSONException {
				listener.onSuccess(AppContext.toServerMap(result.getJSONObject("order")));
			}

			@Override
			public void onError(String msg) {
				listener.onFailure(msg);
			}
		});
	}

	private ServerApi() {
	}
}
