/*
 * Parses the traffic balance reply and shows it on TrafficManagementActivity. It takes dataSpare
 * and dataHava, divides both by a unit chosen by unitId, stores them on the current user and shows
 * them in hours. Failures and unparsable JSON are ignored.
 */
package com.fenbelor.jalsavel.ui;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.http.HttpCallback;

class TrafficDataCallback implements HttpCallback {
	final TrafficManagementActivity activity;

	TrafficDataCallback(TrafficManagementActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onSuccess(String tag, String url, Object object) {
		// The callback expects the HTTP body as a String; any other type fails the cast.
		String result = (String) object;
		parseTrafficJson(tag, url, result);
	}

	@Override
	public void onFailure(String tag, String url, Exception e) {}

	public void parseTrafficJson(String tag, String url, String content)
	{
		try
		{
			JSONObject jsonObejct = new JSONObject(content);
			// With optLong, missing keys read as 0, so an empty object shows 0 hours.
			long present = jsonObejct.optLong("dataSpare");
			long remain = jsonObejct.optLong("dataHava");
			int type = jsonObejct.optInt("unitId");
			// unitId 100 divides by 1024, 102 by 1, and 101 or any other value by 3600. For
			// example, dataHava 7200 with unitId 101 shows "2小时".
			long divisor = 3600;
			
			if(type == 100)
			{
				divisor = 1024;
			}
			else if(type == 101)
			{
				divisor = 3600;
			}
			else if(type == 102)
			{
				divisor = 1;
			}
			
			// present goes into setExpireTime and remain into setCreateTime, as written.
			activity.getCurrentUser().setExpireTime(present / divisor);
			activity.getCurrentUser().setCreateTime(remain / divisor);
			
			activity.remainTimeView.setText(remain / divisor + "小时");
			activity.presentTimeView.setText(present / divisor + "小时");
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
