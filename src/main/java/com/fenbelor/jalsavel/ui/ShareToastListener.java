/*
 * Shows a short toast whenever a social share finishes. The toast holds the status code, "分享完成"
 * (share complete) and the platform, whether or not the code means success.
 */
package com.fenbelor.jalsavel.ui;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareToastListener implements SocializeListeners.SnsPostListener
{
	final ShareBaseActivity activity;

	ShareToastListener(ShareBaseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity)
	{
		Toast.makeText(activity, stCode + "分享完成" + platform, Toast.LENGTH_SHORT).show();
	}
}
