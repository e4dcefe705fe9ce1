package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;

import com.fenbelor.jalsavel.R;

import java.util.List;

/**
 * 滚轮 (TimeView) 的文字项; setCurrentIndex 所指的一项以强调色显示
 */
public class ArrayWheelAdapter {

	private List<String> items;
	private int currentIndex = -1;
	private int textColor;
	private int currentTextColor;

	public ArrayWheelAdapter(Context context, List<String> items) {
		this.items = items;
		textColor = context.getResources().getColor(R.color.tab_title_unselect_color);
		currentTextColor = context.getResources().getColor(R.color.text_color_orange);
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * null for an index outside the list.
	 */
	public String getItemText(int index) {
		return index >= 0 && index < getItemsCount() ? items.get(index) : null;
	}

	public int getTextColor(int index) {
		return index == currentIndex ? currentTextColor : textColor;
	}
}
