/*
 * Handles sign-in by phone number with a password or an SMS code, and starts Weibo, QQ and Weixin
 * sign-in through their SDKs. onCreate binds both panels, pre-fills the two phone fields, routes
 * every clickable view to onClick, creates the Tencent instance and registers an SmsReciver that
 * reports to handler. Both login buttons go through submitLogin, which validates input, shows the
 * first error in the active panel's tip view, and then calls the matching AppContext login. The
 * package-private and final methods further down are not called inside this class; their inputs
 * (tokens, user-info responses, result maps) come from the SDK listeners and callback objects
 * created here with this activity.
 */
package com.fenbelor.jalsavel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.broadcastreceiver.SmsReciver;
import com.fenbelor.jalsavel.component.LostPassWordComponent;
import com.fenbelor.jalsavel.third.WeiboUsersApi;
import com.fenbelor.jalsavel.third.WeixinLoginHelper;
import com.fenbelor.jalsavel.ui.BaseActivity;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.util.AppUtils;
import com.fenbelor.jalsavel.util.Logger;
import com.fenbelor.jalsavel.util.PhoneUtils;
import com.fenbelor.jalsavel.util.ThirdPartLoginApi;
import com.fenbelor.ks.sdk.util.ToastUtil;
import com.fenbelor.jalsavel.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static handle set in onCreate; onDestroy clears it only while it still points to this
	 * activity, so destroying an older instance does not clear a newer one.
	 */
	public static LoginActivity instance = null;
	EditText etPhone, etPassword;

	private Button loginButton;
	private TextView tvForget;

	private TextView tipText;

	ImageView clearPhoneIcon;

	private CheckBox passwordVisibleBox;

	private AuthInfo weiboAuthInfo;

	private SsoHandler ssoHandler;

	public Tencent tencent;

	private SmsReciver smsReceiver;

	/**
	 * phoneCodeEdit and codeEdit belong to the SMS-code panel; etPhone and etPassword belong to
	 * the password panel.
	 */
	EditText phoneCodeEdit, codeEdit;

	private TextView tipCodeText;

	private Button loginCodeButton;

	Button sendCodeButton;

	ImageView clearPhoneCodeIcon;

	private TextView weiboLoginText, qqLoginText, weixinLoginText;

	private TextView titleText, titleDivider, loginCodeTab, loginPswTab;

	private ImageView backIcon;

	private RelativeLayout loginCodeLayout, loginPswLayout;

	private LinearLayout loginPswPanel, loginCodePanel, loginTabLayout;

	private View codeLine, pswLine;

	/**
	 * Null whenever no countdown is running, because cancelCountdown resets it to null after
	 * cancelling.
	 */
	private CountDownTimer countDownTimer = null;

	/**
	 * Set to 600 on each accepted send request, so the timer is given 600 * 1000 = 600000 ms.
	 */
	int countdownSeconds = 0;

	/**
	 * Static so it can be read without an instance; each third-party button stores its own type
	 * string here before starting its flow.
	 */
	public static String loginType;

	String pendingText, savedText;
	/**
	 * phoneNumber holds the number from whichever panel last sent a code or submitted. submitLogin
	 * compares the typed code with captchaCode, which starts empty here.
	 */
	String phoneNumber = "", captchaCode = "";

	private int mode = 0;

	private final int stepOne = 1;

	private final int stepTwo = 2;

	private final int stepThree = 3;

	private final int stepFour = 4;

	private final int stepFive = 5;

	public final int codeLoginType = 3;

	/**
	 * Given to the SmsReciver in onCreate.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The layout carries its own title bar (title text, divider, back icon), which is filled
		// in below.
		mActionBar.hide();
		instance = this;
		loginPswPanel = (LinearLayout) findViewById(R.id.line_login_psw_main);
		loginCodePanel = (LinearLayout) findViewById(R.id.line_login_code_main);
		loginTabLayout = (LinearLayout) findViewById(R.id.layout_login_tab);
		weiboLoginText = (TextView) findViewById(R.id.tv_login_weibo);
		qqLoginText = (TextView) findViewById(R.id.tv_login_qq);
		weixinLoginText = (TextView) findViewById(R.id.tv_login_weixin);
		backIcon = (ImageView) findViewById(R.id.img_title_back);
		titleText = (TextView) findViewById(R.id.tv_title_text);
		titleDivider = (TextView) findViewById(R.id.tv_title_divider);
		loginCodeTab = (TextView) findViewById(R.id.text_login_code);
		loginPswTab = (TextView) findViewById(R.id.text_login_psw);
		loginCodeLayout = (RelativeLayout) findViewById(R.id.re_login_code);
		loginPswLayout = (RelativeLayout) findViewById(R.id.re_login_psw);
		codeLine = (View) findViewById(R.id.view_code_line);
		pswLine = (View) findViewById(R.id.view_psw_line);

		LayoutInflater.from(this);

		phoneCodeEdit = (EditText) findViewById(R.id.et_phone_code);
		codeEdit = (EditText) findViewById(R.id.et_code);
		tipCodeText = (TextView) findViewById(R.id.tv_tip_code);
		loginCodeButton = (Button) findViewById(R.id.btn_login_code);
		sendCodeButton = (Button) findViewById(R.id.btn_send_captcha_code);
		clearPhoneCodeIcon = (ImageView) findViewById(R.id.ic_clear_phone_code);
		tvForget = (TextView) findViewById(R.id.tv_forget);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etPassword = (EditText) findViewById(R.id.et_password);

		loginButton = (Button) findViewById(R.id.btn_login);
		clearPhoneIcon = (ImageView) findViewById(R.id.ic_clear_phone);
		tipText = (TextView) findViewById(R.id.tv_tip);
		passwordVisibleBox = (CheckBox) findViewById(R.id.cb_password_visible);
		titleText.setText(getString(R.string.user_login));
		backIcon.setVisibility(View.VISIBLE);
		titleDivider.setVisibility(View.VISIBLE);

		// 设置电话號碼
		phoneNumber = AppUtils.getPhoneNumber(this);
		if (!TextUtils.isEmpty(phoneNumber)) {
			phoneCodeEdit.setText(phoneNumber);
			clearPhoneCodeIcon.setVisibility(View.VISIBLE);
			etPhone.setText(phoneNumber);
			clearPhoneIcon.setVisibility(View.VISIBLE);
		}

		// Only onTextChanged does work: the clear icon is visible exactly while the field is
		// non-empty.
		etPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					clearPhoneIcon.setVisibility(View.VISIBLE);
				} else {
					clearPhoneIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		phoneCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					clearPhoneCodeIcon.setVisibility(View.VISIBLE);
				} else {
					clearPhoneCodeIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The clear icon gets a click listener only while its field has focus; on focus loss the
		// listener is removed, so tapping the icon then does nothing.
		etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					clearPhoneIcon
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									etPhone.setText("");
									etPhone.requestFocus();
								}
							});
				} else {
					clearPhoneIcon.setOnClickListener(null);
				}
			}
		});
		phoneCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					clearPhoneCodeIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							phoneCodeEdit.setText("");
							phoneCodeEdit.requestFocus();
						}
					});
				} else {
					clearPhoneCodeIcon.setOnClickListener(null);
				}
			}
		});
		// Switches between visible and masked password input, then moves the cursor back to the
		// end of the text after the input type change.
		passwordVisibleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					etPassword
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					etPassword
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				etPassword.setSelection(etPassword.getText().toString().length());
			}
		});

		tvForget.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		weiboLoginText.setOnClickListener(this);
		qqLoginText.setOnClickListener(this);
		weixinLoginText.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		loginCodeButton.setOnClickListener(this);
		loginCodeLayout.setOnClickListener(this);
		loginPswLayout.setOnClickListener(this);
		// This single Tencent instance serves the QQ login, loadQqUserInfo and initOpenidAndToken.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// The receiver stays registered for the activity's lifetime and is unregistered in
		// onDestroy.
		smsReceiver = new SmsReciver(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(smsReceiver, filter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and reports the key as unhandled without passing it to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * type 0 is the SMS-code panel's tip and 1 is the password panel's tip, the same values
	 * submitLogin uses for condType; any other value does nothing.
	 */
	private void clearTip(int type) {
		if (type == 0) {
			tipCodeText.setVisibility(View.INVISIBLE);
			tipCodeText.setText("");
		} else if (type == 1) {
			tipText.setVisibility(View.INVISIBLE);
			tipText.setText("");
		}
	}

	private void showTip(int type, String tip) {
		if (type == 0) {
			tipCodeText.setVisibility(View.VISIBLE);
			tipCodeText.setText(tip);
		} else if (type == 1) {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(tip);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_login_code:
			submitLogin(0);
			break;
		case R.id.btn_send_captcha_code:
			// Matches 11 characters: a 1, then one of 3, 4, 5, 7 or 8, then nine digits. For
			// example, 13812345678 matches and 12812345678 does not.
			Pattern p = Pattern.compile("[1][34578]\\d{9}");
			Matcher m = p.matcher(phoneCodeEdit.getText().toString());
			// With neither Wi-Fi nor mobile data, only the tip is shown; no countdown starts.
			if (!AppUtils.isWifiConnected(this)
					&& !AppUtils.isMobileConnected(this)) {
				showTip(0,
						getString(R.string.please_connect_try_again));
				return;
			}
			if (phoneCodeEdit.getText().length() == 11 && m.matches()) {
				// cancelCountdown leaves the field null, so the null check below always creates
				// and starts a fresh 10-minute timer while the send button stays disabled.
				cancelCountdown();
				sendCodeButton.setEnabled(false);
				// 10 minutes before a new code can be requested
				countdownSeconds = 10 * 60;
				if (countDownTimer == null) {
					countDownTimer = new CaptchaCountDownTimer(this,
							countdownSeconds * 1000);
					countDownTimer.start();
				}
				phoneNumber = phoneCodeEdit.getText().toString().trim();
				// A second check through PhoneUtils gates the actual send request to AppContext.
				if (PhoneUtils.isPhoneNumber(phoneNumber)) {
					AppContext.sendCaptcha(phoneNumber,
							new SendCaptchaCallback(this));
				}
			} else {
				showTip(0, getResources().getString(
						R.string.tv_phone_error));
			}
			break;
		case R.id.btn_login:
			submitLogin(1);
			break;
		case R.id.tv_forget:
			startActivity(new Intent(this, LostPassWordComponent.class));
			break;
		case R.id.tv_login_weibo:

			// Weibo flow: the AuthInfo is built lazily, and the SsoHandler is built once with an
			// AuthInfo of the same key, redirect and scope. The authorization result returns
			// through onActivityResult into authorizeCallBack.
			LoginActivity.loginType = "12";
			if (weiboAuthInfo == null) {
				weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
						"http://www.sina.com",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			}
			if (ssoHandler == null && weiboAuthInfo != null) {
				ssoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
						"http://www.sina.com",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
			}
			if (ssoHandler != null) {
				ssoHandler.authorize(new WeiboLoginListener(this));
			}
			break;
		case R.id.tv_login_qq:
			LoginActivity.loginType = "13";

			// Requests scope "all"; the listener receives this activity.
			QqLoginListener listener = new QqLoginListener(this);
			tencent.login(LoginActivity.this, "all", listener);
			break;
		case R.id.tv_login_weixin:
			// The static flag on WXEntryActivity is set before the Weixin login is started.
			WXEntryActivity.skipResp = true;
			LoginActivity.loginType = "16";

			WeixinLoginHelper.getInstance(this).login(
					new WeixinLoginListener(this));

			break;
		case R.id.img_title_back:
			finish();
			break;
		case R.id.re_login_psw:
			// Shows the password panel, hides the code panel, recolours the tabs and underlines,
			// clears the password tip and empties the code field. The next case does the mirror
			// image.
			loginPswPanel.setVisibility(View.VISIBLE);
			loginCodePanel.setVisibility(View.GONE);
			titleText.setText(getString(R.string.text_login_psw));
			loginCodeTab.setTextColor(getResources().getColor(R.color.text_color));
			codeLine.setBackgroundResource(0);
			loginPswTab.setTextColor(getResources().getColor(R.color.text_color_orange));
			pswLine.setBackgroundColor(getResources().getColor(R.color.text_color_orange_line));
			clearTip(1);
			codeEdit.setText("");
			break;
		case R.id.re_login_code:
			loginPswPanel.setVisibility(View.GONE);
			loginCodePanel.setVisibility(View.VISIBLE);
			titleText.setText(getString(R.string.text_login_code));
			loginCodeTab.setTextColor(getResources().getColor(R.color.text_color_orange));
			codeLine.setBackgroundColor(getResources().getColor(R.color.text_color_orange_line));
			loginPswTab.setTextColor(getResources().getColor(R.color.text_color));
			pswLine.setBackgroundResource(0);
			clearTip(0);
			etPassword.setText("");
			break;
		}
	}

	/**
	 * 数据登录发送
	 */
	private void submitLogin(int condType) {
		if (condType == 1) {
			phoneNumber = etPhone.getText().toString().trim();

		} else if (condType == 0) {
			phoneNumber = phoneCodeEdit.getText().toString().trim();
		}
		String password = etPassword.getText().toString().trim();
		String phoneCode = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			showTip(
					condType,
					LoginActivity.this
							.getString(R.string.phone_number_can_not_null));
			return;
		}
		// Only the length is checked here, not the pattern used when sending a code.
		if (phoneNumber.length() != 11) {
			showTip(condType, getString(R.string.tv_phone_error));
			return;
		}
		if (condType == 1) {
			if (TextUtils.isEmpty(password)) {
				showTip(condType, getString(R.string.pwd_view_text_null));
				return;
			}
			// The trimmed password needs at least 6 characters, so "12345" is rejected.
			if (password.length() < 6) {
				showTip(condType,
						LoginActivity.this.getString(R.string.input_psw_under));
				return;
			}
		}

		if (condType == 0) {
			if (TextUtils.isEmpty(phoneCode)) {
				showTip(condType, getString(R.string.psw_can_not_null));
				return;
			}
			// The code is checked locally against captchaCode; loginByCode receives only the phone
			// number.
			if (!phoneCode.equals(captchaCode)) {
				showTip(condType,
						LoginActivity.this.getString(R.string.psw_input_error));
				return;
			}
		}
		showProgressDialog(LoginActivity.this, getString(R.string.login));
		if (condType == 1) {
			AppContext.loginByPassword(phoneNumber, password,
					new PasswordLoginCallback(LoginActivity.this));
		} else if (condType == 0) {
			AppContext.loginByCode(phoneNumber,
					new CodeLoginCallback(LoginActivity.this));
		}
	}

	/**
	 * Safe to call repeatedly; nulling the field lets the send path create a new timer.
	 */
	final void cancelCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Rebuilds the Weibo token from the SDK's preference file, defaulting to "" for uid and token
	 * and 0 for expiry. Long.parseLong throws NumberFormatException on an empty uid, so this must
	 * run only after the SDK has stored a token.
	 */
	final void loadWeiboUserInfo() {
		Oauth2AccessToken token;
		if (this == null) {
			token = null;
		} else {
			// access token stored by the Weibo SDK
			token = new Oauth2AccessToken();
			SharedPreferences pref = getSharedPreferences(
					"com_weibo_sdk_android", Context.MODE_APPEND);
			token.setUid(pref.getString("uid", ""));
			token.setToken(pref.getString("access_token", ""));
			token.setExpiresTime(pref.getLong("expires_in", 0L));
		}

		WeiboUsersApi mUsersAPI = new WeiboUsersApi(
				this, "YOUR_WEIBO_APP_KEY", token);
		Logger.logInfo("Uid:"
				+ token.getUid());
		mUsersAPI.show(Long.parseLong(token.getUid()),
				new WeiboUserInfoListener(this));
	}

	/**
	 * Relies on tencent already holding the access token and openid, as stored by
	 * initOpenidAndToken.
	 */
	final void loadQqUserInfo() {
		UserInfo userInfo = new UserInfo(getApplicationContext(),
				tencent.getQQToken());
		userInfo.getUserInfo(new QqUserInfoListener(
				this));
	}

	/**
	 * Stores figureurl_qq_2 into KApplication.appChannel, falling back to figureurl_qq_1 when it
	 * is empty. A missing key throws inside the try while json is already set, so the login still
	 * goes ahead; only an unparseable response leaves json null and shows the failure toast. The
	 * nickname falls back to "" through optString.
	 */
	final void handleQqUserInfo(String response) {
		JSONObject json = null;
		try {
			json = new JSONObject(response);
			if (TextUtils.isEmpty(KApplication.appChannel = json
					.getString("figureurl_qq_2"))) {
				KApplication.appChannel = json.getString("figureurl_qq_1");
			}
		} catch (JSONException e) {
		}

		if (json != null) {

			AppContext.loginByThirdPart(
					tencent.getOpenId(), json.optString("nickname"), "13",
					new QqLoginCallback(this));
		} else {
			Toast.makeText(this,
					getString(R.string.fail_qq_login), Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Forwards to ThirdPartLoginApi with a callback that holds both this activity and the given
	 * context.
	 */
	void userLoginByThirdPart(Context context, String openId, String type) {
		Log.i("login", "\u8fdb\u5165:userLoginByThirdPart()---------");
		ThirdPartLoginApi.login(openId, type,
				new ThirdPartLoginCallback(this, context));
	}

	/**
	 * server_isnewuser is cast to String and is true only for "true", ignoring case; new users
	 * also get FloatLoginOkActivity. loginWithThirdAccount is called in every case.
	 */
	void onThirdPartLoginResult(Map map, String openId, String type) {
		if (map.get("server_isnewuser") != null
				&& Boolean.valueOf((String) map.get("server_isnewuser"))) {
			startActivity(new Intent(this, FloatLoginOkActivity.class));
		}
		AppContext.loginWithThirdAccount(openId, type,
				new ThirdAccountLoginCallback(this, type));
	}

	/**
	 * A missing key throws JSONException, which is swallowed; tencent is updated only when all
	 * three values are non-empty.
	 */
	void initOpenidAndToken(JSONObject json) {
		try {
			String token = json.getString("access_token");
			String expires = json.getString("expires_in");
			String openId = json.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Cleanup mirrors onCreate. Unregistering is wrapped because unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		cancelCountdown();
		if (instance == this) {
			instance = null;
		}
		try {
			unregisterReceiver(smsReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.i("QQ", "requestCode:" + requestCode + " |resultCode:" + resultCode);
		// Request 0 with result 1 shows the found-password toast and returns without reaching the
		// Weibo handler; other results go to ssoHandler once a Weibo login has created it.
		if (requestCode == 0 && resultCode == 1) {
			ToastUtil.show(this, this.getString(R.string.find_psw_success));
			return;
		}
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
