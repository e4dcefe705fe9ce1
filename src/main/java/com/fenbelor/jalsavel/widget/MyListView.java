package com.fenbelor.jalsavel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉加载更多的列表.
 * 在第一行下拉超过 PULL_DISTANCE 后松开即刷新 (OnRefreshListener.onRefresh); 滑到最后一行停下或点击底部
 * "加载更多" 即加载下一页 (OnDownLoadListener.onDownLoad). 刷新或加载进行中不会再次触发, 直到调用
 * onRefreshComplete / onDownLoadComplete.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnDownLoadListener {
		void onDownLoad();
	}

	/** 下拉多少像素 (按密度换算前为 dp) 后松开才刷新 */
	private static final int PULL_DISTANCE = 60;

	private TextView headerText;
	private TextView footerText;
	private OnRefreshListener refreshListener;
	private OnDownLoadListener downLoadListener;
	private boolean refreshing;
	private boolean loading;
	/** 下拉开始时的纵坐标, 不在下拉中为 -1 */
	private float startY = -1;
	private int pullDistance;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		pullDistance = (int) (PULL_DISTANCE * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setVisibility(View.GONE);
		header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pullDistance));
		addHeaderView(header, null, false);

		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setMinHeight(pullDistance);
		footerText.setText("加载更多");
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downLoad();
			}
		});
		addFooterView(footerText, null, false);
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnDownLoadListener(OnDownLoadListener listener) {
		this.downLoadListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void onDownLoadComplete() {
		loading = false;
		footerText.setText("加载更多");
	}

	private void refresh() {
		if (refreshing || refreshListener == null) {
			headerText.setVisibility(View.GONE);
			return;
		}
		refreshing = true;
		headerText.setText("正在刷新...");
		refreshListener.onRefresh();
	}

	private void downLoad() {
		if (loading || refreshing || downLoadListener == null) {
			return;
		}
		loading = true;
		footerText.setText("正在加载...");
		downLoadListener.onDownLoad();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0 && !refreshing && ev.getY() - startY > 0) {
					headerText.setVisibility(View.VISIBLE);
					headerText.setText(ev.getY() - startY >= pullDistance ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (startY >= 0 && !refreshing) {
					if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - startY >= pullDistance) {
						refresh();
					} else {
						headerText.setVisibility(View.GONE);
					}
				}
				startY = -1;
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			downLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
