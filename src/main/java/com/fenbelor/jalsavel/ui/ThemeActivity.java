package com.fenbelor.jalsavel.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.jalsavel.callback.TaskCallback;
import com.fenbelor.jalsavel.model.UserInfo2;
import com.fenbelor.jalsavel.util.ApiRequest;

import org.json.JSONObject;

/**
 * Screen base: the current user kept by the application, click routing by view id, server
 * requests through ApiRequest with the loading dialog shown while one runs, and the web pages.
 */
public class ThemeActivity extends BaseActivity implements View.OnClickListener, TaskCallback {
    public float mDensity;
    public int mAndroidVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDensity = getResources().getDisplayMetrics().density;
        mAndroidVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Never null: with no user signed in this is an empty user.
     */
    public UserInfo2 getCurrentUser() {
        return ((KApplication) getApplication()).getUser_2();
    }

    public UserInfo2 getUser_2() {
        return getCurrentUser();
    }

    public void setUser(UserInfo2 user) {
        ((KApplication) getApplication()).setUser(user);
    }

    public String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * Clicks on these views reach onClick(View) and then onClick(int) with the view id.
     */
    public void setViewsClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            } else {
                Log.e("ThemeActivity", "Some Views are null! cannot setOnClickListener!");
            }
        }
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    public void onClick(int id) {
    }

    /**
     * Posts the request with the loading dialog shown; the reply comes to onPostExecute with the
     * same tag.
     */
    public void requestServer(String tag, String url, JSONObject data) {
        requestServer(tag, url, data, true);
    }

    public void requestServer(String tag, String url, JSONObject data, boolean showProgress) {
        ApiRequest.post(tag, url, this, data, showProgress);
    }

    @Override
    public void onPreExecute(boolean showProgress) {
        if (showProgress) {
            showProgress(getString(R.string.loading_prompt));
        }
    }

    @Override
    public void onProgressUpdate(long total, long current, boolean isUploading) {
    }

    @Override
    public void onPostExecute(String tag, JSONObject result) {
        hideProgress();
    }

    @Override
    public void onCancelled(String result) {
        hideProgress();
    }

    public void startWebActivity(String title, String url) {
        Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Opens the page in the web screen that does not cache.
     */
    public void startNoCacheWebActivity(String title, String url) {
        Intent intent = new Intent(this, WebContentNoCacheActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
