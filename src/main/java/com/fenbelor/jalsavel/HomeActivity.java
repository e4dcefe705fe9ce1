/*
 * Runs the main screen: a four-page ViewPager (WiFi, 3G/4G, find, mine) with a bottom tab bar,
 * whose text colour, selected state and icons updateBottomTabs keeps in step with the current
 * page. Both onCreate and onNewIntent pass the intent through selectTabFromIntent, which picks the
 * page from numeric extras, and handleIntentTag, which maps an "action" extra to a page and may
 * open a URL in WebContentActivity. onCreate also starts the SDK, registers a connectivity
 * receiver when no monitor is running, shows a welcome dialog once per app version code, and
 * begins a session. A second back press within two seconds exits the app. If the device is on a
 * supported Wi-Fi, that exit also ends the session and requests a status that may open another
 * page.
 */
package com.fenbelor.jalsavel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.util.PreferenceUtil;
import com.fenbelor.ks.sdk.util.ResultMsgHelper;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.jalsavel.broadcastreceiver.NetChangeReceiver;
import com.fenbelor.jalsavel.ui.BaseActivity;
import com.fenbelor.jalsavel.ui.adapter.BasePagerAdapter;
import com.fenbelor.jalsavel.ui.fragment.CarrierFragment;
import com.fenbelor.jalsavel.ui.fragment.FindFragment;
import com.fenbelor.jalsavel.ui.fragment.MineFragment;
import com.fenbelor.jalsavel.ui.fragment.WifiFragment;
import com.fenbelor.jalsavel.util.AppUtils;
import com.fenbelor.jalsavel.util.AppVersion;
import com.fenbelor.jalsavel.util.PageLauncher;
import com.fenbelor.jalsavel.util.SessionHelper;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	
	/**
	 * Page shown when an intent carries no page extra on the first pass through
	 * selectTabFromIntent.
	 */
	private final int initialPage = 0;
	/**
	 * Static handle to the running screen. It is set in onCreate and cleared in onDestroy only if
	 * it still points at this object, so destroying an older screen cannot clear a newer one.
	 */
	public static HomeActivity instance = null;

	/**
	 * Makes the default-page fallback apply once. A later intent without page extras leaves the
	 * current page unchanged.
	 */
	boolean firstLaunch = true;

	/**
	 * Indexes 1 and 3 rely on the order in which onCreate fills the fragments list, so these
	 * getters can be used only after onCreate has run.
	 */
	public final CarrierFragment getCarrierFragment() {
		return (CarrierFragment) this.fragments.get(1);
	}

	public final MineFragment getMineFragment() {
		return (MineFragment) this.fragments.get(3);
	}

	/**
	 * Bounds-checks against the pager's current child view count. It restyles the bottom tabs only
	 * and does not move the pager.
	 */
	public final void selectTab(int tabIndex) {
		if (tabIndex >= 0 && tabIndex < viewPager.getChildCount()) {
			updateBottomTabs(tabIndex);
		}
	}

	List<Fragment> fragments;
	private BasePagerAdapter pagerAdapter;
	ViewPager viewPager;
	private TextView wifiTab, mobileTab, findTab, mineTab;
	private int selectedColor, unselectedColor;
	private View newDot;
	/**
	 * The extras are checked in the order wifi, mine, find, data, and the first non-empty one is
	 * parsed as a page index, whatever its key. For example, "mine" set to "3" shows page 3. A
	 * value that is not a number makes Integer.parseInt throw. updateBottomTabs is called directly
	 * because, during onCreate, this runs before the page-change listener is attached.
	 */
	private void selectTabFromIntent(Intent intent) {
		if (intent.getStringExtra("wifi") != null
				&& !intent.getStringExtra("wifi").equals("")) {
			viewPager.setCurrentItem(Integer.parseInt(intent
					.getStringExtra("wifi")));
			updateBottomTabs(Integer.parseInt(intent.getStringExtra("wifi")));
		} else if (intent.getStringExtra("mine") != null
				&& !intent.getStringExtra("mine").equals("")) {
			viewPager.setCurrentItem(Integer.parseInt(intent
					.getStringExtra("mine")));
			updateBottomTabs(Integer.parseInt(intent.getStringExtra("mine")));
		} else if (intent.getStringExtra("find") != null
				&& !intent.getStringExtra("find").equals("")) {
			viewPager.setCurrentItem(Integer.parseInt(intent
					.getStringExtra("find")));
			updateBottomTabs(Integer.parseInt(intent.getStringExtra("find")));
		} else if (intent.getStringExtra("data") != null
				&& !intent.getStringExtra("data").equals("")) {
			viewPager.setCurrentItem(Integer.parseInt(intent
					.getStringExtra("data")));
			updateBottomTabs(Integer.parseInt(intent.getStringExtra("data")));
		} else {
			if (firstLaunch) {
				viewPager.setCurrentItem(initialPage);
				updateBottomTabs(initialPage);
				firstLaunch = false;
			}
		}
		
	}
	
	/**
	 * Both extras start as "", and any exception while reading them is swallowed, leaving those
	 * values. The constant-first equals calls mean a null action matches no branch. The 3g4g and
	 * wifi actions switch to pages 1 and 0, the other, game and new actions switch no page, and
	 * all five open the URL when it is non-empty. The more action switches to page 2 and opens
	 * nothing.
	 */
	private void handleIntentTag(Intent intent){
		String action = "";
        String url = "";
        try
        {
            action = intent.getStringExtra("action");
            url = intent.getStringExtra("url");
        }
        catch (Exception e)
        {

        }

        if ("intent_tag_content_3g4g".equals(action))
        {
        	setCurrentTab(1);
            if(!TextUtils.isEmpty(url)){
            	openWebPage("", url);	
            }
        }
        else if ("intent_tag_content_wifi".equals(action))
        {
        	setCurrentTab(0);
            if(!TextUtils.isEmpty(url)){
            	openWebPage("",url);
            }
        }
        else if ("intent_tag_content_other".equals(action))
        {
            if(!TextUtils.isEmpty(url)){
            	openWebPage("",url);
            }
        }
        else if ("intent_tag_content_game".equals(action))
        {
            if(!TextUtils.isEmpty(url)){
            	openWebPage("",url);
            }
        }
        else if ("intent_tag_content_new".equals(action))
        {
            if(!TextUtils.isEmpty(url)){
            	openWebPage("",url);
            }
        }
        else if ("intent_tag_content_more".equals(action))
        {
        	setCurrentTab(2);
        }
	}
	
	/**
	 * Every caller here passes an empty title.
	 */
	private void openWebPage(String title,String url)
	{
		Intent intent = new Intent(HomeActivity.this,WebContentActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	
	/**
	 * Lets a screen that is already running switch pages and follow an action tag when it receives
	 * a new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			selectTabFromIntent(intent);
			handleIntentTag(intent);
		}
	}
	
	private Dialog welcomeDialog = null;
	private ImageView cancelButton;
	private Button closeButton;
	private Button loginButton;
	private TextView dialogContent;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatchResult = super.dispatchKeyEvent(event);
		return dispatchResult;
	}
	
	/**
	 * Handles request code 70 only. RESULT_OK records a successful auth. RESULT_CANCELED records a
	 * failed auth and sends message 10023 to the carrier fragment's handler, and any other result
	 * code is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("BBB", "requestCode:" + requestCode + " |resultCode:" + resultCode);
		if (requestCode == 70) {
			if (resultCode == RESULT_OK) {
				Log.e("ZY", "onActivityResult");
				AppContext.setAuthResult(this, true);
			} else if (resultCode == RESULT_CANCELED) {
				AppContext
						.setAuthResult(this, false);
				getCarrierFragment().uiHandler
						.sendEmptyMessage(10023);
			}
		}
		
	}
	/**
	 * Message 1 opens the login screen, and any other message is ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					startActivity(new Intent(HomeActivity.this,LoginActivity.class));
					break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel and close controls both just close the welcome dialog, while the login
		// control closes it and then opens the login screen.
		case R.id.btn_cancel:
		case R.id.btn_close:
			dismissWelcomeDialog();
			break;
		case R.id.btn_to_login:
			dismissWelcomeDialog();
			startActivity(new Intent(HomeActivity.this,
					LoginActivity.class));
			break;
		// Tab taps jump to the page without animation. The page-change listener then restyles the
		// tabs.
		case R.id.tv_bottom_wifi:
			viewPager.setCurrentItem(0,false);
			break;
		case R.id.tv_bottom_mobile:
			viewPager.setCurrentItem(1,false);
			break;
		case R.id.tv_bottom_find:
			viewPager.setCurrentItem(2,false);
			break;
		case R.id.tv_bottom_mine:
			viewPager.setCurrentItem(3,false);
			break;

		default:
			break;
		}

	}

	/**
	 * Guards against dismissing a dialog that was never built or is already hidden.
	 */
	private void dismissWelcomeDialog() {
		if (welcomeDialog != null && welcomeDialog.isShowing()) {
			welcomeDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.viewpage_main);
		// Starts the Umeng update check for this activity.
		UmengUpdateAgent.update(this);
		mActionBar.hide();
		instance = this;
		// the Wi-Fi SDK with its carrier connectors; AppContext.release() in onDestroy stops it
		JalsavelSdk.getInstance(AppContext.getContext()).init();
		selectedColor = getResources().getColor(R.color.tab_title_select_color);
		unselectedColor = getResources().getColor(
				R.color.tab_title_unselect_color);
		newDot = findViewById(R.id.iv_home_new);
		wifiTab = (TextView) findViewById(R.id.tv_bottom_wifi);
		mobileTab = (TextView) findViewById(R.id.tv_bottom_mobile);
		findTab = (TextView) findViewById(R.id.tv_bottom_find);
		mineTab = (TextView) findViewById(R.id.tv_bottom_mine);
		wifiTab.setText("WiFi");
		mobileTab.setText("3G/4G");
		findTab.setText(getString(R.string.tab3_bottom_text));
		mineTab.setText(getString(R.string.tab4_bottom_text));

		wifiTab.setOnClickListener(this);
		mobileTab.setOnClickListener(this);
		findTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.ks_viewpage);
		// The order of this list fixes the page indexes 0 to 3 that the tab clicks, the intent
		// extras and the fragment getters rely on.
		fragments = new ArrayList<Fragment>();
		fragments.add(new WifiFragment());
		fragments.add(new CarrierFragment());
		fragments.add(new FindFragment());
		fragments.add(new MineFragment());

		pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		// Keeps all four pages alive instead of destroying those that are off screen.
		viewPager.setOffscreenPageLimit(fragments.size());

		selectTabFromIntent(getIntent());

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				updateBottomTabs(index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Registers a receiver here only when no network monitor is already running. Otherwise
		// netChangeReceiver stays null, and onDestroy's try block absorbs the resulting unregister
		// failure.
		if (!AppUtils.isNetMonitorRunning(HomeActivity.this)) {
			// 1、网络监听接收器
			netChangeReceiver = new NetChangeReceiver(this);
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(netChangeReceiver, mFilter);
		}		
			
		if(AppContext.hasPendingTask()) {
			AppContext.runPendingTask();
		}

		// Runs after the pager and its adapter are set up, because it may change the current page.
		handleIntentTag(getIntent());
		// 欢迎页对话框，在新版本首次启动时弹出
		int welcomeVersion = PreferenceUtil.get(AppContext.getContext(),
				"WELCOME_VERSION", 0);
		// The stored version is written before the dialog is shown, so the dialog appears once per
		// version code even if the app is closed without dismissing it. For example, with 0 stored
		// and version code 12, the dialog is shown and 12 is stored, and on the next launch 12 <
		// 12 is false.
		if (welcomeVersion < AppVersion.getVersionCode()) {
			PreferenceUtil.put(AppContext.getContext(),
					"WELCOME_VERSION",
					AppVersion.getVersionCode());
			// Builds the dialog once and reuses it, with its three buttons routed to onClick.
			if (welcomeDialog == null) {
				welcomeDialog = new Dialog(this, R.style.alert_dialog);
				View welcomeView = getLayoutInflater().inflate(
						R.layout.dialog_first_startapp, null);
				// 实例化控件
				cancelButton = (ImageView) welcomeView
						.findViewById(R.id.btn_cancel);
				closeButton = (Button) welcomeView
						.findViewById(R.id.btn_close);
				loginButton = (Button) welcomeView
						.findViewById(R.id.btn_to_login);
				dialogContent = (TextView) welcomeView
						.findViewById(R.id.tv_content);
				// Shows the first message, a line break, and then the second message in a coloured
				// font, parsed as HTML.
				dialogContent
						.setText(Html
								.fromHtml("<span>"
										+ getString(R.string.first_login_message_pre)
										+ "<br /><font color='#F49D00'>"
										+ getString(R.string.first_login_message)
										+ "</font></span>"));
				welcomeDialog.setContentView(welcomeView);
				cancelButton.setOnClickListener(this);
				closeButton.setOnClickListener(this);
				loginButton.setOnClickListener(this);
			}
			if (welcomeDialog != null && !welcomeDialog.isShowing()) {
				welcomeDialog.show();
			}
		}
		// Starts the session that onBackPressed ends on a supported Wi-Fi before exiting.
		SessionHelper.begin();
	}


	private NetChangeReceiver netChangeReceiver;

	/**
	 * Starting at 0 makes the first back press always count as more than two seconds after the
	 * last one.
	 */
	private long lastBackTime = 0;

	@Override
	public void onBackPressed() {
		// A second back press within two seconds exits the app
		if (System.currentTimeMillis() - lastBackTime > 2000) {
			lastBackTime = System.currentTimeMillis();
			Toast.makeText(HomeActivity.this, getString(R.string.exit_app),
					Toast.LENGTH_LONG).show();
		} else {
			// A null connection info leaves the Wi-Fi name empty, which skips the status request
			// below.
			WifiInfo info = ((WifiManager) HomeActivity.this
					.getSystemService(Activity.WIFI_SERVICE))
					.getConnectionInfo();
			String wifiName = "";
			if (info != null) {
				wifiName = info.getSSID();
				// A quoted SSID has its first and last characters removed. For example, the
				// seven-character "\"Cafe1\"" becomes Cafe1.
				if (wifiName.contains("\"")) {
					wifiName = wifiName.substring(1, wifiName.length() - 1);
				}
			}
			// The session is ended and a status is requested only when Wi-Fi is connected and the
			// SSID is supported. Exiting goes ahead either way and does not depend on the status
			// that the callback reports.
			if (!TextUtils.isEmpty(wifiName)
					&& AppUtils.isWifiConnected(HomeActivity.this)) {
				AppLog.log("ysl", "wifiName是：" + wifiName);
				if (ResultMsgHelper.isSupportedWifi(wifiName)) {
						SessionHelper.end();
					AppContext.requestStatus(new AppContext.StatusCallback() {
						
						@Override
						public void dataCallback(int status) {
							if(status ==0) {
								checkWifiTheThirdLoginAuth();
							}
						}
					});
				
				}
			}
			ExitHelper.onExit();
			super.onBackPressed();
		}

	}
	
	/**
	 * Called when the status request reports 0. It opens PageLauncher's page with no extra data.
	 */
	private void checkWifiTheThirdLoginAuth() {
					PageLauncher.open(HomeActivity.this, null);
		}

	@Override
	protected void onDestroy() {
		// Unregistering is wrapped because the receiver may never have been registered by this
		// screen. AppContext.release then stops the SDK that onCreate started.
		super.onDestroy();
		try {
			unregisterReceiver(netChangeReceiver);
		} catch (Exception e) {

		}
		AppContext.release();
		if (instance == this) {
			instance = null;
		}

	}

	/**
	 * Switches the page with the default animation. The page-change listener restyles the tabs.
	 */
	private void setCurrentTab(int tab) {
		viewPager.setCurrentItem(tab);
	}
	

	/**
	 * Every call first reloads all four icons. setCompoundDrawables draws with the drawable's own
	 * bounds, so the bounds are set to the minimum size first, or the icon would not show. An
	 * index outside 0 to 3 resets the icons but leaves text colours and selected states unchanged.
	 */
	public final void updateBottomTabs(int tabindex) {
		Drawable top = getResources().getDrawable(R.drawable.tv_wifi_bottom);
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		wifiTab.setCompoundDrawables(null, top, null, null);
		top = getResources().getDrawable(R.drawable.tv_moblie_bottom);
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		mobileTab.setCompoundDrawables(null, top, null, null);
		top = getResources().getDrawable(R.drawable.tv_find_bottom);
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		findTab.setCompoundDrawables(null, top, null, null);
		top = getResources().getDrawable(R.drawable.tv_mine_bottom);
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		mineTab.setCompoundDrawables(null, top, null, null);

		if (tabindex == 0) {
			wifiTab.setTextColor(selectedColor);
			mobileTab.setTextColor(unselectedColor);
			findTab.setTextColor(unselectedColor);
			mineTab.setTextColor(unselectedColor);

			wifiTab.setSelected(true);
			mobileTab.setSelected(false);
			findTab.setSelected(false);
			mineTab.setSelected(false);

		}

		if (tabindex == 1) {
			wifiTab.setTextColor(unselectedColor);
			mobileTab.setTextColor(selectedColor);
			findTab.setTextColor(unselectedColor);
			mineTab.setTextColor(unselectedColor);

			wifiTab.setSelected(false);
			mobileTab.setSelected(true);
			findTab.setSelected(false);
			mineTab.setSelected(false);
		}

		if (tabindex == 2) {
			wifiTab.setTextColor(unselectedColor);
			mobileTab.setTextColor(unselectedColor);
			findTab.setTextColor(selectedColor);
			mineTab.setTextColor(unselectedColor);

			wifiTab.setSelected(false);
			mobileTab.setSelected(false);
			findTab.setSelected(true);
			mineTab.setSelected(false);
		}

		if (tabindex == 3) {
			wifiTab.setTextColor(unselectedColor);
			mobileTab.setTextColor(unselectedColor);
			findTab.setTextColor(unselectedColor);
			mineTab.setTextColor(selectedColor);

			wifiTab.setSelected(false);
			mobileTab.setSelected(false);
			findTab.setSelected(false);
			mineTab.setSelected(true);
		}
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE for the home "new"
	 * marker.
	 */
	public final void setNewDotVisibility(int visibility) {
		newDot.setVisibility(visibility);
	}

}
