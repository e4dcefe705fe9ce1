/*
 * Signs a user in, either with a mobile number and password posted to a login service or through
 * the QQ, Weibo or Weixin SDKs. onClick validates the form and calls requestLogin, which sends the
 * request through requestServer under LOGIN_CODE_KEY. The reply comes back in onPostExecute, which
 * fills the current UserInfo2, saves the username and password to PrefsStore and sends
 * MSG_LOGIN_SUCCESS to mHandler. Each third-party login sets the static loginType and hands the
 * SDK a listener built around this activity, while package-visible methods such as getUserInfo,
 * bindWeiboUser, showBindDialog and sendVerifyCode expose the follow-up steps. A receiver
 * registered in onCreate and released in onDestroy listens for register, binding and logout
 * broadcasts, and finish drops mHandler before returning resultCode.
 */
package com.fenbelor.jalsavel.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbelor.framework.admin.third.ThirdPartyManager;
import com.fenbelor.framework.admin.third.WeiboUsersApi;
import com.fenbelor.framework.admin.third.WeixinLoginHelper;
import com.fenbelor.jalsavel.R;
import com.jalsavel.content.ErrorCodes;
import com.fenbelor.jalsavel.model.UserInfo2;
import com.fenbelor.jalsavel.util.IntentUtil;
import com.fenbelor.jalsavel.util.JsonRequests;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.widget.LoadingDialog;
import com.fenbelor.jalsavel.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import seud.game.syb123.util.AppPrefs;
import seud.game.syb123.util.AppUtils;
import seud.wo1m.a.a.a.PrefsStore;
import seud.wo1m.message.api.ApiRequests;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends ThemeActivity {
	/**
	 * Identifier passed to Tencent.createInstance when onCreate builds the QQ SDK client.
	 */
	private static final String APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * Public action for a completed login; the receiver registered here does not listen for it,
	 * only for the register, binding and logout actions.
	 */
	public static final String LOGIN_SUCCESS_ACTION = "com.fenbelor.jalsavel.loginactivity.loginsuccess";

	/**
	 * Listed in registerLoginReceiver's filter, so a logout broadcast reaches mReceiver while this
	 * screen exists.
	 */
	public static final String LOGOUT_SUCCESS_ACTION = "com.fenbelor.jalsavel.loginactivity.logoutsuccess";

	/**
	 * Tag given to requestServer and matched in onPostExecute, so only the password-login reply is
	 * handled here and other tags go straight to the base class.
	 */
	public static final String LOGIN_CODE_KEY = "LoginCode";

	// 登录成功后发给 mHandler 的消息
	private static final int MSG_LOGIN_SUCCESS = 2;

	/**
	 * Static, so the value outlives this instance; this class assigns TYPE_CODE_1 for QQ,
	 * TYPE_CODE_3 for Weibo and TYPE_CODE_2 for Weixin.
	 */
	public static String loginType;

	/**
	 * Login type codes stored in loginType; only TYPE_CODE_1, TYPE_CODE_2 and TYPE_CODE_3 are
	 * assigned in this class.
	 */
	public static final String TYPE_CODE_10 = "10";

	public static final String TYPE_CODE_11 = "11";
	
	public static final String TYPE_CODE_3 = "3";
	
	public static final String TYPE_CODE_1 = "1";

	public static final String TYPE_CODE_14 = "14";
	
	public static final String TYPE_CODE_15 = "15";

	public static final String TYPE_CODE_2 = "2";

	/**
	 * Cleared by requestLogin before each password login.
	 */
	private boolean autoLogin = false;

	/**
	 * Kept from onClick so onPostExecute can store it under "user_pwd" once the server reports
	 * success.
	 */
	private String password;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
	 * receiver leaks or unregistering throws.
	 */
	private BroadcastReceiver mReceiver = new LoginBroadcastReceiver(this);

	/**
	 * Passed to setResult in finish; this class never assigns it after initialization, so the
	 * caller receives 4.
	 */
	int resultCode = 4;

	/**
	 * Created in onCreate, logged out in onDestroy, and its QQ token is what getUserInfo uses to
	 * fetch the profile.
	 */
	public Tencent mTencent;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new LoginHandler(this);
	LoadingDialog progressDialog;
	/**
	 * Sent as "useropenid" by openBindMobile; nothing in this class assigns it.
	 */
	String openId;
	Button btnLogin;
	EditText etUsername;
	EditText etPassword;
	ImageButton ibUsernameClear;
	ImageButton ibPasswordClear;
	ScrollView scrollView;
	FrameLayout layoutLogo;
	TextView tvErrorNetTips;
	private ImageButton btnWeiboLogin;
	private ImageButton btnQqLogin;
	private ImageButton btnWeixinLogin;
	/**
	 * At most one timer is live, because startCountDown cancels any earlier one before creating a
	 * new one.
	 */
	private CountDownTimer countDownTimer;

	/**
	 * Binds the views, routes every button through onClick, prefills the last saved username,
	 * creates the QQ client and registers the receiver, in that order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		mActionBar.setTitle(R.string.btn_txt_login);
		etUsername = ((EditText) findViewById(R.id.login_username));
		etPassword = ((EditText) findViewById(R.id.login_passward));
		ibUsernameClear = ((ImageButton) findViewById(R.id.ib_username_clear));
		ibPasswordClear = ((ImageButton) findViewById(R.id.ib_password_clear));
		scrollView = ((ScrollView) findViewById(R.id.scrollView));
		layoutLogo = ((FrameLayout) findViewById(R.id.layout_logo));
		tvErrorNetTips = ((TextView) findViewById(R.id.tv_error_net_tips));

		// Login by application
		btnLogin = ((Button) findViewById(R.id.btn_login));
		btnLogin.setOnClickListener(this);

		btnWeiboLogin = ((ImageButton) findViewById(R.id.btn_weibo_login));
		btnWeiboLogin.setOnClickListener(this);

		btnQqLogin = ((ImageButton) findViewById(R.id.btn_qq_login));
		btnQqLogin.setOnClickListener(this);

		btnWeixinLogin = ((ImageButton) findViewById(R.id.btn_weixin_login));
		btnWeixinLogin.setOnClickListener(this);

		// 注册
		findViewById(R.id.login_view_register_btn).setOnClickListener(this);

		findViewById(R.id.login_view_text_passwd_forgot).setOnClickListener(
				this);

		// 填入上次保存的用户名
		String username = PrefsStore.getString(LoginActivity.this, "user_name",
				"");
		// Prefills only a real saved name: an empty value or AppPrefs.USERNAME_PLACEHOLDER leaves
		// the field blank, and focus moves to the password so the user can type it straight away.
		if (!TextUtils.isEmpty(username)
				&& !username.equals(AppPrefs.USERNAME_PLACEHOLDER)) {
			etUsername.setText(username);
			ibUsernameClear.setVisibility(View.VISIBLE);
			etPassword.requestFocus();
		}

		// Must run before any QQ login or logout, since loginWithQq, getUserInfo and onDestroy all
		// dereference mTencent.
		mTencent = Tencent.createInstance(APP_ID, getApplicationContext());

		registerLoginReceiver();
		init();
	}

	/**
	 * The two clear buttons and the network tip share onClick; the watchers and the layout
	 * listener take this activity so they can update its fields.
	 */
	private void init() {
		setViewsClickListener(ibUsernameClear, ibPasswordClear, tvErrorNetTips);
		etUsername.addTextChangedListener(new UsernameTextWatcher(this));
		etPassword.addTextChangedListener(new PasswordTextWatcher(this));
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ScrollLayoutListener(this));
	}

	/**
	 * Request code 0 is the forgot-password screen from openForgotPassword, and result 1 from it
	 * shows a prompt to log in; any other result goes to the Weibo SSO handler, but only once
	 * loginWithWeibo has created it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == 1) {
			ToastUtils.showToast(LoginActivity.this, "找回密码成功，请登录！");
		}else if (weiboAuthHelper != null) {
			weiboAuthHelper.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Replaces any running timer; with both the total and the interval at 5000 ms the timer runs
	 * once for about five seconds. onResume starts it when there is no network.
	 */
	final void startCountDown() {
		stopCountDown();
		countDownTimer = new LoginCountdownTimer(this, 5000L,
				5000L);
		countDownTimer.start();
	}

	/**
	 * Safe to call when no timer exists; clearing the reference lets the next startCountDown start
	 * fresh.
	 */
	final void stopCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = null;
	}

	/**
	 * Stops the timer, closes any loading dialog, logs out of QQ and releases the receiver
	 * registered in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopCountDown();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		mTencent.logout(getApplicationContext());
		unregisterLoginReceiver();
	}

	/**
	 * Every branch ends in super.onClick except the failed login checks, which return early.
	 */
	@Override
	public void onClick(View v) {

		String username = ((EditText) findViewById(R.id.login_username))
				.getText().toString();

		switch (v.getId()) {
		case R.id.btn_login:// 登录

			// Checks run in this order: empty username, empty password, password length, then
			// network, and the first failure stops the login with a field error or a tip.
			if (TextUtils.isEmpty(username)) {
				((EditText) findViewById(R.id.login_username))
						.setError(AppUtils
								.highlightRed(getResources().getString(
										R.string.login_view_text_null)));
				return;
			}
			// The current user's remark takes the typed username before the password is checked,
			// so it changes even when the login later stops on a password error.
			getCurrentUser().setRemark(username);
			password = ((EditText) findViewById(R.id.login_passward)).getText()
					.toString();
			if (TextUtils.isEmpty(password)) {
				((EditText) findViewById(R.id.login_passward))
						.setError(AppUtils
								.highlightRed(getResources().getString(
										R.string.pwd_view_text_null)));
				return;
			}
			// Length must be 6 to 20 inclusive: a 5-character password is rejected and a
			// 20-character one is accepted.
			if (password.length() < 6 || password.length() > 20) {
				((EditText) findViewById(R.id.login_passward)).setError(AppUtils
						.highlightRed(getResources().getString(
								R.string.passward_length)));
				return;
			}
			// The network check comes last, so field errors still show while offline.
			if (!isNetworkAvailable()) {
				ToastUtils.showTip(this, "网络不通，请检查网络后再试");
				return;
			}
			requestLogin(this, username, password);

			break;

		case R.id.tv_error_net_tips:
			// Opens the system settings app by package name so the user can turn on a network.
			IntentUtil.openApp(this, "com.android.settings");
			break;

		case R.id.ib_username_clear:
			etUsername.requestFocus();
			etUsername.setText("");
			break;
		case R.id.ib_password_clear:
			etPassword.requestFocus();
			etPassword.setText("");
			break;

		case R.id.login_view_text_passwd_forgot:// 忘记密码
			openForgotPassword();
			break;

		case R.id.login_view_register_btn:// 马上注册
			openRegister();
			break;

		case R.id.btn_weibo_login:// 微博登录
			loginWithWeibo();
			break;

		case R.id.btn_qq_login:// QQ登录
			loginWithQq();
			break;

		case R.id.btn_weixin_login:// 微信登录
			loginWithWeixin();
			break;
		}
		super.onClick(v);
	}

	/**
	 * Hides or shows the no-network tip on each resume; when offline it also restarts the
	 * countdown.
	 */
	@Override
	protected void onResume() {
		if (isNetworkAvailable()) {
			tvErrorNetTips.setVisibility(View.GONE);
		} else {
			tvErrorNetTips.setVisibility(View.VISIBLE);
			startCountDown();
		}
		super.onResume();
	}

	/**
	 * A network type of -1 from AppUtils means no active connection.
	 */
	final boolean isNetworkAvailable() {
		return AppUtils.getActiveNetworkType(this) != -1;
	}

	/**
	 * Only replies tagged LOGIN_CODE_KEY are read here; status "0" counts as success and any other
	 * status shows the looked-up error text followed by the raw code.
	 */
	@Override
	public void onPostExecute(String tag, JSONObject jObject) {
		if (LOGIN_CODE_KEY.equals(tag)) {
			if (jObject.optString("status").equals("0")) {
				JSONObject userObject = null;
				try {
					userObject = jObject.getJSONObject("user");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Missing keys give empty strings through optString, and the user's remark becomes
				// the server's "mphone" rather than what was typed.
				String userid = userObject.optString("userid");
				String openid = userObject.optString("openid");
				String remark = userObject.optString("mphone");
				int whitestate3g = jObject.optInt("whitestate3g");

				UserInfo2 userInfo = getCurrentUser();
				userInfo.setId(userid);
				userInfo.setBound(true);
				userInfo.setOpenId(openid);
				userInfo.setRemark(remark);
				// optInt returns 0 when "whitestate3g" is absent, so a reply without that field
				// marks the user online.
				userInfo.setOnline(whitestate3g == 0);

				// Saving under "user_name" is what lets the next onCreate prefill the username
				// field.
				PrefsStore.putString(this, "user_name", userInfo.getRemark());
				PrefsStore.putString(this, "user_pwd", password);

				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
				}

				ToastUtils.showTip(this, "登录成功!");
			} else {
				try {
					// If the failure reply has no "errorcode", getString throws and only a stack
					// trace is printed, so the user sees no message.
					String errorcode = jObject.getString("errorcode");
					ToastUtils.showToast(this,
							ErrorCodes.lookupMessage(errorcode) + errorcode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		super.onPostExecute(tag, jObject);
	}

	/**
	 * Builds the login body with JsonRequests from the mobile number and password and posts it
	 * under LOGIN_CODE_KEY; the answer arrives later in onPostExecute.
	 */
	private void requestLogin(Context context, String mobile, String password) {
		autoLogin = false;
		requestServer(LOGIN_CODE_KEY,
				"http://ua.service.example/ua/server/app/ua/service/login/ks_user_login_service",
				JsonRequests.getInstanceWithContext(this).buildLoginRequest(
						mobile, password));
	}

	private void openRegister() {
		Intent localIntent = new Intent();
		localIntent.setClass(this, RegisterActivity1.class);
		startActivity(localIntent);
	}

	/**
	 * Reuses RegisterActivity with target "findpwd"; request code 0 is what onActivityResult
	 * checks for.
	 */
	private void openForgotPassword() {
		Intent localIntent = new Intent();
		localIntent.putExtra("target", "findpwd");
		localIntent.setClass(this, RegisterActivity.class);
		startActivityForResult(localIntent, 0);
	}

	/**
	 * Listens for registration, binding and logout broadcasts; the login success action is not in
	 * this filter.
	 */
	private void registerLoginReceiver() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.fenbelor.jalsavel.loginactivity.registersuccess");
		localIntentFilter.addAction("com.fenbelor.jalsavel.loginactivity.bindingsuccess");
		localIntentFilter.addAction(LOGOUT_SUCCESS_ACTION);
		registerReceiver(mReceiver, localIntentFilter);
	}

	private void unregisterLoginReceiver() {
		unregisterReceiver(mReceiver);
	}

	/**
	 * When the starting intent has "user_first_used" set to true, HomeActivity is opened before
	 * this screen closes, so the user does not leave the app.
	 */
	@Override
	public void onBackPressed() {
		Intent localIntent = getIntent();
		if (localIntent.getBooleanExtra("user_first_used", false)) {
			Intent localIntent2 = new Intent();
			localIntent2.setClass(this, HomeActivity.class);
			startActivity(localIntent2);
		}
		finish();
		super.onBackPressed();
	}

	/**
	 * Removes every pending callback and message and drops mHandler, so a reply that arrives late
	 * cannot post MSG_LOGIN_SUCCESS; then resultCode is set before closing.
	 */
	@Override
	public void finish() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		setResult(resultCode);
		super.finish();
	}

	/**
	 * Opens RegisterActivity in "bingmobile" mode, carrying openId as "useropenid".
	 */
	final void openBindMobile() {
		Intent localIntent = new Intent();
		localIntent.putExtra("target", "bingmobile");
		localIntent.putExtra("useropenid", openId);
		localIntent.setClass(this, RegisterActivity.class);
		startActivity(localIntent);
	}

	/**
	 * Tells the user the account is not bound yet and offers binding a phone or registering; the
	 * positive button uses ExitDialogListener2 and the negative one RetryDialogListener with the
	 * given context.
	 */
	final void showBindDialog(Context paramContext) {
		StringBuffer localStringBuffer = new StringBuffer()
				.append("您尚未绑定云桥账户，您可以绑定手机，或者注册新账号！");
		new AlertDialog.Builder(paramContext)
				.setTitle("云桥绑定提示")
				.setMessage(localStringBuffer.toString())
				.setPositiveButton("绑定", new ExitDialogListener2(this))
				.setNegativeButton(
						getResources().getString(R.string.alipay_cancel),
						new RetryDialogListener(this, paramContext)).create()
				.show();
	}

	/**
	 * Warns that cancelling the binding loses free data; "bind next time" goes to
	 * QqLogoutDialogListener and "bind again" to LoginRetryClickListener.
	 */
	final void showUnbindDialog(Context paramContext) {
		StringBuffer localStringBuffer = new StringBuffer()
				.append("取消绑定将无法获得免费流量，是否继续？");
		new AlertDialog.Builder(paramContext).setTitle("警告")
				.setMessage(localStringBuffer.toString())
				.setPositiveButton("下次绑定", new QqLogoutDialogListener(this,
						paramContext))
				.setNegativeButton("重新绑定",
						new LoginRetryClickListener(this, paramContext))
				.create().show();
	}

	/**
	 * Sends the verification code and phone number to ApiRequests.registerByOpenId, with the
	 * result going to a BindingCallback built from this activity and the context.
	 */
	final void sendVerifyCode(Context context, String code, String phoneNo) {
		ApiRequests.registerByOpenId(context, code, phoneNo,
				new BindingCallback(this, context));
	}

	/**
	 * Requests the "get_user_info" scope, and QqLoginListener receives the outcome.
	 */
	private void loginWithQq() {
		loginType = TYPE_CODE_1;
		QqLoginListener listener = new QqLoginListener(this, this);
		mTencent.login(LoginActivity.this, "get_user_info", listener);
	}

	/**
	 * Needs a completed QQ login, because the profile request is signed with mTencent's current
	 * token; QqAuthListener receives the reply.
	 */
	void getUserInfo() {
		UserInfo qqUserInfo = new UserInfo(getApplicationContext(),
				mTencent.getQQToken());
		QqAuthListener listener = new QqAuthListener(this);
		qqUserInfo.getUserInfo(listener);
	}

	/**
	 * Stores figureurl_qq_2 from the QQ profile JSON in KApplication.appChannel, or figureurl_qq_1
	 * when that is empty; a missing key throws, and the error is swallowed.
	 */
	void parseQqUserInfo(String paramString) {
		try {
			JSONObject localJSONObject = new JSONObject(paramString);
			KApplication.appChannel = localJSONObject
					.getString("figureurl_qq_2");
			if (TextUtils.isEmpty(KApplication.appChannel)) {
				KApplication.appChannel = localJSONObject
						.getString("figureurl_qq_1");
			}
		} catch (JSONException e) {
		}
	}

	/***************************************** Sina weibo login ********************************************/

	/** 微博开放平台应用的 App Key */
	public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

	/** 微博授权回调页 */
	static final String REDIRECT_URL = "http://www.sina.com";

	/** 微博授权申请的权限，多个权限用逗号分隔 */
	static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	/**
	 * Both Weibo objects are created lazily on the first Weibo login and reused afterwards;
	 * onActivityResult forwards results only once weiboAuthHelper exists.
	 */
	private AuthInfo weiboAuthInfo;
	private SsoHandler weiboAuthHelper;

	/**
	 * Builds the SSO handler on first use, then starts authorization with a LoginWeiboAuthListener
	 * built from this activity.
	 */
	private void loginWithWeibo() {
		loginType = TYPE_CODE_3; 
		if (weiboAuthInfo == null) { 
			weiboAuthInfo = new AuthInfo(LoginActivity.this,
					WEIBO_APP_KEY, REDIRECT_URL, WEIBO_SCOPE);
		}
		 if (weiboAuthHelper == null && weiboAuthInfo != null) {
			 AuthInfo authInfo = new AuthInfo(LoginActivity.this,
						WEIBO_APP_KEY, REDIRECT_URL, WEIBO_SCOPE);
			 weiboAuthHelper = new SsoHandler(LoginActivity.this, authInfo);
		}
		if (weiboAuthHelper != null) {
            weiboAuthHelper.a(new LoginWeiboAuthListener(this));
		}
	}
	
	/**
	 * Reads the Weibo token saved by ThirdPartyManager and looks up that user; Long.parseLong
	 * throws NumberFormatException when pE() is not a decimal number.
	 */
	void bindWeiboUser() {
		Oauth2AccessToken accessToken = ThirdPartyManager
				.readAccessToken(this);
		WeiboUsersApi usersAPI = new WeiboUsersApi(
				this, WEIBO_APP_KEY, accessToken);
		usersAPI.showUser(Long.parseLong(accessToken.pE()),
				new WeiboUserInfoCallback(this));
	}

	/***************************************** Weixin login ********************************************/

	void loginWithWeixin() {
		// Sets the static WXEntryActivity.fromLogin flag before the Weixin login starts, and
		// ThirdLoginCallback receives the result.
		WXEntryActivity.fromLogin = true;
		loginType = TYPE_CODE_2;
		WeixinLoginHelper.getInstance(this).login(
				new ThirdLoginCallback(this));
	}

	/**
	 * Adapts the QQ IUiListener: onComplete casts the result to JSONObject and passes it to
	 * onJsonComplete for subclasses to override, cancel does nothing, and errors show a toast with
	 * code, message and detail.
	 */
	class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object paramObject) {
			// Throws ClassCastException if the SDK hands back anything other than a JSONObject.
			onJsonComplete((JSONObject) paramObject);
		}

		protected void onJsonComplete(JSONObject paramJSONObject) {

		}

		@Override
		public void onError(UiError paramUiError) {
			ToastUtils.showToast(
					LoginActivity.this,
					"onError:" + "code:" + paramUiError.errorCode + ", msg:"
							+ paramUiError.errorMessage + ", detail:"
							+ paramUiError.errorDetail);
		}
	}
}
