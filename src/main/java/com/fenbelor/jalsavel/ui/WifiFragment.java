/*
 * Runs the home network tab: it lists nearby Wi‑Fi scan results in an expandable list, shows the
 * phone's Wi‑Fi switch and connection state through buttons, icons and hint text, and starts Wi‑Fi
 * or 3G connections through the SDK singletons. onCreate builds the scan list and its adapter and
 * starts a scan timer. onCreateView binds the views, wires listeners, loads a first scan and
 * registers a receiver for Wi‑Fi and connectivity broadcasts, which onDestroy unregisters. Most
 * state changes pass through updateWifiState, which redraws the status views and then calls
 * sortAndRefresh and updateHintViews. Asynchronous results come back through small listener
 * objects that hold this fragment, and through mHandler messages.
 */
package com.fenbelor.jalsavel.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbelor.framework.text.HighlightTextBuilder;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.callback.StateCallback;
import com.jalsavel.content.CarrierUtils;
import com.jalsavel.content.ErrorCodes;
import com.jalsavel.content.WifiScanUtils;
import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.device.NotificationSettings;
import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.ui.adapter.WifiListAdapter;
import com.fenbelor.jalsavel.util.CollectionUtil;
import com.fenbelor.jalsavel.util.ImageCache;
import com.fenbelor.jalsavel.util.IntentUtil;
import com.fenbelor.jalsavel.util.Logger;
import com.fenbelor.jalsavel.util.NetworkStateUtil;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.view.WifiNotificationHelper;
import com.fenbelor.jalsavel.widget.AskDialog;
import com.fenbelor.jalsavel.widget.CircleImageView;
import com.fenbelor.jalsavel.widget.ConnectingDialog;
import com.fenbelor.jalsavel.widget.KsScrollView;
import com.fenbelor.jalsavel.widget.LoadingDialog;
import com.fenbelor.jalsavel.widget.NetworkHintDialog;
import com.fenbelor.jalsavel.widget.ProgressWheel;
import com.fenbelor.kuaishanglib.HeartbeatManager;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.ShareStatus;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.kuaishanglib.ktraffic.VpnListener;
import seud.game.syb123.util.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * wifi页面处理类
 */
@SuppressLint({"ResourceAsColor", "NewApi"})
public class WifiFragment extends BaseWebFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupCollapseListener, StateCallback, ImageCache.ImageCallback,
        WifiListAdapter.ScanListener {
    // What codes mHandler (a WifiHandler) sends to itself; startRefresh sends the literal 11,
    // which equals MSG_ANIMATION_END.
    private static final int MSG_SCAN_RESULT = 2;
    private static final int MSG_WIFI_DISABLED = 4;
    private static final int MSG_WIFI_ENABLED = 5;
    private static final int MSG_LIST_REFRESH = 6;
    private static final int MSG_CONNECT_STATE = 7;
    private static final int MSG_TIMER_TICK = 8;
    private static final int MSG_WIFI_STATE = 9;
    private static final int MSG_ANIMATION_END = 11;
    private static final int MSG_ANIMATION_START = 12;
    static int sRetryInterval = 60;
    // Operator password handed to HeartbeatManager.connect; while it is empty, the 3G button opens
    // the operator picker instead of connecting.
    static String sPassword3G;
    // Set true by connectToWifi; once true, updateHintViews clears the hint text and hides the
    // error tips instead of choosing a message.
    public static boolean sAutoConnectDone;
    // Holds the instance most recently made by newInstance; it is replaced on each call.
    private static WifiFragment sInstance = null;
    private ExpandableListView wifiListView = null;
    TextView openWifiView;
    private TextView errorTipsView;
    AlphaAnimation blinkAnimation;
    AskDialog errorDialog;
    // Shared with wifiListAdapter: onCreate gives the adapter this list, and init or
    // updateWifiState may replace or clear it, so refreshList pushes the current list back to the
    // adapter.
    List<WifiInfo2> scanResults;
    // Network to connect to when the login screen returns RESULT_OK with request code 256.
    WifiInfo2 pendingScanResult;
    boolean wifiListExpanded = false;
    BaseConnectionListener scanCallback;
    int selectedNetworkType = 0;
    WifiInfo2 selectedScanResult;
    private CountDownTimer scanTimer;
    @SuppressLint("HandlerLeak")
    Handler mHandler;
    Button shakeButton;
    Button wifiButton;
    Button connectWifiStateButton;
    Button button3G;
    Chronometer chronometer3G;
    private Chronometer usedTimeChronometer;
    VpnListener listener3G;
    ScrollView scrollView3G;
    Animation promoAnimation;
    Animation scaleAnimation;
    boolean manualConnectFlag;
    ConnectingDialog connectProgressDialog;
    // Lets autoConnectWifi prompt only once; it is cleared on the first scan entry examined and
    // whenever updateWifiState finds Wi‑Fi already connected.
    boolean autoConnectPending = true;
    // Stops updateWifiState from resetting the used-time chronometer's base on every broadcast
    // while a carrier Wi‑Fi session is being timed.
    boolean timerRunning;
    // Makes loadScanResults ask the scanner only once; after that it returns null until something
    // clears this flag.
    boolean scanRequested;
    HeartbeatManager networkManager3G;
    HomeActivity homeActivity;
    private WifiListAdapter wifiListAdapter;
    ShakeDialogFragment appTabHelper = null;
    ProgressWheel progressWheel;
    KsScrollView mainScrollView;
    JalsavelSdk wifiScanner;
    // Translation used to slide the app list off screen; it is read lazily from the layout height
    // because the height is 0 until the view is measured.
    int listCollapsedHeight;
    int shortAnimTime;
    boolean listExpandedFlag;
    private View rootView;
    LoadingDialog loginDialogHelper = null;

    /**
     * wifi信号图标
     */
    private ImageView signalImageView;
    private TextView signalTextView;
    private NetworkUtil wifiManagerHelper;
    LinearLayout appListLayout;
    private TextView currentSsidView;
    /**
     * 快网个数
     */
    private TextView ksNetCountView;
    /**
     * 剩余时间
     */
    private TextView remainTimeView;

    private TextView souyouView;
    private TextView navigationView;
    private TextView newsView;
    private TextView shoppingView;
    private TextView rechargeView;
    private TextView rechargePhoneView;
    private TextView novelView;
    /**
     * 网络断开
     */
    private TextView netDisconnectView;
    /**
     * 用户头像
     */
    private CircleImageView userAvatarView;
    private Button disconnect3GButton;
    private WifiSignalComparator signalComparator;
    // Login request code; onActivityResult compares the literal 256, so both must change together.
    final int loginRequestCode;
    private BroadcastReceiver wifiStateReceiver;
    // Time of the last weather fetch in epoch milliseconds; 0 makes the first refreshWeather call
    // pass the one-hour check.
    long lastWeatherTime = 0;
    TextView weatherView;
    Dialog networkSelectDialog = null;
    // Chooses Wi‑Fi figures (true) or 3G figures (false) in updateDataUsage; when it is false, the
    // 3G button only shows a toast.
    boolean wifiConnectedFlag = true;
    private TextView wifiNoOpenHintView;

    // A nonzero shortAnimTime here means onVisibilityChanged never reads the platform's short
    // animation duration unless this field is reset to 0.
    public WifiFragment() {
        loginRequestCode = 256;
        mHandler = new WifiHandler(this);
        shortAnimTime = 200;
        listExpandedFlag = true;
    }

    // Creates a new fragment on each call and remembers it in sInstance.
    public static WifiFragment newInstance() {
        sInstance = new WifiFragment();
        return sInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list and adapter are made here, before the view exists, so that init can attach the
        // adapter and the scan timer can run before the layout is inflated.
        homeActivity = (HomeActivity) mActivity;
        wifiManagerHelper = NetworkUtil.getInstance(homeActivity);
        scanResults = new ArrayList<WifiInfo2>();
        wifiListAdapter = new WifiListAdapter(homeActivity, scanResults);
        wifiListAdapter.setScanListener(this);
        // The timer's callbacks live in ScanCountDownTimer; startScanTimer replaces scanTimer
        // without cancelling an earlier one.
        startScanTimer();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init needs homeActivity, wifiListAdapter and scanResults from onCreate, so onCreate must
        // run first.
        rootView = inflater.inflate(R.layout.fragment_internet, container, false);
        init(rootView);

        return rootView;

    }

    // Expands a group for each position that getCount reports; onGroupCollapse calls this so that
    // the list always stays expanded.
    private void expandAllGroups() {
        int count = wifiListView.getCount();
        for (int i = 0; i < count; i++) {
            wifiListView.expandGroup(i);
        }
    }


    // A null item resets the state button to the no-share icon, clears its tag and disables it; a
    // non-null item stores itself as the tag for the share screen.
    @Override
    public void onWifiItemSelected(WifiInfo2 item) {

        // The choice is also published in KApplication.currentWifiResult for other screens.
        KApplication.currentWifiResult = item;
        if (item != null) {
            // When notifications are enabled, hotspots get no extra notification text and other
            // networks get a sharing reward line.
            if (NotificationSettings.isShowNotification(homeActivity, true)) {
                if (item.isHotspot) {
                    WifiNotificationHelper.getInstance(homeActivity).showNotification(2, item.SSID, true, null);

                } else {
                    WifiNotificationHelper.getInstance(homeActivity).showNotification(2, item.SSID, true, "分享wifi可获得积分奖励");

                }
            }

            int imageResourceId = R.drawable.ic_wifi_noshare;
            String stateText = "";
            // Maps the item's ShareStatus to the state button's top icon; OTHER_WIFI and
            // VERIFY_ING share the same icon.
            if (item.wifiLocation == ShareStatus.NO_SHARE) {
                imageResourceId = R.drawable.ic_wifi_noshare;
                stateText = "";
            } else if (item.wifiLocation == ShareStatus.SHARED) {
                imageResourceId = R.drawable.ic_wifi_notoccupied;
                stateText = "";
            } else if (item.wifiLocation == ShareStatus.OWN_WIFI) {
                imageResourceId = R.drawable.ic_wifi_mine;
                stateText = "";
            } else if (item.wifiLocation == ShareStatus.OTHER_WIFI) {
                imageResourceId = R.drawable.ic_wifi_other;
                stateText = "";
            } else if (item.wifiLocation == ShareStatus.VERIFY_ING) {
                imageResourceId = R.drawable.ic_wifi_other;
                stateText = "";
            } else {
                imageResourceId = -1;
                stateText = "";
            }
            // onClick reads this tag back for btn_connnect_wifi_state and passes it to
            // openShareActivity.
            connectWifiStateButton.setTag(item);
            connectWifiStateButton.setCompoundDrawablesWithIntrinsicBounds(0, imageResourceId, 0, 0);
            connectWifiStateButton.setEnabled(true);
            connectWifiStateButton.setText(stateText);
        } else {
            connectWifiStateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wifi_noshare, 0, 0);
            connectWifiStateButton.setTag(null);
            connectWifiStateButton.setText("");
            connectWifiStateButton.setEnabled(false);

        }
    }

    // Binds the views and listeners, loads any cached scan, draws the initial state, registers the
    // broadcast receiver and schedules delayed work; the order matters because later steps use
    // earlier fields.
    private void init(View rootView) {
        remainTimeView = (TextView) rootView.findViewById(R.id.tv_remain_time);
        currentSsidView = (TextView) rootView.findViewById(R.id.tv_current_connected_ssid);
        wifiListView = (ExpandableListView) rootView.findViewById(R.id.lv_wifi_scan_result);
        signalImageView = (ImageView) rootView.findViewById(R.id.iv_wifi_signal);
        openWifiView = (TextView) rootView.findViewById(R.id.tv_open_wifi);
        wifiNoOpenHintView = (TextView) rootView.findViewById(R.id.tv_wifi_noopen_hint);
        errorTipsView = (TextView) rootView.findViewById(R.id.tv_error_net_tips);
        signalComparator = new WifiSignalComparator();
        signalImageView.setImageLevel(1);// 设置wifi信号图标
        // wifiScanner must be set before loadScanResults runs below, because that method skips the
        // scan when the scanner is null.
        wifiScanner = JalsavelSdk.getInstance(getActivity());
        wifiListView.setAdapter(wifiListAdapter);
        wifiListView.setOnGroupCollapseListener(this);
        wifiListView.setOnGroupClickListener(null);
        wifiListView.setOnChildClickListener(this);
        mainScrollView = (KsScrollView) rootView.findViewById(R.id.ksscrollview_main);
        mainScrollView.setViewVisibleListener(this);
        homeActivity.setViewVisibleListener(this);
        mainScrollView.setHomeUIVisibleListener(homeActivity);
        signalTextView = (TextView) rootView.findViewById(R.id.tv_wifi_signal);
        appListLayout = (LinearLayout) rootView.findViewById(R.id.ll_applist);
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressWheel);
        progressWheel.setProgress(0);
        mainScrollView.setHeadGroupView(rootView.findViewById(R.id.view_main_head));
        usedTimeChronometer = (Chronometer) rootView.findViewById(R.id.tv_used_time);
        shakeButton = (Button) rootView.findViewById(R.id.btn_shake_shake);
        wifiButton = (Button) rootView.findViewById(R.id.btn_wifi);
        connectWifiStateButton = (Button) rootView.findViewById(R.id.btn_connnect_wifi_state);
        button3G = (Button) rootView.findViewById(R.id.btn_3G);
        userAvatarView = (CircleImageView) rootView.findViewById(R.id.imgbtn_user_state);
        ksNetCountView = (TextView) rootView.findViewById(R.id.tv_ksnet_count);
        netDisconnectView = (TextView) rootView.findViewById(R.id.tv_net_disconnnet);
        bindAppListViews(rootView);
        if (KApplication.isBetaPeriod()) {
            rootView.findViewById(R.id.view_plate_inner).setBackgroundResource(R.drawable.img_plate_inner_2);
        }
        // Expands the groups of whatever the adapter holds now; onGroupCollapse keeps later groups
        // from collapsing.
        expandAllGroups(); // 展开扫描列表
        // Also creates scanCallback, which loadScanResults and connectToWifi pass to the scanner,
        // so this call must precede them.
        bindClickListeners();
        // The scan list is replaced only when results come back; a null or empty result leaves the
        // empty list from onCreate in place.
        ArrayList<KScanResult> scanResultL = loadScanResults();
        if (scanResultL != null && scanResultL.size() > 0) {
            scanResults = WifiScanUtils.toWifiInfoList(scanResultL);
            // The list refresh runs later on mHandler, after this view setup has finished.
            mHandler.sendEmptyMessage(MSG_LIST_REFRESH);
        }
        // Draws the Wi‑Fi state before the receiver is registered, so the screen is correct even
        // before the first broadcast arrives.
        updateWifiState();
        registerWifiReceiver();
        updateSignalText();
        setViewsClickListener(openWifiView, errorTipsView);// 设置点击事件View
        // Starts in the collapsed state: the tab shows the app icon and the app list slides down
        // by its height.
        onVisibilityChanged(false);
        if (homeActivity.getLoginUser().isLogin()) {
            ImageCache.loadCachedImage(userAvatarView, homeActivity.getResources(), getUser().getAvatarUrl());
        }
        weatherView = (TextView) rootView.findViewById(R.id.tv_weather);
        refreshWeather();// 刷新天气
        // DelayedSearchTask runs 10 seconds after the view is built.
        mHandler.postDelayed(new DelayedSearchTask(this), 10000);// 延时任务
        // Binds the 3G views last; until this runs, networkManager3G is null and connect3G,
        // stopListening3G and updateListener3G do nothing.
        initThreeGViews(rootView);
    }

    /**
     * 显示选择运营商
     */
    final void showNetworkDialog() {

        // Reuses the dialog once it exists: dismiss then show brings it back up without rebuilding
        // its content or listeners.
        if (networkSelectDialog != null) {
            networkSelectDialog.dismiss();
            networkSelectDialog.show();
            return;
        }
        // Operator choices are handled by OperatorCheckListener; closing goes through
        // DismissClickListener.
        networkSelectDialog = new Dialog(getActivity(), R.style.Jason_Dialog_None);
        networkSelectDialog.setContentView(R.layout.dialog_select_network);
        networkSelectDialog.findViewById(R.id.ib_close).setOnClickListener(new DismissClickListener(this));
        ((TextView) networkSelectDialog.findViewById(R.id.tv_dialog_hint)).setText("");
        ((RadioGroup) networkSelectDialog.findViewById(R.id.rg_network)).setOnCheckedChangeListener(new OperatorCheckListener(this));
        // Makes the dialog as wide as the screen and pins it to the bottom edge with the slide
        // animation style.
        WindowManager.LayoutParams params = networkSelectDialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        networkSelectDialog.getWindow().setWindowAnimations(R.style.DialogWindowAnim);
        networkSelectDialog.getWindow().setAttributes(params);
        networkSelectDialog.show();
    }

    // The fragment itself receives 3G disconnect clicks (btn_disconnect_3g in onClick), and
    // AccelerateCallback receives 3G connection events.
    private void initThreeGViews(View rootView) {
        chronometer3G = (Chronometer) rootView.findViewById(R.id.chronometer_3g);
        scrollView3G = (ScrollView) rootView.findViewById(R.id.scrollView_3g);
        disconnect3GButton = (Button) rootView.findViewById(R.id.btn_disconnect_3g);
        disconnect3GButton.setOnClickListener(this);
        listener3G = new AccelerateCallback(this);
        networkManager3G = HeartbeatManager.getInstance(homeActivity);
    }

    // Connects with the stored operator password; the 3G button calls this only when sPassword3G
    // is not empty.
    final void connect3G() {
        if (networkManager3G != null) {
            networkManager3G.connect(homeActivity, sPassword3G, listener3G);
        }
    }

    // Detaches listener3G through disconnect; onClick's btn_disconnect_3g case calls the same
    // method.
    public void stopListening3G() {
        if (networkManager3G != null) {
            networkManager3G.disconnect(listener3G);
        }
    }

    // Unregisters the receiver from init and releases the scanner; both were created in init, so
    // this assumes the view was built.
    @Override
    public void onDestroy() {
        unregisterWifiReceiver();
        wifiScanner.release();
        NetworkHintDialog.close();
        super.onDestroy();
    }

    /**
     * 刷新温度 天气
     */
    final void refreshWeather() {
        // Fetching is gated on KApplication.debugFlag; when it is false, the weather text is never
        // refreshed.
        if (KApplication.debugFlag) {
            long interval = System.currentTimeMillis() - lastWeatherTime;
            // Refetches once an hour or whenever the text is still empty; for example, 30 minutes
            // after the last fetch with text showing, interval 1,800,000 is below 3,600,000, so
            // nothing runs.
            if (interval >= 60 * 60 * 1000 || "".equals(weatherView.getText().toString())) {
                lastWeatherTime = System.currentTimeMillis();
                // The fetch runs on a new thread so that network work stays off the UI thread.
                new Thread(new WeatherFetchTask(this)).start();
            }
        }
    }

    /**
     * 绑定首页右侧applist视图
     *
     * @param rootView
     */
    private void bindAppListViews(View rootView) {
        // 搜游
        souyouView = (TextView) rootView.findViewById(R.id.tv_applist_souyou);
        souyouView.setOnClickListener(this);
        // 导航
        navigationView = (TextView) rootView.findViewById(R.id.tv_applist_navigation);
        navigationView.setOnClickListener(this);
        // 资讯
        newsView = (TextView) rootView.findViewById(R.id.tv_applist_news);
        newsView.setOnClickListener(this);
        // 导购
        shoppingView = (TextView) rootView.findViewById(R.id.tv_applist_shopping);
        shoppingView.setOnClickListener(this);
        // 充值
        rechargeView = (TextView) rootView.findViewById(R.id.tv_applist_recharge);
        rechargeView.setOnClickListener(this);
        // 话费充值
        rechargePhoneView = (TextView) rootView.findViewById(R.id.tv_applist_recharge_phone);
        rechargePhoneView.setOnClickListener(this);
        // 小说
        novelView = (TextView) rootView.findViewById(R.id.tv_applist_novel);
        novelView.setOnClickListener(this);
    }

    /**
     * 设置闪烁动画
     *
     * @param view
     * @param visible
     */
    private void setBlinkAnimation(View view, boolean visible) {
        // One shared AlphaAnimation is built lazily and reused: it fades from 0.1 to full over 1
        // second and reverses forever until clearAnimation stops it.
        if (visible) {
            if (blinkAnimation == null) {
                blinkAnimation = new AlphaAnimation(0.1f, 1f);
                blinkAnimation.setDuration(1000);
                blinkAnimation.setRepeatCount(Animation.INFINITE);
                blinkAnimation.setRepeatMode(Animation.REVERSE);
            }
            view.startAnimation(blinkAnimation);
        } else {
            view.clearAnimation();
        }
    }

    /**
     * 自动连接 wifi
     */
    public void autoConnectWifi() {

        // Prompts only when Wi‑Fi is enabled, not yet connected, a prompt is still pending and the
        // scan list has entries.
        if (wifiManagerHelper.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            boolean isWifiConnected = false;
            // If the connectivity check throws, it is logged and the phone is treated as not
            // connected.
            try {
                isWifiConnected = NetworkUtil.getInstance(getActivity()).isWifiConnected();
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
            if (!isWifiConnected && autoConnectPending && scanResults != null && scanResults.size() != 0) {

                for (WifiInfo2 scanResult : scanResults) {
                    // Cleared on the first entry examined, so there is at most one prompt even
                    // when no entry is a free hotspot.
                    autoConnectPending = false;
                    // For the first free hotspot: logged-in users (when debugFlag is set) and
                    // carrier Wi‑Fi SSIDs get a direct connect prompt; everyone else is asked to
                    // log in first.
                    if (scanResult.isHotspot && scanResult.isFree) {
                        // 快网热点wifi，已登录或运营商wifi时直接提示连接
                        if ((KApplication.debugFlag && getUser().isLogin())
                                || CarrierUtils.Carrier.WIFI == CarrierUtils.parseCarrier(scanResult.SSID)) {
                            NetworkHintDialog.showDialog(homeActivity, "发现快上网络是否连接？", scanResult.SSID,
                                    NetworkHintDialog.HintType.LINK, new BindConfirmListener(this, scanResult));
                        } else {
                            NetworkHintDialog.showDialog(homeActivity, "登录后可免费连接到" + scanResult.SSID,
                                    scanResult.SSID, NetworkHintDialog.HintType.LOGIN,
                                    new LoginConfirmListener(this, scanResult));
                        }
                        // Stops after the first free hotspot, so scan order decides which network
                        // is offered; sortAndRefresh puts the connected network and stronger
                        // signals first.
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录页返回结果
        if (256 == requestCode && resultCode == Activity.RESULT_OK) {
            // The login screen returned OK, so the network remembered before login is connected
            // now.
            if (pendingScanResult != null) {
                connectToWifi(pendingScanResult);
            }
        } else if (requestCode == 70) {
            // Passes the outcome of request code 70 to HeartbeatManager as a boolean: RESULT_OK is
            // true and RESULT_CANCELED is false; other result codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                networkManager3G.onVpnPermissionResult(true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                networkManager3G.onVpnPermissionResult(false);
            }
        }
    }

    /**
     * 开始连接wifi
     *
     * @param scanResult
     */
    private void connectToWifi(WifiInfo2 scanResult) {
        // Remembered so that ScanResultCallback and other listeners can tell which network is
        // being joined.
        selectedScanResult = scanResult;

        // One ConnectingDialog is kept and reused; dismissing it first means showMessage opens it
        // again for the new network.
        if (connectProgressDialog != null) {
            connectProgressDialog.dismiss();
        }
        if (connectProgressDialog == null) {
            connectProgressDialog = new ConnectingDialog(homeActivity);
        }

        connectProgressDialog.setWifi(scanResult);
        connectProgressDialog.showMessage("");

        // Marks that a connection has been started, which switches updateHintViews to its cleared
        // state from then on.
        sAutoConnectDone = true;

        // Converts the list item back to the scanner's scan type and connects with the item's
        // stored password; results arrive on scanCallback, so bindClickListeners must have run.
        wifiScanner.connect(WifiScanUtils.toScanResult(scanResult), scanResult.password, false, scanCallback);

    }

    /**
     * 注册wifi状态接收器
     */
    private void registerWifiReceiver() {
        // NetworkStateReceiver hears both the Wi‑Fi on/off switch and general connectivity
        // changes, so it reacts to connects and disconnects as well as to toggles.
        wifiStateReceiver = new NetworkStateReceiver(this);
        IntentFilter intetnFilter = new IntentFilter();
        intetnFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intetnFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        getActivity().registerReceiver(wifiStateReceiver, intetnFilter);
    }

    /**
     * 取消注册wifi状态接收器
     */
    private void unregisterWifiReceiver() {
        // Must pair with registerWifiReceiver: the activity throws if this receiver was never
        // registered.
        getActivity().unregisterReceiver(wifiStateReceiver);
    }

    /**
     * 根据wifi开关和连接状态刷新界面
     */
    public void updateWifiState() {
        // Three states: Wi‑Fi off, on but not connected, and on and connected; each sets the
        // toggle, status text, signal icon level (1 to 3) and used-time chronometer.
        if (wifiManagerHelper.isWifiEnabled()) { // 如果wifi打开
            openWifiView.setVisibility(View.GONE);
            setBlinkAnimation(wifiButton, false);
            wifiButton.setSelected(true);
            // A live connection means no auto-connect prompt is needed, so autoConnectPending is
            // cleared.
            if (NetworkUtil.getInstance(getActivity()).isWifiConnected()) {// 如果wifi已连接
                autoConnectPending = false;
                netDisconnectView.setVisibility(View.VISIBLE);

                // 显示已连接wifi的ssid
                String wifiName = NetworkUtil.stripQuotes(NetworkUtil.getInstance(mActivity).getConnectionInfo().getSSID());

                // The SSID is shown without the quotes Android puts around UTF‑8 SSIDs, and is
                // also handed to the activity.
                currentSsidView.setText(wifiName);
                homeActivity.setConnectedSsid(wifiName);
                if (KApplication.isBetaPeriod()) {
                    currentSsidView.setVisibility(View.GONE);
                } else {
                    currentSsidView.setVisibility(View.VISIBLE);
                }

                // Timing and the top icon level 3 need both a logged-in user and a connection the
                // adapter reports as carrier Wi‑Fi; other connections get level 2.
                if ((getUser() != null && getUser().isLogin()) && wifiListAdapter.isCarrierWifiConnected()) {
                    // Starts the chronometer only on the transition into this state, so its
                    // elapsed time keeps counting across repeated broadcasts.
                    if (!timerRunning) {
                        timerRunning = true;
                        usedTimeChronometer.setBase(SystemClock.elapsedRealtime());
                        usedTimeChronometer.start();
                    }
                    signalImageView.setImageLevel(3);
                } else {

                    timerRunning = false;

                    usedTimeChronometer.stop();
                    signalImageView.setImageLevel(2);
                }
            } else {
                timerRunning = false;

                usedTimeChronometer.stop();
                homeActivity.setConnectedSsid("");
                currentSsidView.setVisibility(View.GONE);
                // The disconnect view is hidden only while wifiConnectedFlag is true; otherwise it
                // keeps its current visibility.
                if (wifiConnectedFlag) {
                    netDisconnectView.setVisibility(View.GONE);
                }

                signalImageView.setImageLevel(1);
            }
        } else {
            openWifiView.setVisibility(View.VISIBLE);
            setBlinkAnimation(wifiButton, true);
            if (wifiConnectedFlag) {
                netDisconnectView.setVisibility(View.GONE);
            }

            signalImageView.setImageLevel(1);

            usedTimeChronometer.stop();
            // Wi‑Fi is off, so the scan list is emptied below and mHandler is told of the state
            // change.
            mHandler.sendEmptyMessage(MSG_WIFI_STATE);
            wifiButton.setSelected(false);
            currentSsidView.setVisibility(View.GONE);
            homeActivity.setConnectedSsid("");
            // Empties the list in place so the adapter keeps the same instance; a new list is made
            // only if the field was null.
            if (scanResults != null) {
                scanResults.clear();
            } else {
                scanResults = new ArrayList<WifiInfo2>();
            }
        }
        // Runs in every state, so the list and counter are redrawn after each state change,
        // including the empty list when Wi‑Fi is off.
        sortAndRefresh();
        ShakeDialogFragment.connected = false;
        // Re-enables the Wi‑Fi toggle that openWifi disables while a switch is in progress.
        wifiButton.setEnabled(true);
        updateHintViews();
    }

    /**
     * 更新提示按钮或消息
     */
    private void updateHintViews() {
        // Once a connection has been started, every hint is cleared; otherwise the message is
        // chosen by Wi‑Fi state and network type.
        if (sAutoConnectDone) {// 如果已经开始连接wiFi
            wifiNoOpenHintView.setText("");
            errorTipsView.setVisibility(View.GONE);
        } else {
            // Both hint views start visible here; the branches below may hide them or change their
            // text.
            wifiNoOpenHintView.setVisibility(View.VISIBLE);
            errorTipsView.setVisibility(View.VISIBLE);

            usedTimeChronometer.setVisibility(View.GONE);
            // A value of -1 is treated as having no active network.
            int activeNetworkType = AppUtils.getActiveNetworkType(getActivity());// 网络类型
            if (wifiManagerHelper.isWifiEnabled()) { // 当打开了wifi
                // A carrier Wi‑Fi connection shows the used-time chronometer (unless in the beta
                // period) and hides the hint.
                if (wifiListAdapter.isCarrierWifiConnected()) {// 如果已经连接过wiFi
                    if (!KApplication.isBetaPeriod()) {
                        usedTimeChronometer.setVisibility(View.VISIBLE);
                    }
                    wifiNoOpenHintView.setVisibility(View.INVISIBLE);
                } else if (activeNetworkType == -1) {// 如果网络连接断开
                    errorTipsView.setText("请开启手机数据流量获取更多热点信息");
                    wifiNoOpenHintView.setText("");
                } else if (wifiListAdapter.isPlainWifiConnected()) {
                    wifiNoOpenHintView.setText("快上免费网络");
                } else {
                    wifiNoOpenHintView.setText("");
                }
            } else {
                if (wifiConnectedFlag) {// 如果wifi没有打开
                    wifiNoOpenHintView.setText("");
                    errorTipsView.setText("请点击屏幕下方开启手机WLAN硬件");
                }
            }
            // Any active network hides the error tips, overriding the texts set above; a working
            // internet connection also clears the hint.
            if (activeNetworkType != -1) {
                errorTipsView.setVisibility(View.GONE);
                if (NetworkStateUtil.isOnline(homeActivity)) {
                    wifiNoOpenHintView.setText("");
                }
            }
        }

    }

    final void startScanTimer() {
        // Counts down 20 seconds with a 20-second tick interval; what happens on tick and finish
        // is in ScanCountDownTimer.
        scanTimer = new ScanCountDownTimer(this, 20000, 20000);
        scanTimer.start();
    }

    private void bindClickListeners() {
        connectWifiStateButton.setOnClickListener(this);
        button3G.setOnClickListener(this);
        wifiNoOpenHintView.setOnClickListener(this);
        userAvatarView.setOnClickListener(new ScanStartClickListener(this));
        shakeButton.setOnClickListener(new ShakeClickListener(this));
        wifiButton.setOnClickListener(this);
        netDisconnectView.setOnClickListener(this);
        // Created here rather than in onCreate, so any scanner call made before init would pass a
        // null callback.
        scanCallback = new ScanResultCallback(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {


    }

    /**
     * 刷新流量使用进度
     */
    public void updateDataUsage() {
        // Progress is an angle out of 360: remaining × 360 / total, using 3G figures when
        // wifiConnectedFlag is false and Wi‑Fi figures otherwise.
        remainTimeView.setText("");
        if ((progressWheel != null) && (remainTimeView != null)) {

            if ((getUser() != null) && getUser().isLogin()) {
                if (!wifiConnectedFlag) {
                    if (getUser().getTotal3GTime() > 0) {
                        // For example, 30 remaining out of 120 total gives 30 × 360 / 120 = 90;
                        // the total > 0 check avoids division by zero and leaves the wheel
                        // unchanged.
                        progressWheel.setProgress((int) ((getUser().getRemain3GTime() * 360) / getUser().getTotal3GTime()));
                        remainTimeView.setText("" + getUser().getRemain3GTime() + "");
                    }
                } else {
                    if (getUser().getTotalWifiTime() > 0) {
                        progressWheel.setProgress((int) ((getUser().getRemainWifiTime() * 360) / getUser().getTotalWifiTime()));
                        remainTimeView.setText("" + getUser().getRemainWifiTime() + "");
                    }
                }
            } else {
                // Logged-out users always see an empty wheel; the remaining text was already
                // cleared at the top.
                progressWheel.setProgress(0);
            }
        }
    }

    /**
     * 根据信号强度更新signalTextView文案
     */
    final void updateSignalText() {
        // Picks a signal label from the connected network's RSSI and styles it at 18 scaled pixels
        // in the blue accent color.
        if (NetworkUtil.getInstance(getActivity()).isWifiConnected()) {
            android.net.wifi.WifiInfo wifiInfo = NetworkUtil.getInstance(mActivity).getConnectionInfo();
            String signalText = "";
            // Bands use the absolute RSSI: 60 or less, more than 60 and less than 80, and 80 or
            // more; for example, −65 dBm gives 65, which falls in the middle band.
            if (Math.abs(wifiInfo.getRssi()) <= 60) {
                signalText = "";
            } else if (Math.abs(wifiInfo.getRssi()) > 60 && Math.abs(wifiInfo.getRssi()) < 80) {
                signalText = "";
            } else {
                signalText = "";
            }
            HighlightTextBuilder builder = new HighlightTextBuilder("" + signalText);
            signalTextView.setText(builder.setSize(new String[]{signalText}, (int) (18 * density))
                    .setColor(new String[]{signalText}, getColor(R.color.new_blue)).build());

        } else {
            signalTextView.setText("");
        }

    }

    // Opens the drawer only when hosted by HomeActivity; any other host is ignored.
    final void openHomeDrawer() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).openDrawer(getActivity());
        }

    }

    /**
     * 打开WiFi分享页
     */
    final void openShareActivity(WifiInfo2 wifiInfo) {
        // A null item does nothing; otherwise the share screen receives the item and a state code.
        if (wifiInfo != null) {
            int wifiState = 0;
            android.net.wifi.WifiInfo connectionInfo = wifiManagerHelper.getConnectionInfo();

            // State 1 means this item is the network the phone is connected to; the SSID is
            // compared after stripping quotes.
            if (wifiManagerHelper.isWifiConnected() && (connectionInfo != null)
                    && (connectionInfo.getSSID() != null)
                    && NetworkUtil.stripQuotes(connectionInfo.getSSID()).equals(wifiInfo.SSID)) {
                wifiState = 1;
            } else if (wifiInfo.isHotspot) {
                // A hotspot that is not free shows its hint text and stops without opening the
                // screen; a free one gets state 2, and any other network gets 0.
                if (!wifiInfo.isFree) {
                    ToastUtils.showHint(homeActivity, wifiInfo.hint);
                    return;
                }
                wifiState = 2;
            }
            Intent intent = new Intent(mActivity, ShareActivity.class);
            intent.putExtra("ksScanResult", wifiInfo);
            intent.putExtra("ksWifiState", wifiState);
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom,
                    R.anim.umeng_socialize_slide_out_from_bottom);
        }
    }

    // Reaches the ConnectivityManager's private service field by reflection and invokes its
    // setMobileDataEnabled(boolean).
    final void setMobileDataEnabled(Context context, boolean enabled) {
        final ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every exception is caught and ignored, so the caller gets no sign that the toggle
        // failed.
        try {
            final Class conmanClass = Class.forName(conman.getClass().getName());
            final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(conman);
            final Class iConnectivityManagerClass = Class.forName(iConnectivityManager
                    .getClass().getName());
            final Method setMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(enabled);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (Exception e) {

        }

    }

    // Carrier Wi‑Fi SSIDs connect at once; when debugFlag is set, logged-in users also connect and
    // others see a login prompt; otherwise the dialog asks to open mobile data.
    public void handleWifiClick(WifiInfo2 scanResult) {
        if (scanResult != null) {
            if (CarrierUtils.Carrier.WIFI == CarrierUtils.parseCarrier(scanResult.SSID)) {
                connectToWifi(scanResult);
            } else if (KApplication.debugFlag) {
                if (getUser().isLogin()) {
                    connectToWifi(scanResult);
                } else {
                    NetworkHintDialog.showDialog(homeActivity, "", scanResult.SSID, NetworkHintDialog.HintType.LOGIN,
                            new LoginRetryListener(this, scanResult));
                }
            } else {
                NetworkHintDialog.showDialog(homeActivity, "", scanResult.SSID, NetworkHintDialog.HintType.OPENDATA,
                        new ConnectListener(this));
            }
        }
    }

    // Refreshes the 3G listener and hint texts each time the fragment returns to the foreground,
    // because they may have changed while it was hidden.
    @Override
    public void onResume() {
        updateListener3G();
        updateHintViews();
        super.onResume();
    }

    /**
     * 排序和刷新
     */
    final void sortAndRefresh() {
        // Sorts in place so the adapter's list reference stays valid; any exception from the sort
        // is printed and the list is shown in its current order.
        if (scanResults != null && scanResults.size() > 0) {
            try {
                Collections.sort(scanResults, signalComparator);  // 排序扫到的wifi热点信号
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        refreshList();
    }

    /**
     * 已连接的wifi排在最前，其余按信号强弱排序
     */
    public class WifiSignalComparator implements Comparator {
        /**
         * Delegates to compareBySignal; the raw Comparator casts each element to WifiInfo2.
         */
        @Override
        public int compare(Object object1, Object object2) {
            return compareBySignal((WifiInfo2) object1, (WifiInfo2) object2);
        }

        /**
         * A negative result means c1 is shown first; the connected SSID wins over signal strength.
         */
        public int compareBySignal(WifiInfo2 c1, WifiInfo2 c2) {
            // Defaults to 1, so two entries with equal signal both report 1 no matter which comes
            // first.
            int result = 1;
            android.net.wifi.WifiInfo connectionInfo = wifiManagerHelper.getConnectionInfo();
            // RSSI values are negative dBm, so the smaller absolute value is stronger; for
            // example, level −50 against −70 gives −1 and −50 is listed first.
            if (Math.abs(c1.level) < Math.abs(c2.level)) {
                result = -1;
            }
            // Checked after the signal test so that it overrides it; c1 is checked first, so if
            // both match the connected SSID, c1 wins.
            if (connectionInfo != null) {
                // 扫描到的wifi与连接上的wifi相等
                if (c1.SSID.equals(NetworkUtil.stripQuotes(connectionInfo.getSSID()))) {
                    result = -1;
                } else if (c2.SSID.equals(NetworkUtil.stripQuotes(connectionInfo.getSSID()))) {
                    result = 1;
                }
            }
            return result;
        }
    }

    /**
     * 调用Wifi服务扫描可用Wifi热点
     *
     * @return
     */
    public ArrayList<KScanResult> loadScanResults() {
        // Returns the scanner's current results once per scanRequested cycle, or null when Wi‑Fi
        // is not fully enabled, the scanner is missing or a scan was already requested.
        ArrayList<KScanResult> scanResultsTemp = null;
        // 如果wifi打开
        if (NetworkUtil.getInstance(getActivity()).getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            // Later results arrive through scanCallback, which bindClickListeners must have
            // created first.
            if (wifiScanner != null && !scanRequested) {
                scanRequested = true;
                scanResultsTemp = wifiScanner.getScanResults(scanCallback);
            }
        }
        return scanResultsTemp;
    }

    // Shows the found message as soon as any entry is a hotspot; an empty or null list shows the
    // not-found message.
    final void showScanResultToast() {
        if (scanResults != null) {
            Iterator<WifiInfo2> iterator = scanResults.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isHotspot) {
                    ToastUtils.showToast(getActivity(), getString(R.string.scan_finish_find_kswifi));
                    return;
                }
            }
            ToastUtils.showToast(getActivity(), getString(R.string.scan_finish_not_find_kswifi));
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.scan_finish_not_find_kswifi));
        }
    }

    // The confirm and cancel actions are in ConfirmDialogListener and CancelDialogListener.
    final void showOpenDataDialog() {

        StringBuffer msg = new StringBuffer();

        msg.append("是否打开手机数据流量?");
        AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle("").setMessage("" + msg.toString())
                .setPositiveButton("", new ConfirmDialogListener(this))
                .setNegativeButton("", new CancelDialogListener(this)).create();
        dialog.show();
    }

    // Opened from the disconnect view; ResetDialogListener handles the confirm action and
    // DismissDialogListener handles the cancel action.
    private void showDisconnectDialog() {

        StringBuffer msg = new StringBuffer();

        msg.append("确认断开当前连接？");
        AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle("").setMessage("" + msg.toString())
                .setPositiveButton("", new ResetDialogListener(this))
                .setNegativeButton("", new DismissDialogListener(this)).create();
        dialog.show();
    }

    // Stops the scan that was started with scanCallback, so the same callback object must be
    // passed.
    final void stopScan() {
        wifiScanner.stopScan(scanCallback);
    }

    // Status 0 shows nothing; any other code shows one alert, and the earlier one is dismissed
    // first.
    final void showErrorDialog(int statusCode) {
        String msg = "";
        if (statusCode != 0) {
            // The message comes from ErrorCodes using the code as a string; codes −9000 to −9005
            // replace it with this method's own text.
            msg = ErrorCodes.lookupMessage("" + statusCode);
            switch (statusCode) {
                case -9001:
                    msg = "";
                    break;
                case -9002:
                    msg = "";
                    break;
                case -9003:
                    msg = "";
                    break;
                case -9004:
                    msg = "";
                    break;
                case -9005:
                    msg = "";
                    break;
                case -9000:
                    msg = "";
                    break;

                default:
                    break;
            }
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            errorDialog = AskDialog.showAlertDialog(homeActivity, "", msg, new EmptyDialogListener(this), "");
        }
    }

    // Handles every view that registered the fragment as its click listener, then passes the click
    // on to the base fragment at the end.
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_error_net_tips:// 若wifi打开,跳转到设置页;若没打开,则打开wifi
                if (wifiManagerHelper.isWifiEnabled()) {
                    com.fenbelor.jalsavel.util.IntentUtil.launchApp(getActivity(), "com.android.settings");
                } else {
                    openWifi();
                }
                break;

            case R.id.btn_connnect_wifi_state:
                openShareActivity((WifiInfo2) view.getTag());
                break;

            case R.id.btn_3G:// 3G按钮
            {
                // Returns early, so super.onClick is not called for this click.
                if (!wifiConnectedFlag) {
                    ToastUtils.showMessage(homeActivity, "已经在连接中");
                    return;
                }
                int statusCode = 0;
                // The 3G button's tag, when set, holds an Integer status code that is shown when
                // the button is not selected.
                if (view.getTag() != null) {
                    statusCode = (Integer) view.getTag();
                }

                // The selected state means 3G is available: with Wi‑Fi on, the user is asked
                // first; with Wi‑Fi off, the code connects or picks an operator.
                boolean enabled = view.isSelected();
                if (enabled) {
                    if (wifiManagerHelper.isWifiEnabled()) {
                        StringBuffer msg = new StringBuffer();
                        msg.append("");
                        AskDialog.showAskDialog(homeActivity, "", msg.toString(),
                                new NetworkDialogListener(this), "", "");
                    } else {
                        manualConnectFlag = false;
                        // Without a stored password, the operator must be chosen first, and the
                        // picker flow handles the connection.
                        if (TextUtils.isEmpty(sPassword3G)) {
                            showNetworkDialog();
                        } else {
                            connect3G();
                        }
                    }
                } else {
                    showErrorDialog(statusCode);
                }
            }

            break;

            case R.id.btn_wifi:
            case R.id.tv_open_wifi:// 这里的wifi是手机的(打开或关闭)

                openWifi();
                break;

            case R.id.tv_wifi_noopen_hint:
                if (!wifiManagerHelper.isWifiEnabled()) {
                    openWifi();
                }

                break;

            case R.id.tv_net_disconnnet:
                showDisconnectDialog();
                break;
            // applist中的items
            case R.id.tv_applist_souyou:// 搜游

                // The app-list entries below open screens or web pages; url and s are declared in
                // earlier cases and reused because a switch shares one scope.
                startActivity(new Intent(homeActivity, SouYouActivity.class));

                break;

            case R.id.tv_applist_recharge:
                String url = "http://portal.example/wap/app/index.html";
                startWebActivity("", url);
                break;

            case R.id.tv_applist_navigation:
                startWebActivity("", "");
                break;

            case R.id.tv_applist_news:
                String s = "http://m.baidu.com/news?from=YOUR_CHANNEL_ID";
                startWebActivity("", s);
                break;
            case R.id.tv_applist_shopping:
                startWebActivity("", "");
                break;

            case R.id.tv_applist_novel:
                s = "http://duokoo.baidu.com/novel/?from=YOUR_CHANNEL_ID";
                startWebActivity("", s);
                break;

            case R.id.tv_applist_recharge_phone:
                url = "http://portal" +
                        ".example/wap/app/hfindex.html";
                startWebActivity("", url);
                break;

            case R.id.btn_disconnect_3g:// 断开3G

                // Unlike stopListening3G, this calls networkManager3G directly, so it needs
                // initThreeGViews to have run.
                networkManager3G.disconnect(listener3G);
                break;
            default:
                break;
        }
        // Reached by every case except the early return on the 3G button, so the base class sees
        // these clicks as well.
        super.onClick(view);
    }

    /**
     * 切换wifi开关
     */
    public void openWifi() {

        // Only WIFI_STATE_DISABLED turns Wi‑Fi on; any other state, including enabling, turns it
        // off.
        if (wifiManagerHelper.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
            Drawable drawableTop = getActivity().getResources().getDrawable(R.drawable.tv_bg_opening_wifi);
            Drawable openDrawableTop = getActivity().getResources().getDrawable(R.drawable.tv_bg_open_wifi);

            openWifiView.setVisibility(View.VISIBLE);
            openWifiView.setEnabled(false);
            openWifiView.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);

            wifiButton.setEnabled(false);

            // Shows the opening icon and locks both toggles; ShakeDataCallback gets the normal
            // icon to put back when enabling finishes.
            wifiScanner.enableWifi(new ShakeDataCallback(this, openDrawableTop));
        } else {
            wifiButton.setEnabled(false);
            // The toggle stays disabled until updateWifiState runs after the state broadcast.
            wifiScanner.disableWifi(new ScanRetryCallback(this));
        }
    }

    // Always returns true, so the list does no default handling of child clicks.
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        WifiInfo2 selectedItem = wifiListAdapter.getResult(groupPosition, childPosition);
        // Hotspots open the share screen directly; other networks need a logged-in user, or a
        // prompt offers to switch to login.
        if (selectedItem != null && selectedItem.isHotspot) {
            openShareActivity(selectedItem);
        } else {
            if (getUser().isLogin()) {
                openShareActivity(selectedItem);
            } else {
                AskDialog.showAskDialog(homeActivity, "",
                        "", new SwitchLoginListener(this, selectedItem),
                        "", "");
            }
        }
        return true;
    }

    /**
     * 刷新列表List
     */
    public void refreshList() {
        // Gives the adapter the current list, because the field may have been replaced since
        // onCreate, then updates the counter badge.
        if (wifiListAdapter != null && scanResults != null) {
            wifiListAdapter.setScanResults(scanResults);
            if (CollectionUtil.isListEmpty(scanResults)) {
                ksNetCountView.setText("");
                ksNetCountView.setVisibility(View.GONE);

            } else {
                // The badge shows the adapter's connected count and hides when that count is 0 or
                // the list is empty.
                if (wifiListAdapter.getConnectedCount() > 0) {
                    ksNetCountView.setVisibility(View.VISIBLE);
                    ksNetCountView.setText("" + wifiListAdapter.getConnectedCount());
                } else {
                    ksNetCountView.setText("");
                    ksNetCountView.setVisibility(View.GONE);
                }
            }
        }

    }

    // Re-expands every group as soon as one collapses, so the list cannot be collapsed.
    @Override
    public void onGroupCollapse(int groupPosition) {
        expandAllGroups();
    }

    // Flips the expanded state and redraws it through onVisibilityChanged.
    @Override
    public void onRefresh() {
        listExpandedFlag = !listExpandedFlag;
        onVisibilityChanged(listExpandedFlag);
    }

    // Redraws the activity's network tab and slides the app list in when expanded or out when
    // collapsed.
    @Override
    public void onVisibilityChanged(boolean isExpanded) {
        listExpandedFlag = isExpanded;
        if (homeActivity != null) {
            if (homeActivity.internetTab != null) {
                // The scale animation is loaded once and reused; it plays on the tab only in the
                // expanded state.
                if (scaleAnimation == null) {
                    scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_internet);
                }
                homeActivity.internetTab.clearAnimation();
                if (!isExpanded) {
                    homeActivity.internetTab.setTextSize(12);
                    homeActivity.internetTab.setText("");
                    homeActivity.internetTab.clearAnimation();
                    homeActivity.internetTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_tab_radio_bg_app, 0, 0);
                } else {
                    homeActivity.internetTab.setText("");
                    homeActivity.internetTab.setTextSize(0);
                    homeActivity.internetTab.startAnimation(scaleAnimation);
                    homeActivity.internetTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_tab_radio_bg_link, 0,
                            0);
                }
            }

        }
        if (Build.VERSION.SDK_INT >= 13) {
            // Caches the first nonzero height; while the layout is unmeasured, the height is 0, so
            // the list moves by 0 and the height is read again next time.
            if (listCollapsedHeight == 0) {
                listCollapsedHeight = appListLayout.getHeight();
            }
            if (shortAnimTime == 0) {
                shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            }
            // Expanded moves the app list to translationY 0; collapsed moves it down by its own
            // height. PanelAnimationListener learns which direction ran.
            appListLayout.animate().translationY(isExpanded ? 0 : listCollapsedHeight).setDuration(shortAnimTime)
                    .setListener(new PanelAnimationListener(this, isExpanded));
        } else {
            // On platform versions below 13 the property animator path is not used, so the list is
            // shown or hidden without animation.
            appListLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        }

    }

    final void setButtonsEnabled(Boolean enabled) {
        shakeButton.setEnabled(enabled);
        wifiButton.setEnabled(enabled);
        // The state button is disabled whatever the argument is; onWifiItemSelected enables it
        // again when a network is chosen.
        connectWifiStateButton.setEnabled(false);
        button3G.setEnabled(enabled);
    }

    @Override
    public void startRefresh(Animation animation) {
        promoAnimation = animation;
        // Keeps the animation in promoAnimation for the handler, then sends message 11
        // (MSG_ANIMATION_END).
        mHandler.sendEmptyMessage(11);
    }

    // Reloads the cached avatar only for a logged-in user; otherwise the current image stays.
    @Override
    public void onSuccess() {
        if (getUser().isLogin()) {
            ImageCache.loadCachedImage(userAvatarView, homeActivity.getResources(), getUser().getAvatarUrl());
        }
    }

    // Does nothing until initThreeGViews has created networkManager3G.
    public void updateListener3G() {
        if (networkManager3G != null) {
            networkManager3G.refresh(listener3G);
        }
    }

    // Falls back to the default not-logged-in face only when no user is logged in.
    @Override
    public void onFailure() {
        if (!getUser().isLogin()) {
            userAvatarView.setImageResource(R.drawable.user_face_default_nologin);
        }
    }
}
