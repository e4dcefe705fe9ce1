/*
 * An Activity screen with its own title row and two buttons. onCreate inflates the layout, hides
 * the BaseActivity action bar, shows the back, divider and title views and wires all three
 * clickables to onClick. Back closes the screen, and each button passes its own label to
 * trackEvent, which here does nothing and returns null. setLoginVisible shows or hides the login
 * button and only works after onCreate has set the field.
 */
package com.fenbelor.jalsavel.component;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ui.BaseActivity;

public class ShareKSComponent extends BaseActivity implements View.OnClickListener {

  private ImageView backButton;
  private TextView titleDivider;
  private TextView titleText;
  private Button shareKsButton;
  private Button shareLoginButton;

  /**
   * GONE removes the button from the layout, VISIBLE restores it; shareLoginButton is null before
   * onCreate.
   */
  protected final void setLoginVisible(boolean enable) {
    if (enable) {
      shareLoginButton.setVisibility(View.VISIBLE);
    } else {
      shareLoginButton.setVisibility(View.GONE);
    }
  }

  /**
   * Returns null, and onClick ignores the result, so a click here leads to no further action.
   */
  public Object trackEvent(String event, Object value) {
    return null;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_title_back:
        finish();
        break;
      case R.id.btn_shareks:
        trackEvent("menu_click", "btn_shareks");
        break;
      case R.id.btn_share_login:
        trackEvent("menu_click", "btn_share_login");
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shareks);
    // mActionBar comes from BaseActivity. It is hidden because this layout carries its own
    // tv_title_* and img_title_back row.
    mActionBar.hide();

    backButton = (ImageView) findViewById(R.id.img_title_back);
    titleDivider = (TextView) findViewById(R.id.tv_title_divider);
    titleText = (TextView) findViewById(R.id.tv_title_text);
    shareKsButton = (Button) findViewById(R.id.btn_shareks);
    shareLoginButton = (Button) findViewById(R.id.btn_share_login);

    // The three title views are set VISIBLE here, so whatever visibility the layout gives them is
    // overridden.
    backButton.setVisibility(View.VISIBLE);
    titleDivider.setVisibility(View.VISIBLE);
    titleText.setVisibility(View.VISIBLE);

    titleText.setText(getString(R.string.share_ks));

    backButton.setOnClickListener(this);
    shareKsButton.setOnClickListener(this);
    shareLoginButton.setOnClickListener(this);
  }
}
