/*
 * Plain Parcelable holder for one award record, with twelve String fields filled by setters and
 * read by getters. Unlike AccountBean and ContextParameters it carries no database annotations.
 * writeToParcel writes the fields in declaration order, and CREATOR, a KSawardBeanCreator, must
 * read them back in that same order.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云中奖 信息
 */
public class KSawardBean implements Parcelable {

    /**
     * Parcelable requires a public static field named exactly CREATOR; renaming it breaks
     * unparcelling.
     */
    public static final Parcelable.Creator<KSawardBean> CREATOR = new KSawardBeanCreator();

    /**
     * Fields are package-private, so same-package code can set them directly. Every value, amounts
     * and times included, is kept as an unparsed String.
     */
    String apppresentid;
    String sumbalance;
    String wifitypeid;
    String apppresentamount;
    /**
     * persentid is a separate field from apppresentid and is written fifth.
     */
    String persentid;
    String appid;
    String apppresentstatus;
    String apppresentcreatetime;
    String apppresentupdatetime;
    String busworkid;
    String apppresentexpiretime;
    String apppresentemid;

    /**
     * All twelve fields start null, and getters return null until a setter runs.
     */
    public KSawardBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0: no field is a file descriptor.
        return 0;
    }

    public String getApppresentid() {
        return apppresentid;
    }

    public String getSumbalance() {
        return sumbalance;
    }

    public String getWifitypeid() {
        return wifitypeid;
    }

    public String getApppresentamount() {
        return apppresentamount;
    }

    public String getPersentid() {
        return persentid;
    }

    public String getAppid() {
        return appid;
    }

    public String getApppresentstatus() {
        return apppresentstatus;
    }

    public String getApppresentcreatetime() {
        return apppresentcreatetime;
    }

    public String getApppresentupdatetime() {
        return apppresentupdatetime;
    }

    public String getBusworkid() {
        return busworkid;
    }

    public String getApppresentexpiretime() {
        return apppresentexpiretime;
    }

    public String getApppresentemid() {
        return apppresentemid;
    }

    public void setApppresentid(String apppresentid) {
        this.apppresentid = apppresentid;
    }

    public void setSumbalance(String sumbalance) {
        this.sumbalance = sumbalance;
    }

    public void setWifitypeid(String wifitypeid) {
        this.wifitypeid = wifitypeid;
    }

    public void setApppresentamount(String apppresentamount) {
        this.apppresentamount = apppresentamount;
    }

    public void setPersentid(String persentid) {
        this.persentid = persentid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setApppresentstatus(String apppresentstatus) {
        this.apppresentstatus = apppresentstatus;
    }

    public void setApppresentcreatetime(String apppresentcreatetime) {
        this.apppresentcreatetime = apppresentcreatetime;
    }

    public void setApppresentupdatetime(String apppresentupdatetime) {
        this.apppresentupdatetime = apppresentupdatetime;
    }

    public void setBusworkid(String busworkid) {
        this.busworkid = busworkid;
    }

    public void setApppresentexpiretime(String apppresentexpiretime) {
        this.apppresentexpiretime = apppresentexpiretime;
    }

    public void setApppresentemid(String apppresentemid) {
        this.apppresentemid = apppresentemid;
    }

    @Override
    public String toString() {
        // Prints only wifitypeid and apppresentamount, so logs of this object omit the ids, the
        // status and the times.
        StringBuilder buffer = new StringBuilder();
        buffer.append("KSaward{");
        buffer.append("wifitypeid:").append(this.wifitypeid).append(",");
        buffer.append("apppresentamount:").append(this.apppresentamount);
        buffer.append("}");
        return buffer.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. Inserting a write anywhere but the end
        // shifts every later field for the reader.
        dest.writeString(this.apppresentid);
        dest.writeString(this.sumbalance);
        dest.writeString(this.wifitypeid);
        dest.writeString(this.apppresentamount);
        dest.writeString(this.persentid);
        dest.writeString(this.appid);
        dest.writeString(this.apppresentstatus);
        dest.writeString(this.apppresentcreatetime);
        dest.writeString(this.apppresentupdatetime);
        dest.writeString(this.busworkid);
        dest.writeString(this.apppresentexpiretime);
        // Twelfth and last write. A null field is written as a null string and comes back null.
        dest.writeString(this.apppresentemid);
    }
}
