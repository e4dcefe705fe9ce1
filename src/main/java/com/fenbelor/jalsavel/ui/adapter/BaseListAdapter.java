/*
 * Generic list adapter that keeps a list of items and the Context it was built with. It answers
 * count, item and id lookups itself and hands row building to subclasses through getItemView,
 * passing that stored Context along.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	private Context mContext;

	/**
	 * Public so subclasses can replace it; a null list gives a count of zero and null items.
	 */
	public List<T> items;

	public BaseListAdapter(Context context, List<T> items) {
		mContext = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent, mContext);
	}
	
	/**
	 * 填充数据
	 * 
	 * @param position
	 *            项的索引
	 * @param convertView
	 *            ListView所需数据的对象
	 * @param parent
	 *            ListView视图
	 * @param context
	 *            上下文
	 * @return 数据对象
	 */
	public abstract View getItemView(int position, View convertView,
			ViewGroup parent, Context context);
}
