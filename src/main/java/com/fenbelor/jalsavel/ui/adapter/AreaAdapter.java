package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

/**
 * 地区列表适配器; setVisible(false) 后列表不再显示任何一项
 */
public class AreaAdapter extends BaseAdapter {

	private Context context;
	private String[] areas;
	private boolean visible = true;

	public AreaAdapter(Context context, String[] areas) {
		this.context = context;
		this.areas = areas;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public int getCount() {
		return visible && areas != null ? areas.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return areas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_area_name)).setText(areas[position]);
		return convertView;
	}
}
