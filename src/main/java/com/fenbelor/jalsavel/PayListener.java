package com.fenbelor.jalsavel;

import android.widget.Toast;

import com.fenbelor.ks.sdk.ServerApi;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.Map;

/**
 * 订单创建的结果. 支付宝付款后立即向服务器确认订单状态; 微信付款由微信回到 WXPayEntryActivity,
 * 再经 "wxpay" 广播 (WxPayReceiver) 确认. 确认结果交给 PayHandler.
 */
class PayListener implements SdkCallback<Map<String, Object>> {

	/** 订单状态: "0" 待支付, "1" 已支付 */
	static final String STATE_PAID = "1";

	final PayWayActivity activity;
	private final String payway;

	PayListener(PayWayActivity activity, String payway) {
		this.activity = activity;
		this.payway = payway;
	}

	@Override
	public void onSuccess(Map<String, Object> order) {
		activity.dismissProgressDialog();
		if (!"wx".equals(payway)) {
			checkPaid(activity);
		}
	}

	@Override
	public void onFailure(String msg) {
		activity.dismissProgressDialog();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 向服务器查询刚创建的订单是否已支付: 已支付发 PayHandler.MSG_PAID, 否则 MSG_NOT_PAID (附说明)
	 */
	static void checkPaid(final PayWayActivity activity) {
		ServerApi.queryLastOrder(new SdkCallback<Map<String, Object>>() {
			@Override
			public void onSuccess(Map<String, Object> order) {
				if (STATE_PAID.equals(String.valueOf(order.get("server_state")))) {
					activity.handler.sendEmptyMessage(PayHandler.MSG_PAID);
				} else {
					activity.handler.obtainMessage(PayHandler.MSG_NOT_PAID, "订单尚未支付").sendToTarget();
				}
			}

			@Override
			public void onFailure(String msg) {
				activity.handler.obtainMessage(PayHandler.MSG_NOT_PAID, msg).sendToTarget();
			}
		});
	}
}
