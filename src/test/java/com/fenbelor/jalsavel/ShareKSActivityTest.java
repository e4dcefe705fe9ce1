package com.fenbelor.jalsavel;

import static com.fenbelor.jalsavel.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.ui.fragment.WifiFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class ShareKSActivityTest {

	@Test
	public void shareAppReportsNotShared() {
		ShareKSActivity share = Robolectric.buildActivity(ShareKSActivity.class).setup().get();
		assertEquals(View.VISIBLE, share.findViewById(R.id.btn_share_login).getVisibility());
		share.findViewById(R.id.btn_shareks).performClick();
		FloatSocialShareKSActivity platforms = Screens.next(share, FloatSocialShareKSActivity.class);
		platforms.findViewById(R.id.layout_weixin_share).performClick();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertFalse(platforms.isFinishing());
	}

	@Test
	public void wifiShareDetails() throws Exception {
		WifiFragmentTest.freshSdk();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("KS-Cafe");
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		shadowOf(info).setNetworkId(3);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		Intent intent = new Intent(app, ShareContentActivity.class).putExtra("secure", "安全网络").putExtra("speed", "网络优良");
		ShareContentActivity details = Robolectric.buildActivity(ShareContentActivity.class, intent).setup().get();
		assertEquals("KS-Cafe", text(details, R.id.textview_sharetab_wifiname));
		assertEquals("安全网络", text(details, R.id.textview_sharetab_safe));
		assertEquals("无", text(details, R.id.textview_share_phone_number));
		assertEquals(View.GONE, details.findViewById(R.id.imageview_occurse).getVisibility());
	}
}
