package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.component.MessageComponent;
import com.fenbelor.jalsavel.component.MessageListCallback;
import com.fenbelor.jalsavel.model.MessageItem;

import java.util.List;

/**
 * 消息列表: 标题, 内容, 日期, 未读标记; 编辑状态下每项显示选择框
 */
public class MessageListAdapter extends BaseListAdapter<MessageItem> {

	private final MessageComponent owner;
	private boolean editMode;

	public MessageListAdapter(MessageComponent owner, List<MessageItem> items) {
		super(owner, items);
		this.owner = owner;
	}

	public void setItems(List<MessageItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void enterEditMode() {
		editMode = true;
		notifyDataSetChanged();
	}

	public void exitEditMode() {
		editMode = false;
		notifyDataSetChanged();
	}

	/**
	 * 重新读取消息列表 (如已读状态改变后)
	 */
	public void refresh() {
		owner.onEventResult("list", new MessageListCallback(owner));
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, Context context) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
		}
		MessageItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_message_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_message_text)).setText(item.getText());
		((TextView) convertView.findViewById(R.id.tv_message_date)).setText(item.getDate());
		convertView.findViewById(R.id.iv_message_unread).setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_message);
		check.setVisibility(editMode ? View.VISIBLE : View.GONE);
		if (!editMode) {
			check.setChecked(false);
		}
		return convertView;
	}
}
