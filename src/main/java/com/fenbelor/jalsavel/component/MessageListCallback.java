package com.fenbelor.jalsavel.component;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.model.MessageItem;
import com.fenbelor.jalsavel.ui.adapter.MessageListAdapter;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 消息列表 ("listMessage") 到达: 第一次时建立列表 (点击一项发出 "list_click" 及其位置), 之后更新列表
 */
public class MessageListCallback implements SdkCallback<Map<String, Object>> {

	final MessageComponent component;

	public MessageListCallback(MessageComponent component) {
		this.component = component;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Map<String, Object> result) {
		List<MessageItem> messages = (List<MessageItem>) result.get("listMessage");
		if (component.adapter != null) {
			component.adapter.setItems(messages);
			return;
		}
		component.adapter = new MessageListAdapter(component, messages);
		component.listView = (ListView) component.findViewById(R.id.lv_message);
		component.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				component.onEvent("list_click", Integer.valueOf(position));
			}
		});
		component.listView.setAdapter(component.adapter);
	}

	@Override
	public void onFailure(String msg) {
		ToastUtil.show(component, msg);
	}
}
