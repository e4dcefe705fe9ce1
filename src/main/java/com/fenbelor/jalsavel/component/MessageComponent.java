/*
 * Message-list screen: onCreate shows the title bar, asks onEventResult for the "list" with a
 * callback built from this activity, and wires the back arrow and the right-hand text to onClick.
 * Taps and the hardware back key become string events passed to onEvent, which here only returns
 * null. deleteSelected and editSelected switch the adapter's edit mode and relabel the right text,
 * so they need onCreate to have run and adapter to be set.
 */
package com.fenbelor.jalsavel.component;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ui.BaseActivity;
import com.fenbelor.jalsavel.ui.adapter.MessageListAdapter;

public class MessageComponent extends BaseActivity implements View.OnClickListener {
	private TextView rightTextView;
	ListView listView;
	MessageListAdapter adapter;

	private void setRightText(String text) {
		rightTextView.setText(text);
	}

	public Object onEventResult(String event, SdkCallback callback) {
		return null;
	}

	public Object onEvent(String event, Object data) {
		return null;
	}

	protected final void deleteSelected() {
		adapter.enterEditMode();
		setRightText("删除");
	}

	protected final void editSelected() {
		adapter.exitEditMode();
		setRightText("编辑");
	}

	protected final void refreshList() {
		if (adapter != null) {
			adapter.refresh();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_title_back:
			onEvent("back_click", "");
			break;
		case R.id.tv_right:
			onEvent("menu_click", "tv_right");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		mActionBar.hide();
		// Runs before rightTextView is looked up below, so nothing reached during this call may
		// use setRightText.
		onEventResult("list", new MessageListCallback(this));
		findViewById(R.id.img_title_back).setVisibility(View.VISIBLE);
		findViewById(R.id.img_title_back).setOnClickListener(this);
		findViewById(R.id.tv_title_divider).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_title_text).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title_text)).setText(getText(R.string.my_note));
		rightTextView = (TextView) findViewById(R.id.tv_right);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A zero repeat count sends back_click once per press rather than for each auto-repeat;
		// super still runs afterwards, so the default back handling follows.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			onEvent("back_click", "");
		}
		return super.onKeyDown(keyCode, event);
	}
}
