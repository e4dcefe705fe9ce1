/*
 * An Activity screen showing one shop's picture, name, address, rating and introduction, with a
 * coupon callback and two toast actions. onCreate inflates the layout and hides the action bar. It
 * then starts loadCoupons with a ShopDetailsLoadListener bound to this Activity, and only after
 * that looks up the views and wires clicks. Because of that order, anything the listener does to
 * the view fields, such as calling showShopInfo, has to happen after onCreate returns.
 * onCouponClick receives a view id as mode and forwards the coupon id to trackEvent.
 */
package com.fenbelor.jalsavel.component;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.callback.OnCouponClickListener;
import com.fenbelor.jalsavel.ui.BaseActivity;
import com.fenbelor.jalsavel.ui.adapter.CouponAdapter;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 店铺详情界面
 */
public class ShopDetailsComponet extends BaseActivity implements View.OnClickListener,
    OnCouponClickListener {

  private TextView titleText;
  private ImageView backButton;
  private TextView rightText;
  private ImageView shopImage;
  private TextView shopName;
  private TextView shopAddress;
  private RatingBar classRating;
  private TextView shopIntro;
  private RatingBar qualityRating;
  private RatingBar serveRating;
  private RatingBar elementRating;
  private Button evaluateButton;
  
  ListView couponList;
  CouponAdapter couponAdapter;
  
  @Override
  public final void onCouponClick(int couponId, int mode) {
    // mode carries the id of the clicked view; only the get button is tracked, with the id turned
    // into a string, for example 42 becomes "42".
    switch (mode) {
    case R.id.btn_shopcoupon_get:
      trackEvent("listview_btn_click", couponId + "");
      break;
    default:
      break;
    }
  }
  
  /**
   * Returns null and does nothing with its arguments; onCreate ignores the result.
   */
  public Object loadCoupons(String type, SdkCallback callback) {
    return null;
  }
  
  protected final void showShopInfo(String imgsrc, String name, String address, float rating, String intro) {
    // A null imgsrc leaves the current shop image as it is; otherwise the image is loaded with
    // both memory and disk caching.
    if (imgsrc != null) {
      DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
          .cacheOnDisk(true).build();
      ImageLoader.getInstance().displayImage(imgsrc, shopImage, options);
    }
    shopName.setText(name);
    shopAddress.setText(address);
    // The float goes straight to the RatingBar, which renders it within its own star range.
    classRating.setRating(rating);
    shopIntro.setText(intro);
  }

  public Object trackEvent(String event, Object value) {
    return null;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_title_back:
        finish();
        break;
      case R.id.tv_right:
        // Both toasts show fixed text and start no further action.
        ToastUtil.show(getApplicationContext(), "我领取的优惠券");
        break;
      case R.id.btn_shop_evaluate:
        ToastUtil.show(getApplicationContext(), "点评");
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shopdetails);
    // mActionBar comes from BaseActivity; it is hidden because this layout has its own title row.
    mActionBar.hide();
    
    // Called before any view field is assigned, so the listener it receives must not touch those
    // fields until onCreate has finished.
    loadCoupons("list",new ShopDetailsLoadListener(this));
    
    backButton = (ImageView) findViewById(R.id.img_title_back);
    titleText = (TextView) findViewById(R.id.tv_title_text);
    rightText = (TextView) findViewById(R.id.tv_right);
    rightText.setVisibility(View.VISIBLE);
    findViewById(R.id.tv_title_divider).setVisibility(View.VISIBLE);

    titleText.setText(getString(R.string.shop));
    // The right-hand title text is filled from R.string.safe_off.
    rightText.setText(getString(R.string.safe_off));

    shopImage = (ImageView) findViewById(R.id.img_shop_show);
    shopName = (TextView) findViewById(R.id.tv_shop_name);
    shopAddress = (TextView) findViewById(R.id.tv_shop_address);
    shopIntro = (TextView) findViewById(R.id.tv_shop_introduce);
    classRating = (RatingBar) findViewById(R.id.rat_shop_class);
    qualityRating = (RatingBar) findViewById(R.id.rat_quality);
    serveRating = (RatingBar) findViewById(R.id.rat_serve);
    elementRating = (RatingBar) findViewById(R.id.rat_element);
    evaluateButton = (Button) findViewById(R.id.btn_shop_evaluate);

    backButton.setVisibility(View.VISIBLE);

    backButton.setOnClickListener(this);
    rightText.setOnClickListener(this);
    evaluateButton.setOnClickListener(this);
  }
}
