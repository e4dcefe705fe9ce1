package com.fenbelor.jalsavel.component;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The WiFi tab's list of networks, each a map of WifiFragment.wifiToMap. Group 0 holds the
 * networks that connect without asking a password (isKs), group 1 the others; both groups are
 * always there.
 */
public class WifiListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<Map<String, Object>> ksList = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> otherList = new ArrayList<Map<String, Object>>();

    public WifiListAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        fill(list);
    }

    /**
     * Replaces the networks shown.
     */
    public void setData(List<Map<String, Object>> list) {
        fill(list);
        notifyDataSetChanged();
    }

    private void fill(List<Map<String, Object>> list) {
        ksList.clear();
        otherList.clear();
        if (list != null) {
            for (Map<String, Object> wifi : list) {
                if (Boolean.TRUE.equals(wifi.get("isKs"))) {
                    ksList.add(wifi);
                } else {
                    otherList.add(wifi);
                }
            }
        }
    }

    private List<Map<String, Object>> group(int groupPosition) {
        return groupPosition == 0 ? ksList : otherList;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return group(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group(groupPosition);
    }

    @Override
    public Map<String, Object> getChild(int groupPosition, int childPosition) {
        return group(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                groupPosition == 0 ? R.layout.listview_group_1 : R.layout.listview_group_2, parent, false);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_wifi_scanresult, parent, false);
        }
        Map<String, Object> wifi = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_signal_name)).setText(String.valueOf(wifi.get("wifiName")));
        // rssi to 0..100
        int level = WifiManager.calculateSignalLevel((Integer) wifi.get("Level"), 101);
        ((TextView) convertView.findViewById(R.id.tv_signal_ratio)).setText(level + "%");
        ((ImageView) convertView.findViewById(R.id.iv_signal)).setImageLevel(level);
        convertView.findViewById(R.id.iv_capture).setVisibility(
                Boolean.TRUE.equals(wifi.get("isShared")) ? View.VISIBLE : View.GONE);
        TextView connectedText = (TextView) convertView.findViewById(R.id.tv_connected);
        if (Boolean.TRUE.equals(wifi.get("isAlreadyConnect"))) {
            connectedText.setText(R.string.isconnect);
            connectedText.setVisibility(View.VISIBLE);
        } else {
            connectedText.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
