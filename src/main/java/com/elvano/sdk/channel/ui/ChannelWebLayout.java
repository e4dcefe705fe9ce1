/*
 * Hosts a WebView that shows a web page under a thin horizontal progress bar, with an error panel
 * layered over the page area. init builds the bar, the web view and the error panel in that order,
 * and adds them so that the panel draws on top. The chrome client feeds load progress into the
 * bar. The inner client shows or hides the bar and the panel on page start, finish and error
 * events. Page script can call into the host through a bridge object registered as YZChannel,
 * which is torn down when the layout leaves the window.
 */
package com.elvano.sdk.channel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;

public class ChannelWebLayout extends RelativeLayout {

    /**
     * Id given to the progress bar; the web view and the error panel are both laid out BELOW this
     * id, so all three must use the same value.
     */
    private final int PROGRESS_BAR_ID=2;
    WebView mWebView;
    String mUrl;
    ProgressBar mProgressBar;
    /**
     * Covers the page area when a load fails; its refresh button reloads mUrl.
     */
    private WebErrorLayout mErrorLayout;


    /**
     * Load phase shared by the client callbacks: 1 after a page starts, 2 after an error, 0 after
     * a page finishes.
     */
    private int loadState;
    private WebAppInterface mAppInterface;

    public ChannelWebLayout(Context context) {
        super(context);
        init(context);
    }

    public ChannelWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Loads a fixed start page, which also becomes mUrl for refresh and canGoBack.
     */
    public void start() {
        loadUrl("http://market.example/html_refresh/index.html");
    }

    /**
     * Records the address as the home URL before loading, so the refresh button and canGoBack
     * compare against the last URL passed here.
     */
    public void loadUrl(String url) {
        mUrl = url;
        mWebView.loadUrl(mUrl);
    }


    /**
     * Unregisters the bridge's global download listener, so the shared download manager stops
     * posting script calls into this web view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAppInterface.destroy();
    }

    /**
     * The web view must exist before loadSettings reads its settings. The views are added bar, web
     * view, then panel, so the panel, when visible, is drawn over the page.
     */
    private void init(Context context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        mProgressBar = createProgressBar(context);
        // Bar height of 3 dp converted to pixels; on a screen with density 2.0 this gives 6 px.
        int pwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, this.getResources().getDisplayMetrics());
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pwidth);

        mWebView = initWebView(context);
        loadSettings(context);

        mErrorLayout = createErrorLayout(context);
        addView(mProgressBar, params);
        addView(mWebView);
        addView(mErrorLayout);
        ChannelWebLayout.this.setBackgroundColor(0xffffffff);
    }

    /**
     * Determinate horizontal bar with a range of 0 to 100, which matches the progress values the
     * chrome client passes; it is drawn as a blue fill over a grey background.
     */
    public ProgressBar createProgressBar(Context context) {
        ProgressBar pbar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
        pbar.setId(PROGRESS_BAR_ID);
        pbar.setIndeterminate(false);
        pbar.setMax(100);
        pbar.setProgress(0);
        pbar.setProgressDrawable(getProgressBarLayerDrawable());
        pbar.setBackgroundColor(0xff888888);
        return pbar;
    }

    /**
     * A single-layer drawable whose ClipDrawable shows a horizontal slice of the solid,
     * square-cornered fill in proportion to its level, which the bar sets from its progress; at
     * progress 40 of 100 the fill covers 40 percent of the width.
     */
    public static LayerDrawable getProgressBarLayerDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float radius =0;
        //圆角
        gradientDrawable.setCornerRadius(radius);
        //填充颜色
        gradientDrawable.setColor(0xff6699ff);

        ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable,
                2, ClipDrawable.HORIZONTAL);

        Drawable[] drawables = new Drawable[1];
        drawables[0] = clipDrawable;

        LayerDrawable bar = new LayerDrawable(drawables);

        return bar;
    }

    /**
     * Starts hidden; the client callbacks show it on errors and on the blank page loaded after an
     * error.
     */
    private WebErrorLayout createErrorLayout(Context context) {
        WebErrorLayout webErrorLayout = new WebErrorLayout(context);
        webErrorLayout.setBackgroundColor(0xffffffff);
        webErrorLayout.setVisibility(GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, PROGRESS_BAR_ID);
        webErrorLayout.setLayoutParams(params);
        webErrorLayout.setOnFreshClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl(mUrl);
            }
        });
        return webErrorLayout;
    }
    private WebView initWebView(Context context) {
        WebView webView = new WebView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, PROGRESS_BAR_ID);
        webView.setLayoutParams(params);
        // Kept in a field so onDetachedFromWindow can destroy it; page script reaches it as the
        // global YZChannel.
        mAppInterface = new WebAppInterface(webView, context);
        webView.addJavascriptInterface(mAppInterface, "YZChannel");
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
            }
        });
        // Returning true consumes long presses, so the web view's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        return webView;
    }


    private void loadSettings(Context context) {
        WebSettings settings = mWebView.getSettings();
        // Uses the framework's user agent with every occurrence of Linux replaced by Android.
        settings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Application cache capped at 8 * 1024 * 1024 = 8,388,608 bytes and stored in the app's
        // cache directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);        //允许访问文件
        settings.setAppCacheEnabled(true);        //应用可以有缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);        //设置 缓存模式
    }

    /**
     * True only when history exists and the current page is neither the home URL nor the blank
     * error page, so on those pages the caller gets false and can handle back itself. Requires
     * loadUrl or start first, since mUrl is dereferenced.
     */
    public boolean canGoBack(){
        return mWebView.canGoBack() && !mUrl.equals(mWebView.getUrl()) && !mWebView.getUrl().equals("about:blank");
    }

    public void goBack(){
        mWebView.goBack();
    }

    class BaseWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(VISIBLE);
            if (url.equals("about:blank")) {
                mErrorLayout.setVisibility(VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
            loadState = 1;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The panel is hidden only when a real page finishes while loadState is still 1,
            // meaning no error was recorded since that page started; a finish on the blank page,
            // or a finish reported while loadState is 2, leaves the panel up.
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(GONE);
            if (!url.equals("about:blank")) {
                if (loadState == 1) {
                    mErrorLayout.setVisibility(GONE);
                }
            }
            if (url.equals("about:blank")) {
                mErrorLayout.setVisibility(VISIBLE);
            }
            loadState = 0;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mErrorLayout.setVisibility(VISIBLE);
            view.loadUrl("about:blank");
            loadState = 2;
        }
    }
}
