package com.evtatix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtatix.controller.WifiController;
import com.evtatix.core.AppConfig;
import com.evtatix.core.PrefUtil;
import com.evtatix.core.ResultCodes;
import com.evtatix.core.UserMessages;
import com.evtatix.entity.Address;
import com.evtatix.tools.LogInDataUtils;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * wifiin SDK 入口：初始化、会员绑定、连接与断开运营商热点。连接和断开由 WifiController 在后台线程完成，
 * 结果通过 IWifiinWifiCallback 在主线程回调。
 */
public class WifiinSDK {
	private static WifiinSDK instance = null;
	String tag = "WifiinSDK";
	Context mContext = null;
	WifiController controler = null;
	/** 连接成功后的在线秒数，TimerTickTask 每秒加一。 */
	int mTimerID = 0;
	Handler handler = null;
	private IWifiinWifiCallback wifiCallback = null;
	private Timer timer = null;
	private volatile boolean connecting = false;

	public static WifiinSDK getInstance() {
		if (instance == null) {
			instance = new WifiinSDK();
		}
		return instance;
	}

	/**
	 * 准备数据库与控制器，并在后台更新本地账号。
	 */
	public void init(Context context, IWifiinWifiCallback callback) {
		mContext = context.getApplicationContext();
		wifiCallback = callback;
		AppConfig.DB_PATH = mContext.getDatabasePath(AppConfig.DB_NAME).getPath();
		SdkUtils.copyDbIfMissing(mContext, AppConfig.DB_PATH);
		controler = WifiController.getInstance();
		controler.attachContext(mContext);
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 0 && wifiCallback != null) {
					wifiCallback.onUpdateTime(mTimerID);
				}
				return true;
			}
		});
		SdkUtils.executor.execute(new Runnable() {
			@Override
			public void run() {
				controler.updateAccounts(mContext);
			}
		});
	}

	/**
	 * 以合作方 appKey 与其用户 ID 在服务器上激活并登录，成功后 isBind(appKey) 为 true。
	 */
	public void memberBind(final String appKey, final String userId, final IWifiinMemberBindCallback callback) {
		PrefUtil.saveString(mContext, "sdkpartnerkey", appKey);
		PrefUtil.saveString(mContext, "sdkpartneruserid", userId);
		SdkUtils.executor.execute(new Runnable() {
			@Override
			public void run() {
				final boolean bound = controler.activateDevice() && controler.loginAfterActivate();
				if (!bound) {
					PrefUtil.saveString(mContext, "sdkpartneruserid", "");
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bound) {
							callback.onSuccess();
						} else {
							callback.onFail(2004, UserMessages.MSG_LOGIN_FAILED);
						}
					}
				});
			}
		});
	}

	public boolean isBind(String appKey) {
		return appKey != null && appKey.equals(PrefUtil.getString(mContext, "sdkpartnerkey"))
				&& !"".equals(PrefUtil.getString(mContext, "sdkpartneruserid"))
				&& !"".equals(PrefUtil.getString(mContext, "STRING_TOKEN"));
	}

	/**
	 * 连接热点 ssid 并完成 portal 认证。位置只用于本次连接的上报，缺省的项留空。
	 */
	public void connect(String ssid, String province, String district, String city, String street, String streetNumber,
			double latitude, double longitude, int type) {
		if (connecting) {
			wifiCallback.onConnectError(ResultCodes.CODE_1004, "正在连接中，请稍候");
			return;
		}
		connecting = true;
		stopTimer();
		Address.clear();
		Address.setProvince(province);
		Address.setDistrict(district);
		Address.setCity(city);
		Address.setStreet(street);
		Address.setStreetNumber(streetNumber);
		Address.setLatitude(latitude);
		Address.setLongitude(longitude);
		Address.setType(type);
		controler.apName = ssid;
		wifiCallback.onConnectProgress(ResultCodes.CODE_1002, UserMessages.MSG_REQUESTING_IP);
		SdkUtils.executor.execute(new Runnable() {
			@Override
			public void run() {
				Map<Integer, String> result;
				try {
					result = new HashMap<Integer, String>(controler.reportConnectResult());
				} catch (Exception e) {
					LogUtil.e(tag, "connect error " + e.toString());
					result = new HashMap<Integer, String>();
				}
				connecting = false;
				final Map<Integer, String> connectResult = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onConnectResult(connectResult);
					}
				});
			}
		});
	}

	private void onConnectResult(Map<Integer, String> result) {
		if (result.containsKey(ResultCodes.CODE_1005)) {
			startTimer();
			SdkUtils.executor.execute(new NotifyConnectionTask(this));
			SdkUtils.executor.execute(new ApInfoReporter(this));
			controler.reportAsync(mContext, LogInDataUtils.getUserId(mContext));
			if (wifiCallback != null) {
				wifiCallback.onConnectSuccess();
			}
		} else if (wifiCallback != null) {
			if (result.isEmpty()) {
				wifiCallback.onConnectError(ResultCodes.CODE_1003, "连接失败");
			} else {
				Map.Entry<Integer, String> first = result.entrySet().iterator().next();
				wifiCallback.onConnectError(first.getKey(), first.getValue());
			}
		}
	}

	/**
	 * 下线：服务器账号连接时同时通知服务器，再注销 portal。
	 */
	public void disConnect() {
		stopTimer();
		SdkUtils.executor.execute(new Runnable() {
			@Override
			public void run() {
				String error = null;
				try {
					Map<Integer, String> result = controler.disconnect(controler.notifyInfo.isLocal());
					if (!result.containsKey(ResultCodes.CODE_1006)) {
						error = String.valueOf(result);
					}
				} catch (Exception e) {
					LogUtil.e(tag, "disconnect error " + e.toString());
					error = e.toString();
				}
				final String errorMessage = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (wifiCallback == null) {
							return;
						} else if (errorMessage == null) {
							wifiCallback.onDisconnectSuccess();
						} else {
							wifiCallback.onDisconnectError(errorMessage);
						}
					}
				});
			}
		});
	}

	public void release() {
		stopTimer();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		wifiCallback = null;
	}

	private void startTimer() {
		stopTimer();
		mTimerID = 0;
		timer = new Timer();
		timer.schedule(new TimerTickTask(this), 1000L, 1000L);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
