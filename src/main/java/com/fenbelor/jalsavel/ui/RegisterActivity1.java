/*
 * Runs a single-screen form that registers an account or resets a password, switched by a "target"
 * extra equal to "findpassword". Requesting a code validates the phone, starts a 600-second
 * countdown and posts a JSON request through requestServer; submitting posts the register or reset
 * request the same way. Replies come back to onPostExecute, which dispatches on the action string
 * passed with each request and treats status "0" as success. A connectivity broadcast receiver is
 * registered during initView and unregistered in onDestroy, and incoming SMS can fill the code
 * field.
 */
package com.fenbelor.jalsavel.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.WebContentActivity;
import com.jalsavel.content.ErrorCodes;
import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.device.SmsMonitor;
import com.fenbelor.jalsavel.model.UserInfo2;
import com.fenbelor.jalsavel.util.IntentUtil;
import com.fenbelor.jalsavel.util.JsonRequests;
import com.fenbelor.jalsavel.util.PhoneUtils;
import com.fenbelor.jalsavel.util.StringUtil;
import com.fenbelor.jalsavel.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.AppUtils;
import seud.game.syb123.util.LogUtils2;
import seud.wo1m.a.a.a.PrefsStore;

@SuppressLint("HandlerLeak")
public class RegisterActivity1 extends ThemeActivity implements
		SmsMonitor.SmsCallback {
	// TYPE:1(注册),2(忘记密码)
	public static final String REGISTER_SUCCESS_ACTION = "com.fenbelor.jalsavel.loginactivity.registersuccess";
	public static final String BIND_SUCCESS_ACTION = "com.fenbelor.jalsavel.loginactivity.bindingsuccess";
	private static final int TYPE_REGISTER=1;
	private static final int TYPE_FIND_PASSWORD=2;
	EditText phoneInput;
	 
	private Button finishButton;
	TextView errorNetTips;
	private BroadcastReceiver netReceiver;
	private String action;
	String phone;
	/**
	 * VisibilityHandler is given this activity.
	 */
	Handler mHandler = new VisibilityHandler(this);
	@Override
	public void onSmsReceived(String messageText) {
		setDecodedText(authCodeInput, messageText);
	}

	/**
	 * Null or empty text leaves the view unchanged; otherwise only the extracted code is shown.
	 */
	public void setDecodedText(TextView v, String s) {
		if (!TextUtils.isEmpty(s)) {
			v.setText(StringUtil.extractAuthCode(s));
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register1);
		initView();
	}


	private void initView() {
	 
		finishButton=(Button)findViewById(R.id.btn_register_finish);
		action=getIntent().getStringExtra("target");
		// Any other value, including a missing extra, is treated as registration.
		if(action!=null&&action.equals("findpassword")){
			mActionBar.setTitle("找回密码");
			finishButton.setText("完成");
		}else{
			mActionBar.setTitle("注册");
		}
		// Registered here and removed in onDestroy; the receiver is built with this activity and
		// its context.
		registerNetReceiver(this);
		setViewsClickListener(errorNetTips);
		
		phoneInput=(EditText)findViewById(R.id.login_register_user_phone);
		authCodeInput=(EditText)findViewById(R.id.register_write_anthcode);
		pwdInput=(EditText)findViewById(R.id.register_set_pwd);
		resendButton = (Button) findViewById(R.id.btn_register_resend);
		userProtocolView = (TextView) findViewById(R.id.tv_user_protocol);
		privacyPolicyView = (TextView) findViewById(R.id.tv_privacy_policy);
		errorNetTips=(TextView)findViewById(R.id.tv_error_net_tips);
		setViewsClickListener(resendButton, finishButton, errorNetTips);
		userProtocolView.setOnClickListener(this);
		privacyPolicyView.setOnClickListener(this);
		phoneInput.addTextChangedListener(new PhoneEnableWatcher(this));
	}
	private EditText authCodeInput;
	private EditText pwdInput;
	private TextView userProtocolView;
	private TextView privacyPolicyView;
	Button resendButton;

	/**
	 * Tags passed to requestServer and matched in onPostExecute to tell the replies apart.
	 */
	String ACTION_GET_AUTH_CODE = "GETAUTHCODE";
	String ACTION_REGISTER = "REGISTER";
	String ACTION_FIND_PASSWORD = "FINDPASSWORD";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	 
		case R.id.tv_privacy_policy:
			 Intent intent = new Intent(RegisterActivity1.this,
					 WebContentActivity.class);
			 intent.putExtra("title", getString(R.string.privicy_policy));				 
			 intent.putExtra("url", "http://ua.service.example/quickUpServer/userProvacy/privacyAgreement.html");				
			 startActivity(intent);
			break;
		
		case R.id.btn_register_finish:
			if(action!=null&&action.equals("findpassword")){
				submitPasswordReset();
			}else{
				// 注册
				submitRegister();
			}
		 
			break;
		 
		case R.id.btn_register_resend:  
			requestAuthCode();
			break;
		case R.id.tv_user_protocol:
			 Intent intent1 = new Intent(RegisterActivity1.this,
					 WebContentActivity.class);
			 intent1.putExtra("title", getString(R.string.user_service_protocol));				 
			 intent1.putExtra("url", "http://ua.service.example/quickUpServer/userProvacy/register.html");
			  startActivity(intent1);
			break;
		case R.id.tv_error_net_tips:
			// Settings open only when Wi-Fi is enabled; otherwise the click does nothing.
			if (NetworkUtil.getWifiManager(this).isWifiEnabled()) {
				IntentUtil.openPackage(this, "com.android.settings");

			}
			
		default:
			break;
		}
		 
	}
	String password;
	private void submitRegister(){

		// The request uses the phone field saved by requestAuthCode, not the current input text,
		// which stays disabled after a code is sent.
		String authCode=authCodeInput.getText().toString().trim(); 
		password=pwdInput.getText().toString().trim();
		// Codes shorter than six characters are rejected and longer ones pass, so "123456" and
		// "1234567" are both accepted.
		if(TextUtils.isEmpty(authCode) ||authCode.length()<6  ){
			ToastUtils.showWarningToast(this,"验证码格式不正确！");
			return;
		}
		
		// Only a six-character minimum applies here, with no upper limit.
		if(TextUtils.isEmpty(password) || (password.length()<6) ){
			ToastUtils.showWarningToast(this,"密码格式不正确！");
			return;
		}
		int type=AppUtils.getActiveNetworkType(this);
		if(type==-1){
			ToastUtils.showToast(this, "请检查网络！");
			return;
		}
		JSONObject raw= JsonRequests.getInstanceWithContext(this).buildRegisterRequest(phone, password, authCode);
 
		requestServer(ACTION_REGISTER,"http://ua.service.example/ua/server/app/ua/service/reg/ks_regist_user_service",raw);
	}
	private void requestAuthCode(){
		phone = phoneInput.getText().toString().trim();			 
		// Both checks must pass: PhoneUtils judges the format, and the length must be exactly 11.
		if (!PhoneUtils.isPhoneNumber(phone) || phone.length() != 11) {
			 ToastUtils.showWarningToast(this,"手机号不正确！");
			return;
		}
		int type=AppUtils.getActiveNetworkType(this);
		if(type==-1){
			LogUtils2.debug("intAPNType"+type);
			ToastUtils.showToast(this, "请检查网络！");
			return;
		}
		// Stays locked until a failed code reply unlocks it.
		phoneInput.setEnabled(false);
		// If a countdown is already running, startTimer only resets the count to 600 and keeps the
		// existing timer.
		startTimer(); 
	     
		JSONObject code=null;
		int ntype=1;//默认注册
		//忘记密码时
	 
		if(action!=null&&action.equals("findpassword")){
			// Type 1 asks for a registration code, type 2 for a password-reset code.
			ntype =2;//忘记密码
		}
	
		code=JsonRequests.getInstance().buildVerifyCodeRequest(phone,ntype);
		// The extra true flag is passed only for this request; register and reset use the
		// three-argument form.
		requestServer(ACTION_GET_AUTH_CODE,"http://ua.service.example/ua/server/app/ua/service/sms/sms_service", code,true);

	}
	@Override
	public void onPostExecute(String actionCode,JSONObject result){
		// optString yields an empty string when status is missing, which counts as failure.
		String status=result.optString("status");
		if(ACTION_GET_AUTH_CODE.equals(actionCode)){
			if("0".equals(status)){
				resendButton.setEnabled(false);
				// A sent code enables submission and blocks resending until a failure re-enables
				// the button.
				finishButton.setEnabled(true);
				ToastUtils.showToast(this, "验证码已发送，请注意查收");
			}else{
				resendButton.setEnabled(true);
				finishButton.setEnabled(false);
				try {
					ToastUtils.showToast(this, ErrorCodes.lookupMessage(result.getString("errorcode")));
					// On failure the countdown is zeroed and cancelled and the phone input
					// unlocked, so the user can correct the number and retry; a missing errorcode
					// skips this reset because getString throws first.
					authCodeRemaining=0;
					 resendButton.setText("重新发送 ");
					 resendButton.setEnabled(true);
					  phoneInput.setEnabled(true);
					  cancelAuthCodeTimer();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else if(ACTION_REGISTER.equals(actionCode)){
			if("0".equals(status)){
				try {
					// The previous user is cleared before the new one is stored.
					setUser(null);
					String osuserid=result.optString("userid");
					String openid=result.optString("openid");
					 
					UserInfo2 entity=new UserInfo2(); 
					entity.setId(osuserid); 
					entity.setBound(true);
					entity.setRemark(phone);
					entity.setOpenId(openid);
			 
					setUser(entity);
					// Saves the open id as the stored user name, together with the typed password.
					PrefsStore.putString(this, "user_name",entity.getOpenId());
					PrefsStore.putString(this, "user_pwd", password);
					ToastUtils.showWarningToast(this, "注册成功！");			    
			 		sendBroadcast(new Intent(RegisterActivity1.REGISTER_SUCCESS_ACTION));
					 finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				 
			}else{
				try {
					String errorcode=result.getString("errorcode");
					// The looked-up message is shown with the raw error code appended.
					ToastUtils.showToast(this, ErrorCodes.lookupMessage(errorcode)+errorcode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else if(ACTION_FIND_PASSWORD.equals(actionCode)){
			if("0".equals(status)){
				
				// Result code 1 tells the caller the reset succeeded.
				setResult(1);
				finish();
			}else{
				try {
					String errorcode=result.getString("errorcode");
					ToastUtils.showToast(this, ErrorCodes.lookupMessage(errorcode)+errorcode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Called for every reply after the branch handling.
		super.onPostExecute(actionCode, result);
	}
	int authCodeRemaining = 0;

	private CountDownTimer authCodeTimer = null;
	private void startTimer() {
		// 600 * 1000 = 600000 ms in all, with a tick each second.
		authCodeRemaining = 600;
		if (authCodeTimer == null) {
			authCodeTimer = new RegisterResendCountDownTimer(RegisterActivity1.this, authCodeRemaining * 1000, 1000L);
			authCodeTimer.start();
		}
	}

	private void registerNetReceiver(Context context) {
		netReceiver =new RegisterNetworkReceiver(this, context);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, filter);
	}

	private void unregisterNetReceiver() {
		if(netReceiver!=null){
			unregisterReceiver(netReceiver);
		}
	}

	@Override
	protected void onDestroy() {
	  
		// The receiver is unregistered before the timer is cancelled; the null check covers the
		// case where initView never ran.
		unregisterNetReceiver();
		cancelAuthCodeTimer();
		super.onDestroy();
	}

	final void cancelAuthCodeTimer() {
		if (authCodeTimer != null) {
			authCodeTimer.cancel();
			authCodeTimer = null;
		}
	} 
	//密码找回
	private void submitPasswordReset(){
		phone=phoneInput.getText().toString().trim();
		String authCode=authCodeInput.getText().toString().trim(); 
		password=pwdInput.getText().toString().trim();
		// Unlike submitRegister, this reads the phone again from the input.
		JSONObject raw= JsonRequests.getInstanceWithContext(this).buildResetPasswordRequest(phone, password, authCode);

		requestServer(ACTION_FIND_PASSWORD,"http://ua.service.example/ua/server/app/ua/service/pwd/user_pwd_modify_service",raw);
	}
 
}
