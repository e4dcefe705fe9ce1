/*
 * Shows a web page whose title and URL come from the starting intent's "title" and "url" extras.
 * init enables JavaScript, caching and DOM storage, and exposes LoginUser to page scripts as
 * "ksuser". It also installs clients that keep links inside the WebView, answer blocked requests
 * with an empty response and drive the progress bar. When a page calls getBaseUser for a user who
 * is not bound, LoginActivity starts with request code 2. onActivityResult then calls reloadPage,
 * which posts a LoginStateTask to the WebView.
 */
package com.fenbelor.jalsavel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.fenbelor.framework.util.CryptoUtil;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.LoginActivity;
import com.jalsavel.content.DesDecryptor;
import com.jalsavel.content.DesEncryptor;
import com.jalsavel.content.UrlConstants;
import com.fenbelor.jalsavel.util.ApiRequest;

/**
 * 网页
 */
public class WebContentNoCacheActivity extends ThemeActivity {

	public static final int REQUEST_LOGIN = 1; 
	EditText inputField; 
	WebView mWebView;
	private ProgressBar mProgressBar;
	private String mUrl; 
	private String mTitle;
    private View errorView; 
    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper.
     */
    Handler   mHandler=new Handler();
 
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_content);
        init();
	}
	 public ValueCallback<Uri> uploadMessage;
	 
	 @Override
	 public void onClick(View v) {
		 // The input field is looked up lazily on the first click and reused afterwards.
		 if(inputField==null){
			 inputField=(EditText) this.findViewById(R.id.editText1);
		 } 
		 // Posting queues HtmlFetchTask on the WebView's UI-thread queue behind any pending
		 // WebView work.
		 mWebView.post(new HtmlFetchTask(this)); 
		super.onClick(v);
	 }
	 
	private void init() {
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mUrl = intent.getStringExtra("url");
		// A missing "title" extra leaves mTitle null, and the title is set to null.
		mActionBar.setTitle(mTitle); 
		mWebView = (WebView) this.findViewById(R.id.webView);
		mProgressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		errorView=this.findViewById(R.id.ll_web_error);
		configureWebSettings();
		// Registered before loadUrl so the first page's scripts can reach the ksuser object.
		mWebView.addJavascriptInterface(new LoginUser(), "ksuser");
		mWebView.loadUrl(mUrl); 
		mWebView.setWebChromeClient(new ProgressWebChromeClient());
		mWebView.setWebViewClient(new AdBlockWebViewClient()); 
		mWebView.setOnLongClickListener(new SuppressLongClickListener(this)); 
		mProgressBar.setProgress(0); 
		mWebView.setDownloadListener(new WebDownloadListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only for the page titled with the integral_wheel string; every one
		// of its items is forced into the action bar.
		if(this.getString(R.string.integral_wheel).equals(mTitle)){
			this.getMenuInflater().inflate(R.menu.integral_wheel, menu); 
			int menuSize=menu.size();  
			for(int i=0;i<menuSize;i++){
				MenuItem menuItem=menu.getItem(i); 
				MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
			}
			return true;
		} 
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 
		 switch (item.getItemId()) {
		case R.id.action_gift_center:{
			// The gift list opens in the same WebView, so back returns to the previous page.
			mWebView.loadUrl(UrlConstants.GIFT_LIST_PAGE_URL);
		}
			break;
		 default:
			break;
		} 
		return super.onOptionsItemSelected(item);
	}
	
	 
	private void reloadPage(boolean loginOrRegistered) {
		// Posting moves the work onto the UI thread, which matters when the call comes from a
		// JavaScript bridge thread.
		mWebView.post(new LoginStateTask(this, loginOrRegistered));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 2 matches the request code used in getBaseUser. RESULT_OK reloads as logged in; any
		// other result, including backing out, reloads as not logged in.
		if(requestCode == 2)
		{
			if (resultCode == RESULT_OK) {
				this.reloadPage(true);
			}
			else
			{
				this.reloadPage(false);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void configureWebSettings() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		/**
		 * 1.LOAD_DEFAULT：根据cache-control决定是否从网络上取数据 2.LOAD_NORMAL：api<= 17中不使用，api >
		 * 17 中和 LOAD_DEFAULT一样 3.LOAD_CACHE_ELSE_NETWORK：只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据 4.LOAD_NO_CACHE：不使用缓存，只从网络获取数据 5.LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据
		 */
		int cacheModel;
		// Debug builds follow cache-control headers. Other builds use any cached copy, even a
		// stale one, and fall back to the network.
		if (KApplication.debugFlag) {
			cacheModel = WebSettings.LOAD_DEFAULT;
		} else {
			cacheModel = WebSettings.LOAD_CACHE_ELSE_NETWORK;
		}
		webSettings.setCacheMode(cacheModel);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// 8 * 1024 * 1024 = 8,388,608 bytes.
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓存大小
		webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath()); 
		webSettings.setAllowFileAccess(true); 
		webSettings.setAppCacheEnabled(true);
		webSettings.setUseWideViewPort(true); //适应分辨率
		webSettings.setLoadWithOverviewMode(true);
		// setDisplayZoomControls exists only from Honeycomb on; mAndroidVersion comes from
		// ThemeActivity.
		if (mAndroidVersion >= Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false);// 新版本
		}
	}

	@Override
	public void onBackPressed() { 
		// Back walks the page history first and leaves the activity only when there is none.
		if(mWebView.canGoBack()){ 
			mWebView.goBack(); 
		}else{
			super.onBackPressed();
		} 
	}
	
	/**
	 * 更新加载进度条
	 */
	class ProgressWebChromeClient extends WebChromeClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// 100 means the page has finished, so the bar is hidden; any lower value shows it with
			// that progress.
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);
			} else {
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
		
	}
	
	/**
	 * 所有链接都在WebView中打开，并拦截广告域名的请求
	 */
	class AdBlockWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 
			mWebView.loadUrl(url);
			return true;
		}

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
			// Matching URLs get an empty response, so the request never reaches the network;
			// returning null lets the WebView load normally.
			if (url.contains("adpro.cn"))
			{
				return new WebResourceResponse(null, null, null);
			}
			return null;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	/**
	 * 供网页JS调用的接口
	 */
	 private final class LoginUser { 
		 
	 	/**
	 	 * Created lazily on the first encrypt or decrypt call and reused for later calls.
	 	 */
	 	DesEncryptor encrypt;
	 	DesDecryptor decrypt;
		/**
		 * JavaScript bridge methods run on a WebView background thread, which is why reloadPage
		 * posts its work to the WebView.
		 */
		@JavascriptInterface
		public void getBaseUser() {
			if (WebContentNoCacheActivity.this.getCurrentUser().isBound()) {
				reloadPage(true);
			} else {
				startActivityForResult(new Intent(WebContentNoCacheActivity.this, LoginActivity.class), 2);
			}
		}

		@JavascriptInterface
		public String getKSHead() {
			// Stays null when building the header throws, so the script receives null.
			String head = null;
			try {
				head = ApiRequest.buildHead().toString();
			} catch (Exception e) {
			}
			return head;
		}
		
		@JavascriptInterface
		public String MD5Encrypt(String text){
			// Returns the MD5 digest of the text as a hex string.
			return CryptoUtil.md5HexOfString(text);
		}
		
		@JavascriptInterface
		public String DesEncrypt(String text){
			// Any failure, including creating the encryptor, returns null to the script instead of
			// throwing.
			try {
				if(encrypt==null)
					encrypt = new DesEncryptor();
				return encrypt.encrypt(text);
			} catch (Exception e) {
				return null; 
			}
		}
		
		@JavascriptInterface
		public String DesDecrypt(String crypted){
			// Same contract as DesEncrypt: a failure returns null.
			try {
				if(decrypt==null)
					decrypt=new DesDecryptor();
				return decrypt.decrypt(crypted);
			} catch (Exception e) {
				return null; 
			}
		}
   
	}

}
