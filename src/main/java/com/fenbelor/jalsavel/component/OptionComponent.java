/*
 * Settings screen base. onCreate binds the rows, shows the password row only for a logged-in user,
 * labels that row "set" or "edit" from the isSettingPSW preference, and keeps the reset-password
 * row hidden. Clicks are counted with AppContext.countEvent and passed to handleAction as action
 * strings; here handleAction returns null, so behaviour comes from subclasses. pendingAction,
 * settingsChanged and notificationOn are protected state for those subclasses.
 */
package com.fenbelor.jalsavel.component;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.PreferenceUtil;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ui.ThemeActivity;

import java.util.ArrayList;
import java.util.Map;

public abstract class OptionComponent extends ThemeActivity implements View.OnClickListener {
	private TextView titleText, pwdText, titleDivider;
	private ImageView backButton;
	private Button logoutButton;
	private LinearLayout pwdLayout;
	private LinearLayout resetPwdLayout;
	private LinearLayout strategyLayout;
	private LinearLayout aboutLayout;
	private View pwdDivider;
	@SuppressWarnings("unused")
	private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	protected boolean pendingAction = false;
	protected boolean settingsChanged = false;
	protected boolean notificationOn;

	public Object handleAction(String action) {
		return null;
	}

	/**
	 * Needs onCreate to have bound logoutButton; GONE frees the button's space in the layout.
	 */
	protected final void setLogoutVisible(boolean show) {
		if (show) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same labelling as onCreate; call it after the preference changes so the row
	 * reflects the new state.
	 */
	public final void updatePwdText() {
		if (PreferenceUtil.getBoolean(this, "isSettingPSW", false)) {
			pwdText.setText(getString(R.string.option_edit_pwd));
		} else {
			pwdText.setText(getString(R.string.option_set_pwd));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_about_ks:
			AppContext.countEvent("count_minefragment_layout_about_ks");
			handleAction("about_ks");
			break;
		case R.id.layout_ks_strategy:
			AppContext.countEvent("count_minefragment_layout_ks_strategy");
			handleAction("ks_strategy");
			break;
		// The action is chosen from the preference at tap time: "edit_pwd" once a password is set,
		// "setting_login_pwd" before that; only the edit path is counted.
		case R.id.layout_login_setting_pwd:
			if (PreferenceUtil.getBoolean(this, "isSettingPSW", false)) {
				AppContext.countEvent("count_minefragment_layout_edit_pwd");
				handleAction("edit_pwd");
			} else {
				handleAction("setting_login_pwd");
			}
			break;
		case R.id.layout_reset_pwd:
			AppContext.countEvent("count_minefragment_layout_resetpwd");
			handleAction("reset_pwd");
			break;
		case R.id.btn_logout:
			AppContext.countEvent("count_minefragment_btn_logout");
			handleAction("btn_logout");
			break;
		case R.id.img_title_back:// 返回箭头
			// The back arrow closes the screen without calling handleAction.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
		mActionBar.hide();
		titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText(getString(R.string.option));
		backButton = (ImageView) findViewById(R.id.img_title_back);
		backButton.setVisibility(View.VISIBLE);
		titleDivider = (TextView) findViewById(R.id.tv_title_divider);
		titleDivider.setVisibility(View.VISIBLE);
		pwdLayout = (LinearLayout) findViewById(R.id.layout_login_setting_pwd);
		pwdDivider = (View) findViewById(R.id.line_down_psw);
		pwdText = (TextView) findViewById(R.id.textview_login_setting_pwd);
		pwdLayout.setOnClickListener(this);
		// Logged-out users see neither the row nor its divider; GONE removes both from the layout.
		if (!AppContext.isLogin()) {
			pwdLayout.setVisibility(View.GONE);
			pwdDivider.setVisibility(View.GONE);
		} else {
			pwdLayout.setVisibility(View.VISIBLE);
			pwdDivider.setVisibility(View.VISIBLE);
			if (PreferenceUtil.getBoolean(this, "isSettingPSW", false)) {
				pwdText.setText(getString(R.string.option_edit_pwd));
			} else {
				pwdText.setText(getString(R.string.option_set_pwd));
			}
		}
		logoutButton = (Button) findViewById(R.id.btn_logout);
		strategyLayout = (LinearLayout) findViewById(R.id.layout_ks_strategy);
		aboutLayout = (LinearLayout) findViewById(R.id.layout_about_ks);
		resetPwdLayout = (LinearLayout) findViewById(R.id.layout_reset_pwd);
		// Hidden on every start, regardless of login state.
		resetPwdLayout.setVisibility(View.GONE);
		logoutButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Defaults to on, and writing the value back stores the key so later reads find it even on
		// first launch.
		this.notificationOn = PreferenceUtil.getBoolean(this, "IsOpenNotification", true);
		PreferenceUtil.putBoolean(this, "IsOpenNotification", notificationOn);
		if (notificationOn) {

		} else {
		}
		aboutLayout.setOnClickListener(this);
		strategyLayout.setOnClickListener(this);
		resetPwdLayout.setOnClickListener(this);
	}
}
