/*
 * Payment-choice screen for a WiFi naming or message purchase. onCreate reads the order details
 * from the intent, shows a title and price for commId "1" or "2", and registers a receiver for the
 * "wxpay" action. Tapping one of the two layouts sets payWay to "ali" or "wx" and swaps the check
 * images. The pay button refuses to go on until a method is chosen; it then shows a loading dialog
 * and calls ServerApi.createOrder with a PayListener. fillWifiWords, uploadWords,
 * notifyWifiChanged, handler and wxApi are package-visible and are not called inside this class.
 */
package com.fenbelor.jalsavel;

import com.fenbelor.kuaishanglib.util.ReceiverUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.ks.sdk.LogUtil;
import com.fenbelor.ks.sdk.ServerApi;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.jalsavel.ui.BaseActivity;
import com.fenbelor.jalsavel.ui.KApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 支付方式页面
 */
public class PayWayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mutable public action strings; only WX_PAY_ACTION is added to the receiver's filter here.
     */
    public static String  WX_PAY_ACTION      = "wxpay";
    public static String  WX_PAY_SUCCESS_ACTION = "wxpaysuccese";
    public static String  WX_PAY_FAIL_ACTION = "wxpayfail";
    public static String  WX_PAY_CANCEL_ACTION = "wxpaycencel";
    // 返回键
    private ImageView     titleBackImage;
    // 标题
    private TextView      titleText;
    // 价格
    private TextView      moneyText;
    // 支付宝布局
    private LinearLayout  aliLayout;
    // 微信布局
    private LinearLayout  wxLayout;
    // 支付宝选择
    private ImageView     aliCheckImage;
    // 微信选择
    private ImageView     wxCheckImage;
    // 确定支付
    private Button        payButton;
    // 支付方式
    private String        payWay;
    // 商品数量
    private String        commNumber;
    // 商品ID
    String              commId;
    // 开始时间
    String              startTime;
    // 结束时间
    String              endTime;
    // 留言内容
    String              content;
    // wifi列表
    List<WifiObject> wifiList;
    // 商品金额
    private String        commMoney;
    // 微信支付
    final IWXAPI          wxApi      = WXAPIFactory.createWXAPI(this,null);
    //微信广播接受者
    private WxPayReceiver wxPayReceiver;
    //源
    String origin = "";
    
    Handler handler = new PayHandler(this);

    // 按类型写入冠名("1")或追加留言("2")
    static WifiObject fillWifiWords(String type, String words, WifiObject wifi) {
        // Appending joins with "||", so an existing message "a" plus words "b" becomes "a||b". A
        // null message takes the words alone, and any other type leaves wifi untouched. The same
        // object is mutated and returned, and type must not be null.
        if (type.equals("1")) {
            wifi.setTitleWords(words);
        } else if (type.equals("2")) {
            if (wifi.getWifiMsg() == null) {
                wifi.setWifiMsg(words);
            } else {
                wifi.setWifiMsg(wifi.getWifiMsg() + "||" + words);
            }
        }
        return wifi;
    }

    // 提交冠名/留言内容后关闭页面
    void uploadWords() {
        ServerApi.submitWords(content, commId, startTime, endTime, wifiList, new WordsUploadListener(this));
        finish();
    }

    // 按类型和来源通知 wifi 数据已更新
    void notifyWifiChanged(String type, WifiObject wifi) {
        // For type "1" the event code depends on origin: "GNAMMINGFORLIST" sends 1745 and anything
        // else, including null, sends 200000. Type "2" sends 1746, and other types send nothing.
        if (type.equals("1")) {
            if ("GNAMMINGFORLIST".equals(origin)) {
                KApplication.getInstance().sendWifiEvent(1745, wifi);
            } else {
                KApplication.getInstance().sendWifiEvent(200000, wifi);
            }
        } else if (type.equals("2")) {
            KApplication.getInstance().sendWifiEvent(1746, wifi);
        }
    }

    // 点击监听
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.layout_pay_ali:
                aliCheckImage.setBackgroundResource(R.drawable.pay_select);
                wxCheckImage.setBackgroundResource(R.drawable.pay_unselect);
                payWay = "ali";
                break;
            case R.id.layout_pay_wx:
                aliCheckImage.setBackgroundResource(R.drawable.pay_unselect);
                wxCheckImage.setBackgroundResource(R.drawable.pay_select);
                payWay = "wx";
                break;
            case R.id.btn_ok_pay:
                // isEmpty covers both the initial null and an empty string, so no order is placed
                // before a method is picked.
                if (TextUtils.isEmpty(payWay)) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {//支付
                    // Copies payWay into a final local, so the listener keeps the value chosen at
                    // click time even if the user later taps the other option.
                    final String payway = payWay;
                    LogUtil.log("paylog", "商品ID：" + commId + "商品数量:" + commNumber + "支付方式:" + payway);
                    // The loading dialog is shown before the order request starts.
                    showLoading(PayWayActivity.this, getString(R.string.pay_wait));
                    ServerApi.createOrder(commId, commNumber, payway, new PayListener(this,payway));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        mActionBar.hide();

        titleBackImage = (ImageView) findViewById(R.id.img_title_back);
        titleBackImage.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_title_divider).setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.tv_title_text);
        titleText.setText("支付订单");

        moneyText = (TextView) findViewById(R.id.tv_order_money);
        // 支付宝支付
        aliLayout = (LinearLayout) findViewById(R.id.layout_pay_ali);
        // 微信支付
        wxLayout = (LinearLayout) findViewById(R.id.layout_pay_wx);
        // 支付宝
        aliCheckImage = (ImageView) findViewById(R.id.img_pay_ali);
        // 微信
        wxCheckImage = (ImageView) findViewById(R.id.img_pay_wx);
        // 确认支付
        payButton = (Button) findViewById(R.id.btn_ok_pay);
        titleBackImage.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // 微信广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WX_PAY_ACTION);
        wxPayReceiver = new WxPayReceiver(this, (byte) 0);
        // "wxpay" comes only from this app's WXPayEntryActivity
        ReceiverUtils.registerNotExported(this, wxPayReceiver, intentFilter, null);

        Intent intent = getIntent();// Wifi传过来的数据
        commNumber = intent.getStringExtra("commNum");// 商品数量
        commId = intent.getStringExtra("commId");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        content = intent.getStringExtra("context");
        // Unchecked cast of the serialized extra; a missing extra yields null.
        wifiList = (List<WifiObject>) intent.getSerializableExtra("wifi");
        commMoney = intent.getStringExtra("commMoney");
        // A missing ORIGN extra makes origin null, replacing the empty default; the constant-first
        // equals in notifyWifiChanged handles that.
        origin = intent.getStringExtra("ORIGN");
        Log.i("FEFEE", intent.getStringExtra("commMoney") + "");

        // Title and price are set only for commId "1" or "2"; any other id leaves the layout's
        // default text.
        if ("1".equals(commId)) {
            setTitleAndMoney("WiFi冠名", "￥"+commMoney);
        } else if ("2".equals(commId)) {
            setTitleAndMoney("WiFi留言", "￥"+commMoney);
        }

    }

    @Override
    protected void onDestroy() {
        // Matches the registration done in onCreate.
        unregisterReceiver(wxPayReceiver);
        super.onDestroy();
    }

    /**
     * 设置标题和钱钱
     * @param title
     * @param money
     */
    private void setTitleAndMoney(String title, String money) {
        titleText.setText(title + "支付订单");
        moneyText.setText(money);
    }
}
