/*
 * HTTP callback for submitting feedback. It dismisses the loading dialog as soon as the request
 * starts. On success it shows a toast and clears both input fields; on failure it shows a failure
 * toast and leaves the entered text in place.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.http.HttpManager;
import com.fenbelor.jalsavel.util.ToastUtils;

class FeedbackCallback extends HttpManager.SimpleHttpCallback {
	final FeedbackActivity activity;
	FeedbackCallback(FeedbackActivity activity){
		this.activity=activity;
	}
		@Override
		public void onStart(String url) {
			super.onStart(url);
			activity.loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(String url, String response) {
			ToastUtils.showToast(activity, activity.getString(R.string.submit_feedback_success));
			activity.contactInput.setText("");
			activity.contentInput.setText("");
		}

		@Override
		public void onFailure(String url, int errorCode) {
			ToastUtils.showToast(activity, activity.getString(R.string.submit_feedback_fail));
		}
}
