package com.fenbelor.jalsavel.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenbelor.kuaishanglib.util.StatusCodes;

/**
 * Toast 提示. 所有方法最终由 showToast(Context, Object, boolean) 显示; 不在主线程调用时转到主线程.
 */
public class ToastUtils {

	public static void showToast(Context context, Object message, boolean isShortToast) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new ContextMessageRunnable(context, message, isShortToast));
			return;
		}
		String msg = message == null ? "" : message.toString();
		Toast.makeText(context, msg, isShortToast ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context context, String message) {
		showToast(context, message, true);
	}

	public static void showLongToast(Context context, String message) {
		showToast(context, message, false);
	}

	public static void show(Context context, String message) {
		showToast(context, message);
	}

	public static void showMessage(Context context, String message) {
		showToast(context, message);
	}

	public static void showTip(Context context, String message) {
		showToast(context, message);
	}

	public static void showError(Context context, String message) {
		showToast(context, message);
	}

	public static void showErrorToast(Context context, String message) {
		showToast(context, message);
	}

	public static void showSuccessToast(Context context, String message) {
		showToast(context, message);
	}

	public static void showWarningToast(Context context, String message) {
		showToast(context, message);
	}

	/**
	 * 显示字符串资源
	 */
	public static void showToastRes(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/**
	 * 显示SDK状态码对应的说明 (StatusCodes.describeCode)
	 */
	public static void showErrorCode(Context context, int code) {
		showToast(context, StatusCodes.describeCode(code));
	}

	public static void showErrorToast(Context context, int code) {
		showErrorCode(context, code);
	}

	private ToastUtils() {
	}
}
