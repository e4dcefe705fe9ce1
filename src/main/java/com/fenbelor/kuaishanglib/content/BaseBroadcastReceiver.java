/*
 * Subclasses inherit onReceive's counting: each broadcast adds one to receiveCount until it
 * reaches 20, where it stays.
 */
package com.fenbelor.kuaishanglib.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器基类</br>
 */
public class BaseBroadcastReceiver	extends BroadcastReceiver {


	/**
	 * 接收计数器(最多累计到20)
	 */
	protected int receiveCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if(receiveCount < 20){
		receiveCount++;}
	}


}
