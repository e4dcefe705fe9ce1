package com.fenbelor.jalsavel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/**
 * 网络变化时: 无网络显示页面的网络错误按钮 (点击去设置), 有网络则隐藏
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	private final View errorButton;

	NetworkChangeReceiver(IntegralDetailActivity activity) {
		this(activity.retryButton);
	}

	NetworkChangeReceiver(View errorButton) {
		this.errorButton = errorButton;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		errorButton.setVisibility(info != null && info.isConnected() ? View.GONE : View.VISIBLE);
	}
}
