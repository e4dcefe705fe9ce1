/*
 * Runs a phone login dialog. The send button checks connectivity and the phone format, starts a
 * ten-minute countdown and asks AppContext to send an SMS code. The login button compares the
 * typed code with smsCode and calls AppContext.login. An SMS broadcast receiver is registered in
 * onCreate and unregistered in onDestroy, and it reports through smsHandler. The countdown,
 * handler, watcher and callbacks are all built with this activity and reach its package-private
 * fields.
 */
package com.fenbelor.jalsavel;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.broadcastreceiver.SmsReciver;
import com.fenbelor.jalsavel.util.AppUtils;
import com.fenbelor.jalsavel.util.PhoneUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Title: FloatLoginActivity
 * @Package com.fenbelor.jalsavel
 * @Description: FloatLoginActivity
 */
public class FloatLoginActivity extends Activity implements View.OnClickListener {

	
	private ImageView adImage;
	private TextView errorText;
	private LinearLayout noLoginLayout;
	
	ImageView getCodeImage;
	EditText phoneEdit;
	EditText codeEdit;
	Button sendButton;
	Button loginButton;
	
	
	private String phone;
	/**
	 * The typed code is compared against smsCode; while it is empty, login is refused.
	 */
	String smsCode = "";
	private CountDownTimer countDownTimer = null;
	// 倒计时剩余秒数
	int remainingSeconds = 0;
	// 短信验证码长度
	private final int codeLength = 4;

	/**
	 * Does nothing when no timer exists; nulling the field lets the send path create a new one.
	 */
	final void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	final void showError(String message) {
		errorText.setText(message);
	}
	
	Handler smsHandler = new SmsHandler(this);
	private SmsReciver smsReceiver = null;
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_login_cancel:
			this.finish();
			break;
		case R.id.btn_dialog_send:
			
			// Accepts 11 digits where the first is 1 and the second is 3, 5, 7 or 8.
			Pattern php = Pattern.compile("[1][3578]\\d{9}");

			Matcher phm = php.matcher(phoneEdit.getText().toString());
			
			// Both checks failing means there is no network, so the send stops before any request.
			if(!AppUtils.isWifiConnected(this)&&!AppUtils.isMobileConnected(this))
			{
				this.showError(this.getString(R.string.please_connect_try_again));
				
				break;
			}
			if(phoneEdit.getText().length()!=11||!phm.matches()){
				this.showError(this.getString(R.string.tv_phone_error));
				
					break;
			}
				
				this.cancelCountDown();
				this.showError(this.getString(R.string.float_info_send));
				
				// The button stays disabled so no repeat send is possible while the countdown
				// runs.
				sendButton.setEnabled(false);
			
				sendButton.setBackgroundResource(R.drawable.btn_orange_small_grey_wire);
				ColorStateList csl =getResources().getColorStateList(R.color.red);
	            sendButton.setTextColor(csl);
	            
				// 600 seconds, passed to the timer as 600000 milliseconds.
				remainingSeconds = 10 * 60;
				// cancelCountDown above has just nulled the timer, so a new one is always created
				// here.
				if (countDownTimer == null) {
					countDownTimer = new CodeCountDown(this, remainingSeconds * 1000);
					countDownTimer.start();
				}
				
				
			// phone is only set here and in onCreate, so login uses the number from the last send
			// or the saved one, not the field's current text.
			this.phone = (phoneEdit.getText().toString()).trim();
					
		    if (PhoneUtils.isValidPhone(phone))
		    {
		    	AppContext.sendSmsCode(phone, new  SendCodeCallback(this));		    //发送手机短信验证码
		    }	
		    
		    break;
		case R.id.btn_dialog_login:
			// Only a trimmed entry of exactly 11 characters proceeds; otherwise the click does
			// nothing.
			if(phoneEdit.getText().toString().trim().length()==11)
			{
				// Login is rejected when the code differs or when no code is known yet.
				if (!(codeEdit.getText().toString().trim()).equals(this.smsCode)||this.smsCode.equals("")) {
					this.showError(this.getString(R.string.code_error));
					
					break;
				}else{
					this.showError("");
				}
				// The button is disabled and shown as loading so a second login request cannot be
				// sent.
				this.loginButton.setEnabled(false);
				this.loginButton.setText(this.getString(R.string.loading));
				AppContext.login(phone, new LoginCallback(this));
			}
			
			break;
		}
		
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login);
	
		
		this.findViewById(R.id.btn_login_cancel).setOnClickListener(this);
		noLoginLayout=(LinearLayout)this.findViewById(R.id.layout_dialog_nologin);
		adImage=(ImageView)this.findViewById(R.id.img_show_ad);
		
		getCodeImage = (ImageView) findViewById(R.id.img_dialog_get);
		
        phoneEdit = (EditText) findViewById(R.id.et_dialog_phone);
        codeEdit = (EditText) findViewById(R.id.et_dialog_code);
        sendButton = (Button) findViewById(R.id.btn_dialog_send);
        loginButton = (Button) findViewById(R.id.btn_dialog_login);
        
		errorText=(TextView)this.findViewById(R.id.tv_dialog_err);
		
		sendButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
			
		// When a phone number was saved earlier, it prefills both the field and the phone used by
		// login.
		this.phone=AppUtils.getSavedPhone(this);
			
		if(this.phone!=null)
			phoneEdit.setText(phone);
		
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		
		smsReceiver=new SmsReciver(this.smsHandler);
		IntentFilter localIntentFilter = new IntentFilter(); 
		
		// Listens for incoming SMS broadcasts, which SmsReciver reports through smsHandler.
		localIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED"); 
		
		this.registerReceiver(this.smsReceiver, localIntentFilter); 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.cancelCountDown();
		
		// Unregistering a receiver that is not registered throws IllegalArgumentException; any
		// exception here is swallowed.
		try
		{
		
			this.unregisterReceiver(this.smsReceiver);
		}catch(Exception ex)
		{
			
		}
	}
}
