/*
 * Handles the server reply to a bind request made from RegisterActivity. On response code "1" it
 * parses the JSON payload for a user id, builds a bound UserInfo2 from the activity's phone,
 * stores that user and the credentials, then posts message 5 to the activity's handler. Code "3"
 * posts 7, and a transport error posts 6.
 */
package com.fenbelor.jalsavel.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenbelor.jalsavel.model.UserInfo2;
import seud.game.syb123.util.FileUtils;
import seud.wo1m.a.a.a.PrefsStore;

class BindCallback implements FileUtils.HttpCallback {
    final RegisterActivity activity;

    BindCallback(RegisterActivity registeractivity) {
        super();
        activity = registeractivity;
    }

    @Override
    public void onResult(String respCode, String respMsg, Object params) {
        // params is cast to String, so any other payload type throws ClassCastException here.
        handleBindResponse(respCode, respMsg, (String) params);
    }

    public void handleBindResponse(String respCode, String respMsg, String params) {
        if (respCode.equals("1")) {
            try {
                // The user is cleared before parsing, so if the JSON parse throws, the user stays
                // null and no handler message is sent.
                activity.setUser(null);
                JSONObject jsonobject = new JSONObject(params);
                // optString returns an empty string when the key is missing, so a reply without
                // userId still produces a bound user with an empty id.
                String userId = jsonobject.optString("userId");
                UserInfo2 userInfo = new UserInfo2();
                userInfo.setId(userId);
                userInfo.setBound(true);
                userInfo.setRemark(activity.phone);
                userInfo.setOpenId(activity.phone);
                activity.setUser(userInfo);
                // The phone goes under user_name and the password under user_pwd, both written
                // before message 5 is posted.
                PrefsStore.putString(activity, "user_name", userInfo.getRemark());
                PrefsStore.putString(activity, "user_pwd", activity.password);
                activity.mHandler.sendEmptyMessage(5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (respCode.equals("2")) {

        } else if (respCode.equals("3")) {
            activity.mHandler.sendEmptyMessage(7);
        }
    }

    @Override
    public void onError(String param1, String param2, Exception e) {
        e.printStackTrace();
        // Both string arguments are ignored and every error becomes message 6.
        activity.mHandler.sendEmptyMessage(6);
    }
}
