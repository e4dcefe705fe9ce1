/*
 * Hosts a full-screen WebView that loads the url found in the launching intent's extras. It
 * finishes at once when the extras are missing or unreadable, or when com.alipay.sdk.util.k.a
 * rejects the url. showLoading creates the loading widget on first use and dismissLoading drops
 * it. The handler, networkError and pageFinished fields are package-visible; apart from handler,
 * which onCreate binds to the main looper, nothing in this class writes them. Every finish,
 * including the one reached from a back press, first calls notify on the AuthTask.a_3 monitor, so
 * a thread waiting there is woken when the page closes.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

public class H5AuthActivity extends Activity
{
    private WebView webView;
    com.alipay.sdk.widget.a loadingDialog;
    boolean networkError;
    Handler handler;
    boolean pageFinished;
    Runnable dismissTask = new d(this);

    private static void notifyAuthTask()
    {
        Object lock = AuthTask.a_3;
        synchronized (lock)
        {
            try
            {
                lock.notify();
            }
            catch (Exception ignored)
            {
            }
        }
    }
    /**
     * Builds the widget only on first use; if b() throws, the field is cleared so the next call
     * starts from a fresh instance instead of reusing the one that failed.
     */
    void showLoading()
    {
        if (this.loadingDialog == null)
            this.loadingDialog = new com.alipay.sdk.widget.a(this);
        try
        {
            this.loadingDialog.b();
            return;
        }
        catch (Exception e)
        {
            this.loadingDialog = null;
        }
    }
    void dismissLoading()
    {
        // c() is called only when a() reports true, but the reference is dropped either way, so a
        // later showLoading always constructs a new widget.
        if ((this.loadingDialog != null) && (this.loadingDialog.a()))
            this.loadingDialog.c();
        this.loadingDialog = null;
    }

    @Override
    public void finish()
    {
        // The monitor must be held for notify to be legal, otherwise IllegalMonitorStateException
        // is thrown; any exception is swallowed so super.finish always runs.
        Object lock = AuthTask.a_3;
        synchronized (lock)
        {
            try
            {
                lock.notify();
            }
            catch (Exception ignored)
            {
            }
        }
        super.finish();
    }

    @Override
    public void onBackPressed()
    {
        // With history present the press is consumed: if networkError is set, the NETWORK_ERROR
        // values are stored in l.a and the activity finishes, otherwise nothing further happens.
        // Without history, l.a() is stored and the activity finishes.
        if (this.webView.canGoBack())
        {
            if (this.networkError)
            {
                m result = m.a(m.NETWORK_ERROR.a());
                l.a = l.a(result.a(), result.b(), "");
                finish();
            }
            return;
        }
        l.a = l.a();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {

        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        String url;
        try
        {
            // A missing extras bundle, or any exception while reading it, ends the activity before
            // any view is built.
            Bundle extras = getIntent().getExtras();
            if (extras == null)
            {
                finish();
                return;
            }
            url = extras.getString("url");
        }
        catch (Exception e)
        {
            finish();
            return;
        }
        if (!com.alipay.sdk.util.k.a(url))
        {
            finish();
            return;
        }
        // This must run before setContentView below, because requesting a window feature after
        // content is set throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.handler = new Handler(getMainLooper());
        LinearLayout layout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout, layoutParams);
        // Built with the application context and given weight 1 so it fills the vertical layout.
        this.webView = new WebView(getApplicationContext());
        layoutParams.weight = 1.0F;
        this.webView.setVisibility(View.VISIBLE);
        layout.addView(this.webView, layoutParams);
        WebSettings webSettings = this.webView.getSettings();
        // The string from k.c is appended to the platform's default user agent rather than
        // replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + com.alipay.sdk.util.k.c(getApplicationContext()));
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size relative to the WebView's own default, e.g. a default of 8
        // becomes 16.
        webSettings.setMinimumFontSize(8 + webSettings.getMinimumFontSize());
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        this.webView.setVerticalScrollbarOverlay(true);
        this.webView.setWebViewClient(new a(this, (byte) 0));
        this.webView.setDownloadListener(new c(this));
        this.webView.loadUrl(url);
        // Invoked by reflection so the call still runs where the method may be absent; any failure
        // leaves DOM storage at its default.
        if (Build.VERSION.SDK_INT >= 7)
        {
            try
            {
                Method setDomStorageEnabled = this.webView.getSettings().getClass().getMethod("setDomStorageEnabled", new Class[]
                {
                    Boolean.TYPE
                });
                if (setDomStorageEnabled != null)
                    setDomStorageEnabled.invoke(this.webView.getSettings(), new Object[]
                    {
                            Boolean.valueOf(true)
                    });
            }
            catch (Exception ignored)
            {
            }
        }
        try
        {
            // Removes three named script interfaces by reflection; where removeJavascriptInterface
            // does not exist, getMethod throws and the catch returns with nothing changed.
            Method removeJavascriptInterface = this.webView.getClass().getMethod("removeJavascriptInterface", new Class[]
            {
                String.class
            });
            if (removeJavascriptInterface != null)
            {
                removeJavascriptInterface.invoke(this.webView, new Object[]
                {
                "searchBoxJavaBridge_"
                });
                removeJavascriptInterface.invoke(this.webView, new Object[]
                {
                "accessibility"
                });
                removeJavascriptInterface.invoke(this.webView, new Object[]
                {
                "accessibilityTraversal"
                });
            }
            return;
        }
        catch (Exception e)
        {
            return;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (this.webView != null)
        {
            // Children are removed before destroy, and any Throwable from destroy is swallowed so
            // teardown always finishes and the reference is cleared.
            this.webView.removeAllViews();
            try
            {
                this.webView.destroy();
            }
            catch (Throwable ignored)
            {
            }
            this.webView = null;
            this.webView = null;
        }
    }

}
