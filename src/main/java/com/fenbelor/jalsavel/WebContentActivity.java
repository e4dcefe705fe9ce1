/*
 * Hosts a WebView that loads the "url" intent extra, exposes a JsInterFace bridge named "ksuser"
 * to the page, and reports native outcomes back by loading javascript: URLs that call page
 * functions. Activity results arrive through onActivityResult: picked or cropped images, contacts
 * and return codes. They are turned into JSON or plain strings and posted to appendFile,
 * getFilePath or searchResult on the UI thread. currentUrl, updated on every finished page,
 * decides how the back key and the title back button behave: some pages get a chance to handle
 * back in JavaScript before a 100 ms timer closes the activity. Sharing goes through the share
 * service created at the end of onCreate, and its board state is tracked in sharing.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.SdkTaskRunner;
import com.fenbelor.jalsavel.util.ShareHelper;
import com.fenbelor.jalsavel.ui.ShareManager;
import com.fenbelor.jalsavel.ui.ThemeActivity;
import com.fenbelor.jalsavel.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.ShareBoardlistener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 网页内容
 */
public class WebContentActivity extends ThemeActivity implements OnClickListener {

    /**
     * Share service created at the end of onCreate; onActivityResult reads its SSO handler for
     * every request code, so it must already exist when any result arrives.
     */
    public UMSocialService share;
    /**
     * True while the share board is showing, set by the board listener in share(); back handling
     * checks it first so that back closes the board instead of the page.
     */
    public boolean sharing;

    WebView webView;
    View progressFrame;
    View progressView;
    /**
     * Optional script from the "js" intent extra; it runs after the first finished page load and
     * is then cleared so it never runs again.
     */
    String jsCode = null;
    /**
     * URL of the last finished page, starting with the intent URL; the back handlers match
     * substrings against it, so it must be non-null before any back event.
     */
    String currentUrl = null;
    private boolean isLoading = false;

    /**
     * Stack of page titles; back navigation removes the last entry and shows the new last one, but
     * never removes the final remaining entry.
     */
    public List<String> titleHistory = new ArrayList<String>();

    /**
     * The message is ignored; the null checks matter because onCreate calls this before the
     * progress views are looked up, which makes that first call do nothing.
     */
    @Override
    public final void showProgress(String message) {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        if (progressFrame != null) {
            progressFrame.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (progressFrame != null) {
            progressFrame.setVisibility(View.GONE);
        }
    }

    String title;
    private String url;
    String phone;

    /**
     * Bitmaps smaller than w wide and 800 high are returned as they are. Otherwise one factor,
     * min(w/width, 800/height) truncated to 4 decimals, keeps the aspect ratio. Example: 1600x1200
     * with w=800 gives min(0.5, 0.6666)=0.5, which yields 800x600. A bitmap of 700x900 gives
     * min(1.1428, 0.8888)=0.8888, which yields about 622x800. The scaled copy is then passed to
     * compressBitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w) {
        if ((bitmap.getWidth() < w) && (bitmap.getHeight() < 800)) {
            return bitmap;
        } else {
            BigDecimal bitmap_w = new BigDecimal(bitmap.getWidth());
            BigDecimal bitmap_h = new BigDecimal(bitmap.getHeight());
            float width = new BigDecimal(w).divide(bitmap_w, 4, BigDecimal.ROUND_DOWN).floatValue();
            float height = new BigDecimal(800).divide(bitmap_h, 4, BigDecimal.ROUND_DOWN).floatValue();
            float scale = width < height ? width : height;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return compressBitmap(bitmap);
        }
    }

    /**
     * Re-encodes as JPEG until the encoded size is at most 300 KB, then decodes those bytes into a
     * new Bitmap. The input bitmap is not recycled here.
     */
    private static Bitmap compressBitmap(Bitmap bitmap) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // The loop body compresses at the current quality before lowering it, so the first pass
        // repeats quality 100. The qualities tried are 100, 100, 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 300) { // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();// 重置baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Returns null for a null bitmap or on any exception. Base64.DEFAULT inserts line breaks into
     * the output, which is why sendResult escapes newlines before embedding the JSON in
     * JavaScript.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Encodes at full JPEG quality, so the size limit has to come from the earlier
                // scaling and compression steps.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Created during activity construction, so it posts to the main thread's looper.
     */
    Handler handler = new Handler();

    /**
     * Defers the image encoding and the WebView call to the UI thread by posting through the
     * WebView.
     */
    private void handleResult(final Intent data) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                sendResult(true, data);
            }
        });
    }

    /**
     * Posts a bare success flag through the main-thread handler, for results that carry no image.
     */
    private void notifyResult(final boolean result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendResult(result);
            }
        });
    }

    /**
     * Sets the bar width as a share of the frame's width. Example: a frame 600 px wide at progress
     * 40 gives 600*40/100 = 240 px. Integer maths keeps the value at or below the frame width for
     * values up to 100.
     */
    private void updateProgress(final int progress) {
        progressView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = progressView.getLayoutParams();
                params.width = progressFrame.getWidth() * progress / 100;
                progressView.setLayoutParams(params);
            }
        });
        // Once loading reaches 100, hiding the bar is handed to SdkTaskRunner instead of being
        // done directly here.
        if (progress >= 100) {
            SdkTaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });
        }
    }

    /**
     * Builds {"success":true,"zoomImage":"data:image/jpeg;base64,..."} from the "imagePath" extra.
     * If anything fails while decoding, scaling or encoding, success is set to false, and a null
     * intent or a false result also gives success false.
     */
    private void sendResult(boolean result, Intent data) {
        try {
            JSONObject json = new JSONObject();
            int size = 800;

            if (result && data != null) {
                String imagePath = data.getStringExtra("imagePath");

                try {
                    json.put("success", true);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves each dimension while decoding, which cuts the
                    // pixel count to a quarter before scaleBitmap runs.
                    options.inSampleSize = 2;

                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

                    bitmap = scaleBitmap(bitmap, size);

                    String base64 = bitmapToBase64(bitmap);
                    json.put("zoomImage", "data:image/jpeg;base64," + base64);
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    json.put("success", false);
                }
            } else {
                json.put("success", false);
            }
            // The JSON is placed inside a single-quoted JavaScript string. Double quotes and the
            // newlines from Base64 are escaped so that the string literal stays on one line and
            // stays intact.
            webView.loadUrl("javascript:appendFile('" + json.toString().replace("\"", "\\\"").replace("\n", "\\n") + "')");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends only {"success":result}, which holds no newlines, so no escaping is applied.
     */
    private void sendResult(boolean result) {
        try {
            JSONObject json = new JSONObject();
            json.put("success", result);
            webView.loadUrl("javascript:appendFile('" + json.toString() + "')");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When text is empty, the R.string.target_url resource is used as the share text. Share
     * results are reported to the page: shareSuccess('') when the code is 200, otherwise shareFail
     * with a message that is filled only for code -101.
     */
    public final void share(String subject, String text, String message, String image) {
        WXEntryActivity.skipResp = false;
        ShareHelper.setShareContent(subject, image, message, TextUtils.isEmpty(text) ? getString(R.string.target_url) : text);

        SnsPostListener snsPostListener = new SnsPostListener() {

            @Override
            public void onStart() {
                WXEntryActivity.skipResp = false;

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    webView.loadUrl("javascript:shareSuccess('')");
                } else {
                    String eMsg = "";
                    if (eCode == -101) {
                        eMsg = "中断操作";
                    }
                    webView.loadUrl("javascript:shareFail('" + eMsg + "')");
                }
            }
        };

        WXEntryActivity.skipResp = false;
        // The board listener keeps sharing in step with the board's visibility, and the back
        // handlers rely on that flag.
        share.setShareBoardListener(new ShareBoardlistener() {
            @Override
            public void onShow() {
                sharing = true;
            }

            @Override
            public void onDismiss() {
                sharing = false;
            }
        });
        share.openShare(this, snsPostListener);

    }

    /**
     * Returns true without adding items, so no options menu entries are offered.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The info button appears only while the title equals the mine_my_income string. Its click
     * asks the page to run ksapp_agent_attribute(). The back handlers call this after changing the
     * title.
     */
    void updateRightButton() {
        if (titleText.getText().toString().equals(getString(R.string.mine_my_income))) {
            rightButton.setImageResource(R.drawable.nav_info);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:ksapp_agent_attribute()");
                }
            });
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    private ImageView backButton;

    TextView titleText;
    private TextView dividerView;
    ImageButton rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);

        // The progress views are still null at this point, so this call has no visible effect;
        // onPageStarted shows the bar later.
        showProgress(getString(R.string.loading_prompt));

        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        currentUrl = url;

        jsCode = intent.getStringExtra("js");// javascript代码块

        this.getSupportActionBar().hide();

        progressFrame = findViewById(R.id.fv_progressbar);
        progressView = findViewById(R.id.vw_progressbar);

        webView = (WebView) findViewById(R.id.webView);

        backButton = (ImageView) this.findViewById(R.id.img_title_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText = (TextView) this.findViewById(R.id.tv_title_text);
        titleText.setSingleLine();

        dividerView = (TextView) this.findViewById(R.id.tv_title_divider);
        dividerView.setVisibility(View.VISIBLE);

        rightButton = (ImageButton) this.findViewById(R.id.img_btn_right);

        webView.setOnTouchListener(new ShareManager(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network is checked. Without a Wi-Fi connection, cached content is
        // preferred over the network.
        NetworkInfo activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = activeNetwork.isConnected();

        if (isConnected) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The cache is cleared after cache mode and app cache are set up, so the first load does
        // not use entries from earlier sessions.
        webView.clearCache(true);

        // Registered before the first loadUrl so the page can call window.ksuser, including the
        // getTitle call injected in onPageFinished.
        webView.addJavascriptInterface(new JsInterFace(this), "ksuser");

        // With a script to inject, an empty document is loaded first, before the real URL.
        if (jsCode != null && !"".equals(jsCode)) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
            }

            // Page alerts are confirmed at once without any dialog.
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            // Confirm dialogs are cancelled at once, so the page always receives false, and
            // prompts receive no value.
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                result.cancel();
                return true;
            }

            // Confirmed at once so that leaving the page is never blocked.
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress("加載..." + WebContentActivity.this.title + "中，請稍候！");
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Recording the URL here, not in onPageStarted, means back routing uses the last
                // page that finished loading.
                currentUrl = url;
                isLoading = false;
                hideProgress();

                // Sends the page title and the URL without its fragment to the bridge's getTitle.
                view.loadUrl("javascript:(function() { window.ksuser.getTitle(document.title, document.location.href.split('#')[0]);})()");

                if (jsCode != null) {
                    view.loadUrl("javascript:" + jsCode);
                    jsCode = null;// 只执行一次
                }
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {

                hideProgress();

                // Replaces the failed page with the bundled error page. The back key path does not
                // navigate back while this page is showing, and the title back button finishes the
                // activity on it.
                view.loadUrl("file:///android_asset/error.html");
                view.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }

            // Every link is loaded in this same WebView and true is returned, so navigation never
            // leaves to another app.
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Long presses are consumed unless the hit test result is missing or of unknown type; in
        // those cases false lets default handling run.
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView webView = (WebView) v;
                WebView.HitTestResult result = webView.getHitTestResult();
                if (null == result) {
                    return false;
                }
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                return true;
            }
        });
        // Downloads are passed to another app with ACTION_VIEW, and only when the page's user
        // agent contains "android".
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (userAgent.toLowerCase().contains("android")) {
                    WebContentActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });

        share = ShareHelper.getShareService(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reads its image intent from AppContext.getResultData() and ignores the
        // returned data.
        if (requestCode == 1) {
            Intent resultData = AppContext.getResultData();

            if (resultCode == RESULT_OK) {
                handleResult(resultData);
            } else {
                notifyResult(false);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                sendBackRet(true);
            } else {
                sendBackRet(false);
            }
        } else if (requestCode == 3) {

        } else if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                // JsInterFace.withImagePath converts the returned intent into one that has the
                // "imagePath" extra that sendResult reads.
                handleResult(JsInterFace.withImagePath(this, data));
            }
        } else if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                String rootPath = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath();
                StringBuilder sb = new StringBuilder(rootPath).append(File.separator).append(this.getClass().getSimpleName()).append(".").append("jpg");
                String imagePath = sb.toString();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;

                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

                bitmap = scaleBitmap(bitmap, 800);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                sb = new StringBuilder(rootPath).append(File.separator).append(UUID.randomUUID().toString()).append(".").append("jpg");
                imagePath = sb.toString();

                File file = new File(imagePath);
                FileOutputStream fileStream = null;

                try {
                    fileStream = new FileOutputStream(file);
                    fileStream.write(stream.toByteArray());
                    fileStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fileStream != null) {
                            fileStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                webView.loadUrl("javascript:getFilePath('" + file.getAbsolutePath() + "')");
            }
        } else if (requestCode == 8) {
            // Request code 8 forwards the data whatever the result code is; sendResult reports
            // failure when the data is null.
            handleResult(data);
        } else if (requestCode == 9) {
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            // Contact picker result: HAS_PHONE_NUMBER equal to "1" leads to a query of that
            // contact's phone rows.
            Uri contactData = data.getData();
            Cursor cursor = this.getContentResolver().query(contactData, null, null, null, null);
            if (cursor.moveToFirst()) {
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                boolean has_Phone = true;

                hasPhone = hasPhone.equalsIgnoreCase("1") ? "true" : "false";
                has_Phone = Boolean.parseBoolean(hasPhone);
                if (has_Phone) {
                    Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(id)},
                            null);
                    // Each row overwrites phone, so a contact with several numbers ends up with
                    // the last one returned.
                    while (phones.moveToNext()) {
                        phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        char[] phoneNumb = phone.toCharArray();
                    }
                    phones.close();

                    webView.loadUrl("javascript:searchResult('" + phone + "')");
                }
            }
            cursor.close();
        }

        // Runs for every request code after the branches above, so social-login callbacks reach
        // the share service whatever this activity did with the result.
        UMSsoHandler ssoHandler = share.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    long lastBackTime = 0;

    /**
     * Checks run in a fixed order: an open share board, a URL that closes at once, pages that
     * handle back in JavaScript, WebView history, and finally finishing the activity. Every back
     * press is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("KeyEvent.KEYCODE_BACK------" + webView.getUrl());
            if (sharing) {
                share.dismissShareBoard();
                return true;
            } else if (currentUrl.contains("http://app.example/wap/ksapp/")) {
                finish();
                return true;
            } else if (currentUrl.contains("back=true")) {
                // The page's keycode_back() gets to react; unless stopTimer runs first, the
                // activity finishes 100 ms later.
                startTimer();
                webView.loadUrl("javascript:keycode_back()");
                return true;
            } else if (currentUrl.contains("myhot/personalMessage.html")) {
                startTimer();
                webView.loadUrl("javascript:keycode_back()");
                return true;
            } else if (currentUrl.contains("myhot/tradeMessage.html")) {
                startTimer();
                webView.loadUrl("javascript:keycode_back()");
                return true;
            } else if (webView.canGoBack() && !"file:///android_asset/error.html".equals(webView.getUrl())) {
                webView.goBack();
                if (this.titleHistory.size() > 1) {
                    this.titleHistory.remove(this.titleHistory.size() - 1);
                    titleText.setText(this.titleHistory.get(this.titleHistory.size() - 1));
                }
                updateRightButton();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private long lastClickTime = 0;

    /**
     * Applies the same back rules to the title back button, so a change to one chain usually needs
     * the same change in the other.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                System.out.println("onClick------" + webView.getUrl());
                if (currentUrl.contains("android_asset/error.html")) {
                    finish();
                }
                if (sharing) {
                    share.dismissShareBoard();
                } else if (currentUrl.contains("http://app.example/wap/ksapp/")) {
                    finish();
                } else if (currentUrl.contains("back=true")) {
                    startTimer();
                    webView.loadUrl("javascript:keycode_back()");
                } else if (currentUrl.contains("myhot/personalMessage.html")) {

                    startTimer();
                    webView.loadUrl("javascript:keycode_back()");
                } else if (currentUrl.contains("myhot/tradeMessage.html")) {
                    startTimer();
                    webView.loadUrl("javascript:keycode_back()");
                } else if (webView.canGoBack()) {
                    webView.goBack();
                    if (this.titleHistory.size() > 1) {
                        this.titleHistory.remove(this.titleHistory.size() - 1);
                        titleText.setText(this.titleHistory.get(this.titleHistory.size() - 1));
                    }
                    updateRightButton();
                } else {
                    finish();
                }
                break;
        }
    }

    Timer timer = null;

    /**
     * Cancels any pending timer first, so repeated back presses keep only one scheduled finish.
     */
    private void startTimer() {
        System.out.println("startTimer");
        stopTimer();

        // The timer thread is a daemon thread; finish() is called from that thread, not from the
        // UI thread.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }

    /**
     * Cancelling the timer drops the pending finish. After the field is cleared, a later
     * startTimer creates a new timer.
     */
    final void stopTimer() {
        System.out.println("stopTimer");
        if (timer != null) {
            synchronized (timer) {
                timer.cancel();
            }
            timer = null;
        }
    }

    /**
     * Reports a result code to the page's appendFile: "0" for success and "1" otherwise. The call
     * is posted so that it runs on the UI thread.
     */
    private void sendBackRet(final boolean result) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("code", result ? "0" : "1");
                    webView.loadUrl("javascript:appendFile('" + json.toString().replace("\"", "\\\"").replace("\n", "\\n") + "')");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
