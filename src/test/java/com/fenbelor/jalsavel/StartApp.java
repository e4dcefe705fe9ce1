package com.fenbelor.jalsavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.fenbelor.jalsavel.ui.KApplication;
import com.jalsavel.content.ServerSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Starts the app as its users do, under Robolectric: the stand-in server, the application, the
 * launcher (guide pages) and on to the home screen with each tab shown. Every screen is saved as a
 * PNG under target/screens and its path printed. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private static final File SCREENS = new File("target/screens");

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Draws view (a window's decor) into target/screens/name.png and prints its path. */
	private static void save(View view, String name) throws Exception {
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(360 * (int) view.getResources().getDisplayMetrics().density, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(640 * (int) view.getResources().getDisplayMetrics().density, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		SCREENS.mkdirs();
		File png = new File(SCREENS, name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen " + name + ": " + png.getAbsolutePath());
	}

	private static void save(Activity activity, String name) throws Exception {
		save(activity.getWindow().getDecorView(), name);
	}

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer();
		server.start(StandInServer.DEFAULT_PORT);
		if (ServerSettings.getServer() == null) {
			System.setProperty(ServerSettings.SERVER_PROPERTY, server.getBaseUrl());
		}
		try {
			WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
			idle();
			save(welcome, "1-guide");
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) welcome.findViewById(R.id.viewpager);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			idle();
			save(welcome, "2-guide-last");
			for (int i = 0; i < pager.getChildCount(); i++) {
				View enter = pager.getChildAt(i).findViewById(R.id.welcome_button);
				if (enter.getVisibility() == View.VISIBLE) {
					enter.performClick();
				}
			}
			Intent next = shadowOf(welcome).getNextStartedActivity();
			System.out.println("launcher went on to " + next.getComponent().getClassName());

			HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
			idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				save(dialog.getWindow().getDecorView(), "3-home-welcome-dialog");
				dialog.findViewById(R.id.btn_close).performClick();
			}
			int[] tabs = {R.id.tv_bottom_wifi, R.id.tv_bottom_mobile, R.id.tv_bottom_find, R.id.tv_bottom_mine};
			String[] names = {"4-tab-wifi", "5-tab-3g4g", "6-tab-find", "7-tab-mine"};
			for (int i = 0; i < tabs.length; i++) {
				home.findViewById(tabs[i]).performClick();
				idle();
				save(home, names[i]);
			}
			// the web view draws nothing under Robolectric: show what the server gives for its page
			WebView find = (WebView) home.findViewById(R.id.webView);
			String url = shadowOf(find).getLastLoadedUrl();
			Scanner page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
			System.out.println("find page " + url + ":\n" + page.next());
			page.close();
		} finally {
			server.stop();
		}
	}
}
