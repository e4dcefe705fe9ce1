package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * 验证码请求的结果: 记下验证码, 或停止倒计时并提示.
 */
class CaptchaCallback implements SdkCallback<String> {
	private final PerfectInfoActivity activity;

	CaptchaCallback(PerfectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String code) {
		activity.captchaCode = code;
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure(String msg) {
		activity.cancelCountdown();
		activity.sendCaptchaButton.setEnabled(true);
		activity.sendCaptchaButton.setText("重新获取");
		activity.tipView.setVisibility(View.VISIBLE);
		activity.tipView.setText(msg);
	}
}
