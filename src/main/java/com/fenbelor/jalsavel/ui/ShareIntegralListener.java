/*
 * Grants share points after a social share completes. Only status 200 counts, and only for a bound
 * user, with at most one request per second. The request gives 20 points through the activity's
 * requestServer.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.util.JsonRequests;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareIntegralListener implements SocializeListeners.SnsPostListener
{
	final ShareKSActivity activity;

	ShareIntegralListener(ShareKSActivity activity)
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
		if (200 == stCode)
		{
			// 分享成功送积分，1 秒内不重复请求
			if (activity.getCurrentUser().isBound() && (System.currentTimeMillis() - activity.lastShareTime) > 1000)
			{
				// The time is recorded before the request goes out, so a fast repeat is blocked
				// even while the first is still running.
				activity.lastShareTime = System.currentTimeMillis();

				activity.requestServer("reqCodeGiveIntegral",
						"http://api.example/ua/server/app/ua/service/gift/integral_service", JsonRequests.getInstance()
								.buildPresentRequest("20"));
			}
		}
	}
}
