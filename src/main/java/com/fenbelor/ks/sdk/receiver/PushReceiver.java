/*
 * Handles broadcasts from the push SDK's PushManager, switching on the bundle's "action" code. For
 * an arriving message it acknowledges delivery, decrypts the payload with the server key and
 * parses the JSON into nested maps. It then stores the result through AppLog as a Message with a
 * fresh local id. Send results are only logged, and receiving a client id binds the app with
 * AppContext's id and key.
 */
package com.fenbelor.ks.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.MessageEngine.Message;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.ConStrDef;
import com.fenbelor.ks.sdk.util.CryptoUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Converts a JSON object string into a HashMap, recursing into nested objects by re-parsing
	 * their text; arrays and scalars are stored as the JSONObject values. Text that is not a JSON
	 * object, such as "[1]", returns null.
	 */
	@SuppressWarnings("unchecked")
	private Map<String,Object> parseJsonToMap(String jsonStr)
	{
		JSONObject  jsonObject = null;
		try
		{
			jsonObject = new JSONObject(jsonStr);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		if(jsonObject!=null)
		{
			Map<String,Object> resultIterator = new HashMap<String, Object>();
						
			Iterator<String> iter =jsonObject.keys();
			while(iter.hasNext())
			{
				String key = iter.next();
				Object value = jsonObject.opt(key);
			
				if(value instanceof JSONObject)
				{
					resultIterator.put(key, parseJsonToMap(value.toString()));
				}else{
					resultIterator.put(key, value);
				}
			}
			
			return resultIterator;
		}else{
			
			return null;
		}
	}
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		
		  Bundle bundle = intent.getExtras();
		  Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		  
		  switch (bundle.getInt("action")) {
		  case 10001://消息到达
		   byte[] payload = bundle.getByteArray("payload");
		   String taskid = bundle.getString("taskid");
		   String messageid = bundle.getString("messageid");

		   // The delivery acknowledgement is sent before the payload is examined, so it goes out
		   // even for unreadable payloads.
		   boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid);
		   System.out.println("第三方回执接口调用" + (result ? "成功" : "失败")); 
		        
		   if (payload != null) 
		   {
		    // The bytes are decoded with the platform default charset.
		    String data = new String(payload);
		    Log.d("GetuiSdkDemo", "receiver payload : " + data);
		    if(!TextUtils.isEmpty(data))
		    {
			    try {
					// If decryption fails, data keeps its raw text and is dropped below unless it
					// happens to be a JSON object.
					data = CryptoUtil.decrypt(data, ConStrDef.SERVER_SECRETKEY());
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    Map<String,Object> dataMap = parseJsonToMap(data);
		    if(dataMap!=null)
		    {
			    AppLog.getInstance().flush(); 
			    
			    System.out.println("message:"+ dataMap.toString());
			    Log.i("QYF", "message:"+ dataMap.toString()); 
			    
			    
			    // A new random id is made for each message, and the sender's messageId is passed
			    // separately.
			    String msgId = UUID.randomUUID().toString();
    
    			//保存推送消息
			    Message newMessage = Message.createMessage((String)dataMap.get("messageId"), (String)dataMap.get("senderId"), (String)dataMap.get("receiverId"), (String)dataMap.get("messageType"), msgId,(Map<String, Object>)dataMap.get("content"));
		    
			    newMessage.setUpdateTime(new Date());
			    AppLog.getInstance().saveMessage(newMessage);
		    }
		   }
		   break;

		  case 10006://收到发送结果
		   String appid = bundle.getString("appid");
		   String taskidsend = bundle.getString("taskid");
		   String actionid = bundle.getString("actionid");
		   String result1 = bundle.getString("result");
		   long timestamp = bundle.getLong("timestamp");
		        
		   Log.d("GetuiSdkDemo", "appid = " + appid);
		   Log.d("GetuiSdkDemo", "taskid = " + taskidsend);
		   Log.d("GetuiSdkDemo", "actionid = " + actionid);
		   Log.d("GetuiSdkDemo", "result = " + result1);
		   Log.d("GetuiSdkDemo", "timestamp = " + timestamp);
		   break;

		  case 10002://获得cid
		   String cid = bundle.getString("clientid");
		   System.out.println("clientid:"+cid); 
		   // The received client id is only printed; binding uses the app id and key from
		   // AppContext.
		   PushManager.getInstance().bindApp(AppContext.getAppId(), AppContext.getAppKey());     
		   break;

		  default:
		   break;
		  }
	}

}
