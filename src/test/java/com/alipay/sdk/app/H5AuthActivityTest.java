package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5AuthActivityTest {

	private H5AuthActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5AuthActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(H5AuthActivity.class, intent).setup().get();
	}

	/** The page shows the authorization URL; Back closes it with the "user canceled" result. */
	@Test
	public void showsPageAndBackCancels() {
		H5AuthActivity page = open("https://auth.example/h5/authorize?id=7");
		ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://auth.example/h5/authorize?id=7", shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
		l.a = null;
		page.onBackPressed();
		assertTrue(page.isFinishing());
		assertEquals(l.a(), l.a);
	}

	@Test
	public void closesOnNonWebUrl() {
		assertTrue(open("javascript:alert(1)").isFinishing());
	}
}
