package com.fenbelor.jalsavel.listener;

/**
 * 店铺类别切换回调: type 为所选类别在列表中的位置
 */
public interface OnTypeChangeListener {

	void onTypeChanged(int type);
}
