// Stand-in for the Baidu location SDK's location record (com.baidu.location), which no package registry serves.
package com.baidu.location;

/**
 * One location as {@link LocationClient} reports it: the coordinates from Android's location
 * providers, the kind of fix, and the address found for them, if any.
 */
public class BDLocation {
    /** No location could be had. */
    public static final int TypeNone = 0;
    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** A location the providers had kept from before (their last known one). */
    public static final int TypeCacheLocation = 65;
    /** A fix from the network provider (or any other provider but GPS). */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeNone;
    private double latitude;
    private double longitude;
    private boolean hasAddr;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;

    public int getLocType() {
        return locType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public boolean hasAddr() {
        return hasAddr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    void setAddress(String province, String city, String district, String street, String streetNumber) {
        this.hasAddr = true;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
