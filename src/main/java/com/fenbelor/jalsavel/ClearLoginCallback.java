package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

/**
 * The saved account is forgotten, the last step of the logout: the settings screen closes.
 */
class ClearLoginCallback implements SdkCallback<Object> {
	private final OptionActivity optionActivity;

	ClearLoginCallback(OptionActivity optionActivity) {
		this.optionActivity = optionActivity;
	}

	@Override
	public void onSuccess(Object result) {
		ToastUtil.show(optionActivity, "已退出登录");
		optionActivity.finish();
	}

	@Override
	public void onFailure(String msg) {
		ToastUtil.show(optionActivity, msg);
	}
}
