package com.fenbelor.jalsavel.util;

import android.app.Activity;
import android.content.Intent;

import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.ks.sdk.AppContext;

/**
 * 打开网页界面
 */
public class PageLauncher {

	/** url 为 null 时打开的页面：活动页 */
	static final String DEFAULT_PAGE = "/NH5/WEBH5/active/index.html";

	/**
	 * 在 WebContentActivity 中打开 url；url 为 null 时打开活动页
	 */
	public static void open(Activity activity, String url) {
		Intent intent = new Intent(activity, WebContentActivity.class);
		intent.putExtra("title", "");
		intent.putExtra("url", url == null ? AppContext.getH5Url(DEFAULT_PAGE) : url);
		activity.startActivity(intent);
	}

	private PageLauncher() {
	}
}
