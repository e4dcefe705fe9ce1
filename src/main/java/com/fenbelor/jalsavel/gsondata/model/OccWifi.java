/*
 * Holds an int count next to a list of WifiRank entries. Nothing keeps count equal to the size of
 * the list.
 */
package com.fenbelor.jalsavel.gsondata.model;

import java.util.List;

public class OccWifi extends KsModel {
    private int count;
    private List<WifiRank> wifiarray;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WifiRank> getWifiarray() {
        return wifiarray;
    }

    public void setWifiarray(List<WifiRank> wifiarray) {
        this.wifiarray = wifiarray;
    }


}
