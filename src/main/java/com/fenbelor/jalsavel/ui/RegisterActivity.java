/*
 * Drives a phone-verification screen that serves three flows chosen by the "target" intent extra:
 * registering an account, resetting a password, or binding a phone to an existing open id. The
 * user requests an SMS code, which starts a 600-second countdown and a server check on the number.
 * The typed code is compared against the authCode field before the screen registers, resets or
 * binds through ApiRequests, each with its own callback object. SmsMonitor is started in onCreate
 * and onResume and stopped in onPause, so incoming messages can fill the code field. A repeating
 * five-second timer watches connectivity while the network is down, and backDialogMode decides
 * whether the back key asks for confirmation.
 */
package com.fenbelor.jalsavel.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbelor.jalsavel.LoginActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.jalsavel.device.SmsMonitor;
import com.fenbelor.jalsavel.util.IntentUtil;
import com.fenbelor.jalsavel.util.SdCardUtils;
import com.fenbelor.jalsavel.util.StringUtil;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.widget.LoadingDialog;

import seud.game.syb123.util.AppUtils;
import seud.game.syb123.util.LogUtils2;
import seud.wo1m.message.api.ApiRequests;

@SuppressLint("HandlerLeak")
public class RegisterActivity extends ThemeActivity implements SmsMonitor.SmsCallback {
	/**
	 * 注册成功广播
	 */
	public static final String REGISTER_SUCCESS_ACTION = "com.fenbelor.jalsavel.loginactivity.registersuccess";
	/**
	 * 绑定手机成功广播
	 */
	public static final String BIND_SUCCESS_ACTION = "com.fenbelor.jalsavel.loginactivity.bindingsuccess";
	private static final int RESULT_DONE_CODE = 17;

	/**
	 * Message codes for mHandler; the next-step button posts STEP_4 when the typed code matches.
	 */
	private static final int STEP_2 = 2;
	private static final int STEP_3 = 3;
	private static final int STEP_4 = 4; 
	private static final int STEP_5 = 5;
	private static final int STEP_6 = 6; 
	private static final int STEP_7 = 7;
	private static final int STEP_8 = 8; 
	private static final int STEP_9 = 9;
	private static final int STEP_10 = 10;
	private static final int STEP_11 = 11;
	private static final int STEP_12 = 12;
	private static final int STEP_13 = 13;
	private static final int STEP_14 = 14;

	private static final int STEP_15 = 15;
	private static final int STEP_16 = 16;
	/**注册*/
	public static final String ACTION_REGISTER = "register";
	/**找回密码*/
	public static final String ACTION_FIND_PWD = "findpwd";
	/**绑定手机*/
	public static final String ACTION_BIND_MOBILE = "bingmobile";


	/**
	 * Panels of the layout for sending the code, entering it and setting a password;
	 * resetStepFields clears the inputs inside them.
	 */
	private View sendAuthCodeView = null;
	private View fillAuthCodeView = null;
	private View setPasswordView = null;
	Button resendButton = null;
	Button sendCodeButton;
	private EditText authCodeInput;
	/**
	 * Countdown for code validity, kept so it can be cancelled before a restart and in onDestroy.
	 */
	private CountDownTimer authCodeTimer = null;
	/**
	 * Seconds left on the current code; startTimer sets it to 600, and the next-step button treats
	 * 0 as an expired code.
	 */
	int authCodeRemaining = 0;
	private String defaultText = "";
	private TextView userProtocolView;
	private TextView privacyPolicyView;
	private Button finishButton;
	EditText phoneInput;
	/**按返回键时弹出的提示框类型,0表示直接返回*/
	private int backDialogMode = 0;
	/**
	 * Number captured when a code was requested; register, reset and bind send this value rather
	 * than re-reading the input, which is disabled after sending.
	 */
	String phone = "";
	String action;
	TextView errorPhoneTips;
	TextView errorAuthCodeTips;
	TextView errorNetTips;

	String password;
	/**
	 * Code expected from the user; both the finish and next-step buttons compare the typed text
	 * against it.
	 */
	String authCode;


	/**
	 * Only one loading dialog is kept; each new request dismisses the previous one before creating
	 * another.
	 */
	LoadingDialog mlLoadingDialog;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActionBar.setTitle(R.string.register_view_title);
		// Picks the flow; dealAction and onClick call equals on action directly, so this extra
		// must be present.
		action = getIntent().getStringExtra("target");

		setContentView(R.layout.activity_register);

		sendAuthCodeView = findViewById(R.id.register_send_auth_code);
		fillAuthCodeView = findViewById(R.id.register_fill_auth_code   );
		setPasswordView = findViewById(R.id.user_register_set_pwd  );
		resendButton = (Button) findViewById(R.id.btn_register_resend);
		sendCodeButton = (Button) findViewById(R.id.btn_send_verification_code);
		authCodeInput = (EditText) findViewById(R.id.register_write_anthcode);
		userProtocolView = (TextView) findViewById(R.id.tv_user_protocol);
		privacyPolicyView = (TextView) findViewById(R.id.tv_privacy_policy);
		phoneInput = (EditText) findViewById(R.id.login_register_user_phone);
		 
		findViewById(R.id.btn_register_resend).setOnClickListener(this);
	 
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_register_next_step).setOnClickListener(this);
		findViewById(R.id.btn_register_finish).setOnClickListener(this);
		errorPhoneTips = (TextView) findViewById(R.id.tv_error_phone_number_tips);
		errorAuthCodeTips = (TextView) findViewById(R.id.tv_error_authcode_tips);
		errorNetTips = (TextView) findViewById(R.id.tv_error_net_tips);

		 dealAction();
		setViewsClickListener(userProtocolView, privacyPolicyView,errorNetTips);
		 
		// Listens for incoming SMS matching these two filter values; matches arrive in
		// onSmsReceived.
		SmsMonitor.getInstance(this).startListening("10", "验证码",this);
	 
		bindTextWatchers();
	}

	private void dealAction(){

		// Find-password mode only relabels the finish button and the title; register mode keeps
		// the layout defaults.
		if(action.equals(ACTION_FIND_PWD)){

			 
			((Button) findViewById(R.id.btn_register_finish)).setText("完成");

			mActionBar.setTitle("找回密码");

		}
		// Bind mode hides the password panel and the finish button, so the next-step button ends
		// the flow by calling bindMobile.
		if(action.equals(ACTION_BIND_MOBILE)){
			 
			((Button) findViewById(R.id.btn_register_finish)).setVisibility(View.GONE);
			setPasswordView.setVisibility(View.GONE);
			((Button) findViewById(R.id.btn_register_next_step)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.btn_register_next_step)).setText("完成");

			mActionBar.setTitle("账号绑定");

		}

	}
	
	private void bindTextWatchers(){
		((EditText) findViewById(R.id.login_register_user_phone)).addTextChangedListener(new 	PhoneTextWatcher(RegisterActivity.this));
		((EditText) findViewById(R.id.register_write_anthcode)).addTextChangedListener(new CodeTextWatcher(RegisterActivity.this));
	}
 

	@Override
	public void onDestroy() {
		// Stops the code countdown so its ticks do not outlive the activity.
		cancelAuthCodeTimer();
		super.onDestroy();
	}
 

	@Override
	protected void onPause() {
		// Paired with the startListening calls in onCreate and onResume, so SMS are watched only
		// while the screen is in front.
		SmsMonitor.getInstance(this).stopListening();
		super.onPause();
	}
	 /**
     * 检查网络是否可用
     */
    final boolean isNetworkAvailable() {

        int ntype = AppUtils.getActiveNetworkType(this);
        // getActiveNetworkType returns -1 when there is no active network.
        return ntype != -1;
    }
    
	@Override
	protected void onResume() {
		SmsMonitor.getInstance(this).startListening("10", "验证码",this);
		// The warning is shown and polling begins only when offline; finish stops the poll timer.
		if(isNetworkAvailable()){
			errorNetTips.setVisibility(View.GONE);
		}else{
			errorNetTips.setVisibility(View.VISIBLE);
			startNetCheck();
		}
		
		super.onResume();
	}
	 
    private CountDownTimer netCheckTimer;
    
	/**
	 * 开启网络检查计时器,每5秒触发一次
	 */
	final void startNetCheck(){
		stopNetCheck();
		// Length and interval are both 5000 ms, so each run fires one check after five seconds;
		// calling stopNetCheck first keeps two timers from running at once.
		netCheckTimer=new VisibilityCountDownTimer(this,5000L,5000L);
		netCheckTimer.start();
	}
 
	final void stopNetCheck(){

		if(netCheckTimer!=null){
			netCheckTimer.cancel();
		}
		netCheckTimer=null;

	}
 
	@Override
	public void onClick(View v) {
		
		switch (v.getId() ) {
		case R.id.tv_privacy_policy:
			 Intent intent = new Intent(RegisterActivity.this,
					 WebContentActivity.class);

			  intent.putExtra("title", getString(R.string.privicy_policy));
			 intent.putExtra("url", "http://ua.service.example/quickUpServer/userProvacy/privacyAgreement.html");

			 startActivity(intent);
			 break;
		case R.id.tv_error_net_tips:
			IntentUtil.openPackage(this, "com.android.settings");
			break;
		case R.id.tv_user_protocol:
			 Intent intent1 = new Intent(RegisterActivity.this,
					 WebContentActivity.class);

			  intent1.putExtra("title", getString(R.string.user_service_protocol));
			 intent1.putExtra("url", "http://ua.service.example/quickUpServer/userProvacy/register.html");

			  startActivity(intent1);
			break;
		case R.id.btn_register_finish:
			String phoneNumber = phoneInput.getText().toString();
			// Only the length is checked: 11 or more characters pass, so "12345678901" is accepted
			// and "1234567" is rejected.
			if(TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11){
				 ToastUtils.showWarningToast(this,"请输入正确的手机号!");
				 return;
			}
			password = ((EditText) findViewById(R.id.register_set_pwd)).getText().toString();
			// The password must match the confirm field exactly before the code or the length is
			// checked.
			if(!password.equals(((EditText) findViewById(R.id.register_confim_pwd)).getText().toString())){
				 ToastUtils.showWarningToast(this,"两次输入的密码不一致!");
				 return;
			}
			if(!((EditText)findViewById(R.id.register_write_anthcode)).getText().toString().equals(authCode)){
				 ToastUtils.showWarningToast(this,"验证码不正确!");
				 return;
			}
			 
			// Accepted lengths are 6 through 12 inclusive, so "abc123" passes and a 13-character
			// password is rejected.
			if(password.length() < 6 || password.length()>12){

				 ToastUtils.showWarningToast(this,"密码格式不正确!");
				 return;
			}
			
			int type=AppUtils.getActiveNetworkType(this);
			if(type==-1){
				LogUtils2.debug("intAPNType"+type);
				ToastUtils.showToast(this, "请检查网络！");
				return;
			}
			
			// The dialog is created only after every check passes, so a rejected form never shows
			// it.
			if(mlLoadingDialog!=null)mlLoadingDialog.dismiss();
	        mlLoadingDialog=LoadingDialog.create(this, "加载中...");
			// Any action other than register, including find-password, goes to resetPassword; both
			// send the phone field captured at code request, not phoneNumber read above.
			if(action.equals(ACTION_REGISTER)){ 
				String deviceId=SdCardUtils.getMuid(this);
				String version=Build.VERSION.RELEASE;

				registerUser(this,phone,password,deviceId,version);
				 
			}else{  
				resetPassword(this,phone,password);
			}
			break;
		case R.id.btn_register_resend: 
		case R.id.btn_send_verification_code:
			// Captures the number for later steps and locks the input so the code stays tied to
			// it; the input is unlocked again if the network check fails.
			phone = phoneInput.getText().toString();
			phoneInput.setEnabled(false);
			
			int atype=AppUtils.getActiveNetworkType(this);
			if(atype==-1){
				ToastUtils.showToast(this, "网络异常!");
				phoneInput.setEnabled(true);
				return;
			}
			
			// The cancel is needed because startTimer creates a timer only when none exists.
			cancelAuthCodeTimer();
			startTimer();
			  this.findViewById(R.id.btn_register_resend).setEnabled(false);
			   
			if(mlLoadingDialog!=null)mlLoadingDialog.dismiss(); 
    		// loadingCancelled is cleared before the new loading dialog, created with
    		// AgreementCheckListener, is shown for this request.
    		loadingCancelled=false;
    		mlLoadingDialog=LoadingDialog.create(this, "加载中...", 20, new AgreementCheckListener(this));
    		// The request first asks the server whether the number already exists;
    		// RegisterStatusCallback handles the reply.
    		sendAuthCode(this,phone);
			cancelAuthCodeTimer();
			startTimer();

			 break;
		case R.id.btn_register_next_step:
			 String code=((EditText)findViewById(R.id.register_write_anthcode)).getText().toString();
			 if(TextUtils.isEmpty(code)){
				 ToastUtils.showToast(this,"验证码不能为空");
				 return;
			 }
			 // An expired code is rejected even if it would match authCode, because this check
			 // runs before the comparison.
			 if(authCodeRemaining==0){
				 ToastUtils.showToast(this,getString(R.string.auth_code_past_due));
				 break;
			 }
			
			 if(code.equals(authCode)){
				 if(mlLoadingDialog!=null)mlLoadingDialog.dismiss();
			    mlLoadingDialog=LoadingDialog.create(this, "加载中...");
				//绑定手机, 调用绑定接口
				
				if(action.equals(ACTION_BIND_MOBILE)){
					bindMobile(this,phone); 
				 
				}else{ 

					 
					// The register and find-password flows hand the next step to mHandler with
					// STEP_4 instead of calling the server here.
					mHandler.sendEmptyMessage(STEP_4);
					
				}
			}else{
				 ToastUtils.showToast(this,getString(R.string.error_authode));
			}
		
	 
			
		default:
			break;
		}
		// Reached by every branch that does not return early, so ThemeActivity still sees the
		// click.
		super.onClick(v);
	}

	/**
	 * 获取验证码
	 * @param ctx
	 * @param phoneNumber
	 */
	private void sendAuthCode(Context ctx,String phoneNumber){
		ApiRequests.checkMobileExists(ctx, phoneNumber, new RegisterStatusCallback(this));
	}

	/**
	 * RegisterHandler receives the step messages, such as STEP_4, and is given this activity.
	 */
	Handler mHandler = new RegisterHandler(this);

	boolean loadingCancelled=false;

	/**
	 * Each call runs DelayedMessageRunnable with the given step code on a new thread.
	 */
	public void startStepTask(int what) {
		new Thread(new DelayedMessageRunnable(this, what)).start();
	}

	/**
	 * Each call starts ResendRunnable on a new background thread.
	 */
	public void startBackgroundWork() {
		new Thread(new ResendRunnable(this)).start();
	}

	@Override
	public void finish() {
		// Stops the network poll on any exit that goes through finish.
		stopNetCheck();
		
		 if(getIntent().getBooleanExtra("user_first_used", false)){
	         super.finish();
		 } 
		 super.finish();
	}



	private void bindMobile(Context ctx,String mobile){
		
		LoginResultCallback callback=new LoginResultCallback(this);
		// Sends the captured number with the useropenid extra and the login type from
		// LoginActivity; LoginResultCallback handles the reply.
		ApiRequests.bindOpenId(ctx, mobile, getIntent().getStringExtra("useropenid"), LoginActivity.loginType, callback);
		
		
	}

	 
	/**
	 * Mode 1 shows a second message and wires the back button to DialogExitListener; mode 2
	 * rewrites the texts into a plain confirm using BackConfirmClickListener; any other mode wires
	 * only the wait button.
	 */
	private void showBackDialog(int nMode) {
		Dialog dialog = new Dialog(this, R.style.Jason_Dialog_None);
		dialog.show();
		dialog.setContentView(R.layout.item_msg_registerback_dialog);
		dialog.findViewById(R.id.btn_register_wait).setOnClickListener(new DialogDismissListener(this, dialog));
		if (nMode == 1) {
			dialog.findViewById(R.id.dialog_msg2).setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.btn_register_back).setOnClickListener(new DialogExitListener(this, dialog));
		} else if (nMode == 2) {
			((TextView)dialog.findViewById(R.id.dialog_msg1)).setText("返回提示");
			((TextView)dialog.findViewById(R.id.dialog_msg2)).setText("确定返回？");
			((TextView)dialog.findViewById(R.id.btn_register_wait)).setText("取消");
			dialog.findViewById(R.id.btn_register_back).setOnClickListener(new BackConfirmClickListener(this, dialog));
		}

		// The width is set after show and setContentView, at 300 dp converted to pixels for this
		// display.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) AppUtils.dipToPx(this, 300.0F);
		dialog.getWindow().setAttributes(lp);
	}

	@Override
	public void onBackPressed() {
		// Mode 0 means a direct back; modes 1 and 2 are set by resetStepFields.
		if (backDialogMode != 0) {
			showBackDialog(backDialogMode);
		} else {
			super.onBackPressed();
		}
	}

	private void startTimer() {
		// 600 seconds gives 600 * 1000 = 600000 ms in all, with one tick per second; if a timer
		// already exists, only the count is reset.
		authCodeRemaining = 600;
		if (authCodeTimer == null) {
			authCodeTimer = new ResendCountDownTimer(RegisterActivity.this, authCodeRemaining * 1000, 1000L);
			authCodeTimer.start();
		}
	}

	final void cancelAuthCodeTimer() {
		if (authCodeTimer != null) {
			authCodeTimer.cancel();
			authCodeTimer = null;
		}
	}

	/**
	 * Step 0 clears the phone, 1 the code, and 2 both password fields; each also sets
	 * backDialogMode to the same number, and any other step changes nothing.
	 */
	final void resetStepFields(int nStep) { 
		 
		switch (nStep) {
		case 0:
			
			backDialogMode = 0;
			//清空手机号内容
			((TextView)sendAuthCodeView.findViewById(R.id.login_register_user_phone)).setText("");
			break;
		case 1:
			backDialogMode = 1;
			//清空验证码内容
			((TextView)fillAuthCodeView.findViewById(R.id.register_write_anthcode)).setText("");
			break;
		case 2:
			backDialogMode = 2;
			//清空密码内容
			((TextView)setPasswordView.findViewById(R.id.register_set_pwd)).setText("");
			((TextView)setPasswordView.findViewById(R.id.register_confim_pwd)).setText("");
			break;
		default:
			break;
		}
	}

	final void   verifyPhone(Context context,String phone){
		
		// Requests an SMS for the number; the SmsCallback passed here receives the server reply.
		ApiRequests.sendSms(context, phone, new SmsCallback(this));
	}


	/**
	 * 异步请求注册用户
	 * 
	 * @param ctx
	 * @param phone
	 *            手机号
	 * @param password
	 *            密码
	 * @param deviceId
	 *            设备id
	 * @param osVersion
	 *            系统版本号
	 */
	private void registerUser(Context ctx, String phone, String password,
			String deviceId, String osVersion) {
		// The Android release string is sent as the version; BindCallback handles the result.
		ApiRequests.registerUser(ctx, phone, password, deviceId, osVersion,
				new BindCallback(this));
	}

	private void resetPassword(Context ctx, String phone, String password) {
		// RegisterResultCallback handles the reset reply.
		ApiRequests.resetPassword(ctx, phone, password, new RegisterResultCallback(this));
	}

	@Override
	public void onSmsReceived(String sms) {
		// Null or empty messages are ignored; otherwise StringUtil.extractAuthCode pulls out the
		// code and overwrites the code input.
		if(!TextUtils.isEmpty(sms)){
			String code = StringUtil.extractAuthCode(sms);

			authCodeInput.setText(code);
		}
		
	}
}
