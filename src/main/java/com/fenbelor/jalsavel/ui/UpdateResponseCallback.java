/*
 * Turns a successful response body into a JSONObject and hands it, with the stored context, to
 * HomeActivity.processInBackground. The response is cast to String, so the HTTP layer must deliver
 * text. Malformed JSON is only printed and onFailure is empty, so in both cases
 * processInBackground is not called.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.http.HttpCallback;

class UpdateResponseCallback implements HttpCallback {
  UpdateResponseCallback(HomeActivity activity, Context context) {
	  this.homeActivity = activity;
	  this.context = context;
  }

  @Override
  public void onSuccess(String type, String packageName, Object response)
  {
	  handleResponse(type, packageName, (String)response);
  }
  public void handleResponse(String type, String packageName, String response)
  {
    try
    {
      JSONObject responseJson = new JSONObject(response);
      this.homeActivity.processInBackground(this.context, responseJson);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(String type, String packageName, Exception error)
  {
  }

  final HomeActivity homeActivity;
private final Context context;
}
