package com.fenbelor.jalsavel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fenbelor.jalsavel.LoginActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.model.UserInfo2;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page that does not cache, and its "ksuser" bridge for the page's scripts. */
@RunWith(RobolectricTestRunner.class)
public class WebContentNoCacheActivityTest {

    private static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void pageAsksForTheUserWhoLogsInAndGetsEncryptedText() throws Exception {
        String page = "http://api.service.example/h5/WEBH5/wheel/wheel.html";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebContentNoCacheActivity.class)
                .putExtra("title", "积分").putExtra("url", page);
        WebContentNoCacheActivity screen = Robolectric.buildActivity(WebContentNoCacheActivity.class, start).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.webView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("ksuser");

        assertEquals("秘密", call(bridge, "DesDecrypt", call(bridge, "DesEncrypt", "秘密")));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call(bridge, "MD5Encrypt", "abc"));

        call(bridge, "getBaseUser");
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        UserInfo2 user = new UserInfo2();
        user.setBound(true);
        user.setOpenId("ks100001");
        user.setRemark("13800000216");
        screen.setUser(user);
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:isLogin('{\"bappuid\":\"ks100001\",\"phonenum\":\"13800000216\"}')",
                shadowOf(web).getLastLoadedUrl());
    }
}
