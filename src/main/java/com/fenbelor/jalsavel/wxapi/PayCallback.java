package com.fenbelor.jalsavel.wxapi;

import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.Map;

/**
 * 服务器上订单的支付状态 ("1" 已支付), 显示在支付结果页面
 */
class PayCallback implements SdkCallback<Map<String, Object>> {

	final WXPayEntryActivity activity;

	PayCallback(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Map<String, Object> order) {
		boolean paid = "1".equals(String.valueOf(order.get("server_state")));
		((TextView) activity.findViewById(R.id.tv_paycallback))
				.setText(paid ? activity.getString(R.string.wx_pay_onsuccese) : "订单尚未支付");
	}

	@Override
	public void onFailure(String msg) {
		((TextView) activity.findViewById(R.id.tv_paycallback)).setText(msg);
	}
}
