/*
 * Phone binding screen. The user enters a number, requests a captcha, types the code back and
 * submits. The number is then sent to AppContext.updateUserInfo under "client_phone". Asking for a
 * captcha disables the send button and starts a 600-second BindCountDownTimer. Several
 * package-private fields, including captcha, countdownSeconds and the views, are handed through
 * this activity to BindCountDownTimer, BindCaptchaCallback, BindPhoneCallback and the focus and
 * text listeners. Submission is refused while captcha is empty or differs from the typed code.
 */
package com.fenbelor.jalsavel.component;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.device.DeviceInfo;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.PhoneUtils;
import com.fenbelor.jalsavel.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindUserPhoneActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private TextView titleDivider;
	private ImageView backButton;
	EditText phoneEdit, codeEdit;
	TextView tipText;
	Button sendCaptchaButton;
	private Button okButton;
	ImageView clearPhoneButton;
	private String phoneNumber;
	String captcha = "";
	private CountDownTimer countDownTimer = null;
	int countdownSeconds = 0;
	String boundPhone="";
	/**
	 * Stops the running timer and clears the reference so a new one can be made. Does nothing when
	 * no timer exists.
	 */
	final void cancelCountDown(){
		if (null != countDownTimer) {
			countDownTimer.cancel();//取消倒计时
			countDownTimer = null;
		}
	}

	private void showTip(String tip){
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(tip);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind_empty_edt:
			phoneEdit.setText("");
			break;
		case R.id.btn_bind_send_captcha:
			// The pattern needs a 1, then 3, 5, 7 or 8, then nine more digits. For example,
			// "13812345678" matches and "12812345678" does not. matches() tests the whole input.
			String reg = "[1][3578]\\d{9}";
			CharSequence inputStr = phoneEdit.getText().toString();
			Pattern pattern = Pattern.compile(reg);
			Matcher matcher = pattern.matcher(inputStr);
			if(phoneEdit.getText().length()==11&&matcher.matches()){//号码正确
				
			}else{
				showTip(getString(R.string.Code_Erro_PhoneNubmer));
				return ;
			}
			// Cancelling first means a repeated tap replaces the old countdown instead of running
			// two. After this, the null check below always passes.
			cancelCountDown();
			sendCaptchaButton.setEnabled(false);
			countdownSeconds = 600;
			if (null == countDownTimer) {//启动定时器
				// 600 seconds times 1000 gives the 600000 milliseconds the timer takes.
				countDownTimer = new BindCountDownTimer(BindUserPhoneActivity.this, countdownSeconds * 1000);
				countDownTimer.start();
			}
			phoneNumber = phoneEdit.getText().toString().trim();
			// The request is sent only if PhoneUtils.isValidPhone also accepts the trimmed number.
			// If it does not, the countdown still runs but no captcha is requested.
			if (PhoneUtils.isValidPhone(phoneNumber)) 
				AppContext.sendCaptcha(phoneNumber, new BindCaptchaCallback(BindUserPhoneActivity.this));
			break;
		case R.id.btn_bind_ok:
			// Checks run in this order: length, then whether a captcha is stored, then whether the
			// code matches. Each failure shows a tip and returns before any request is made.
			if (phoneEdit.getText().toString().trim().length() != 11) {
				showTip(getString(R.string.Code_Erro_PhoneNubmer));
				showTip(getString(R.string.Code_Erro_PhoneNubmer));
				return;
			}
			// An empty captcha means no code has been stored yet, whatever the user has typed.
			if (captcha.equals("")) {
				showTip(getString(R.string.Code_Not_Send));
				Toast.makeText(BindUserPhoneActivity.this, getString(R.string.Code_Not_Send), Toast.LENGTH_LONG).show();
				return;
			}
			if (!codeEdit.getText().toString().trim().equals(captcha)) {
				showTip(getString(R.string.Code_Erro));
				Toast.makeText(BindUserPhoneActivity.this, getString(R.string.Code_Erro), Toast.LENGTH_LONG).show();
				return;
			}
			boundPhone=phoneEdit.getText().toString().trim();
			String  phoneString =boundPhone;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("client_phone", phoneString);
			AppContext.updateUserInfo(map, new BindPhoneCallback(this));
			break;
		case R.id.img_title_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binduserphone);
		mActionBar.hide();
		titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText(getString(R.string.bind_phone));
		backButton = (ImageView) findViewById(R.id.img_title_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleDivider = (TextView) findViewById(R.id.tv_title_divider);
		titleDivider.setVisibility(View.VISIBLE);
		phoneEdit = (EditText) findViewById(R.id.et_bind_phone);
		codeEdit = (EditText) findViewById(R.id.et_bind_code);
		
		clearPhoneButton = (ImageView) findViewById(R.id.btn_bind_empty_edt);
		sendCaptchaButton = (Button) findViewById(R.id.btn_bind_send_captcha);
		okButton = (Button) findViewById(R.id.btn_bind_ok);
		tipText=(TextView) findViewById(R.id.tv_bind_tip);
		// Pre-fills the field with the number from DeviceInfo.getPhoneNumber. The user can still
		// edit it or clear it with the clear button.
		String  phoneNumber=DeviceInfo.getPhoneNumber(this);
		AppLog.log("FFF", "phoneNumber="+phoneNumber);
		phoneEdit.setText(phoneNumber);
		
		
		
		clearPhoneButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		sendCaptchaButton.setOnClickListener(this);
		phoneEdit.setOnFocusChangeListener(new BindPhoneFocusListener(this));
		phoneEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
		codeEdit.setOnFocusChangeListener(new BindCodeFocusListener(this));
		codeEdit.addTextChangedListener(new BindCodeTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it does not keep ticking after the activity is destroyed.
		cancelCountDown();
		super.onDestroy();
	}
}
