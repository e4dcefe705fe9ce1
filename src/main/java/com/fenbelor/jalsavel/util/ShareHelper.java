package com.fenbelor.jalsavel.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 社交分享 (友盟分享服务): 设定分享内容 (标题, 文字, 链接), 再发到所选平台
 */
public class ShareHelper {

	private static final UMSocialService shareService = new UMSocialService();

	/** 发起分享的页面 (init 传入) */
	private static Context shareContext;

	/** 下一次分享的内容 */
	private static String shareTitle;
	private static String shareText;
	private static String shareUrl;

	public static void init(Context context) {
		shareContext = context;
	}

	/**
	 * @param image 图片地址, 可为 null (不随分享发出)
	 */
	public static void setShareContent(String title, String image, String text, String url) {
		shareTitle = title;
		shareText = text;
		shareUrl = url;
	}

	/** 各平台的 shareTo* 设定标题, 文字和链接; 图片资源不随分享发出 */
	public static void shareToWeixinCircle(int image, String title, String text, String url) {
		setShareContent(title, null, text, url);
	}

	public static void shareToWeixin(int image, String title, String text, String url) {
		setShareContent(title, null, text, url);
	}

	public static void shareToQQ(int image, String title, String text, String url) {
		setShareContent(title, null, text, url);
	}

	public static void shareToQZone(int image, String title, String text, String url) {
		setShareContent(title, null, text, url);
	}

	/** 新浪微博只有文字 (含链接) */
	public static void shareToSina(int image, String text) {
		setShareContent(null, null, text, null);
	}

	/**
	 * 分享一个链接 (无图片)
	 */
	public static void shareLink(String title, String text, String url) {
		setShareContent(title, null, text, url);
	}

	/**
	 * 把已设定的标题, 文字和链接经友盟分享服务发到 platform; 结果交给 listener.onComplete
	 */
	public static void postToPlatform(SHARE_MEDIA platform, SnsPostListener listener) {
		BaseShareContent content;
		if (platform == SHARE_MEDIA.WEIXIN) {
			content = new WeiXinShareContent();
		} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			content = new CircleShareContent();
		} else if (platform == SHARE_MEDIA.QQ) {
			content = new QQShareContent();
		} else {
			content = new QZoneShareContent();
		}
		content.setTitle(shareTitle);
		content.setShareContent(shareText);
		content.setTargetUrl(shareUrl);
		shareService.setShareMedia(content);
		shareService.postShare(shareContext, platform, listener);
	}

	public static UMSocialService getShareService(Activity activity) {
		shareContext = activity;
		return shareService;
	}

	private ShareHelper() {
	}
}
