package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.jalsavel.http.HttpManager;
import com.fenbelor.jalsavel.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseHandler  implements  HttpManager.HttpCallback {
	final BaseDialog owner;
	UpdateResponseHandler(BaseDialog owner){
		this.owner=owner;
	}
			
		@Override
		public void onSuccess(String url, String response) {
			if (owner.getActivity() == null) {
				return;
			}
			try {
				JSONObject json = new JSONObject(response);
				JSONObject data = json.getJSONObject("data");
				int status = json.getInt("status");
				if (status == 1) {
					if (data.getString("update").equals("1")) {
						owner.downloadUrl = data.getString("appDownloadUrl");
						owner.appDesc = data.getString("appDesc");
						owner.handleUpdateResult(true);
					} else {
						owner.handleUpdateResult(false);
					}
				}
			} catch (JSONException e) {
				Logger.logThrowable(e);
				owner.handleUpdateResult(false);
			}
		}

		@Override
		public void onStart(String url) {
			if (owner.getActivity() == null) {
				return;
			}
			owner.loadingView.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(String url, int errorCode) {
			if (owner.getActivity() == null) {
				return;
			}
			owner.handleUpdateResult(false);
		}
}
