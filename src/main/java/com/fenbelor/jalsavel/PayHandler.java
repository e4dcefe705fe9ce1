package com.fenbelor.jalsavel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;

/**
 * 支付结果: 已支付时把冠名/留言写入所选 wifi, 通知 wifi 已更新, 再提交内容并关闭页面;
 * 未支付时提示原因, 页面留着可再次支付
 */
class PayHandler extends Handler {

	static final int MSG_NOT_PAID = 0;
	static final int MSG_PAID = 1;

	final PayWayActivity activity;

	PayHandler(PayWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_PAID:
				if (activity.wifiList != null) {
					for (WifiObject wifi : activity.wifiList) {
						PayWayActivity.fillWifiWords(activity.commId, activity.content, wifi);
						activity.notifyWifiChanged(activity.commId, wifi);
					}
				}
				activity.uploadWords();
				break;
			case MSG_NOT_PAID:
				Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
}
