/*
 * Password recovery screen. The user requests a captcha for a phone number, enters the code and a
 * new password, and the number and password go to AppContext.resetPassword. The constructor sets
 * two message ids and creates a LostPasswordHandler bound to this activity before any view exists.
 * Asking for a captcha starts a 600-second LostPasswordCountDownTimer, and cancelCountDown stops
 * it on a repeated tap and in onDestroy. Package-private fields such as captcha, phoneNumber and
 * the views are handed through this activity to the timer, callbacks and listeners.
 */
package com.fenbelor.jalsavel.component;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.PhoneUtils;
import com.fenbelor.jalsavel.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LostPassWordComponent extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * The two message ids are final with no initializer, so they must be assigned here: 1 for
	 * sending the code and 2 for a finished reset.
	 */
	public LostPassWordComponent() {
		sendCodeMessage = 1;
		resetDoneMessage = 2;
		handler = new LostPasswordHandler(this);
	}

	EditText phoneEdit, codeEdit, passwordEdit;
	ImageView clearPhoneButton;
	private ImageView backButton;
	Button sendCaptchaButton, okButton;
	private CheckBox hidePasswordCheck;
	private TextView titleText;
	private TextView titleDivider;
	TextView tipText;
	String phoneNumber;
	int countdownSeconds = 0;
	private CountDownTimer countDownTimer = null;
	String captcha = "";
	private final int sendCodeMessage;
	private final int resetDoneMessage;

	Handler handler;

	/**
	 * Stops and clears the timer so a new one can be created. Does nothing when none exists.
	 */
	final void cancelCountDown() {
		if (null != countDownTimer) {
			countDownTimer.cancel();//取消倒计时
			countDownTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lostpassword_empty_edt:
			phoneEdit.setText("");
			break;
		case R.id.btn_lostpassword_send_captcha:
			
			// Accepts a 1, then 3, 5, 7 or 8, then nine digits. For example, "15912345678" passes
			// and "10912345678" fails.
			String reg = "[1][3578]\\d{9}";
			CharSequence inputStr = phoneEdit.getText().toString();
			Pattern pattern = Pattern.compile(reg);
			Matcher matcher = pattern.matcher(inputStr);
			if(phoneEdit.getText().length()==11&&matcher.matches()){//号码正确
				
			}else{
				tipText.setVisibility(View.VISIBLE);
				tipText.setText("请输入正确的手机号码");
				return ;
			}
			// Cancelling first keeps a repeated tap from leaving two countdowns running. After
			// this, the null check below always passes.
			cancelCountDown();
			sendCaptchaButton.setEnabled(false);
			countdownSeconds = 600;
			if (null == countDownTimer) {//启动定时器
				// 600 seconds are passed to the timer as 600000 milliseconds.
				countDownTimer = new LostPasswordCountDownTimer(LostPassWordComponent.this, countdownSeconds * 1000);
				countDownTimer.start();
			}
			phoneNumber = phoneEdit.getText().toString().trim();
			// The captcha request also needs PhoneUtils.isValidPhone to accept the trimmed number.
			// If it does not, the countdown runs without a request.
			if (PhoneUtils.isValidPhone(phoneNumber)) 
				AppContext.sendCaptcha(phoneNumber, new LostCaptchaCallback(LostPassWordComponent.this));
			break;
		case R.id.btn_lostpassword_ok:
			// An empty captcha fails the same way as a wrong code, so the user sees one message
			// for both cases.
			if (captcha.equals("") || !codeEdit.getText().toString().trim().equals(captcha)) {
				Toast.makeText(LostPassWordComponent.this, "验证码不正确", Toast.LENGTH_LONG).show();
				return;
			}
			// Passwords shorter than six characters are rejected before any request is made.
			if (passwordEdit.getText().toString().length() < 6) {
				Toast.makeText(LostPassWordComponent.this, "密码长度不正确", Toast.LENGTH_LONG).show();
				return;
			}
			okButton.setText(this.getString(R.string.foundding));
			phoneNumber = phoneEdit.getText().toString();
			final String pass = passwordEdit.getText().toString().trim();
			// The trimmed password is passed both as the request argument and to
			// ResetPasswordCallback.
			AppContext.resetPassword(phoneNumber, pass, new ResetPasswordCallback(LostPassWordComponent.this, pass));
			break;
		case R.id.img_title_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lostpassword);
		getSupportActionBar().hide();
		backButton = (ImageView) findViewById(R.id.img_title_back);
		backButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText(getString(R.string.found_password));
		titleDivider = (TextView) findViewById(R.id.tv_title_divider);
		titleDivider.setVisibility(View.VISIBLE);
		phoneEdit = (EditText) findViewById(R.id.et_lostpassword_phone);
		codeEdit = (EditText) findViewById(R.id.et_lostpasswrod_code);
		passwordEdit = (EditText) findViewById(R.id.et_lostpassword_password);
		clearPhoneButton = (ImageView) findViewById(R.id.btn_lostpassword_empty_edt);
		hidePasswordCheck = (CheckBox) findViewById(R.id.btn_password_hide);
		sendCaptchaButton = (Button) findViewById(R.id.btn_lostpassword_send_captcha);
		tipText = (TextView) findViewById(R.id.tv_lostpassword_tip);
		okButton = (Button) findViewById(R.id.btn_lostpassword_ok);

		backButton.setOnClickListener(this);
		clearPhoneButton.setOnClickListener(this);
		hidePasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		sendCaptchaButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		
		// A view holds only one focus listener. The phone and code listeners set below replace
		// these, so only passwordEdit keeps this activity as its focus listener.
		phoneEdit.setOnFocusChangeListener(this);
		codeEdit.setOnFocusChangeListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		
		phoneEdit.setOnFocusChangeListener(new LostPhoneFocusListener(this));
		phoneEdit.addTextChangedListener(new LostPhoneTextWatcher(this));
		codeEdit.setOnFocusChangeListener(new LostCodeFocusListener(this));
		codeEdit.addTextChangedListener(new LostCodeTextWatcher(this));
		passwordEdit.addTextChangedListener(new LostPasswordTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it does not keep ticking after the activity is destroyed.
		cancelCountDown();
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_lostpassword_phone:
			break;
		}
	}
}
