package com.fenbelor.jalsavel.ui;

/**
 * 礼品中心的网络变化接收器, 与积分明细的相同
 */
class NetworkChangeReceiver2 extends NetworkChangeReceiver {

	NetworkChangeReceiver2(GiftCenterActivity activity) {
		super(activity.netErrorButton);
	}
}
