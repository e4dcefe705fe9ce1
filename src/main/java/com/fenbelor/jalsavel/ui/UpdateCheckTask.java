/*
 * Parses an update-check response for HomeActivity and reports the outcome to its mHandler.
 * Message 0 goes out when isGreater favours the server's version code. Message 1 goes out when the
 * response says "0", the code is not positive, the version is not greater, or an exception occurs.
 * The parsed AppUpdateInfo is left in versionInfo for the dialog listeners. The progress dialog is
 * dismissed if present.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Context;

import org.json.JSONObject;

import seud.wo1m.message.model.AppUpdateInfo;
import seud.wo1m.sdk.util.app.AppInfoUtils;

class UpdateCheckTask implements Runnable {
	  private final JSONObject responseJson;
	  private final Context context;

	  UpdateCheckTask(HomeActivity homeActivity, JSONObject responseJson, Context context) {
		  this.homeActivity = homeActivity;
		  this.responseJson = responseJson;
		  this.context = context;
	  }

	  @Override
	  public void run()
	  {
	    try
	    {
	      // A fresh object first, so versionInfo is not null even when the response reports no
	      // update.
	      this.homeActivity.versionInfo = new AppUpdateInfo();
	      JSONObject jsonData = new JSONObject(this.responseJson.toString());
	      // optString returns an empty string when the key is absent, so a missing "update" goes
	      // to the parsing branch; {"update":"0"} sends 1.
	      String update = jsonData.optString("update");

	      if (update.equals("0")) {
	        this.homeActivity.mHandler.sendEmptyMessage(1);
	      } else {
	        // Replaces the placeholder with the object parsed from the original response.
	        this.homeActivity.versionInfo = this.homeActivity.versionInfo.parseFromJson(this.responseJson);
	        if (this.homeActivity.versionInfo.getCode() > 0) {
	          // The installed version code comes from AppInfoUtils and is boxed to match
	          // isGreater's parameters.
	          boolean versionGreater = HomeActivity.isGreater(this.homeActivity.versionInfo.getVersionCode(), Integer.valueOf(AppInfoUtils.getVersionCode(this.context)));
	          if (versionGreater) {
	            this.homeActivity.mHandler.sendEmptyMessage(0);
	          } else {
	            this.homeActivity.mHandler.sendEmptyMessage(1);
	          }
	        } else {
	          this.homeActivity.mHandler.sendEmptyMessage(1);
	        }
	      }

	      if (this.homeActivity.progressDialog != null)
	        this.homeActivity.progressDialog.dismiss();
	    }
	    catch (Exception e) {
	      // Dismissed here too, so a parse failure does not leave the progress dialog showing.
	      if (this.homeActivity.progressDialog != null) {
	        this.homeActivity.progressDialog.dismiss();
	      }
	      this.homeActivity.mHandler.sendEmptyMessage(1);
	    }
	  }

	final HomeActivity homeActivity;
}
