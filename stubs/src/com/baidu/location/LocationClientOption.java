// Stand-in for the Baidu location SDK's request options (com.baidu.location), which no package registry serves.
package com.baidu.location;

/**
 * How a {@link LocationClient} is to locate: which providers, how often and whether with an address.
 */
public class LocationClientOption {

    public enum LocationMode {
        /** Every enabled provider (GPS and network) is asked. */
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    /**
     * The coordinate system asked for. The providers' coordinates are passed on as they give them;
     * no conversion is made.
     */
    String coorType;
    /** Milliseconds between updates; below 1000 a single location is reported. */
    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
