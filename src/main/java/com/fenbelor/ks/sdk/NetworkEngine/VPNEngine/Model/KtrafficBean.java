/*
 * Plain holder for one traffic reading. It keeps the used, total and spare amounts as strings,
 * plus an int state and labels for network type, Wi-Fi type and counting way. Each field has a
 * getter and setter, and toString gives a multi-line text dump.
 */
package com.fenbelor.ks.sdk.NetworkEngine.VPNEngine.Model;

public class KtrafficBean {
    private String useKtraffic;
    /**
     * Unlike the other fields this one is public, so callers can change it without going through
     * setTotalKtraffic.
     */
    public String totalKtraffic;
    private String spareKtraffic;
    private int state;
    private String networkType;
    private String wifiType;
    private String countWay;

    public String getCountWay() {
        return countWay;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSpareKtraffic() {
        return spareKtraffic;
    }

    public int getState() {
        return state;
    }

    public String getTotalKtraffic() {
        return totalKtraffic;
    }

    public String getUseKtraffic() {
        return useKtraffic;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setCountWay(String countWay) {
        this.countWay = countWay;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSpareKtraffic(String spareKtraffic) {
        this.spareKtraffic = spareKtraffic;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalKtraffic(String totalKtraffic) {
        this.totalKtraffic = totalKtraffic;
    }

    public void setUseKtraffic(String useKtraffic) {
        this.useKtraffic = useKtraffic;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    @Override
    public String toString() {
        // The dump lists useKtraffic, totalKtraffic, spareKtraffic, networkType and state, each
        // after a tab and separated by commas. wifiType and countWay are left out, and a null
        // field prints as "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("KtrafficBean{\n");
        stringBuilder.append("\tuseKtraffic:").append(useKtraffic).append(",");
        stringBuilder.append("\ttotalKtraffic:").append(totalKtraffic).append(",");
        stringBuilder.append("\tspareKtraffic:").append(spareKtraffic).append(",");
        stringBuilder.append("\tnetworkType:").append(networkType).append(",");
        stringBuilder.append("\tstate:").append(state);
        stringBuilder.append("}\n");
        return stringBuilder.toString();
    }

}
