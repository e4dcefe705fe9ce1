/*
 * An Activity screen that fills a fixed layout with one shared network's name, safety and speed
 * labels, two phone/amount pairs and an address. onCreate inflates the layout, looks up every view
 * into the fields and registers this Activity as click listener, so showWifiState and bindContent
 * must only be called after it has run. bindContent copies each argument into its view and
 * recolours the safety and speed text for a few exact label values. Clicks on the back image close
 * the screen.
 */
package com.fenbelor.jalsavel.component;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

/**
 * 分享属性界面
 */
public class ShareContentComponent extends Activity implements View.OnClickListener {

  private ImageView backButton;// 返回
  private LinearLayout unconnectedLayout;
  private LinearLayout safeLayout;// 安全按钮
  private LinearLayout speedLayout;// 测速按钮
  private LinearLayout wifiStateLayout;// 分享状态
  private TextView titleText;// Title
  private TextView wifiName;// 分享WIFI名称
  private TextView safeText;// 网络安全情况
  private TextView speedText;// 网络评测
  private TextView sharePhone;
  private TextView shareMoney;
  private TextView occursePhone;
  private TextView occurseMoney;
  private TextView addressText;
  private ImageView adImage;// 广告图片
  private ImageView occurseImage;

  /**
   * Reveals the state row by setting it VISIBLE; the field is null until onCreate has run.
   */
  public final void showWifiState() {
    wifiStateLayout.setVisibility(View.VISIBLE);
  }

  /**
   * 绑定内容
   */
  public final void bindContent(String wifiname, boolean traffic, String safelv, String speedlv,
      String sharePhoneNumber, String shareMoneyCount, String occursePhoneNumber,
      String occurseMoneyCount, String address) {
    // Each argument goes straight into its view; safelv and speedlv must be non-null because
    // equals is called on them, or this throws NullPointerException.
    wifiName.setText(wifiname);
    if (traffic) {
      occurseImage.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the image also gives up its space in the layout.
      occurseImage.setVisibility(View.GONE);
    }
    safeText.setText(safelv);
    // Only the exact label "安全网络" changes the colour; there is no else branch, so any other value
    // keeps whatever colour the text already has.
    if (safelv.equals("安全网络"))
      safeText.setTextColor(Color.rgb(161, 198, 61));
    speedText.setText(speedlv);
    // Three exact labels pick a colour, for example "网络较差" gives rgb(160, 82, 45); any other label
    // leaves the current colour unchanged.
    if (speedlv.equals("网络优良")) {
      speedText.setTextColor(Color.rgb(87, 204, 249));
    } else if (speedlv.equals("网络畅通")) {
      speedText.setTextColor(Color.rgb(80, 79, 136));
    } else if (speedlv.equals("网络较差")) {
      speedText.setTextColor(Color.rgb(160, 82, 45));
    }
    sharePhone.setText(sharePhoneNumber);
    shareMoney.setText(shareMoneyCount);
    occursePhone.setText(occursePhoneNumber);
    occurseMoney.setText(occurseMoneyCount);
    addressText.setText(address);
    // The ad image is the same drawable on every call, whatever the arguments are.
    adImage.setImageResource(R.drawable.ad1);
  }

  @Override
  public void onClick(View v) {
    // Only the back image's id is handled; clicks from the three layouts registered in onCreate
    // match no case and do nothing.
    switch (v.getId()) {
      case R.id.img_title_back:
        finish();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before findViewById, otherwise every lookup below returns null.
    setContentView(R.layout.activity_sharecontent);

    unconnectedLayout = (LinearLayout) findViewById(R.id.layout_unconnected);
    safeLayout = (LinearLayout) findViewById(R.id.layout_safe);
    speedLayout = (LinearLayout) findViewById(R.id.layout_speed);
    backButton = (ImageView) findViewById(R.id.img_title_back);
    wifiStateLayout = (LinearLayout) findViewById(R.id.linearlayout_sharetab_wifistate);
    titleText = (TextView) findViewById(R.id.tv_title_text);
    titleText.setText(getString(R.string.wifi_option));
    wifiName = (TextView) findViewById(R.id.textview_sharetab_wifiname);
    safeText = (TextView) findViewById(R.id.textview_sharetab_safe);
    speedText = (TextView) findViewById(R.id.textview_sharetab_speed);
    sharePhone = (TextView) findViewById(R.id.textview_share_phone_number);
    shareMoney = (TextView) findViewById(R.id.textview_share_money);
    occursePhone = (TextView) findViewById(R.id.textview_occurse_phone_number);
    occurseMoney = (TextView) findViewById(R.id.textview_occurse_money);
    addressText = (TextView) findViewById(R.id.textview_showaddress);
    adImage = (ImageView) findViewById(R.id.share_ad);
    occurseImage = (ImageView) findViewById(R.id.imageview_occurse);

    Log.i("TTT", "181");

    // All four views share this one listener, and onClick tells them apart by view id.
    unconnectedLayout.setOnClickListener(this);
    safeLayout.setOnClickListener(this);
    speedLayout.setOnClickListener(this);
    backButton.setOnClickListener(this);
  }
}
