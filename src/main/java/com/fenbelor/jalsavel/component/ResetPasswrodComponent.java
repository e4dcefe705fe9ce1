/*
 * Payment-password reset screen. onCreate binds the form, fills the phone line from
 * handleQuery("userPhone"), hides the text block and registers an SMS receiver built around a
 * Handler tied to this activity; onDestroy unregisters it. Send-code and reset taps go to
 * handleRequest as action strings, and validateInput checks the form against an expected code
 * before a reset. The base handleRequest and handleQuery return null.
 */
package com.fenbelor.jalsavel.component;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.broadcastreceiver.SmsReciver;
import com.fenbelor.jalsavel.ui.BaseActivity;

public class ResetPasswrodComponent extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private TextView titleDivider;
	private ImageView backButton;
	private Button sendCodeButton;
	EditText codeEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button resetButton;
	private TextView phoneText;
	private TextView tipText;
	private LinearLayout textLayout;
	String phone;
	private SmsReciver smsReceiver;
	/**
	 * Built with this activity at field initialisation and handed to SmsReciver in onCreate.
	 */
	private Handler smsHandler = new SmsHandler(this);

	public Object handleRequest(String request) {
		return null;
	}

	/**
	 * Toggles the send-code button, not resetButton.
	 */
	public final void setResetEnabled(boolean enabled) {
		sendCodeButton.setEnabled(enabled);
	}

	public Object handleQuery(String query) {
		return null;
	}

	/**
	 * Reads the first password field as typed, without trimming.
	 */
	public final String getNewPassword() {
		return String.valueOf(newPwdEdit.getText());
	}

	public final void setTextLayoutVisible(boolean visible) {
		if (visible) {
			textLayout.setVisibility(View.VISIBLE);
		} else {
			textLayout.setVisibility(View.GONE);
		}
	}

	public final void setSendCodeText(String txt) {
		sendCodeButton.setText(txt);
	}

	public final void showTip(String str) {
		tipText.setText(str);
		tipText.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the first problem found, in this order: empty code, code not equal to the expected
	 * code, empty new password, empty confirmation, and a mismatch between the two; null means
	 * every check passed. Example: with expected "1234" and typed "1243" it reports the wrong-code
	 * message before the password fields are looked at. Matching is exact, and a null expected
	 * code fails any typed code.
	 */
	public final String validateInput(String code) {
		String Info = null;
		if (codeEdit.getText().toString() == null || codeEdit.getText().toString().equals("")) {
			Info = "请输入验证码";
		} else if (!codeEdit.getText().toString().equals(code)) {
			Info = "验证码有误！请重新输入!";
		} else if (newPwdEdit.getText().toString() == null || newPwdEdit.getText().toString().equals("")) {
			Info = "请输入交易密码";
		} else if (confirmPwdEdit.getText().toString() == null || confirmPwdEdit.getText().toString().equals("")) {
			Info = "请输入确认的交易密码";
		} else if (!newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
			Info = "两次输入的密码不一样，请重新输入！";
		}
		return Info;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_send_code:
			handleRequest("btn_send_code");
			break;
		case R.id.btn_reset:
			handleRequest("btn_reset");
			break;
		case R.id.img_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		mActionBar.hide();
		titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText(getString(R.string.reset_pay_password));
		backButton = (ImageView) findViewById(R.id.img_title_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleDivider = (TextView) findViewById(R.id.tv_title_divider);
		titleDivider.setVisibility(View.VISIBLE);
		textLayout = (LinearLayout) findViewById(R.id.layout_text);
		phoneText = (TextView) findViewById(R.id.textview_resetphone_number);
		// The TextView shows an empty line when handleQuery returns null, as in this base.
		phoneText.setText((String) handleQuery("userPhone"));
		setTextLayoutVisible(false);
		codeEdit = (EditText) findViewById(R.id.edittext_resetpassword_phonecode);
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		newPwdEdit = (EditText) findViewById(R.id.edittext_new_password);
		confirmPwdEdit = (EditText) findViewById(R.id.edittext_new_password_again);
		tipText = (TextView) findViewById(R.id.tv_reset_tip);
		resetButton = (Button) findViewById(R.id.btn_reset);
		resetButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		// SMS_RECEIVED broadcasts reach the receiver only if the app holds the RECEIVE_SMS
		// permission.
		smsReceiver = new SmsReciver(smsHandler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		this.registerReceiver(smsReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		this.unregisterReceiver(smsReceiver);
	}
}
