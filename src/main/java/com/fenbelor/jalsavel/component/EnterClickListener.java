package com.fenbelor.jalsavel.component;

import android.view.View;

/**
 * 最后一个引导页的进入按钮：交给界面的 trackEvent("StartActivity") 进入主界面
 */
class EnterClickListener implements View.OnClickListener {

  private final WelcomeComponent component;

  EnterClickListener(WelcomeComponent component) {
    this.component = component;
  }

  @Override
  public void onClick(View v) {
    component.trackEvent("StartActivity", null);
  }
}
