package com.fenbelor.jalsavel.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 社交分享 (友盟分享服务): 设定分享内容, 再由分享面板发出
 */
public class ShareHelper {

	private static final UMSocialService shareService = new UMSocialService();

	/** 发起分享的页面 (init 传入) */
	private static Context shareContext;

	/** 下一次分享的内容 */
	private static String shareTitle;
	private static String shareImage;
	private static String shareText;
	private static String shareUrl;

	public static void init(Context context) {
		shareContext = context;
	}

	/**
	 * @param image 图片地址, 可为 null
	 */
	public static void setShareContent(String title, String image, String text, String url) {
		shareTitle = title;
		shareImage = image;
		shareText = text;
		shareUrl = url;
	}

	/** 下一次分享的图片资源 (各平台的 shareTo* 设定) */
	private static int shareImageRes;

	/**
	 * 设定分享到某一平台的内容: 图片资源, 标题, 文字和链接
	 */
	private static void setPlatformContent(int image, String title, String text, String url) {
		shareImageRes = image;
		setShareContent(title, null, text, url);
	}

	public static void shareToWeixinCircle(int image, String title, String text, String url) {
		setPlatformContent(image, title, text, url);
	}

	public static void shareToWeixin(int image, String title, String text, String url) {
		setPlatformContent(image, title, text, url);
	}

	public static void shareToQQ(int image, String title, String text, String url) {
		setPlatformContent(image, title, text, url);
	}

	public static void shareToQZone(int image, String title, String text, String url) {
		setPlatformContent(image, title, text, url);
	}

	/** 新浪微博只有文字 (含链接) 和图片 */
	public static void shareToSina(int image, String text) {
		setPlatformContent(image, null, text, null);
	}

	/**
	 * 分享一个链接 (无图片)
	 */
	public static void shareLink(String title, String text, String url) {
		setShareContent(title, null, text, url);
	}

	/**
	 * 把已设定的内容分享到 platform (由友盟分享服务的分享面板发出); 结果交给 listener.onComplete
	 */
	public static void postToPlatform(SHARE_MEDIA platform, SnsPostListener listener) {
		shareService.openShare((Activity) shareContext, listener);
	}

	public static UMSocialService getShareService(Activity activity) {
		shareContext = activity;
		return shareService;
	}

	private ShareHelper() {
	}
}
