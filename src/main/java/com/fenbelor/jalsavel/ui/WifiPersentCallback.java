/*
 * Handles the user's flow response from an HTTP request. It parses persentArray, converts each
 * entry's amount by its unit, and pushes positive amounts to HomeActivity's handler and to the
 * login user. A boolean preference keyed by the user id records that a response once held entries.
 * That flag decides when resetDataUsage runs, both here and on failure.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.http.HttpCallback;
import seud.wo1m.a.a.a.PrefsStore;

/**
 * 获取用户流量信息回调接口
 *
 */
class WifiPersentCallback implements HttpCallback {
    final HomeActivity homeActivity;

    WifiPersentCallback(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onSuccess(String requestId, String status,
                  Object result) {
        handlePersentData(requestId, status, (String)result);
    }

    public void handlePersentData(String requestId, String state, String data){
        // Only requestId "1" is processed; any other id is ignored, as is the status argument, and
        // a JSON error ends handling with no further action.
        boolean success = requestId.equals("1");
        try{
            if(success){
                JSONObject resultJson=new JSONObject(data);
                JSONArray jsonArray=new JSONArray(resultJson.optString("persentArray"));
                int array_len=jsonArray.length();
                // Read before the flag is set below, so the per-entry check uses the value from
                // before this response.
                boolean wasMarked = PrefsStore.getBoolean(homeActivity, homeActivity.getLoginUser().getId(), false);
                if (array_len > 0){
                    PrefsStore.putBoolean(homeActivity, homeActivity.getLoginUser().getId(), true);
                }else {
                    boolean status = PrefsStore.getBoolean(homeActivity, homeActivity.getLoginUser().getId(), false);
                    if(status){
                        homeActivity.resetDataUsage();
                    }
                }
                for(int i=0; i<array_len; i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    jsonObject.optInt("wifiTypeId");
                    int dataPersentSum=jsonObject.optInt("dataPersentSum");
                    jsonObject.optString("wifiRuleId");
                    jsonObject.optInt("ruleFunType");
                    int unitId=jsonObject.optInt("unitId");
                    // Integer division truncates: unit 100 turns 5120 into 5 and 1000 into 0, unit
                    // 101 turns 7200 into 2, and other units keep the raw value.
                    if(unitId==100){
                        dataPersentSum=dataPersentSum/1024;//按1024换算
                    }else if(unitId==101){
                        dataPersentSum=dataPersentSum/3600;//秒转换到小时
                    }
                    // Each positive amount is posted as message 2 and stored as both the count and
                    // the remaining flow, so with several entries the last positive one wins.
                    if (dataPersentSum > 0){
                        Message message = new Message();
                        message.obj = dataPersentSum;
                        message.what = 2;
                        homeActivity.mHandler.sendMessage(message);
                        homeActivity.getLoginUser().setKsCount(dataPersentSum);
                        homeActivity.getLoginUser().setRemainingFlow(dataPersentSum);
                    }else {
                        //未保存标记时重置
                        boolean status = wasMarked;
                        if(!status) {
                            homeActivity.resetDataUsage();
                        }
                    }
                }
            }
        }catch (JSONException e){

        }
    }

    @Override
    public void onFailure(String requestId, String state, Exception e) {
        // On failure, usage is reset only when no earlier response stored entries for this user.
        boolean status = PrefsStore.getBoolean(homeActivity, homeActivity.getLoginUser().getId(), false);
        if(!status) {
            homeActivity.resetDataUsage();
        }
    }
}
