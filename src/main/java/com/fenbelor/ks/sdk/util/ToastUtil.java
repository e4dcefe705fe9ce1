package com.fenbelor.ks.sdk.util;

import android.content.Context;

import com.fenbelor.jalsavel.util.ToastUtils;

/**
 * 提示 (由 com.fenbelor.jalsavel.util.ToastUtils 显示)
 */
public class ToastUtil {

	public static void show(Context context, String message) {
		ToastUtils.show(context, message);
	}

	private ToastUtil() {
	}
}
