/*
 * Splits Wi-Fi scan results into two expandable groups, with entries flagged isHotspot in group 0
 * and the rest in group 1. Each row shows its name, signal percentage, carrier label and icon
 * levels. The constructor fills the lists, and setScanResults, appendResults and addResult change
 * them and then redraw. The group-0 header's scan and empty buttons share one
 * RefreshClickListener, which reads scanButton and refreshAnimation from this adapter.
 * setScanListener must be called before the row of the currently connected network is drawn,
 * because getChildView reports that row to the listener.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.jalsavel.content.CarrierUtils;
import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.ui.HomeActivity;
import com.fenbelor.jalsavel.util.CollectionUtil;
import com.fenbelor.kuaishanglib.atom.model.ShareStatus;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends BaseExpandableListAdapter {
	/**
	 * Group 0 rows: entries whose isHotspot flag is set.
	 */
	private List<WifiInfo2> connectedList;
	/**
	 * Group 1 rows: every other entry.
	 */
	private List<WifiInfo2> unconnectedList;
	/**
	 * Counts isHotspot entries added through fillLists; getGroupView shows the empty button in
	 * group 0 while it is 0.
	 */
	private int connectedCount = 0;
	Handler handler = new Handler();
	/**
	 * Reassigned each time the group-0 header is inflated; RefreshClickListener animates it.
	 */
	ImageButton scanButton;
	/**
	 * Loaded by RefreshClickListener on the first tap and kept for later taps.
	 */
	Animation refreshAnimation;
	HomeActivity activity;
	ScanListener scanListener;
	View.OnClickListener clickListener;
	private int highlightColor;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getResult(groupPosition, childPosition);
	}

	// for refresh
	public interface ScanListener {
		void startRefresh(Animation anim);
		void onWifiItemSelected(WifiInfo2 wi2);
	}

	/**
	 * Both lists are created before fillLists runs, so a null or empty initial list leaves both
	 * groups empty.
	 */
	public WifiListAdapter(HomeActivity activity, List<WifiInfo2> list) {
		this.connectedList = new ArrayList<WifiInfo2>();
		this.unconnectedList = new ArrayList<WifiInfo2>();
		this.activity = activity;
		// One RefreshClickListener instance serves both the scan button and the empty button.
		this.clickListener = new RefreshClickListener(this);
		fillLists(list, true);
		highlightColor = this.activity.getResources().getColor(R.color.new_blue);
	}

	public int getConnectedCount() {
		return connectedCount;
	}

	/**
	 * With reset, both lists and the count are cleared before refilling; without it, entries are
	 * appended. A null or empty list returns before any reset, so setScanResults with an empty
	 * list leaves the previous rows in place.
	 */
	private void fillLists(List<WifiInfo2> list, boolean reset) {
		if (!CollectionUtil.isListEmpty(list)) {
			if (reset) {
				connectedCount = 0;
				connectedList.clear();
				unconnectedList.clear();
			}
			for (WifiInfo2 wi2 : list) {
				if (wi2.isHotspot) {
					connectedList.add(wi2);
					connectedCount++;
				} else {
					unconnectedList.add(wi2);
				}
			}
		}
	}

	/**
	 * Measures group 0 directly, so entries added by addResult are included.
	 */
	public boolean isConnectedCountNotOne(){
		return connectedList.size() != 1;
	}
	
	/**
	 * True only when the device's current SSID, after trimSsid, matches an entry in group 0 and
	 * CarrierUtils parses that SSID as a carrier other than WIFI. A null connection info or an
	 * empty SSID gives false.
	 */
	public boolean isCarrierWifiConnected(){
		NetworkUtil networkUtil = NetworkUtil.getInstance(activity); 
		WifiInfo info = networkUtil.getConnectionInfo();
		String networkSSID = info == null ? null : NetworkUtil.trimSsid(info.getSSID());
		if (!TextUtils.isEmpty(networkSSID)) {
			for (WifiInfo2 wi2 : connectedList){
				if (networkSSID.equals(wi2.SSID)){
					CarrierUtils.Carrier carrier = CarrierUtils.parseCarrier(networkSSID);	
					if (carrier != CarrierUtils.Carrier.WIFI){
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same match as isCarrierWifiConnected, but true only when the parsed carrier is WIFI.
	 */
	public boolean isPlainWifiConnected(){
		NetworkUtil networkUtil = NetworkUtil.getInstance(activity); 
		WifiInfo info = networkUtil.getConnectionInfo();
		String networkSSID = info == null ? null : NetworkUtil.trimSsid(info.getSSID());
		if (!TextUtils.isEmpty(networkSSID)) {
			for (WifiInfo2 wi2 : connectedList){
				if (networkSSID.equals(wi2.SSID)){
					CarrierUtils.Carrier carrier = CarrierUtils.parseCarrier(networkSSID);
					if (carrier == CarrierUtils.Carrier.WIFI){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public void setScanResults(List<WifiInfo2> list) {
		fillLists(list, true);
		notifyDataSetChanged();
	}

	/**
	 * Appends one entry to the matching group. connectedCount is changed only by fillLists, so it
	 * does not count entries added here.
	 */
	public void addResult(WifiInfo2 wi2) {
		if (wi2.isHotspot) {
			connectedList.add(wi2);
		} else {
			unconnectedList.add(wi2);
		}
		notifyDataSetChanged();
	}

	public void appendResults(List<WifiInfo2> list) {
		fillLists(list, false);
		notifyDataSetChanged();
	}

	/**
	 * Always two groups: index 0 for hotspot entries and 1 for the rest.
	 */
	@Override
	public int getGroupCount() {
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 返回子项的数量
		if (groupPosition == 0) {
			return connectedList.size();
		} else if (groupPosition == 1) {
			return unconnectedList.size();
		}
		return 0;
	}

	/**
	 * No group object is needed, because getGroupView builds each header from its position alone.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	/**
	 * A group other than 0 or 1 gives null; a child index outside its group's list throws
	 * IndexOutOfBoundsException.
	 */
	public WifiInfo2 getResult(int groupPosition, int childPosition) {
		if (groupPosition == 0) {
			return connectedList.get(childPosition);
		} else if (groupPosition == 1) {
			return unconnectedList.get(childPosition);
		} else {
			return null;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// 子项的ID
		return childPosition; 
	}

	/**
	 * Ids are positions, so they change whenever the lists are refilled.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	/**
	 * Used by getChildView to raise plain Wi-Fi rows from icon base 100 to 200.
	 */
	private boolean isOpenOrHotspot(WifiInfo2 wi2){
		return (NetworkUtil.getSecurityType(wi2.capabilities) == NetworkUtil.SecurityType.OPEN) || wi2.isHotspot;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = null;
		// Headers are inflated anew on every call without reusing convertView, so scanButton
		// always refers to the latest group-0 header.
		switch (groupPosition) {
		case 0:
			view = LayoutInflater.from(activity).inflate(R.layout.listview_group_1, parent, false);
			scanButton = (ImageButton) view.findViewById(R.id.imgbtn_wifi_scan);
			scanButton.setOnClickListener(clickListener);
			ImageButton empty = (ImageButton) view.findViewById(android.R.id.empty);
			// The empty button also triggers a refresh and is shown only while connectedCount is
			// 0.
			if (connectedCount == 0) {
				empty.setVisibility(View.VISIBLE);
				empty.setOnClickListener(clickListener);
			} else {
				empty.setVisibility(View.GONE);
			}
			break;
		case 1:
			view = LayoutInflater.from(activity).inflate(R.layout.listview_group_2, parent, false);
			break;
		default:
			break;
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_wifi_scanresult, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.wifiFlag = (ImageView) convertView.findViewById(R.id.iv_wifi_flag);
			viewHolder.watchIcon = (ImageView) convertView.findViewById(R.id.iv_watch);
			viewHolder.signalIcon = (ImageView) convertView.findViewById(R.id.iv_signal);
			viewHolder.captureIcon = (ImageView) convertView.findViewById(R.id.iv_capture);
			viewHolder.ssidText = (TextView) convertView.findViewById(R.id.tv_signal_name);
			viewHolder.connectedText = (TextView) convertView.findViewById(R.id.tv_connected);
			viewHolder.ratioText = (TextView) convertView.findViewById(R.id.tv_signal_ratio);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//fill valus for each list item
		WifiInfo2 wi2 = getResult(groupPosition, childPosition);
		String ssid = wi2.SSID;
		viewHolder.ssidText.setText(ssid);
		CarrierUtils.Carrier carrier = CarrierUtils.parseCarrier(ssid);
		// Plain Wi-Fi shows the arrow icon only when portalRequired is set; any carrier network
		// always shows the watch icon.
		if (carrier == CarrierUtils.Carrier.WIFI){
			if (wi2.portalRequired) {
				viewHolder.watchIcon.setVisibility(View.VISIBLE);
				viewHolder.watchIcon.setImageResource(R.drawable.ic_listview_group_2_right);
			} else {
				viewHolder.watchIcon.setVisibility(View.GONE);
			}
		} else {
			viewHolder.watchIcon.setVisibility(View.VISIBLE);
			viewHolder.watchIcon.setImageResource(R.drawable.item_watch);
		}
		//wifi共享标记
		if (ShareStatus.OTHER_WIFI.equals(wi2.wifiLocation) 
		  || ShareStatus.OWN_WIFI.equals(wi2.wifiLocation)){
			viewHolder.captureIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.captureIcon.setVisibility(View.GONE);
		}
		int level = calculateSignalLevel(wi2.level, 100);
		viewHolder.ratioText.setText(level + "%");
		viewHolder.connectedText.setVisibility(View.GONE);
		// Icon base level: 100 for secured plain Wi-Fi, 200 for open or hotspot plain Wi-Fi, and
		// 300, 400 or 500 for the three operator carrier groups, each of which also gets its
		// certified label. A carrier matched by none of these branches keeps 100.
		int iconStartIndex = 100;
		if (carrier == CarrierUtils.Carrier.WIFI){
			if (isOpenOrHotspot(wi2)){
				iconStartIndex = 200;
			}
		} else if (carrier == CarrierUtils.Carrier.CMCC || carrier == CarrierUtils.Carrier.CMCC_WEB){
			iconStartIndex = 300;
			viewHolder.connectedText.setVisibility(View.VISIBLE);
			viewHolder.connectedText.setText("中国移动(官方认证)");
		} else if (carrier == CarrierUtils.Carrier.CHINA_UNICOM){
			iconStartIndex = 400;
			viewHolder.connectedText.setVisibility(View.VISIBLE);
			viewHolder.connectedText.setText("中国联通(官方认证)");				
		} else if (carrier == CarrierUtils.Carrier.CHINA_NET){
			iconStartIndex = 500;
			viewHolder.connectedText.setVisibility(View.VISIBLE);
			viewHolder.connectedText.setText("中国电信(官方认证)");				
		}
		// A free hotspot adds 50, so a free hotspot on plain Wi-Fi shows level 250.
		if(wi2.isHotspot && wi2.isFree){
			iconStartIndex += 50;
		}
		viewHolder.wifiFlag.setImageLevel(iconStartIndex);
		//标示当前连接的WiFi
		NetworkUtil networkUtil = NetworkUtil.getInstance(activity); 
		android.net.wifi.WifiInfo info = networkUtil.getConnectionInfo();
		// When connection info is null, the row is drawn as not connected.
		if (info != null){ 
			String networkSSID = NetworkUtil.trimSsid(info.getSSID());
			// scanListener is called without a null check here, so it has to be set before this
			// row is drawn.
			if (networkUtil.isWifiConnected() && wi2.SSID.equals(networkSSID)) {
				scanListener.onWifiItemSelected(wi2);
				viewHolder.ssidText.setTextColor(highlightColor);
				viewHolder.connectedText.setTextColor(highlightColor);
				viewHolder.connectedText.setText("已连接");
				viewHolder.connectedText.setVisibility(View.VISIBLE);
				// The connected row adds 50 unless the free-hotspot bonus was already applied, so
				// the total offset is at most 50: a connected secured plain network goes from 100
				// to 150, while a connected free hotspot stays at 250.
				if (!wi2.isHotspot || (wi2.isHotspot && !wi2.isFree)){
					iconStartIndex += 50;
				}
				viewHolder.wifiFlag.setImageLevel(iconStartIndex);
				// Connected rows shift the signal level by 100, so 44% becomes level 144, while
				// other rows use the percentage directly.
				viewHolder.signalIcon.setImageLevel(level + 100);
			} else {
				viewHolder.ssidText.setTextColor(Color.BLACK);
				viewHolder.connectedText.setTextColor(Color.GRAY);
				viewHolder.signalIcon.setImageLevel(level);
			}
		} else {
			viewHolder.ssidText.setTextColor(Color.BLACK);
			viewHolder.connectedText.setTextColor(Color.GRAY);
			viewHolder.signalIcon.setImageLevel(level);
		}
		return convertView;
	}
	
	static class ViewHolder {
		ImageView wifiFlag;
		ImageView watchIcon;
		ImageView signalIcon;
		ImageView captureIcon;
		TextView ssidText;
		TextView connectedText;
		TextView ratioText;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setScanListener(ScanListener scanListener) {
		this.scanListener = scanListener;
	}
	
	//将rssi映射为0~100的百分比,signalLevel参数未使用
	public int calculateSignalLevel(int rssi, int signalLevel) {
		// Linear map of -100..-55 dBm onto 0..100, clamped at both ends: rssi -80 gives 100 * 20 /
		// 45 = 44.4, truncated to 44.
		int level;
		if (rssi <= -100) {
			level = 0;
		} else if (rssi >= -55) {
			level = 100;
		} else {
			float inputLeft = -100, inputRight = -55;
			float outputLeft = 0, outputRight = 100;
			level = (int) (outputLeft + (outputRight - outputLeft)
					* (rssi - inputLeft) / (inputRight - inputLeft));
		}
		return level;
	}
}
