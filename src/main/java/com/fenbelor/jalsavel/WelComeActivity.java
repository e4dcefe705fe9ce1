/*
 * Welcome screen that supplies no guide images and opens HomeActivity, then finishes, when the
 * base component reports a "StartActivity" event.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;

import com.fenbelor.jalsavel.component.WelcomeComponent;

import java.util.ArrayList;

/**
 * 欢迎页
 */
public class WelComeActivity extends WelcomeComponent {

    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * 获取引导页图片，此处没有引导页
     */
    @Override
    public final Object getImagePaths() {
        imagePaths = null;
        return imagePaths;
    }

    @Override
    public final Object trackEvent(String id, Object data) {
        // Only "StartActivity" starts the home screen; every event id is still passed on to the
        // superclass.
        String act = id;
        if (act.equals("StartActivity")) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
        return super.trackEvent(id, data);
    }
}
