/*
 * Cached account record, mapped by xUtils annotations to the STRUCTACCOUNT table with one column
 * per String field, and declared Parcelable and Cloneable. Objects are filled by the constructor
 * or by setters and read through getters. toString prints every field for logging.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 账户缓存信息
 */
@Table(name = "STRUCTACCOUNT")
public class AccountBean  implements Parcelable ,Cloneable {

    /**
     * Primary key column. The five-argument constructor leaves it null, as it does userid and
     * time, so these get values only through setId, setUserid and setTime.
     */
    @Id
    private String id;

    /**
     * Each column name equals its field name. hava, deduct and spare are kept as raw strings, with
     * no parsing anywhere in this class.
     */
    @Column(column = "userid")
    private String userid;

    @Column(column = "wifitype")
    private String wifitype;

    //有效时间
    @Column(column = "hava")
    private String hava;

    //扣费时间
    @Column(column = "deduct")
    private String deduct;

    //剩余可用流量
    @Column(column = "spare")
    private String spare;

    @Column(column = "unitid")
    private String unitid;

    @Column(column = "time")
    private String time;

    /**
     * Every field starts null, and getters return null until a setter runs.
     */
    public AccountBean() {}

    /**
     * Fills the five business fields in parameter order. Swapping two String arguments compiles
     * without complaint, so callers must match wifitype, hava, deduct, spare, unitid exactly.
     */
    public AccountBean(String wifitype, String hava, String deduct, String spare, String unitid) {
        this.wifitype = wifitype;
        this.hava = hava;
        this.deduct = deduct;
        this.spare = spare;
        this.unitid = unitid;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public String getDeduct() {
        return deduct;
    }

    public String getHava() {
        return hava;
    }

    public String getId() {
        return id;
    }

    public String getSpare() {
        return spare;
    }

    public String getTime() {
        return time;
    }

    public String getUnitid() {
        return unitid;
    }

    public String getUserid() {
        return userid;
    }

    public String getWifitype() {
        return wifitype;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public void setHava(String hava) {
        this.hava = hava;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSpare(String spare) {
        this.spare = spare;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWifitype(String wifitype) {
        this.wifitype = wifitype;
    }

    /**
     * Writes one tab-indented line per field inside a block labelled StructAccount; a null field
     * prints as the text null.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("StructAccount{\n");
        buffer.append("\tid:").append(this.id).append("\n");
        buffer.append("\tuserid:").append(this.userid).append("\n");
        buffer.append("\twifitype:").append(this.wifitype).append("\n");
        buffer.append("\thava:").append(this.hava).append("\n");
        buffer.append("\tdeduct:").append(this.deduct).append("\n");
        buffer.append("\tspare:").append(this.spare).append("\n");
        buffer.append("\tunitid:").append(this.unitid).append("\n");
        buffer.append("\ttime:").append(this.time).append("\n");
        buffer.append("}\n");
        return buffer.toString();
    }
}
