/*
 * Reacts to Wi-Fi opening during splash. Success starts a manual scan with this object as the
 * listener, so the scan results also come back here. Failure is ignored.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

class SplashCallback extends BaseConnectionListener
{
	final SplashActivity activity;

	private final JalsavelSdk loader;

	SplashCallback(SplashActivity activity, JalsavelSdk loader)
	{
		super();
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public void onWifiOpenSuccess()
	{
		loader.manualScanWifi(this);
		super.onWifiOpenSuccess();
	}

	@Override
	public void onWifiOpenFailure()
	{
	}
}
