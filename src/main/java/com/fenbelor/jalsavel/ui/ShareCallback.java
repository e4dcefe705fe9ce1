/*
 * Turns connection and Wi-Fi share events into Handler messages for ShareActivity. The codes are 1
 * for connect failure, 2 for connecting, 3 for connected, 4 for sharing, 5 for share success and 6
 * for share failure. On share success it converts the result into the activity's scanResult and
 * builds a reward tip from its awards. It toasts the tip, then sends code 5 with the last
 * remaining amount.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Message;
import android.text.TextUtils;

import com.jalsavel.content.WifiScanUtils;
import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.util.PreferenceUtil;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.kuaishanglib.atom.model.KSaward;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

import java.util.List;

class ShareCallback extends BaseConnectionListener
{
	final ShareActivity activity;

	private final WifiInfo2 shareInfo;

	ShareCallback(final ShareActivity activity, WifiInfo2 shareInfo)
	{
		super();
		this.activity = activity;
		this.shareInfo = shareInfo;
	}

	@Override
	public void onConnectFailure(int errcode)
	{
		Message msg = activity.mHandler.obtainMessage(1);
		msg.arg1 = errcode;
		// shareInfo goes along with the message so the handler knows which network failed.
		msg.obj = shareInfo;
		activity.mHandler.sendMessage(msg);
		super.onConnectFailure(errcode);
	}

	@Override
	public void onWifiShareFailure(int errcode)
	{
		super.onWifiShareFailure(errcode);
		Message msg = activity.mHandler.obtainMessage(6);

		msg.arg1 = (int) errcode;
		activity.mHandler.sendMessage(msg);
	}

	
	@Override
	public void onWifiShareSuccess(KScanResult result)
	{
		super.onWifiShareSuccess(result);
		
		activity.scanResult = WifiScanUtils.toWifiInfo(result);

		List<KSaward> awards = activity.scanResult.awards;
		long presentAmount = 0L, remainAmount = 0L;
		String TipInfo = "";
		
		// Every award overwrites TipInfo and remainAmount, so only the last award in the list
		// decides the toast and the value sent.
		for (KSaward award : awards)
		{
			presentAmount = Long.parseLong(award.appPresentAmount);
			remainAmount = Long.parseLong(award.awardName);
			int type = Integer.parseInt(award.wifitypeid);
			switch (type)
			{
				case 70:
					// Type 70 is points: awardName holds the new total, which is also stored under
					// "integral" in "user_info".
					PreferenceUtil.putPreference(activity, "user_info", "integral", award.awardName);
					TipInfo =  award.appPresentAmount + "积分,总积分为" + award.awardName;
					break;
				case 97:
					// Type 97 divides seconds by 3600: present "7200" and remain "36000" read as 2
					// hours gained and 10 left.
					TipInfo = (presentAmount / 3600) + "时时长,当前剩余时长为" + (remainAmount / 3600) + "小时";
					break;
				case 98:
					// Type 98 divides by 1024: present "2048" and remain "10240" give 2M gained
					// and 10M left.
					TipInfo = (presentAmount / 1024) + "M流量,当前剩余流量为" + (remainAmount / 1024) + "M";
					break;
				default:
					break;
			}
		}
		
		// When no award matched types 70, 97 or 98, only "分享成功" (shared) is shown.
		if(TextUtils.isEmpty(TipInfo))
		{
			ToastUtils.showToast(activity, "分享成功");
		}
		else
		{
			ToastUtils.showToast(activity, "分享成功，您获得" + TipInfo);
		}

		Message msg = activity.mHandler.obtainMessage(5);

		msg.obj = remainAmount;
		// The remaining amount is also kept as a string on the activity.
		activity.integrationNum = remainAmount + "";
		activity.mHandler.sendMessage(msg);
	}

	@Override
	public void onWifiSharing()
	{
		super.onWifiSharing();
		Message msg = activity.mHandler.obtainMessage(4);
		activity.mHandler.sendMessage(msg);
	}

	@Override
	public void onConnectSuccess(KScanResult result)
	{
		Message msg = activity.mHandler.obtainMessage(3);
		msg.obj = this.shareInfo;
		activity.mHandler.sendMessage(msg);
		super.onConnectSuccess(result);
	}

	@Override
	public void onConnecting(int type, String msgInfo)
	{
		Message msg = activity.mHandler.obtainMessage(2);
		msg.arg1 = type;
		msg.obj = msgInfo;
		activity.mHandler.sendMessage(msg);
		super.onConnecting(type, msgInfo);
	}
}
