/*
 * About screen. onCreate fills the title bar, shows an update hint and the installed version name,
 * and sends the four rows and both back controls to onClick. For each row, onClick counts the tap
 * with AppContext.countEvent and then passes it to recordEvent. recordEvent and getValue both
 * return null here and are public and non-final, so a subclass can give them real behaviour.
 */
package com.fenbelor.jalsavel.component;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.AppVersion;
import com.fenbelor.jalsavel.ui.ThemeActivity;

public class AboutKSComponent extends ThemeActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleDivider;
	private LinearLayout versionLayout;
	private LinearLayout adviceLayout;
	private LinearLayout serviceLayout;
	private LinearLayout boundLayout;
	private TextView titleText;
	private TextView versionText;
	private TextView versionInfoText;

	private int version;

	/**
	 * Returns the versionName from the package manager, or an empty string when the lookup throws.
	 */
	private String getVersionName() {
		String version = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
			version = pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_version:
			// 版本信息
			AppContext.countEvent("count_minefragment_layout_version");
			recordEvent("layout_click", "layout_version");
			break;
		case R.id.layout_advice:
			// 建议
			AppContext.countEvent("count_minefragment_layout_advice");
			recordEvent("layout_click", "layout_advice");
			break;
		case R.id.layout_sevice:
			// 服务协议
			AppContext.countEvent("count_minefragment_layout_sevice");
			recordEvent("layout_click", "layout_sevice");
			break;
		case R.id.layout_bound:
			// 绑定手机
			AppContext.countEvent("count_minefragment_layout_bound");
			recordEvent("layout_click", "layout_bound");
			break;
		// The back arrow and the title divider both record the same "back_off" event. Neither one
		// calls finish in this method.
		case R.id.img_title_back:
			recordEvent("back_off", null);
			break;
		case R.id.tv_title_divider:
			recordEvent("back_off", null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		mActionBar.hide();

		// The cast unboxes into an int, so getValue("version") must return a non-null Integer. The
		// getValue in this class returns null, which would throw here.
		version = (Integer) getValue("version");
		titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText(getString(R.string.title_item_about));
		backButton = (ImageView) findViewById(R.id.img_title_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleDivider = (TextView) findViewById(R.id.tv_title_divider);
		titleDivider.setOnClickListener(this);
		titleDivider.setVisibility(View.VISIBLE);

		// 版本
		versionText = (TextView) findViewById(R.id.textview_version);

		// The update hint appears only when the installed version code is strictly below the
		// latest known version. Equal or higher shows the up-to-date text.
		if (AppVersion.getVersionCode() < AppContext.getLatestVersion()) {
			versionText.setText(getString(R.string.can_updata_ks));
		} else {
			versionText.setText(getString(R.string.is_newvesion));
		}

		// 版本信息
		versionInfoText = (TextView) findViewById(R.id.textview_aboutus_versioninfo);
		// This local String hides the int field of the same name, which keeps the value read from
		// getValue.
		String version = getVersionName();
		versionInfoText.setText(version);

		titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText(getString(R.string.title_item_about));

		versionLayout = (LinearLayout) findViewById(R.id.layout_version);
		adviceLayout = (LinearLayout) findViewById(R.id.layout_advice);
		serviceLayout = (LinearLayout) findViewById(R.id.layout_sevice);
		boundLayout = (LinearLayout) findViewById(R.id.layout_bound);

		// All four rows share this activity as their listener, and onClick tells them apart by
		// view id.
		versionLayout.setOnClickListener(this);
		adviceLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		boundLayout.setOnClickListener(this);

	}

	/**
	 * Returns null for every key in this class. onCreate relies on an override for "version".
	 */
	public Object getValue(String key) {
		return null;
	}

	/**
	 * Returns null and records nothing in this class. Each onClick branch still calls it.
	 */
	public Object recordEvent(String key, Object value) {
		return null;
	}

}
