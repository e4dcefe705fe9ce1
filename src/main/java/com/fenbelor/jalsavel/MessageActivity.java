/*
 * Feeds the SDK's messages to the MessageComponent UI and handles its events.
 * onEventResult("list") converts AppContext.getMessageList into MessageItem objects and returns
 * them to the callback under "listMessage". onEvent marks a tapped row read, refreshes and opens
 * its URL, toggles the edit menu, and sets result 4 on back. Both handlers always pass the event
 * on to super afterwards.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.MessageEngine.Message;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.jalsavel.component.MessageComponent;
import com.fenbelor.jalsavel.model.MessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends MessageComponent{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 0 means the next right-menu tap calls deleteSelected and moves to 1; 1 means it calls
	 * editSelected and moves back to 0.
	 */
	private int menuState = 0;
	
	/**
	 * Filled by the "list" result; list_click uses the row position as an index into it, so the
	 * list must be loaded before any row click.
	 */
	private ArrayList<MessageItem> messages;
	@Override
	public final Object onEvent(String eventName, Object data) {
		if(eventName.equals("list_click") && data != null){
			// 未读改已读
			int position = (Integer) data;
			MessageItem vo = messages.get(position);
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("isRead", true);
			if(AppContext.updateMessage(vo.getId(), param)){
				refreshList();
			}
			if(!TextUtils.isEmpty(vo.getUrl())){
				Intent web = new Intent(this, WebContentActivity.class);
				web.putExtra("url", vo.getUrl());
				startActivity(web);
			}
		}
		// data is cast to String for every menu_click event before it is compared with "tv_right".
		if(eventName.equals("menu_click") && ((String)data).equals("tv_right")){
			// 编辑按钮
			if(menuState == 0 ){
				deleteSelected();
				menuState = 1;
			}else {
				editSelected();
				menuState = 0;
			}
		}
		if("back_click".equals(eventName)) {
			setResult(4);
			finish();
		}
		return super.onEvent(eventName, data);
	}
	
	@Override
	public final Object onEventResult(String eventName, SdkCallback callback) {
		if(eventName.equals("list")){
			List<Message> ins = AppContext.getMessageList();
			if(messages == null)messages = new ArrayList<MessageItem>();
			else messages.clear();
			int size = ins.size();
			for (int i = 0; i < size; i++) {
				Message in = ins.get(i);
				MessageItem vo = new MessageItem();
				vo.setId(in.getId());
				vo.setText((String)in.get("text"));
				vo.setTitle((String)in.get("title"));
				vo.setDate((String)in.get("date"));
				vo.setRead((Boolean)in.get("isRead"));
				vo.setUrl((String)in.get("url"));
				messages.add(vo);
			}
			Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("listMessage", messages);
			callback.onSuccess(resultMap);
		}
		return super.onEventResult(eventName, callback);
	}
}
