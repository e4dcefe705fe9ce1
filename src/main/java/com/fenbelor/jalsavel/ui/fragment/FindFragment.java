/*
 * Discover tab that hosts a WebView showing the app's find page, inside a pull-to-refresh
 * container, with a back button that steps back through web history. onCreateView configures the
 * WebView, exposes a JavaScript interface named "ksuser", loads the page and attaches the chrome,
 * page and download clients. onActivityResult reloads a channel URL built for the current user,
 * and the load is posted to the handler through postLoad rather than run inline. openWebPage opens
 * links in a separate WebContentActivity.
 */
package com.fenbelor.jalsavel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.jalsavel.helper.ChannelHelper;
import com.fenbelor.jalsavel.ui.BaseFragment;
import com.fenbelor.jalsavel.ui.widget.PullToRefreshView;

public class FindFragment extends BaseFragment implements View.OnClickListener {
    private InputMethodManager inputMethodManager;
    private int sdkVersion;
    TextView titleView;
    WebView webView;
    ChannelHelper channelHelper;
    ImageView backButton;
    PullToRefreshView refreshView;
    Handler handler = new Handler();

    String pendingUrl = null;
    Handler messageHandler = new FindHandler(this);

    /**
     * PostLoadRunnable takes the title before the url, the reverse of this method's parameter
     * order.
     */
    final void postLoad(String url, String title) {
        handler.post(new PostLoadRunnable(this, title, url));
    }

    @Override
    public final void openWebPage(String title, String url) {
        Intent intent = new Intent(getActivity(), WebContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reloads the user's channel URL, and code 2 reloads the authenticated URL
        // built with the user token; both reload whatever the result code is.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK)
                postLoad(channelHelper.buildUrl(AppContext.getUserId()), "");
            else {
                postLoad(channelHelper.buildUrl(AppContext.getUserId()), "");
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK)
                postLoad(channelHelper.buildAuthUrl(AppContext.getUserId(), AppContext.getUserToken()), "");
            else {
                postLoad(channelHelper.buildAuthUrl(AppContext.getUserId(), AppContext.getUserToken()), "");
            }
        }
        // The superclass gets the result after the reload has been posted.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.img_title_back:
                // Acts only when the WebView has history; otherwise the click does nothing.
                if (webView.canGoBack())
                    webView.goBack();
                break;

            case R.id.img_btn_right:
                openWebPage("", AppContext.getUrl("/NH5/WEBH5/active/index.html"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        sdkVersion = Build.VERSION.SDK_INT;
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        webView = ((WebView) view.findViewById(R.id.webView));
        titleView = (TextView) view.findViewById(R.id.tv_title_text);
        backButton = (ImageView) view.findViewById(R.id.img_title_back);
        refreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        backButton.setOnClickListener(this);
        view.findViewById(R.id.img_btn_right).setOnClickListener(this);
        refreshView.setOnRefreshListener(new FindRefreshListener(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // With Wi-Fi connected, pages load normally; otherwise cached copies are used and the
        // network is hit only on a cache miss.
        if (netInfo.isConnected() == true)
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setAppCacheEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The app cache lives under the application's cache directory.
        String appCachePath = getActivity()
                .getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);

        webSettings.setAllowFileAccess(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // setDisplayZoomControls exists from API 11 on; hiding the on-screen buttons keeps pinch
        // zoom working.
        if (this.sdkVersion >= 11) {
            webSettings.setDisplayZoomControls(false);
        }

        // Registered before loadUrl, so page scripts can reach "ksuser" from the first load.
        webView.addJavascriptInterface(new JsUserInterface(this), "ksuser");




        webView.loadUrl(AppContext.getUrl("/NH5/WEBH5/find.html"));


        webView.setWebChromeClient(new FindChromeClient(this));
        webView.setWebViewClient(new FindWebViewClient(this));
        webView.setDownloadListener(new FindDownloadListener(this));
        // Created last in onCreateView; onActivityResult uses it, so it relies on the view having
        // been created.
        channelHelper = new ChannelHelper(getActivity());
        return view;
    }
}
