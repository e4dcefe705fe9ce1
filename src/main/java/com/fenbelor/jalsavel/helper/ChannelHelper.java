package com.fenbelor.jalsavel.helper;

import android.content.Context;

import com.fenbelor.jalsavel.util.PackageUtils;
import com.fenbelor.ks.sdk.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 发现页 (H5 频道页) 的地址：带上用户、登录凭证和本应用的版本号
 */
public class ChannelHelper {

	/** 发现页 */
	public static final String FIND_PAGE = "/NH5/WEBH5/find.html";

	private final Context context;

	public ChannelHelper(Context context) {
		this.context = context;
	}

	/**
	 * 用户 userId 的发现页
	 */
	public String buildUrl(String userId) {
		return AppContext.getUrl(FIND_PAGE) + "?userid=" + encode(userId) + "&version="
				+ PackageUtils.getVersionCode(context);
	}

	/**
	 * 用户 userId 凭 token 登录后的发现页
	 */
	public String buildAuthUrl(String userId, String token) {
		return buildUrl(userId) + "&token=" + encode(token);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
