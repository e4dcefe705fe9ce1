/*
 * An abstract Activity for a profile screen with rows for head image, name, gender, family,
 * address and hobbies; subclasses supply pickPhoto and takePhoto. onCreate inflates the layout,
 * looks up every row and text view, registers this as the click listener and builds a full-screen
 * popup from dialog_upload whose close, pick and camera buttons also route to onClick. Tapping the
 * head row opens the popup, and the pick and camera buttons call the subclass hooks. The setters
 * write the text views directly, and the getters read them back and treat the placeholder "点击设置"
 * as unset. Every field is assigned in onCreate, so all these methods need it to have run first.
 */
package com.fenbelor.jalsavel.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 用户信息界面
 */
public abstract class UserInfoComponent extends BaseActivity implements View.OnClickListener {

  private ImageView backButton;
  private ImageView headImage;
  private LinearLayout headLayout;
  private LinearLayout nameLayout;
  private LinearLayout genderLayout;
  private LinearLayout brotherLayout;
  private LinearLayout addressLayout;
  private LinearLayout hobbyLayout;
  private TextView titleText;
  private TextView nameText;
  private TextView genderText;
  private TextView brotherText;
  private TextView addressText;
  private TextView hobbyText;
  private PopupWindow headPopup;

  /**
   * Returns null; the row clicks in onClick only call it and start nothing else.
   */
  public Object trackEvent(String event, Object value) {
    return null;
  }

  /**
   * 设置家庭成员信息
   */
  public final void setBrotherInfo(String fatherName, String brotheNum, String myOrder) {
    // Joins the three parts with "-", for example ("A", "3", "2") gives "A-3-2"; a null argument
    // shows as the text "null".
    brotherText.setText(fatherName + "-" + brotheNum + "-" + myOrder);
  }

  /**
   * 设置兴趣爱好
   */
  public final void setHobbies(String[] items) {
    String addItem = "";
    // Each item is followed by "、", for example {"读书","跑步"} builds "读书、跑步、"; a null array throws
    // on items.length.
    for (int j = 0; j < items.length; j++) {
      addItem += items[j] + "、";
    }
    // With an empty array, addItem is still the "" literal itself, so this reference comparison is
    // false and the hobby text is left unchanged; any concatenation makes a new String and passes.
    if (addItem != "") {
      // Drops the trailing "、", so the example above becomes "读书、跑步".
      String showItem = addItem.substring(0, addItem.length() - 1);

      hobbyText.setText(showItem);
    }
  }

  /**
   * 从相册获取头像
   */
  protected abstract void pickPhoto();

  /**
   * 拍照获取头像
   */
  protected abstract void takePhoto();

  /**
   * 设置头像
   */
  public final void loadHeadImage(String result) {
    // The 60 is scaled by screen density; the compound assignment truncates back to int, so
    // density 1.5 gives 90 and 2.0 gives 120. If no display is found it stays 60.
    int radius = 60;
    DisplayMetrics metrics = new DisplayMetrics();
    Activity a = UserInfoComponent.this;
    if (a != null) {
      WindowManager wm = a.getWindowManager();
      if (wm != null) {
        Display display = wm.getDefaultDisplay();
        if (display != null) {
          display.getMetrics(metrics);
          radius *= metrics.density;
        }
      }
    } else {
      return;
    }
    // Rounded corners with the radius above, EXIF orientation applied, and both memory and disk
    // caching.
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(radius)).build();
    ImageLoader.getInstance().displayImage(result, headImage, options);
  }

  /**
   * 获取用户姓名
   */
  protected final String getName() {
    String name = nameText.getText().toString().trim();
    // The name is trimmed; blank text or the placeholder gives null instead of a name.
    return name.length() > 0 && !"点击设置".equals(name) ? nameText.getText().toString().trim() : null;
  }

  public final void setName(String name) {
    nameText.setText(name);
  }

  /**
   * 获取性别
   */
  protected final String getGender() {
    String gender = genderText.getText().toString();
    // Returns the text only if it matches one of the three gender strings; anything else gives "",
    // not null as getName and getHobby do.
    return getApplication().getString(R.string.setting_sex_man).equals(gender)
        || getApplication().getString(R.string.setting_sex_woman).equals(gender)
        || getApplication().getString(R.string.setting_sex_secrecy).equals(gender) ? gender : "";
  }

  protected final void setGender(String gender) {
    genderText.setText(gender);
  }

  /**
   * 获取兴趣爱好
   */
  protected final String getHobby() {
    String hobby = hobbyText.getText().toString();
    // Unlike getName, no trim is done, so a hobby made only of spaces is returned as it is.
    return TextUtils.isEmpty(hobby) || "点击设置".equals(hobby) ? null : hobby;
  }

  /**
   * 根据性别编码设置性别："0"为男，"1"为女，其余为保密
   */
  public final void setGenderByCode(String code) {
    // A null code also ends in the secrecy branch, because "0".equals(null) is false.
    if ("0".equals(code)) {
      genderText.setText(getApplication().getString(R.string.setting_sex_man));
    } else if ("1".equals(code)) {
      genderText.setText(getApplication().getString(R.string.setting_sex_woman));
    } else {
      genderText.setText(getApplication().getString(R.string.setting_sex_secrecy));
    }
  }

  /**
   * 关闭头像编辑popwindow
   */
  protected final void hidePopup() {
    // headPopup is created in onCreate, so calling this earlier throws NullPointerException.
    if (headPopup.isShowing()) {
      headPopup.dismiss();
    }
  }

  /**
   * 设置地址
   */
  public final void setAddress(String address) {
    addressText.setText(address);
  }

  /**
   * 获取家长信息
   */
  public final String getBrother() {
    // Returns the raw text, including any placeholder the layout shows.
    return brotherText.getText().toString();
  }

  /**
   * 设置头像图片; null (图片未取到) 时保留原头像
   */
  public final void setIcon(Bitmap icon) {
    // Only sets the bitmap; any tag set by setHeadUrl stays on the view.
    if (icon != null) {
      headImage.setImageBitmap(icon);
    }
  }

  /**
   * 设置头像Url
   */
  public final void setHeadUrl(String headUrl) {
    // A null or empty URL leaves both the image and its tag unchanged.
    if (!TextUtils.isEmpty(headUrl)) {
      // The URL is kept on the view as its tag before loading starts.
      headImage.setTag(headUrl);
      int radius = 60;
      DisplayMetrics metrics = new DisplayMetrics();
      Activity a = UserInfoComponent.this;
      if (a != null) {
        WindowManager wm = a.getWindowManager();
        if (wm != null) {
          Display display = wm.getDefaultDisplay();
          if (display != null) {
            display.getMetrics(metrics);
            radius *= metrics.density;
          }
        }
      } else {
        return;
      }
      // Same rounded, EXIF-aware, cached options that loadHeadImage builds.
      DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
          .cacheOnDisk(true).considerExifParams(true)
          .displayer(new RoundedBitmapDisplayer(radius)).build();
      ImageLoader.getInstance().displayImage(headUrl, headImage, options);
    }
  }

  @Override
  public void onClick(View v) {
    // Rows of the Activity and buttons of the popup all arrive here; the camera and pick cases do
    // not close the popup themselves.
    switch (v.getId()) {
      case R.id.img_title_back:
        finish();
        break;
       case R.id.btn_camera:
         takePhoto();
         break;
       case R.id.btn_pick:
         pickPhoto();
         break;
      case R.id.ic_close:
        hidePopup();
        break;
      case R.id.layout_prosonal_head:
        // The check keeps the popup from being shown twice; at Gravity.TOP with offset 0,0 and
        // MATCH_PARENT size it covers the window.
        if (!headPopup.isShowing()) {
          headPopup.showAtLocation(v, Gravity.TOP, 0, 0);
        }
        break;
      case R.id.layout_prosonal_name:
        trackEvent("menu_click", "layoutName");
        break;
      case R.id.layout_prosonal_gender:
        trackEvent("menu_click", "layoutGender");
        break;
      case R.id.layout_prosonal_brother:
        trackEvent("menu_click", "layoutBrother");
        break;
      case R.id.layout_prosonal_address:
        trackEvent("menu_click", "layoutAddress");
        break;
      case R.id.layout_prosonal_hobby:
        trackEvent("menu_click", "layoutHobby");
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActionBar.hide();
    setContentView(R.layout.activity_userinfomation);

    backButton = (ImageView) findViewById(R.id.img_title_back);
    titleText = (TextView) findViewById(R.id.tv_title_text);
    headImage = (ImageView) findViewById(R.id.img_personal_head);
    nameText = (TextView) findViewById(R.id.tv_personal_name);
    brotherText = (TextView) findViewById(R.id.tv_personal_brother);
    genderText = (TextView) findViewById(R.id.tv_personal_gender);
    addressText = (TextView) findViewById(R.id.tv_personal_address);
    hobbyText = (TextView) findViewById(R.id.tv_personal_hobby);

    headLayout = (LinearLayout) findViewById(R.id.layout_prosonal_head);
    brotherLayout = (LinearLayout) findViewById(R.id.layout_prosonal_brother);
    addressLayout = (LinearLayout) findViewById(R.id.layout_prosonal_address);
    findViewById(R.id.tv_title_divider).setVisibility(View.VISIBLE);
    nameLayout = (LinearLayout) findViewById(R.id.layout_prosonal_name);
    genderLayout = (LinearLayout) findViewById(R.id.layout_prosonal_gender);
    hobbyLayout = (LinearLayout) findViewById(R.id.layout_prosonal_hobby);

    // Name, gender and hobby rows only call trackEvent when clicked.
    nameLayout.setOnClickListener(this);
    genderLayout.setOnClickListener(this);
    hobbyLayout.setOnClickListener(this);

    // Inflated with no parent, so its views exist only inside the popup.
    View view = this.getLayoutInflater().inflate(R.layout.dialog_upload, null);
    
    new AlertDialog.Builder(this).setView(view);
    headPopup = new PopupWindow(this);
    headPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // 0xb0000000 is black with alpha 0xb0 (176 of 255), which dims the screen behind the popup; a
    // background drawable also lets outside touches dismiss a focusable popup.
    headPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    headPopup.setAnimationStyle(R.anim.tab_pop_down);
    headPopup.setFocusable(true);
    headPopup.setOutsideTouchable(true);
    
    // The popup's buttons share this Activity's onClick, which tells them apart by id.
    view.findViewById(R.id.ic_close).setOnClickListener(this);
    view.findViewById(R.id.btn_pick).setOnClickListener(this);
    view.findViewById(R.id.btn_camera).setOnClickListener(this);

    backButton.setVisibility(View.VISIBLE);

    backButton.setOnClickListener(this);
    brotherLayout.setOnClickListener(this);
    addressLayout.setOnClickListener(this);
    headLayout.setOnClickListener(this);

    titleText.setText(getApplication().getString(R.string.person_info));

  }
}
