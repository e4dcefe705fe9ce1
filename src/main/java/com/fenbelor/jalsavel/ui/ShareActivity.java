/*
 * Shows a bottom-anchored dialog for one scanned Wi‑Fi network, passed in the intent as a
 * serializable WifiInfo2, and closes at once if none is passed. The intent's wifiState picks the
 * start-up path: 1 loads sharer or occupant account data and starts a network check, 2 connects
 * immediately, and other values wait for the OK button. A radio-group listener switches among the
 * safety, speed and share panels through showPanel. Account lookups are tagged requests whose JSON
 * replies come back through onPostExecute and are cached in fields, so the share panel can show
 * them again later. The speed test is a DownloadTask that reports to onProgress, which maps each
 * speed onto an animated arc.
 */
package com.fenbelor.jalsavel.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelor.jalsavel.LoginActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.WebContentActivity;
import com.jalsavel.content.CarrierUtils;
import com.jalsavel.content.WifiScanUtils;
import com.fenbelor.jalsavel.gsondata.model.AccountIntegral;
import com.fenbelor.jalsavel.gsondata.model.AccountIntegralObj;
import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.ui.fragment.WifiFragment;
import com.fenbelor.jalsavel.util.DownloadTask;
import com.fenbelor.jalsavel.util.JsonRequests;
import com.fenbelor.jalsavel.util.ShareHelper;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.kuaishanglib.util.SystemUtils;
import com.fenbelor.jalsavel.widget.ArcProgress;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.ShareStatus;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import seud.game.syb123.util.AppUtils;

import java.text.NumberFormat;

import org.json.JSONObject;

/**
 * 共享对话框。
 */
public class ShareActivity extends ShareBaseActivity implements CompoundButton.OnCheckedChangeListener, DownloadTask.ProgressListener {
	private static final  int UNUSED_CODE_FIVE = 5;
	private static final  int UNUSED_CODE_SIX = 6;
	private static final  int UNUSED_CODE_ONE = 1;
	private static final  int UNUSED_CODE_THREE = 3;
	private static final int UNUSED_CODE_FOUR = 4;
	
	private static final  int UNUSED_CODE_TWO = 2;
	/**
	 * Starts as the scan result's apCode and is replaced by the phone number returned from
	 * OccupantActivity.
	 */
	private String occupantPhone;
	private EditText passwordEdit;
	WifiInfo2 scanResult;
	private ViewGroup  protocolLayout;
	ViewGroup  linkShareLayout;
	private Button  okButton;
	private ImageButton  closeButton;
	ImageButton  clearPasswordButton;
	private ImageView  signalFlagView;
	
	ProgressBar  loadingProgress;
	TextView  loadingTipView;
	private View  shareInfoView;
	/**
	 * 分享和扩展信息切换
	 */
	private CheckBox extensionInfoCheck;
	private LinearLayout extensionInfoLayout;
	/**
	 * Read from the intent extra "ksWifiState" with default 0; only 1 and 2 start a path in init,
	 * and 1 also makes the OK button disconnect instead of connect.
	 */
	int wifiState;
	BaseConnectionListener wifiStateListener;
	/**
	 * Last value parsed from the sharer account reply; kept so that showPanel(2) can write it
	 * again after the view is rebuilt or reset.
	 */
	String integrationNum;
	private String occupantIntegrationNum;
	private String occupantMoneyNum;
	TextView sharerPhoneView;
	private TextView occupantPhoneView;
	TextView integrationNumView;
	
	private TextView occupantIntegrationView;
	private TextView occupantMoneyView;
	private TextView  goOccupantView;
	private Button changeButton;
	CheckBox  protocolCheck;
	private CheckBox  eyeCheck;
	
	private TextView  signalNameView;

	private TextView  protocolContentView;
	private TextView  signalHintView;
	/**
	 * Current arc animation; kept so it can be cancelled before the next speed update starts one
	 * and when the activity finishes.
	 */
	Animator speedAnimator;
	String password;
	DownloadTask speedTestTask;
	String speedResult;
	private View detectionView;
	private Button shareButton;
	private Button speedButton;
	private RelativeLayout unsharedLayout;
	
	private RelativeLayout sharedLayout;
	private ImageButton shareTopButton;
	private long lastUpdateTime = -1;
	private ArcProgress speedArc;
	TextView scoreView;
	TextView safetyTipsView;
	TextView item1View;
	TextView item2View;
	TextView item3View;
	TextView item4View;
	TextView item5View;
	TextView item6View;
	LinearLayout detectLayout;
	LinearLayout detailLayout;
	LinearLayout speedLayout;
	RadioGroup tabGroup;
	RadioButton safetyRadio;
	RadioButton speedRadio;
	RadioButton shareRadio;
	String[] riskArray;
	/**
	 * 热点当前状态
	 */
	String statusText = "未知";
	NumberFormat numberFormat;
	String speedText;

	Handler mHandler = new ShareHandler(this);

	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_EIGHT = 8;

	/**
	 * Arc progress runs from 0 to 1000; startAngle holds the end of the last animation so the next
	 * one continues from there, and duration is in milliseconds.
	 */
	int startAngle = 0;
	int targetAngle = 900;
	int duration = 1000;

	/**
	 * These tags are passed to requestServer and compared in onPostExecute to tell which reply
	 * belongs to the sharer and which to the occupant.
	 */
	String sharerRequestTag = "ReqCodeSharer";
	String occupantRequestTag = "ReqCodeOcc";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_share);
		init();
	}


	@SuppressLint("NewApi")
	private void init() {
		mActionBar.hide();
		// Both extras come from the caller's intent; without a scan result nothing below is bound
		// and the activity finishes.
		scanResult = (WifiInfo2) getIntent().getSerializableExtra("ksScanResult");
		wifiState = getIntent().getIntExtra("ksWifiState", 0);
		
		if (scanResult != null) {
			//region Bind views.
			signalNameView = (TextView) findViewById(R.id.tv_signal_name);
			protocolCheck = (CheckBox) findViewById(R.id.btn_protocol);
			eyeCheck = (CheckBox) findViewById(R.id.btn_eye);
			passwordEdit = (EditText) findViewById(R.id.password);
			protocolContentView = (TextView) findViewById(R.id.protocol_content);
			protocolLayout = (LinearLayout) findViewById(R.id.layout_protocol);
			closeButton = (ImageButton) findViewById(R.id.ib_close);
			okButton = (Button) findViewById(R.id.btn_ok);
			clearPasswordButton = (ImageButton) findViewById(R.id.ib_password_clear);
			signalFlagView = (ImageView) findViewById(R.id.iv_signal_flag);
			signalHintView = (TextView)findViewById(R.id.tv_signal_hint);
			loadingTipView = (TextView) findViewById(R.id.tv_loading_tip);
			loadingProgress = (ProgressBar) findViewById(R.id.pb_signal_flag);
			shareInfoView = findViewById(R.id.view_share_infor);
			extensionInfoCheck = (CheckBox)findViewById(R.id.chb_extension_infor);
			extensionInfoLayout = (LinearLayout)findViewById(R.id.ll_extension_infor);
			linkShareLayout = (ViewGroup) findViewById(R.id.layout_link_share);
			speedArc=(ArcProgress) findViewById(R.id.arc_speed);
			speedButton = (Button) findViewById(R.id.btn_speed);
			//endregion

			bindListeners();
			
			signalNameView.setText(scanResult.SSID);
			signalHintView.setText("快上计时网络");
			/*
			 * 获得ssid 中的运营商字样设置信号图标
			 */
		
			CarrierUtils.Carrier carrier=CarrierUtils.parseCarrier(scanResult.SSID);
			
			// The carrier is parsed from the SSID only to pick an icon; only the WIFI case also
			// changes the hint text, and an unmatched carrier keeps the icon from the layout.
			if(CarrierUtils.Carrier.WIFI==carrier){
				signalFlagView.setImageResource(R.drawable.ic_wifi_nolock_f);
				//wifi
				signalHintView.setText("快上免费网络");
			}else if(CarrierUtils.Carrier.CMCC==carrier){
				signalFlagView.setImageResource(R.drawable.ic_cmcc_f);	
				//移动
			}else if(CarrierUtils.Carrier.CMCC_WEB==carrier){
				//移动
				signalFlagView.setImageResource(R.drawable.ic_cmcc_f);
			}else if(CarrierUtils.Carrier.CHINA_NET==carrier){
				
				//电信
				signalFlagView.setImageResource(R.drawable.ic_chinanet_f);
			}else if(CarrierUtils.Carrier.CHINA_UNICOM==carrier){
				//联通
				signalFlagView.setImageResource(R.drawable.ic_chinaunicom_f);
			}
			// The hint is made visible only for hotspots; for other networks it keeps the
			// visibility set in the layout.
			if(scanResult.isHotspot){
				signalHintView.setVisibility(View.VISIBLE);
			}
			setupWindow();
			setFinishOnTouchOutside(false);
			// Runs after the listeners are bound so that checking or unchecking the protocol box
			// also sets the button label.
			updateProtocolState();
			
			/**
			 * 逻辑判断区域
			 */
			initDetectViews();
			// Any wifiState other than 0 overrides the login-based default that
			// updateProtocolState just set, leaving sharing off; the listener then relabels the
			// button as connect-only.
			if(wifiState!=0){
				protocolCheck.setChecked(false);  //设置默认值
			}
			
			if (wifiState == 1) {
				linkShareLayout.setVisibility(View.GONE);
				requestSharerInfo();
				registerWifiListener();
			}else if (wifiState == 2) {
				connectWifi(scanResult);
			}

		} else {
			finish();
		}
	}


	/**
	 * Detect 初始化详细信息
	 */
	private void initDetectViews() {
		detectLayout = (LinearLayout) findViewById(R.id.share_detect);
		detailLayout = (LinearLayout) findViewById(R.id.share_detail);
		speedLayout = (LinearLayout) findViewById(R.id.share_speed);
		detectionView=findViewById(R.id.view_layout_detection);
		scoreView = (TextView) findViewById(R.id.tv_checked_score);
		safetyTipsView = (TextView) findViewById(R.id.tv_network_safety_tips);
		item1View = (TextView) findViewById(R.id.tv_item1);
		item2View = (TextView) findViewById(R.id.tv_item2);
		item3View = (TextView) findViewById(R.id.tv_item3);
		item4View = (TextView) findViewById(R.id.tv_item4);
		item5View = (TextView) findViewById(R.id.tv_item5);
		item6View = (TextView) findViewById(R.id.tv_item6);

		safetyRadio = (RadioButton) findViewById(R.id.rd_safety);
		speedRadio = (RadioButton) findViewById(R.id.rd_speed);
		shareRadio = (RadioButton) findViewById(R.id.rd_share);
		statusText = "开放网络";
		// statusText is both the label of the share tab and the key that showPanel(2) compares
		// against, so these exact literals must match the ones tested there.
		if (scanResult.wifiLocation == ShareStatus.NO_SHARE) {
			statusText = "未分享";
		} else if (scanResult.wifiLocation == ShareStatus.SHARED) {
			statusText = "未占领";
		} else if (scanResult.wifiLocation == ShareStatus.OTHER_WIFI) {
			statusText = "他人占领";
		} else if (scanResult.wifiLocation == ShareStatus.OWN_WIFI) {
			statusText = "已占领";
		} else if (scanResult.wifiLocation == ShareStatus.VERIFY_ING) {
			statusText = "审核中";
		
		}
		// Open networks override every share status: the share tab is disabled and labelled as an
		// open network whatever wifiLocation was.
		if(WifiEncryption.OPEN.equals(WifiScanUtils.getEncryptionType(scanResult.capabilities))){
			shareRadio.setEnabled(false);
			statusText = "开放网络";
		}
		shareRadio.setText(statusText);
		tabGroup = (RadioGroup) findViewById(R.id.rg_dialog_tab);
		initShareViews();
		tabGroup.setOnCheckedChangeListener(new ShareModeListener(this));
	}

	/**
	 * 绑定热点占领view
	 */
	private void initShareViews() {
		sharerPhoneView = (TextView) findViewById(R.id.sharerphone);
		occupantPhoneView = (TextView) findViewById(R.id.occupantrphone);
		integrationNumView = (TextView) findViewById(R.id.integrationnum);
		occupantIntegrationView = (TextView) findViewById(R.id.occupant_integrationnum);
		occupantMoneyView = (TextView) findViewById(R.id.occupant_moneynum);

		goOccupantView = (TextView) findViewById(R.id.gooccupant);

		changeButton = (Button) findViewById(R.id.change);
		unsharedLayout = (RelativeLayout) findViewById(R.id.layout_share_unshared);
		sharedLayout = (RelativeLayout) findViewById(R.id.layout_share_shared);
		shareButton = (Button) findViewById(R.id.btn_share);
		unsharedLayout = (RelativeLayout) findViewById(R.id.layout_share_unshared);
		shareTopButton = (ImageButton) findViewById(R.id.ib_share_top);
		shareTopButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		occupantPhone = scanResult.apCode;
	}

	/**
	 * 占领人信息置为默认值并显示占领入口
	 */
	private void showOccupiedInfo() {
		occupantPhoneView.setText("无");
		occupantIntegrationView.setText("0");
		occupantMoneyView.setText("0");
		// The underline is added to the paint's existing flags.
		goOccupantView.getPaint().setFlags(goOccupantView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		goOccupantView.setVisibility(View.VISIBLE);
		goOccupantView.setOnClickListener(this);
	}

	/**
	 * Panel 0 shows the detection layout, 1 the speed layout and 2 the share detail; any other
	 * value changes nothing.
	 */
	final void showPanel(int panel) {
		switch (panel) {
		case 0: {
			detectLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			speedLayout.setVisibility(View.GONE);
		}
			break;
		case 1: {
			detectLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			speedLayout.setVisibility(View.VISIBLE);
		}
			break;
		case 2: {
			// Opening the share panel turns the protocol box on, which through onCheckedChanged
			// relabels the OK button as connect-and-share.
			protocolCheck.setChecked(true);
			detectLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			speedLayout.setVisibility(View.GONE);
			// A network never shared gets the share button; a shared but unoccupied one gets the
			// occupy link; every other status, including an open network, shows the cached sharer
			// and occupant data.
			if (statusText.equals("未分享")) {
				setSharedState(false);
			} else if (statusText.equals("未占领")) {
				setSharedState(true);
				String mark = scanResult.apRemark;
				sharerPhoneView.setText(mark);
				// Empty or null values leave the text already shown, either the layout default or
				// what showOccupiedInfo set. Fetched values are also written to the views when
				// they arrive.
				if (integrationNum != null && !integrationNum.equals("")) {
					integrationNumView.setText(integrationNum);
				}
			} else {
				String mark = scanResult.apRemark;
				sharerPhoneView.setText(mark);
				occupantPhoneView.setText(occupantPhone);
				if (integrationNum != null && !integrationNum.equals("")) {
					integrationNumView.setText(integrationNum);
				}
				if (occupantIntegrationNum != null
						&& !occupantIntegrationNum.equals("")) {
					occupantIntegrationView.setText(occupantIntegrationNum);
				}
				if (occupantMoneyNum != null && !occupantMoneyNum.equals("")) {
					occupantMoneyView.setText(occupantMoneyNum);
				}
			}

		}
			break;
		default:
			break;
		}
	}

	/**
	 * true shows the shared layout with reset occupant info and the occupy link; false shows the
	 * unshared layout and only then wires the share button.
	 */
	final void setSharedState(boolean state) {
		if (state) {
			sharedLayout.setVisibility(View.VISIBLE);
			unsharedLayout.setVisibility(View.GONE);
			showOccupiedInfo();
			
		} else {
			sharedLayout.setVisibility(View.GONE);
			unsharedLayout.setVisibility(View.VISIBLE);
			shareButton.setOnClickListener(this);
		}

	}

	/**
	 * A bound user sees the protocol option already checked and a connect-and-share label;
	 * otherwise the option is hidden and unchecked. Runs again after a successful login so the
	 * dialog reflects the new state.
	 */
	private void updateProtocolState() {
		if (getCurrentUser().isBound()) {
			protocolLayout.setVisibility(View.VISIBLE);
			protocolCheck.setChecked(true);
			
			okButton.setText(getString(R.string.btn_connect_and_share));
		} else {
			protocolLayout.setVisibility(View.GONE);
			protocolCheck.setChecked(false);
			okButton.setText(getString(R.string.btn_connect));
		}
	}

	/**
	 * Makes the window as wide as the screen and pins it to the bottom edge.
	 */
	private void setupWindow() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
		getWindow().setAttributes(lp);
	}
	
	private void bindListeners() {
		eyeCheck.setOnCheckedChangeListener(this);
		protocolCheck.setOnCheckedChangeListener(this);
		
		extensionInfoCheck.setOnCheckedChangeListener(this);
		protocolContentView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		passwordEdit.addTextChangedListener(new ShareTextWatcher(this));
		
	}

	/**
	 * Connects through the SDK using the password field, which the OK button fills from the edit
	 * box; on the wifiState 2 path from init that field has not been assigned yet. The share flag
	 * follows the protocol box, except that hotspots are never shared. The static auto-connect
	 * flag in WifiFragment is set before the connection starts.
	 */
	final void connectWifi(WifiInfo2 info) {
		if (info != null) {
			boolean share = protocolCheck.isChecked();
			
			if (info.isHotspot ) share = false;
			linkShareLayout.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
			WifiFragment.sAutoConnectDone = true;
			JalsavelSdk.getInstance(this).connect(WifiScanUtils.toScanResult(info), password, share, new ShareCallback(this, info));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.btn_eye: {
				SystemUtils.setPasswordVisible(passwordEdit, isChecked);
			}
				break;
			// Unchecking the protocol box also unchecks the extension-info box, and that change
			// collapses its layout through the chb_extension_infor case of this same method.
			case R.id.btn_protocol:
				if(isChecked){
					okButton.setText(getString(R.string.btn_connect_and_share));
				}else{
					extensionInfoCheck.setChecked(false);
					okButton.setText(getString(R.string.btn_connect));
				}
				break;
			case R.id.chb_extension_infor: {
				if(isChecked){
					extensionInfoLayout.setVisibility(View.VISIBLE);
				}else{
					extensionInfoLayout.setVisibility(View.GONE);
				}
			}
			break;

			default: break;
		}
	}

	@SuppressLint("NewApi")
	final void registerWifiListener() {
		if (wifiStateListener == null) {
			wifiStateListener = new NetworkScoreCallback(this);
		}
		//region 获取检测分数相关值
		riskArray = getStringArray(R.array.risk_array);
		//endregion
		JalsavelSdk.getInstance(this).checkNetwork(wifiStateListener);
	}

	@SuppressLint("NewApi")
	@Override
	public void onProgress(int msg, float speed) {
		if(msg==1){
			speedArc.setMainText("暂无网络");
			speedButton.setEnabled(true);
		}else   {
			if(numberFormat==null){
				numberFormat=NumberFormat.getInstance();
				numberFormat.setMaximumFractionDigits(2);
			}
			// Speeds of 1000 and above are divided by 1024 and formatted with at most two
			// decimals, e.g. 1500 becomes 1.46Mb/s; lower speeds are truncated, e.g. 999.7 becomes
			// 999kb/s.
			if(speed>=1000){
				//大于1000kb 格式为  xx.xx Mb/s
				float  speedMb=speed/1024;

				speedText=numberFormat.format(speedMb)+"Mb/s";
			}else{
				//格式为xxx kb/s
				int speedKb=(int) speed;
				speedText=speedKb+"kb/s";
			}
			if (msg == 2) {
				speedRadio.setText(speedText);
				speedButton.setEnabled(true);
				speedButton.setText("重新测速");
				speedArc.setSpeedTextColor(getResources().getColor(R.color.spring_green));
			}

			if(speedAnimator!= null){
				//如果动画正在继续 停止当前动画
				speedAnimator.cancel();
			}
			//小于等于0kb  进度为800
			if(speed<=0){
				targetAngle=800;
			}else if(20>speed&&speed>0){ //0-20kb  0--250
				targetAngle=(int)(speed*25/2+0.5);
			}else if(80>speed&&speed>=20){ //20kb--80kb  250--500
				targetAngle=(int)(250.5+(speed-20)*25/6);
			}else if(150>speed&&speed>=80){ //80kb---150kb  500--750
				targetAngle=(int)(500.5+(speed-80)*25/7);
			}else if(1024>speed&&speed>=150){
				targetAngle=(int)(750.5+(speed-150)*125/1024);
			}else if(5*1024>speed&&speed>=1024){
				targetAngle=(int)(875.5+(speed-1024)*125/(4*1024));
			}else{
				targetAngle=1000;
			}
			speedArc.setMainText(speedText);
			speedAnimator = ObjectAnimator.ofInt(speedArc, "progress", new int[]{startAngle, targetAngle});
			speedAnimator.setDuration(duration);
			speedAnimator.start();
			// The next animation starts where this one ends; targetAngle is reset but always set
			// again before use.
			startAngle=targetAngle;
			targetAngle=0;
		}
	}
	/**
	 * 开启下载方测速 计算下载速度
	 */
	private void startSpeedTest(){
		speedButton.setEnabled(false);
		speedButton.setText("测速中…");
		speedArc.setSpeedTextColor(Color.WHITE);
		if(speedTestTask !=null){
			speedTestTask.stop();
		}
		speedTestTask =new DownloadTask(this);
		speedTestTask.execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_ok: {
				// Hotspots take the password stored in the scan result instead of the typed text,
				// and the eight-character check below applies to whichever value is used.
				password = passwordEdit.getText().toString();
				if(scanResult.isHotspot)
					password=scanResult.password;
				// When already connected, the OK button disconnects first, with PasswordCallback
				// handling the result, rather than connecting again.
				if (wifiState == 1) {
					JalsavelSdk.getInstance(ShareActivity.this).disconnect(new PasswordCallback(this));
				} else if(password.length()<8){
					ToastUtils.showToast(this, "密码长度不能小于8位");
				} else {
					AppUtils.hideKeyboard(this);
					connectWifi(scanResult);
				}

			}
				break;
			case R.id.btn_login: {
				Intent intent = new Intent(this, LoginActivity.class);
				// Request code 11 marks a login; onActivityResult refreshes the protocol option
				// when it returns RESULT_OK.
				startActivityForResult(intent, 11);
			}
				break;
			case R.id.ib_password_clear: {
				passwordEdit.setText("");
				clearPasswordButton.setVisibility(View.INVISIBLE);
			}
				break;
			case R.id.btn_disconnect: {
				JalsavelSdk.getInstance(ShareActivity.this).disconnect(wifiStateListener);
			}
				break;
			case R.id.protocol_content: {
				Intent intent = new Intent(this, WebContentActivity.class);
				intent.putExtra("title", getString(R.string.share_protocol_title));
				intent.putExtra("url",
						"http://server.example/quickUpServer/userProvacy/wifiShare.html");
				this.startActivity(intent);
			}
			break;
			case R.id.ib_close: {
			
				finish();
			}
				break;
			case R.id.ib_share_top: {
				startWebActivity("热点占领排行榜",
						"http://server.example/h5/WEBH5/wifihold/wifihold.html");
			}
				break;
			case R.id.gooccupant: {
				// Occupying needs a bound user; otherwise the login screen opens with request code
				// 11, as in the change and share cases below.
				if (getCurrentUser().isBound()) {
					Intent intent = new Intent(ShareActivity.this,
							OccupantActivity.class);
					intent.putExtra("mKsScanResult", scanResult);
					// Request code 0 marks the occupy flow; its result carries the occupant phone
					// read in onActivityResult.
					startActivityForResult(intent, 0);
				} else {
					Intent intent = new Intent(ShareActivity.this,
							LoginActivity.class);
					startActivityForResult(intent, 11);
				}
			}
				break;
			case R.id.change: {
				if (getCurrentUser().isBound()) {
					startWebActivity("我的热点",
							"http://server.example/h5/WEBH5/myhot/myhot.html");
				} else {
					Intent intent = new Intent(ShareActivity.this,
							LoginActivity.class);
					startActivityForResult(intent, 11);
				}
			}
				break;
			case R.id.btn_share: {
				if (getCurrentUser().isBound()) {
					linkShareLayout.setVisibility(View.VISIBLE);
					detectionView.setVisibility(View.GONE);
				} else {
					Intent intent = new Intent(ShareActivity.this,
							LoginActivity.class);
					startActivityForResult(intent, 11);
				}
			}
			break;
			case R.id.btn_speed:{
				startSpeedTest();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Sets the same title and speed message for each social platform, using the longer text with
	 * the download link for QZone and Sina, and then opens the share board with a listener for the
	 * result.
	 */
	private void shareContent() {
		String shareUrl = "我在\u201d快上\u201d中测速达"+speedResult+"，感觉自己萌萌哒！大家一起拼一拼，看看谁是网速王！官网下载地址http://download.example/download/app.apk";
		String context = getString(R.string.sms_context);
		String targetUrl= getString(R.string.target_url);
		String mes="我在\u201d快上\u201d中测速达"+speedResult+"，感觉自己萌萌哒！大家一起拼一拼，看看谁是网速王！";
		ShareHelper.shareToWeixinCircle(R.drawable.banner_weixin,
				"【小伙伴们一起飞，看看谁是网速王】", mes, targetUrl);
		ShareHelper.shareToWeixin(R.drawable.banner_weixin,
				"【小伙伴们一起飞，看看谁是网速王】", mes, targetUrl);
		ShareHelper.shareToQQ(R.drawable.banner_weixin,
				"【小伙伴们一起飞，看看谁是网速王】", mes, targetUrl);
		ShareHelper.shareToQZone(R.drawable.banner_sina,
				"【小伙伴们一起飞，看看谁是网速王】", shareUrl, targetUrl);

		ShareHelper.shareToSina(R.drawable.banner_sina, shareUrl);
		openShareBoard(new ShareSnsListener(ShareActivity.this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (11 == requestCode && RESULT_OK == resultCode) {
			updateProtocolState();
		}else if(requestCode==0&&RESULT_OK == resultCode){
			occupantPhone = data.getStringExtra("occupantrphone");
			occupantPhoneView.setText(occupantPhone);
			statusText = "审核中";
			shareRadio.setText(statusText);
			goOccupantView.setVisibility(View.GONE);
			requestOccupantInfo();
			
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	@Override
	public void finish() {
		// The speed task and animator are stopped before closing so that neither keeps updating
		// views after the activity ends; either may still be null if no test ran.
		if(speedTestTask !=null){
			speedTestTask.stop();
		}
    	if(speedAnimator!= null){
        	//如果动画正在继续 停止当前动画
			speedAnimator.cancel();
    	}
		super.finish();
		// The slide-out animation is set after super.finish so that it replaces the default exit
		// transition.
		overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.umeng_socialize_slide_out_from_bottom);
	}

	/**
	 * A shared network only needs the sharer's account; occupied or under-review networks fetch
	 * both sharer and occupant. An unshared network only shows the detection view.
	 */
	final void requestSharerInfo() {
		detectionView.setVisibility(View.VISIBLE);
		if (scanResult.wifiLocation == ShareStatus.SHARED)
			requestServer(
					sharerRequestTag,
					"http://server.example/ua/server/app/ua/service/acc/ks_account_service",
					JsonRequests.getInstance().buildAccountTypesRequest(
							scanResult.apGroup), false);
		else if (scanResult.wifiLocation == ShareStatus.OTHER_WIFI
				|| scanResult.wifiLocation == ShareStatus.OWN_WIFI
				|| scanResult.wifiLocation == ShareStatus.VERIFY_ING)
			requestOccupantInfo();
	}
	/**
	 * 查找占领人信息
	 */
	private void requestOccupantInfo() {
		requestServer(
				sharerRequestTag,
				"http://server.example/ua/server/app/ua/service/acc/ks_account_service",
				JsonRequests.getInstance().buildAccountTypesRequest(
						scanResult.apGroup), false);
		requestServer(
				occupantRequestTag,
				"http://server.example/ua/server/app/ua/service/acc/ks_account_service",
				JsonRequests.getInstance().buildAccountTypesRequest(
						scanResult.apName), false);
		
	}
	@Override
	public void onPostExecute(String flag, JSONObject jsonObject) {
		super.onPostExecute(flag, jsonObject);
		// Status "0" marks a parsed reply; on any other status the cached field keeps its previous
		// value and is written again if not empty.
		if (flag.equals(sharerRequestTag)) {
			
			
			AccountIntegral accountIntegral = JsonRequests.getInstance()
					.parseIntegral_account_service(jsonObject.toString());
			if (accountIntegral != null
					&& "0".equals(accountIntegral.getStatus())) // 解析成功
			{
				for (AccountIntegralObj accountIntegralObj : accountIntegral
						.getSumbalance()) {
					if (accountIntegralObj != null) {
						// Only the first entry with acctype 70 is used for the sharer; the loop
						// stops there.
						if (accountIntegralObj.getAcctype() == 70) {
							integrationNum = accountIntegralObj == null ? ""
									: accountIntegralObj.getSumbalance() + "";
							break;
						}
					}
				}
			}
			if (integrationNum != null && !integrationNum.equals("")) {
				integrationNumView.setText(integrationNum);
			}
		} else if (flag.equals(occupantRequestTag)) {
			AccountIntegral accountIntegral = JsonRequests.getInstance()
					.parseIntegral_account_service(jsonObject.toString());
			if (accountIntegral != null
					&& "0".equals(accountIntegral.getStatus())) // 解析成功
			{
				for (AccountIntegralObj accountIntegralObj : accountIntegral
						.getSumbalance()) {
					if (accountIntegralObj != null) {
						// For the occupant, acctype 70 fills the integral field and 81 the money
						// field; the loop does not stop, so a later entry of the same type
						// overwrites an earlier one.
						if (accountIntegralObj.getAcctype() == 70)
							occupantIntegrationNum = accountIntegralObj == null ? ""
									: accountIntegralObj.getSumbalance() + "";
						else if (accountIntegralObj.getAcctype() == 81)
							occupantMoneyNum = accountIntegralObj == null ? ""
									: accountIntegralObj.getSumbalance() + "";
					}
				}
			}
			if (occupantIntegrationNum != null
					&& !occupantIntegrationNum.equals("")) {
				occupantIntegrationView.setText(occupantIntegrationNum);
			}
			if (occupantMoneyNum != null && !occupantMoneyNum.equals("")) {
				occupantMoneyView.setText(occupantMoneyNum);
			}

		} 
	}

}
