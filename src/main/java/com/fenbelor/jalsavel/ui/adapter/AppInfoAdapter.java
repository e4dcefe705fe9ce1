/*
 * Backs a list of AppInfoData rows, each showing the app icon and app name from item_app_info;
 * setAppInfos swaps the whole list and triggers a redraw.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

import java.util.List;

import seud.game.syb123.model.AppInfoData;

public class AppInfoAdapter extends BaseAdapter {
	
	private List<AppInfoData> appInfos;

	public AppInfoAdapter(Context context,List<AppInfoData> appInfos){
		this.appInfos = appInfos;
	}
	
	public void setAppInfos(List<AppInfoData> appInfos){
		this.appInfos = appInfos;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view draws nothing until setAppInfos
		// supplies data.
		return appInfos==null?0:appInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return appInfos==null?null:appInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;// 引入ViewHolder进行视图优化
		// A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView =  View.inflate(parent.getContext(),R.layout.item_app_info, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.item_app_info_icon);
			holder.nameText = (TextView)convertView.findViewById(R.id.item_app_info_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Icon and name are set on every call, because a recycled row still shows the previous
		// item's values.
		holder.icon.setImageDrawable(appInfos.get(position).getAppIcon());
		holder.nameText.setText(appInfos.get(position).getAppName());
		return convertView;
	}
	
	class ViewHolder {
		ImageView badgeIcon;
		ImageView icon;
		TextView nameText;
	}
}
