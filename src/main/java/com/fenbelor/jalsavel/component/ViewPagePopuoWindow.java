/*
 * A popup window that shows a full-width ViewPager. The constructor inflates the layout and calls
 * initViews, where the subclass fills pages through addPage. It then hands the same page list to
 * the adapter and sets the window up as focusable and dismissable by outside touches. initViews
 * runs inside this superclass constructor, so subclass field initializers have not run yet when it
 * is called.
 */
package com.fenbelor.jalsavel.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenbelor.jalsavel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 封装一个ViewPager+Ponuowind
 * 
 */
public abstract class ViewPagePopuoWindow extends PopupWindow {

	protected Context context;

	private ViewPager viewPager;
	private List<View> pageViews;
	private View contentView;

	public ViewPagePopuoWindow(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_viewpage_popuowindow, null);

		pageViews = new ArrayList<View>();

		/**
		 * 初始化向Popwindow的view添加内容
		 */
		initViews();

		viewPager = (ViewPager) contentView.findViewById(R.id.viewpager_popwindow);
		// The adapter shares this very list object, so the pages added during initViews are the
		// ones the pager shows.
		viewPager.setAdapter(new ViewPagePopuoWindow$ViewPagerAdapter(this, pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(0);

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.Anim_Danmu);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 添加第几个page
	 * 
	 * @param view
	 */
	public final void addPage(View view) {
		// Pages belong here before the adapter is attached; the constructor attaches it right
		// after initViews returns.
		pageViews.add(view);
	}

	/**
	 * 初始化向Popuwindow界面添加view和page
	 */
	public abstract void initViews();

	/**
	 * 设置Popuo显示页面跳转至首页
	 */
	protected final void resetToFirstPage() {
		// viewPager is still null while initViews runs, so a call from there does nothing.
		if (viewPager != null)
			viewPager.setCurrentItem(0);
	}

	/**
	 * viewPager滚动时的监听器
	 */
	private class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

		}

	}

}
