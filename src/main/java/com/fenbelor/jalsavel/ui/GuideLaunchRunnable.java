/*
 * Ends the splash on a first-run path. It starts a Wi-Fi scan with no listener, fades to the guide
 * screen, stores is_first_run false and the current version code in the "config" preferences, then
 * finishes the splash activity.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.jalsavel.util.PackageUtils;
import com.fenbelor.jalsavel.util.PreferenceUtil;
import com.fenbelor.kuaishanglib.JalsavelSdk;

class GuideLaunchRunnable implements Runnable
{
	final SplashActivity activity;

	private final JalsavelSdk loader;

	GuideLaunchRunnable(SplashActivity activity, JalsavelSdk loader)
	{
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public void run()
	{
		loader.manualScanWifi(null);
		Intent intent = new Intent(activity, GuideActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		PreferenceUtil.putPreference(activity, "config", "is_first_run", false); // 首次运行
		// Saves the installed version code next to the first-run flag.
		PreferenceUtil.putPreference(activity, "config", "version_code", PackageUtils.getVersionCode(activity));
		// Finishing here removes the splash from the back stack.
		activity.finish();
	}
}
