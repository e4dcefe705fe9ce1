/*
 * A share post listener that ignores both the start and the completion of a post, including the
 * status code and platform, so sharing from ShareActivity gets no feedback here.
 */
package com.fenbelor.jalsavel.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareSnsListener implements SocializeListeners.SnsPostListener
{
	final ShareActivity activity;

	ShareSnsListener(ShareActivity activity)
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
	}
}
