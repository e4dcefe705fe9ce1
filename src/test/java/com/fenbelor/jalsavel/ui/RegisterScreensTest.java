package com.fenbelor.jalsavel.ui;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.fenbelor.jalsavel.LoginActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.device.SmsMonitor;
import com.fenbelor.jalsavel.model.UserInfo2;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import seud.game.syb123.util.AppUtils;
import standin.server.StandInServer;

/** Find password and bind phone (RegisterActivity), register (RegisterActivity1), each by an SMS code from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {
    private static final String PHONE = "13800000116";
    private final StandInServer server = new StandInServer();

    /** On Wi-Fi; the SMS monitor (one per process) starts with this test's application. */
    @Before
    public void start() throws Exception {
        server.start(18765);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Field monitor = SmsMonitor.class.getDeclaredField("instance");
        monitor.setAccessible(true);
        monitor.set(null, null);
    }

    @After
    public void stop() {
        server.stop();
    }

    private Map<String, Map<String, Object>> users() {
        return server.state().map("acc.users");
    }

    private <T extends Activity> T open(Class<T> screen, String target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("target", target)
                .putExtra("useropenid", "qq-open-1");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The phone, the code the server sends to it, then the next step. */
    private void verifyPhone(RegisterActivity screen) throws Exception {
        type(screen, R.id.login_register_user_phone, PHONE);
        screen.findViewById(R.id.btn_send_verification_code).performClick();
        idleUntil(() -> screen.authCode != null);
        type(screen, R.id.register_write_anthcode, server.state().<String, String>map("acc.codes").get(PHONE));
        screen.findViewById(R.id.btn_register_next_step).performClick();
    }

    @Test
    public void findPasswordWithAnSmsCode() throws Exception {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("userid", "7");
        user.put("mphone", PHONE);
        user.put("pwd", AppUtils.md5Base64("old-pass"));
        users().put(PHONE, user);
        RegisterActivity screen = open(RegisterActivity.class, RegisterActivity.ACTION_FIND_PWD);
        verifyPhone(screen);
        type(screen, R.id.register_set_pwd, "new-pass");
        type(screen, R.id.register_confim_pwd, "new-pass");
        screen.findViewById(R.id.btn_register_finish).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals(AppUtils.md5Base64("new-pass"), user.get("pwd"));
    }

    @Test
    public void aCodeTypedBeforeTheServerAnswersIsWrong() throws Exception {
        RegisterActivity screen = open(RegisterActivity.class, RegisterActivity.ACTION_FIND_PWD);
        type(screen, R.id.login_register_user_phone, PHONE);
        screen.findViewById(R.id.btn_send_verification_code).performClick();
        type(screen, R.id.register_write_anthcode, "123456");
        screen.findViewById(R.id.btn_register_next_step).performClick();
        assertEquals(screen.getString(R.string.error_authode), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindPhoneToAThirdPartyAccountWithAnSmsCode() throws Exception {
        LoginActivity.loginType = "13";
        RegisterActivity screen = open(RegisterActivity.class, RegisterActivity.ACTION_BIND_MOBILE);
        verifyPhone(screen);
        idleUntil(screen::isFinishing);
        UserInfo2 bound = screen.getCurrentUser();
        assertTrue(bound.isBound());
        assertEquals(PHONE, bound.getRemark());
        assertEquals("13_qq-open-1", bound.getOpenId());
        assertEquals(users().get(PHONE).get("userid"), bound.getId());
        assertEquals("qq-open-1", users().get(PHONE).get("thirdopenid"));
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        RegisterActivity1 screen = open(RegisterActivity1.class, "register");
        type(screen, R.id.login_register_user_phone, PHONE);
        screen.findViewById(R.id.btn_register_resend).performClick();
        idleUntil(() -> server.state().map("acc.codes").containsKey(PHONE));
        type(screen, R.id.register_write_anthcode, server.state().<String, String>map("acc.codes").get(PHONE));
        type(screen, R.id.register_set_pwd, "my-pass");
        screen.findViewById(R.id.btn_register_finish).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(AppUtils.md5Base64("my-pass"), users().get(PHONE).get("pwd"));
        assertEquals(users().get(PHONE).get("userid"), screen.getCurrentUser().getId());
        assertEquals(RegisterActivity1.REGISTER_SUCCESS_ACTION,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
