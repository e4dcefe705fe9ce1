package com.fenbelor.jalsavel.callback;

/**
 * 首页列表面板的状态回调: 刷新与展开/收起
 */
public interface StateCallback {

	void onRefresh();

	void onVisibilityChanged(boolean isExpanded);
}
