package com.fenbelor.jalsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.util.AppVersion;
import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher: the guide once per version, then the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class WelComeActivityTest {

	@Test
	public void firstStartShowsTheGuideThenHome() {
		WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		pager.setCurrentItem(2, false);
		View enter = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.welcome_button);
			if (button.getVisibility() == View.VISIBLE) {
				enter = button;
			}
		}
		enter.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterStartGoesStraightToHome() {
		PreferenceUtil.put(AppContext.getContext(), "WELCOME_VERSION", AppVersion.getVersionCode());
		WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
