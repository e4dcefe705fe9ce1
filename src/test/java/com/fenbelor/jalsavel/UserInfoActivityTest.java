package com.fenbelor.jalsavel;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static com.fenbelor.jalsavel.Screens.text;
import static com.fenbelor.jalsavel.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.ks.sdk.DBArray.DBArray;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The profile screen and its sub-screens, each change reaching the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class UserInfoActivityTest {

	private static StandInServer server;
	private UserInfoActivity info;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StandInServer();
		server.start(18765);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void signIn() throws Exception {
		server.state().clear();
		AppTestSupport.login(Screens.PHONE);
	}

	@After
	public void closeStore() {
		DBArray.unload();
	}

	private void open() throws Exception {
		info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		idleUntil(() -> !"点击设置".equals(text(info, R.id.tv_personal_name)));
	}

	/** Clicks the row, runs the sub-screen with act, hands its result back; the server's field. */
	private Object change(int row, Class<? extends Activity> type, ScreenAction act, String field) throws Exception {
		info.findViewById(row).performClick();
		ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(type.getName(), request.intent.getComponent().getClassName());
		Activity sub = Robolectric.buildActivity(type, request.intent).setup().get();
		act.run(sub);
		assertTrue(sub.isFinishing());
		shadowOf(info).receiveResult(request.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
		idleUntil(() -> user(server).get(field) != null);
		return user(server).get(field);
	}

	interface ScreenAction {
		void run(Activity screen) throws Exception;
	}

	@Test
	public void profileReadFromServer() throws Exception {
		user(server).put("username", "小明");
		user(server).put("usergender", 2);
		user(server).put("area", "广东-深圳-南山");
		user(server).put("userborn", "1990-5-6");
		user(server).put("userhobby", "读书|旅游");
		open();
		assertEquals("小明", text(info, R.id.tv_personal_name));
		assertEquals(info.getString(R.string.setting_sex_secrecy), text(info, R.id.tv_personal_gender));
		assertEquals("广东 深圳 南山", text(info, R.id.tv_personal_address));
		assertEquals("1990-5-6", text(info, R.id.tv_personal_brother));
		assertEquals("读书、旅游", text(info, R.id.tv_personal_hobby));
	}

	@Test
	public void nameShorterThanFourIsRefused() throws Exception {
		open();
		assertEquals("小明同学", change(R.id.layout_prosonal_name, UserNameResetActivity.class, screen -> {
			EditText name = (EditText) screen.findViewById(R.id.editText_username);
			name.setText("小明");
			screen.findViewById(R.id.button_username).performClick();
			assertFalse(screen.isFinishing());
			name.setText("小明同学");
			screen.findViewById(R.id.button_username).performClick();
		}, "username"));
		assertEquals("小明同学", text(info, R.id.tv_personal_name));
	}

	@Test
	public void gender() throws Exception {
		open();
		assertEquals("1", change(R.id.layout_prosonal_gender, GenderSelectActivity.class,
				screen -> screen.findViewById(R.id.layout_woman).performClick(), "usergender"));
		assertEquals(info.getString(R.string.setting_sex_woman), text(info, R.id.tv_personal_gender));
	}

	@Test
	public void birthdayDaysFollowYearAndMonth() throws Exception {
		open();
		assertEquals("2000-02-29", change(R.id.layout_prosonal_brother, FloatDataSelectActivity.class, screen -> {
			FloatDataSelectActivity date = (FloatDataSelectActivity) screen;
			date.yearWheel.setCurrentItem(date.years.indexOf("2000"));
			date.monthWheel.setCurrentItem(1);
			assertEquals(29, date.days.size());
			date.dayWheel.setCurrentItem(28);
			date.findViewById(R.id.btn_data_select_ok).performClick();
		}, "userborn"));
	}

	@Test
	public void atMostThreeHobbies() throws Exception {
		open();
		Object hobbies = change(R.id.layout_prosonal_hobby, HobbySelectActivity.class, screen -> {
			for (int row : new int[] {R.id.layout_reading, R.id.layout_sport, R.id.layout_trip, R.id.layout_sing}) {
				screen.findViewById(row).performClick();
			}
			screen.findViewById(R.id.btn_hobby).performClick();
		}, "userhobby");
		assertEquals(info.getString(R.string.setting_read_book) + "|" + info.getString(R.string.setting_fitness) + "|"
				+ info.getString(R.string.setting_travel), hobbies);
	}

	@Test
	public void area() throws Exception {
		open();
		assertEquals("北京-天津-河北", change(R.id.layout_prosonal_address, UserInfoAreaActivity.class, screen -> {
			ListView list = (ListView) screen.findViewById(R.id.list_address);
			for (int i = 0; i < 3; i++) {
				list.performItemClick(null, i, i);
			}
		}, "area"));
		assertEquals("北京 天津 河北", text(info, R.id.tv_personal_address));
	}

	@Test
	public void avatarUpload() throws Exception {
		open();
		View pick = new View(info);
		pick.setId(R.id.btn_pick);
		info.onClick(pick);
		ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("上传头像成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.state().map("acc.images").size());
		assertEquals(8, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.img_personal_head)).getDrawable()).getBitmap().getWidth());
	}
}
