/*
 * Runs ShareActivity's UI updates on the handler's thread for the message codes sent by
 * ShareCallback. It hides the progress bar, updates the status text, reports error codes and marks
 * the share as done, using fields of the activity directly.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenbelor.jalsavel.ui.fragment.WifiFragment;
import com.fenbelor.jalsavel.util.ToastUtils;

class ShareHandler extends Handler
{
	final ShareActivity activity;

	ShareHandler(final ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// Code 0 simply closes the screen.
			case 0:
				activity.finish();
				break;
			case 1:
				// Both a failed and a successful connect clear the auto-connect flag.
				WifiFragment.sAutoConnectDone = false;
				activity.loadingProgress.setVisibility(View.GONE);
				ToastUtils.showErrorCode(activity, msg.arg1);
				activity.loadingTipView.setText("");
				// With wifiState 2 a failed connect closes the screen; otherwise the link-share
				// layout is shown so the user can retry.
				if (activity.wifiState == 2)
				{
					activity.finish();
				}
				else
				{
					activity.linkShareLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				String text = (String) msg.obj;

				if (text != null)
				{
					activity.loadingTipView.setText(text);
				}
				break;
			case 3:
				WifiFragment.sAutoConnectDone = false;

				// The progress bar stays visible when the protocol box is checked, since a share
				// follows the connection.
				if (!activity.protocolCheck.isChecked())
				{
					activity.loadingProgress.setVisibility(View.GONE);
				}

				// The message reads "connected". requestSharerInfo and registerWifiListener then
				// run.
				activity.loadingTipView.setText("连接成功");
				activity.requestSharerInfo();
				activity.registerWifiListener();
				break;
			case 4:
				activity.loadingTipView.setText("分享中...");
				break;
			case 5:
				activity.loadingProgress.setVisibility(View.GONE);
				activity.loadingTipView.setText("分享成功");
				activity.statusText = "未占领";
				activity.shareRadio.setText(activity.statusText);

				// The network's remark is replaced with the current user's remark, which is shown
				// as the sharer.
				String newRemark = activity.getCurrentUser().getRemark();
				activity.scanResult.apRemark = newRemark;
				activity.sharerPhoneView.setText(newRemark);

				// msg.obj is the remaining amount from ShareCallback, shown as text.
				String content = msg.obj + "";
				activity.integrationNumView.setText(content);
				activity.setSharedState(true);
				break;
			case 6:
				activity.loadingProgress.setVisibility(View.GONE);
				activity.loadingTipView.setText("");
				ToastUtils.showErrorCode(activity, msg.arg1);
				break;
			default:
				break;
		}
	}
}
