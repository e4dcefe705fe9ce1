package com.fenbelor.jalsavel.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.device.NetworkUtil;

/**
 * 主界面的网络变化监听：网络断开时提示没有可用网络
 */
public class NetChangeReceiver extends BroadcastReceiver {

	private final HomeActivity activity;

	public NetChangeReceiver(HomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
				&& !NetworkUtil.getInstance(activity).isConnected()) {
			Toast.makeText(activity, activity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}
}
