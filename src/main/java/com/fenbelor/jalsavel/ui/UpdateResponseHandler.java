/*
 * Handles the update-check response for the about screen. It hides the loading indicator when the
 * request starts. On success, if data.update is "1", it stores the download URL and description
 * and flags that an update exists. A failed request or malformed JSON clears the flag. Every
 * handler does nothing once the fragment has no activity.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.jalsavel.http.HttpManager;
import com.fenbelor.jalsavel.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseHandler  implements  HttpManager.HttpCallback {
	final AboutFragment owner;
	UpdateResponseHandler(AboutFragment owner){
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
				// Any status other than 1 leaves the version tag as it was.
				if (status == 1) {
					if (data.getString("update").equals("1")) {
						owner.downloadUrl = data.getString("appDownloadUrl");
						owner.updateMessage = data.getString("appDesc");
						owner.updateVersionTag(true);
					} else {
						owner.updateVersionTag(false);
					}
				}
			} catch (JSONException e) {
				Logger.logThrowable(e);
				owner.updateVersionTag(false);
			}
		}

		@Override
		public void onStart(String url) {
			if (owner.getActivity() == null) {
				return;
			}
			owner.checkLoading.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(String url, int errorCode) {
			if (owner.getActivity() == null) {
				return;
			}
			owner.updateVersionTag(false);
		}
}
