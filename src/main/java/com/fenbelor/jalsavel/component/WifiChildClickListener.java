package com.fenbelor.jalsavel.component;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a network of the list: "wifiItemClick" with the network's map.
 */
class WifiChildClickListener implements ExpandableListView.OnChildClickListener {
    final WifiComponent component;

    WifiChildClickListener(WifiComponent component) {
        this.component = component;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        component.onCommandWithData("wifiItemClick", component.wifiAdapter.getChild(groupPosition, childPosition));
        return true;
    }
}
