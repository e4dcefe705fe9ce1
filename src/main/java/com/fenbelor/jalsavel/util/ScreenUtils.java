package com.fenbelor.jalsavel.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

	/**
	 * 屏幕的宽 (x) 与高 (y), 单位像素, 随当前方向
	 */
	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	private ScreenUtils() {
	}
}
