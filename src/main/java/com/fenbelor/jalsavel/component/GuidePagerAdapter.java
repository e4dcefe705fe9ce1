package com.fenbelor.jalsavel.component;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的页面适配器：每页是一个已建好的View
 */
class GuidePagerAdapter extends PagerAdapter {

  private final List<View> pages;

  /**
   * The pages belong to the activity's window; the adapter only shows them.
   */
  GuidePagerAdapter(Activity activity, List<View> pages) {
    this.pages = pages;
  }

  @Override
  public int getCount() {
    return pages == null ? 0 : pages.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View page = pages.get(position);
    container.addView(page);
    return page;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }
}
