package com.fenbelor.jalsavel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 微信支付结果 ("wxpay" 广播, 由 WXPayEntryActivity 发出): 成功时向服务器确认订单已支付.
 * 失败或取消已由 WXPayEntryActivity 告诉用户, 支付页面留着可再次支付.
 */
class WxPayReceiver extends BroadcastReceiver {

	final PayWayActivity activity;

	WxPayReceiver(PayWayActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PayWayActivity.WX_PAY_SUCCESS_ACTION.equals(intent.getStringExtra("result"))) {
			PayListener.checkPaid(activity);
		}
	}
}
