package com.fenbelor.jalsavel;

import com.fenbelor.jalsavel.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享快上的结果: 状态码 200 为分享成功, 关闭分享页面; 其他为分享失败, 页面留着可再选平台
 */
class ShareCallback implements SocializeListeners.SnsPostListener {

	final FloatSocialShareKSActivity activity;

	ShareCallback(FloatSocialShareKSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (stCode == 200) {
			ToastUtils.showToast(activity, "分享成功");
			activity.finish();
		} else {
			ToastUtils.showToast(activity, "分享失败");
		}
	}
}
