package com.fenbelor.jalsavel;

import android.content.Context;
import android.widget.Toast;

import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * 冠名/留言内容提交的结果 (支付页面此时已关闭, 以应用的 Context 提示)
 */
class WordsUploadListener implements SdkCallback<Object> {

	private final Context context;

	WordsUploadListener(PayWayActivity activity) {
		this.context = activity.getApplicationContext();
	}

	@Override
	public void onSuccess(Object result) {
		Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(context, "提交失败: " + msg, Toast.LENGTH_SHORT).show();
	}
}
