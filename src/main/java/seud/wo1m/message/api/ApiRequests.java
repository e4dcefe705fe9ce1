package seud.wo1m.message.api;

import android.content.Context;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.Constants;

import java.util.LinkedHashMap;
import java.util.Map;

import seud.game.syb123.util.FileUtils.HttpCallback;
import seud.game.syb123.util.RequestHelper;

/**
 * 用户服务器 (quickUpServer) 的接口: 参数签名后以 GET 发出, 应答 (DES 加密的 JSON) 由各解析类转给 callback,
 * callback 收到 (status, msg, 数据). status: "1" 成功, "2" 参数错误, "3" 手机号已注册, "4" 手机号未注册.
 */
public class ApiRequests {

	/** 签名密钥 (服务端用同一密钥校验 token) */
	private static final String SIGN_KEY = "YOUR_KEY";

	/**
	 * 手机号是否已注册: callback 的 status 为 "3" (已注册) 或 "4" (未注册)
	 */
	public static void checkMobileExists(Context context, String phone, HttpCallback callback) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userMobileNo", phone);
		request(context, Constants.CHECKUSERVALIDE, params, new StatusDataCallback(callback));
	}

	/**
	 * 给手机发验证码: callback 的数据为验证码 (发送失败时为空)
	 */
	public static void sendSms(Context context, String phone, HttpCallback callback) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userMobileNo", phone);
		request(context, Constants.GETAUTHCODE, params, new AuthCodeCallback(callback));
	}

	/**
	 * 注册: callback 的数据为应答原文 (含 userId)
	 */
	public static void registerUser(Context context, String phone, String password, String deviceId, String osVersion,
			HttpCallback callback) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userMobileNo", phone);
		params.put("password", password);
		params.put("deviceId", deviceId);
		params.put("osVersion", osVersion);
		request(context, Constants.USERREGISTER, params, new TraceRawDataCallback(callback));
	}

	/**
	 * 找回密码 (设定新密码): callback 没有数据
	 */
	public static void resetPassword(Context context, String phone, String password, HttpCallback callback) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userMobileNo", phone);
		params.put("password", password);
		request(context, Constants.FINDPWD, params, new TraceNullDataCallback(callback));
	}

	/**
	 * 第三方账号 (loginType, openId) 绑定手机号: callback 的数据为应答原文 (含 userId)
	 */
	public static void bindOpenId(Context context, String mobile, String openId, String loginType, HttpCallback callback) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userMobileNo", mobile);
		params.put("openId", openId);
		params.put("loginType", loginType);
		request(context, Constants.BINDINGHIRDPARTID, params, new UntracedRawCallback(callback));
	}

	private static void request(Context context, String command, Map<String, String> params, HttpCallback callback) {
		params.put("token", RequestSigner.signParams(SIGN_KEY, params));
		String url = Constants.getServerUrl(context, command) + "?" + RequestSigner.buildQuery(params);
		RequestHelper.request(context, url, callback);
	}

	private ApiRequests() {
	}
}
