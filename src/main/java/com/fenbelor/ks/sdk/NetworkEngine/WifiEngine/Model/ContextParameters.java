/*
 * Feature-switch settings stored as one row of KSPARAMETERS and flattened into a Parcel. Every
 * field has a default, so a fresh instance holds a full set of values before any load. The key is
 * fixed at 1 without auto-increment, so instances share one primary key unless setId changes it.
 * writeToParcel fixes a field order that CREATOR must read back in the same sequence.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 特性开关
 */
@Table(name = "KSPARAMETERS")
public class ContextParameters implements Parcelable {

    public ContextParameters() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is dbmthreshold, intelligentnetwork, networkremind, maxssidcnt,
        // maxremindlistcnt, rechargeinterval, which differs from the field declaration order. id
        // is not written.
        dest.writeInt(this.dbmthreshold);
        dest.writeInt(this.intelligentnetwork);
        dest.writeInt(this.networkremind);
        dest.writeInt(this.maxssidcnt);
        dest.writeInt(this.maxremindlistcnt);
        dest.writeInt(this.rechargeinterval);
        // Each boolean travels as one byte: 1 for true, 0 for false.
        dest.writeByte(this.autoreturn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoremind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoreturnssid ? (byte) 1 : (byte) 0);
        // time may be null; Parcel.writeString accepts null, and the reader gets null back.
        dest.writeString(this.time);
    }

    /**
     * Rebuilds instances from a Parcel, and must read six ints, three bytes and then one string,
     * in the order written above.
     */
    public static final Parcelable.Creator<ContextParameters> CREATOR = new ContextParametersCreator();




    @Id
    @NoAutoIncrement
    private int id = 1;

    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * setters.
     */
    @Column(column = "dbmthreshold")
    int dbmthreshold = -100;

    @Column(column = "intelligentnetwork")
    int intelligentnetwork = 60;

    @Column(column = "networkremind")
    int networkremind = 60;

    @Column(column = "autoreturn")
    boolean autoreturn = false;

    @Column(column = "maxssidcnt")
    int maxssidcnt = 20;

    /**
     * Defaults are -100, 60, 60, 20, 1200 and 1 for the ints and false for the three booleans. The
     * setters apply no range checks.
     */
    @Column(column = "rechargeinterval")
    int rechargeinterval = 1200;

    @Column(column = "maxremindlistcnt")
    int maxremindlistcnt = 1;

    @Column(column = "autoremind")
    boolean autoremind = false;

    @Column(column = "autoreturnssid")
    boolean autoreturnssid = false;

    @Column(column = "time")
    String time;


    public int getDbmthreshold() {
        return dbmthreshold;
    }

    public int getId() {
        return id;
    }

    public int getIntelligentnetwork() {
        return intelligentnetwork;
    }

    public int getMaxremindlistcnt() {
        return maxremindlistcnt;
    }

    public int getMaxssidcnt() {
        return maxssidcnt;
    }

    public int getNetworkremind() {
        return networkremind;
    }

    public int getRechargeinterval() {
        return rechargeinterval;
    }

    public String getTime() {
        return time;
    }

    public boolean isAutoremind() {
        return autoremind;
    }

    public boolean isAutoreturn() {
        return autoreturn;
    }

    public boolean isAutoreturnssid() {
        return autoreturnssid;
    }

    public void setAutoremind(boolean autoremind) {
        this.autoremind = autoremind;
    }

    public void setAutoreturn(boolean autoreturn) {
        this.autoreturn = autoreturn;
    }

    public void setAutoreturnssid(boolean autoreturnssid) {
        this.autoreturnssid = autoreturnssid;
    }

    public void setDbmthreshold(int dbmthreshold) {
        this.dbmthreshold = dbmthreshold;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntelligentnetwork(int intelligentnetwork) {
        this.intelligentnetwork = intelligentnetwork;
    }

    public void setMaxremindlistcnt(int maxremindlistcnt) {
        this.maxremindlistcnt = maxremindlistcnt;
    }

    public void setMaxssidcnt(int maxssidcnt) {
        this.maxssidcnt = maxssidcnt;
    }

    public void setNetworkremind(int networkremind) {
        this.networkremind = networkremind;
    }

    public void setRechargeinterval(int rechargeinterval) {
        this.rechargeinterval = rechargeinterval;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
