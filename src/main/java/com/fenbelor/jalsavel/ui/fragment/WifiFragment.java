/*
 * Drives the Wi-Fi screen on top of WifiComponent, reacting to system Wi-Fi state strings and to
 * string-keyed commands from the base component, and starting connect, share, disconnect and
 * detection work through AppContext. Setup happens when handleQuery receives "wifiOperation": it
 * registers the connection receiver, queries the current network, schedules a one-shot advert load
 * and starts the polling thread. Connection progress, success and failure arrive in
 * onConnectingState, onConnectSuccess and onConnectError, which update the progress bar, the
 * current-network panel and the share drop panel. Those three methods stamp lastStateChangeTime,
 * and onWifiStateChanged reads that stamp together with lastWifiState to drop connect and
 * disconnect broadcasts that come too soon or repeat. Callback and listener helpers are built with
 * this fragment, and networks travel between them as maps built by wifiToMap.
 */
package com.fenbelor.jalsavel.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.NetStateEnum;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.WifiTypeEnum;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.ErrorMsgHelper;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.jalsavel.FloatLoginActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.component.WifiComponent;
import com.fenbelor.jalsavel.ui.PopupDialog;
import com.fenbelor.jalsavel.util.BroadcastUtil;
import com.fenbelor.jalsavel.util.EncodingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiFragment extends WifiComponent {

	static boolean wifiInitialized = false;
	/** True while the share dialog (ui.ShareActivity) connects a network. */
	public static boolean sAutoConnectDone;
	/**
	 * Counts "wifi_list" commands: the first one reads the system list and every later one scans.
	 * It is reset to 0 when Wi-Fi becomes enabled, so the first request after that reads the
	 * system list again.
	 */
	int listRequestCount = 0;
	int scanRetryCount = 0;
	/**
	 * Returned unchanged by onCommandResult for "wifi_list", before the list callbacks have run.
	 */
	Object wifiListResult = null;
	/**
	 * Receives delayed empty messages: what 8 (sent 200 ms after a portal connect) and 10 (sent by
	 * scheduleRefresch) do is decided in WifiHandler.
	 */
	public final WifiHandler handler = new WifiHandler(this);

	ArrayList<String> adImageUrls2 = new ArrayList<String>();
	/**
	 * Open URLs for the advert banner; an "ad_click" command's numeric data is an index into this
	 * list.
	 */
	ArrayList<String> adOpenUrls = new ArrayList<String>();
	ArrayList<String> adTitles = new ArrayList<String>();

	/**
	 * Cleared when the view is destroyed and set again each time "wifiOperation" starts the
	 * polling thread.
	 */
	boolean isViewActive = true;
	
	@Override
	public void onResume() {
		Log.i("BBBWIFI", "onResum()");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i("BBBWIFI", "onPause()");
		super.onPause();

	}

	@Override
	public void onStart() {
		Log.i("BBBWIFI", "onStart()");
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isViewActive = false;
	}

	@Override
	public void onDestroy() {
		Log.i("BBBA", "onDestroyonDestroyonDestroy");
		super.onDestroy();
		lastWifiState = null;
		wifiStatus = " ";

	}

	/**
	 * 轮询线程，体中是调用网络引擎，获取当前连接的wifi 然后再更新界面
	 */
	private Thread pollThread = new WifiPollThread(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("BBB", "requestCode:" + requestCode + " |resultCode:"
				+ resultCode);
		// Only the pair request 13 / result 11 refreshes the network list; every other result is
		// ignored.
		if (requestCode == 13 && resultCode == 11) {
			requestWifiList();
		}
	}

	/** 快速监测 */
	private void showSpeedDetection() {
		// The security text is passed as null and the speed text shows the detection placeholder
		// until SpeedTestCallback handles the result.
		updateSecurityAndSpeed(
				null,
				getActivity().getString(R.string.speed_detection));

		AppContext.testSpeed(new SpeedTestCallback(this));

	}

	/** 安全检测 */
	private void showSafeDetection() {
		updateSecurityAndSpeed(getActivity()
				.getString(R.string.detection), (String) null);
		// new Handler() binds to the calling thread's Looper, so SafeDetectionRunnable runs on
		// that thread about 1000 ms later.
		new Handler().postDelayed(new SafeDetectionRunnable(this), 1000);
	}

	/** 准备连接对话框：首次创建，之后清空输入并恢复默认选项 */
	private void prepareConnectDialog() {
		// The dialog is built once and then reused; on reuse the two text fields are blanked, the
		// agreement box is ticked and the personal-network radio button is selected.
		if (connectDialog == null) {
			connectDialog = new PopupDialog(getActivity());
			connectDialog.setContentView(R.layout.dialog_select_network);
		} else {
			((EditText) connectDialog.findViewById(R.id.et_wifi_password)).setText("");
			((EditText) connectDialog.findViewById(R.id.et_shop_name)).setText("");
			((CheckBox) connectDialog.findViewById(R.id.cb_agree_checkbox)).setChecked(true);
			((RadioButton) connectDialog.findViewById(R.id.radiobutton_personwifi)).setChecked(true);
		}
	}

	private String pendingState = "null";
	/**
	 * Starts as the text "null", not a null reference, so the equals checks in onWifiStateChanged
	 * work from the first broadcast.
	 */
	private String lastWifiState = "null";
	private WifiObject currentWifi2 = null;
	/**
	 * Stamped on connecting, success and error; connected and disconnected broadcasts within 3000
	 * ms of it are ignored.
	 */
	private long lastStateChangeTime = 0;
	/**
	 * Set to 1 by every known state except WIFI_STATE_DISABLED; this class never sets it back.
	 */
	public int wifiStateFlag = 0;
	private int stateChangedFlag = 0;
	private Map<String, Object> selectedWifiMap = null;

	/**
	 * The checks run one after another rather than as a chain, so one state can match several
	 * blocks; "WIFI_STATE_UNKNOWN" is ignored entirely.
	 */
	public final void onWifiStateChanged(String state) {
		if (!"WIFI_STATE_UNKNOWN".equals(state)) {
			if ("WIFI_STATE_ENABLING".equals(state)) {
				// 修改打开wifi提示框
				Log.i("WIFISTATE", "WIFI_STATE_ENABLING");
				setOpenWifiVisible(true);
				lastWifiState = state;
			}
			if ("WIFI_STATE_DISABLED".equals(state)) {

				Log.i("WIFISTATE", "关闭wifi：WIFI_STATE_DISABLED");
				if (shareDropComponent.isOpen()) {
					shareDropComponent.hideShareDropComponent();
				}
				showWifiClosed();
				updateCurrentWifi(null);
				lastWifiState = state;
			} else {
				stateChangedFlag = 1;
				wifiStateFlag = 1;
			}
			if ("WIFI_STATE_ENABLED".equals(state)) {
				Log.i("WIFISTATE", "WIFI_STATE_ENABLED");
				// The open-Wi-Fi prompt is hidden only when the previous state was ENABLING, which
				// is the case in which this method showed it.
				if (lastWifiState.equals("WIFI_STATE_ENABLING")) {
					setOpenWifiVisible(false);
				}
				lastWifiState = state;
				// Makes the next "wifi_list" command read the system list instead of scanning.
				listRequestCount = 0;
				showWifiOpened();
			}

			// 连接过程中或状态刚变化不久时，不处理连接/断开广播
			if (!AppContext.getNetState().equals(NetStateEnum.CONNECTING.name())
					&& System.currentTimeMillis() - lastStateChangeTime >= 3000) {
				// Repeats are dropped: two WIFI_CONNECTED broadcasts 5 s after a connect call
				// onConnectSuccess only once. That call passes a null response map, so
				// onConnectSuccess takes its panel-updating branch.
				if ("WIFI_CONNECTED".equals(state) && !lastWifiState.equals(state)) {
					Log.i("WIFISTATE", "WIFI_CONNECTED");
					onConnectSuccess(AppContext.getCurrentWifi(), null);
					setProgress(100, false);

					lastWifiState = state;
				}
				if ("WIFI_DISCONNECTED".equals(state)
						&& !lastWifiState.equals(state)) {
					Log.i("WIFISTATE", "WIFI_DISCONNECTED");
					updateCurrentWifi(null);

					if (shareDropComponent.isOpen()) {
						shareDropComponent.hideShareDropComponent();
					}
					lastWifiState = state;
				}
			}

		}

	}

	/**
	 * Copies each getter into a map under fixed keys that other code here reads back
	 * ("wifiobject", "Ssid", "isAlreadyConnect", "isNeedTimer", "sharephone", "occuserphone"). The
	 * object itself goes under "wifiobject" so listeners can recover it. wifi must not be null.
	 */
	public static Map<String, Object> wifiToMap(WifiObject wifi) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("wifiobject", wifi);
		map.put("Level", wifi.getLevel());
		map.put("mWifiId", wifi.getmWifiId());
		map.put("cardNumber", wifi.getCardNumber());
		map.put("batchno", wifi.getBatchno());
		map.put("channel", wifi.getChannel());
		map.put("securityMode", wifi.getSecurityMode());
		map.put("mPwdPriority", wifi.getmPwdPriority());
		map.put("orderIdFirst", wifi.getOrderIdFirst());
		map.put("orderIdPrev", wifi.getOrderIdPrev());
		map.put("isConnectable", wifi.isConnectable());
		map.put("isShared", wifi.isShared());
		map.put("isAlreadyConnect", wifi.isAlreadyConnect());
		map.put("isCanShare", wifi.isCanShare());
		map.put("wifiName", wifi.getWifiName());
		map.put("wifiBusType", wifi.getWifiBusType());
		map.put("shareid", wifi.getShareid());
		map.put("sharephone", wifi.getSharephone());
		map.put("wifiStatus", wifi.getWifiStatus());
		map.put("occuserid", wifi.getOccuserid());
		map.put("occuserphone", wifi.getOccuserphone());
		map.put("occstatus", wifi.getOccstatus());
		map.put("mAtttypeid", wifi.getmAtttypeid());

		map.put("wifiTypeId", wifi.getWifiTypeId());
		map.put("serverWifiTypeId", wifi.getServerWifiTypeId());
		map.put("mPortalInfo", wifi.getmPortalInfo());
		map.put("awardList", wifi.getAwardList());
		map.put("notConnectableCode", wifi.getNotConnectableCode());
		map.put("time", wifi.getTime());
		map.put("Ssid", wifi.getSsid());
		map.put("isKs", wifi.isKs());
		map.put("isCanOcc", wifi.isCanOcc());
		map.put("isOcced", wifi.isOcced());
		map.put("isOccing", wifi.isOccing());
		map.put("isCarrier", wifi.isCarrier());
		map.put("isNeedTimer", wifi.needTimer());
		return map;
	}

	/**
	 * Keeps list order, gives an empty result for an empty list, and requires a non-null list.
	 */
	public static ArrayList<Map<String, Object>> wifiListToMaps(
			ArrayList<WifiObject> list) {
		ArrayList<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
		WifiObject wifi = null;
		for (int i = 0; i < list.size(); i++) {
			wifi = list.get(i);
			maps.add(wifiToMap(wifi));
		}
		return maps;
	}

	/** 显示分享热点对话框 */
	void shareWifi(Map<String, Object> map) {
		// The map must come from wifiToMap and hold non-null "wifiobject" and "Ssid" entries.
		prepareConnectDialog();
		WifiObject wifiObject = (WifiObject) map.get("wifiobject");
		EditText pwdView = (EditText) connectDialog
				.findViewById(R.id.et_wifi_password);
		EditText shopnameView = (EditText) connectDialog
				.findViewById(R.id.et_shop_name);
		connectDialog.findViewById(R.id.View_shop_name);
		Button connectButton = (Button) connectDialog
				.findViewById(R.id.btn_connect);
		RadioGroup radioGroup_wifitype = (RadioGroup) connectDialog
				.findViewById(R.id.radioGroup_wifitype);
		TextView kshot_treaty = (TextView) connectDialog
				.findViewById(R.id.tv_kshot_treaty);
		radioGroup_wifitype.setOnCheckedChangeListener(new ShareWifiTypeChangeListener(this));
		pwdView.addTextChangedListener(new SharePasswordWatcher(this, connectButton));
		((CheckBox) connectDialog.findViewById(R.id.cb_agree_checkbox))
				.setOnCheckedChangeListener(new ShareAgreeCheckListener(this));
		((TextView) connectDialog.findViewById(R.id.tv_dialog_title_names))
				.setText(map.get("Ssid").toString());
		connectDialog.findViewById(R.id.btn_cancel).setOnClickListener(
				new ShareCancelClickListener(this));
		kshot_treaty.setOnClickListener(new ShareTreatyClickListener(this));
		// The listener gets the radio group, the network and both text fields, so it reads what
		// was typed and chosen at click time.
		connectButton.setOnClickListener(new ShareConnectClickListener(this,
				radioGroup_wifitype, wifiObject, pwdView, shopnameView));
		connectDialog.show();
	}

	@Override
	public final Object handleQuery(String key) {
		// Only "wifiOperation" triggers setup; every key, this one included, is still passed on to
		// the superclass.
		if ("wifiOperation".equals(key)) {
			registerConnectionReceiver(this);
			showWifiOpened();
			Log.i("BBBA", "onCreateViewonCreateViewonCreateView");
			AppContext.queryCurrentWifi(new CurrentWifiCallback(this));
			refreshAdBanner();
			final AdLoadTimerTask timerTask = new AdLoadTimerTask(this);
			final Timer adTimer = new Timer();
			// The advert task runs once, 1000 ms later, on the Timer's own thread, which then ends.
			adTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling in finally ends the Timer thread even when the advert task
					// throws.
					try {
						timerTask.run();
					} finally {
						adTimer.cancel();
					}
				}
			}, 1000);
			// 开启轮询获取wifi状态线程
			isViewActive = true;
			// A Thread can be started only once, so a poll thread that has already run is
			// replaced by a new one; one that is still running is left as it is.
			if (!pollThread.isAlive()) {
				if (pollThread.getState() != Thread.State.NEW) {
					pollThread = new WifiPollThread(this);
				}
				pollThread.start();
			}
			AppContext.countEvent("count_wififragment");
		}
		return super.handleQuery(key);
	}

	/*****************  调用网络引擎相关回调函数 ***********************/

	public final void onConnectingState(int connectCode,String state) {
		// The stamp makes onWifiStateChanged ignore connect and disconnect broadcasts for the next
		// 3000 ms. state must be non-null.
		lastStateChangeTime = System.currentTimeMillis();
		AppLog.log("wdz", "onState:" + connectCode+":"+ state);
		// The progress value comes from the state text: the "connecting" string gives 30, the "get
		// IP" string gives 50, and any other text gives 80.
		int progress = 0;
		if (state.equals(getActivity().getString(R.string.connecting))) {
			progress = 30;
		} else if (state.equals(getActivity().getString(
				R.string.get_wifi_ip))) {
			progress = 50;
		} else {
			state.equals(getActivity().getString(
					R.string.verification));
			progress = 80;
		}
		showProgressMessage(progress, state);
		// The top info panel stays hidden while connecting; onConnectSuccess shows it again.
		setTopInfoVisible(false);
	}
	
	@SuppressWarnings("unchecked")
	public final void onConnectSuccess(WifiObject wifi, Map<String, Object> responseMap) {
		// A null network does nothing at all, with no broadcast and no panel update.
		if (wifi != null) {
			// 向分享页面发送广播，通知更新当前连接wifi的显示
			if (wifi.needTimer()) {
				BroadcastUtil.sendBroadcastWithExtra(
						"com.fenbelor.jalsavel.action.connected.network",wifi.getWifiName(), "");
			} else {
				BroadcastUtil.sendBroadcast(
						"com.fenbelor.jalsavel.action.connected.network.free",wifi.getWifiName());
			}
			Map<String, Object> map = wifiToMap(wifi);

			// Two paths: a response holding "onlineResult" only updates income points and the
			// advert in the share panel, while any other call shows the connected network, runs
			// the detections and refreshes the list.
			if (responseMap != null && responseMap.get("onlineResult") != null) {
				Map<String, Object> onlineResult = (Map<String, Object>) responseMap.get("onlineResult");
				// A missing share or occupy income is shown as "0".
				shareDropComponent.UpdateShareAndOccuredPoint(responseMap.get("server_shareincome") == null ? "0"
						: responseMap.get("server_shareincome").toString(), responseMap.get("server_occincome") == null ? "0"
								: responseMap.get("server_occincome").toString());
				if (onlineResult.get("server_advertises") != null) {
					String img = onlineResult.get("server_advertises").toString();
					try {
						// "server_advertises" holds a JSON array as text, and only its first
						// element is used; a missing "acimgurl" or "acopenurl" key makes getString
						// throw, which is caught and logged.
						JSONArray urlArray = new JSONArray(img);
						if (urlArray.length() > 0) {
							JSONObject urlJson = (JSONObject) urlArray.opt(0);
							String acimgurl = urlJson.getString("acimgurl");
							String acopenurl = urlJson.getString("acopenurl");
							Log.i("YY", acimgurl + "|" + acopenurl);

							// Turns escaped slashes "\/" into plain "/" so the URLs can be loaded.
							String advertisments = acimgurl.replace("\\/", "/");
							String advertisment_open_url = acopenurl.replace(
									"\\/", "/");
							Log.i("YY", "广告图片地址是：" + advertisments + "打开地址是："
									+ advertisment_open_url);

							shareDropComponent.UpdateAdvertImageview(advertisments, advertisment_open_url);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				// 显示当前连接
				lastStateChangeTime = System.currentTimeMillis();
				AppLog.i("connectWifi onSuccess");
				updateCurrentWifi(map);

				Log.i("YY", "portal:" + wifi.getWifiTypeId() + "");
				// A portal network that is not a carrier network gets message 8 after 200 ms and
				// only the safety check. Every other network gets both detections and the share
				// panel.
				if (wifi.getWifiTypeId() == WifiTypeEnum.PORTAL
						&& (!wifi.isCarrier())) {
					handler.sendEmptyMessageDelayed(8,
							200);
					setTopInfoVisible(true);

					showSafeDetection();

				} else {

					// 刷新快速、安全检测
					showSafeDetection();
					showSpeedDetection();
					String sharephone = "" + wifi.getSharephone();
					Log.i("YY", "phone=" + sharephone);
					shareDropComponent.showShareDropComponent(map, sharephone, ""
							+ wifi.getOccuserphone(), 0, 0, "上岛咖啡", null, null);
					setTopInfoVisible(true);
				}

				// The map value is a Boolean copied from needTimer(); the remaining time is cast
				// down to int for the timer.
				if (((Boolean) map.get("isNeedTimer"))) {
					// 如果需要计时显示，则开启计时器
					startTimer((int) AppContext.getRemainingTime());
				}

				requestWifiList();
			}
		}
	}
	
	/**
	 * wifi must be non-null because it is logged with toString().
	 */
	public final void onConnectError(int errorCode,String errorMsg, WifiObject wifi) {
		lastStateChangeTime = System.currentTimeMillis();
		AppLog.log("ysl", "connectWifi onError:" + errorCode + errorMsg
				+ " ||||| " + wifi.toString());
		updateCurrentWifi(null);
		if (shareDropComponent.isOpen()) {
			shareDropComponent.hideShareDropComponent();
		}
		// 错误原因相关提示文字
		String errorText = ErrorMsgHelper.getErrorMessage(errorCode);
		// An empty message from ErrorMsgHelper is replaced by a fixed fallback text.
		if (TextUtils.isEmpty(errorText)) {
			errorText = "ops。。。~(ㄒoㄒ)~";
		}
		// Code -32 gets a two-button dialog that offers re-sharing this network; every other code
		// gets a single OK dialog.
		if (errorCode == -32) {
			hostActivity.showDialog(getActivity()
					.getString(R.string.warm_prompt), errorText,
					getActivity()
					.getString(R.string.cancel), getActivity()
					.getString(R.string.re_share), true,
					new ReshareDialogListener(this, wifi));
		} else {
			hostActivity.showDialog(getActivity()
					.getString(R.string.warm_prompt), errorText,
					null,getActivity()
					.getString(R.string.dialog_ok), false,
					new ErrorDialogOkListener(this));
		}

		// The list is refreshed after every error, whichever dialog was shown.
		requestWifiList();
	}

	public final void connectWifi(WifiObject wifi) {
		AppContext.connectWifi(wifi, new ConnectWifiCallback(this, wifi));
	}

	public final void submitShare(WifiObject wifi) {
		// A user who is not logged in gets the login prompt and a cleared current-network panel,
		// and nothing is shared.
		if (AppContext.isLogin()) {
			AppContext.shareWifi(wifi, new ShareWifiCallback(this, wifi));
		} else {
			showLoginPrompt(getActivity().getString(R.string.please_login_for_share));
			updateCurrentWifi((Map<String, Object>) null);
		}
	}

	@Override
	public final Object onCommandResult(String commandKey, SdkCallback callback) {
		if (commandKey.equals("wifi_list")) {
			// Post-increment: the first call sees 0 and reads the system list, while the second
			// sees 1 and scans, and so on. The result is returned at once, before either callback
			// has run.
			if (listRequestCount++ == 0) {
				AppLog.log("wdz", "getSysWifiList");
				AppContext.getSysWifiList(new SysWifiListCallback(this, callback));
			} else {
				AppLog.log("wdz", "scanWifiList");
				AppContext.scanWifiList(new ScanWifiListCallback(this, callback));
			}

			return wifiListResult;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object onCommandWithData(String commandKey, Object data) {
		// "OnClick" and "startShareTabActivity" do the same thing, and both need a map with a
		// non-null "wifiobject".
		if (commandKey.equals("OnClick")) {
			if (data != null) {

				Map<String, Object> map = (Map<String, Object>) data;
				Log.i("该WiFi信息：", map.get("wifiobject").toString());

				shareDropComponent.showShareDropView(map,
						String.valueOf(map.get("sharephone")),
						String.valueOf(map.get("occuserphone")), 0, 0, "星巴克咖啡");
			}
		} else if (commandKey.equals("startShareTabActivity")) {

			if (data != null) {

				Map<String, Object> map = (Map<String, Object>) data;
				Log.i("该WiFi信息：", map.get("wifiobject").toString());

				shareDropComponent.showShareDropView(map,
						String.valueOf(map.get("sharephone")),
						String.valueOf(map.get("occuserphone")), 0, 0, "星巴克咖啡");
			}

		}  else if (commandKey.equals("wifiItemClick")) {
			// data must be a wifiToMap map. Networks with isKs() true connect directly, except
			// that a carrier network with no login opens the login activity. Any other network
			// opens the connect dialog.
			Map<String, Object> wifimap = (Map<String, Object>) data;

			WifiObject wifi = (WifiObject) wifimap.get("wifiobject");
			Log.i("vpn", "wifiMap:" + wifimap.toString());
			if (wifi.isKs()) {
				
				
				if(AppContext.isLogin()){
					// The panel is cleared, progress is set to 0, and the panel is then filled
					// with the tapped network before the connect starts.
					updateCurrentWifi((Map<String, Object>) null);
					showProgress(0);
					updateCurrentWifi(wifimap);
					connectWifi(wifi);
				}else{
					if(wifi.isCarrier()){
						startActivity(new Intent(getActivity(),FloatLoginActivity.class));
					}else{

						updateCurrentWifi((Map<String, Object>) null);
						showProgress(0);
						updateCurrentWifi(wifimap);
						connectWifi(wifi);
						
					}
				}

			} else {

				prepareConnectDialog();

				WifiObject wifiObject = (WifiObject) wifimap.get("wifiobject");
				// Unboxing needs the "isAlreadyConnect" entry, which every wifiToMap map holds.
				boolean isAlredyCon = (Boolean) wifimap.get("isAlreadyConnect");
				EditText pwdView = (EditText) connectDialog
						.findViewById(R.id.et_wifi_password);
				final EditText shopnameView = (EditText) connectDialog
						.findViewById(R.id.et_shop_name);
				Button connectButton = (Button) connectDialog
						.findViewById(R.id.btn_connect);
				RadioGroup radioGroup_wifitype = (RadioGroup) connectDialog
						.findViewById(R.id.radioGroup_wifitype);
				TextView kshot_treaty = (TextView) connectDialog
						.findViewById(R.id.tv_kshot_treaty);

				pwdView.addTextChangedListener(new ConnectPasswordWatcher(this, connectButton));

				// 监听热点类型的radioButton
				radioGroup_wifitype
						.setOnCheckedChangeListener(new ConnectWifiTypeChangeListener(this));

				CheckBox agree_checkbox = (CheckBox) connectDialog
						.findViewById(R.id.cb_agree_checkbox);
				agree_checkbox.setOnCheckedChangeListener(new ConnectAgreeCheckListener(this));
				// 点击协议事件
				kshot_treaty.setOnClickListener(new ConnectTreatyClickListener(this));
				connectButton.setOnClickListener(new ConnectClickListener(this,
						radioGroup_wifitype, wifiObject, isAlredyCon, pwdView,
						shopnameView, wifimap));

				TextView wifiname = (TextView) connectDialog
						.findViewById(R.id.tv_dialog_title_names);
				wifiname.setText(wifimap.get("Ssid").toString());
				connectDialog.findViewById(R.id.btn_cancel).setOnClickListener(
						new ConnectCancelClickListener(this));

				connectDialog.show();
			}

		}  else if (commandKey.equals("initAdvertImageurl")) {

		} else if (commandKey.equals("topright_btn")) {
			// Both actions read the current network; "occuser" with no current network does
			// nothing, and "share" does the same.
			final String type = (String) data;
			currentWifi2 = AppContext.getCurrentWifi();
			if (type.equals("share")) {
				// 分享
				if (currentWifi2 != null) {
					shareWifi(wifiToMap(currentWifi2));
				}
			} else if (type.equals("occuser") && currentWifi2 != null) {
				final String wifiId = currentWifi2.getmWifiId(); // wifiId
				// The network name is encoded because it is passed on for use in a URL query.
				String wifiNName = EncodingUtils.encode(currentWifi2.getWifiName());// wifi名字
				String wifiType = currentWifi2.getWifiBusType() + "";// wifi类型
				Log.i("YY", "wifiID:" + wifiId + " |wifiName:" + wifiNName
						+ " |wifiType:" + wifiType);

				AppContext.buildUrl("/NH5/WEBH5/myhot/personalMessage.html?wifiid="
						+ wifiId + "&wifiname=" + wifiNName);
				// 占领
				// 显示占领类型选择框
				hostActivity.showChoiceDialog(currentWifi2.getWifiName(), "请选择热点类型，然后开始填写占领信息", "商业热点",
						"个人热点", new BusinessOccupyClickListener(this, wifiId,
								wifiNName), new PersonalOccupyClickListener(this, wifiId,
								wifiNName));

			}

		} else if (commandKey.equals("ad_click")) {
			Log.i("AAAAA", "ad_clickad_clickad_click");
			try {
				// Numeric data is an index into adOpenUrls: "2" with three URLs opens the third
				// one, and an index past the end is ignored. Data that is not numeric fails to
				// parse and is opened as a URL itself.
				int p = Integer.valueOf(String.valueOf(data));
				if (p < adOpenUrls.size()) {

					String url = adOpenUrls.get(p);

					if (!TextUtils.isEmpty(url)) {
						openWebPage("", url);
					}
				}
			} catch (Exception ex) {
				Log.i("AAAAA", "" + data);
				openWebPage("", String.valueOf(data));
			}
		} else if (commandKey.equals("menu_click")) {
			// Only the "more_openwifi" menu item is handled; any other item is ignored.
			if (((String) data).equals("more_openwifi")) {
				AppContext.openWifi(new OpenWifiCallback(this));
			}
		} else if (commandKey.equals("topViewOnclick")) {
			final String type = (String) data;
			// The panel is cleared and the share panel hidden right away, without waiting for
			// DisconnectCallback.
			if (type.equals("unconnected")) {
				AppContext.disconnectWifi(new DisconnectCallback(this));
				updateCurrentWifi((Map<String, Object>) null);
				shareDropComponent.hideShareDropComponent();
			} else if (type.equals("safe")) {
				// 安全检测
				WifiFragment.this.showSafeDetection();

			} else if (type.equals("speed")) {
				WifiFragment.this.showSpeedDetection();
			}
		} else if (commandKey.equals("wifi_title")) {
			AppContext.countEvent("count_wififragment_img_wifi_right");
			String url = AppContext.buildUrl("/NH5/WEBH5/active/index.html");
			openWebPage("",url);
		}
		return null;
	}

	public final void openUrl(String url) {
		openWebPage("", url);
	}

	/**
	 * A two-button dialog whose confirm action is handled by LoginPromptClickListener.
	 */
	public final void showLoginPrompt(String hint) {

		hostActivity.showDialog(
				hostActivity.getString(R.string.warm_prompt), hint,
				hostActivity.getString(R.string.cancel),
				hostActivity.getString(R.string.tv_login_ok), true,

				new LoginPromptClickListener(this));
	}

	/**
	 * A logged-in user with a non-empty phone gets the page plus a script that writes the phone
	 * into the first text input and the first textarea, because each loop breaks after one
	 * element. A logged-in user without a phone gets nothing, and a logged-out user gets the page
	 * with no script.
	 */
	public final void expandAllGroups() {

		if (AppContext.isLogin()) {
			if (AppContext.getPhone() != null
					&& !"".equals(AppContext.getPhone())) {
				String phone = AppContext.getPhone();
				this
				.openUrlWithScript(
						getActivity().getString(R.string.attestation),
						"http://www.baidu.com/",
						"javascript:var kkg6_inputs_name=document.getElementsByTagName('input');"
						+ "var kkg6_inputs=new Array();var kkg6_cout_1=0;for(var i=0;i<kkg6_inputs_name.length;i++){"
						+ "if(kkg6_inputs_name[i].type=='text'){"
						+ "kkg6_inputs[kkg6_cout_1]=kkg6_inputs_name[i];kkg6_cout_1++}}"
						+ "var kkg6_textareas_name=document.getElementsByTagName('textarea');"
						+ "var kkg6_textareas=new Array();var kkg6_cout_2=0;for(var i=0;i<kkg6_textareas_name.length;i++){"
						+ "kkg6_textareas[kkg6_cout_2]=kkg6_textareas_name[i];kkg6_cout_2++}"
						+ "for(var i=0;i<kkg6_inputs.length;i++){kkg6_inputs[i].value='"
						+ phone
						+ "';break;}"
						+ "for(var i=0;i<kkg6_textareas.length;i++){kkg6_textareas[i].innerHTML='"
						+ phone + "';break;}");
			}
		} else {
			openWebPage(getActivity().getString(R.string.attestation),
					"http://www.baidu.com/");
		}
	}

	public final void scheduleRefresch() {
		// Message 10 reaches WifiHandler about 500 ms later.
		handler.sendEmptyMessageDelayed(10, 500);
	}

}
