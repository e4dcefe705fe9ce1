/*
 * Describes one Wi-Fi hotspot with its portal, password, card and occupancy data, all as public
 * mutable fields. Two entries count as equal when their ssid and bssid match, so list lookups such
 * as contains or indexOf find an entry by that pair alone and ignore strength, password and the
 * rest. clone gives a field-by-field copy that shares its String references with the source.
 */
package com.fenbelor.kuaishanglib.atom.entity;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.util.StatusCodes;

/**
 * @ClassName: SsidInfo2
 */
public class SsidInfo2 implements Cloneable {
    public String wifiId;
    public String ssid;
    public String bssid;
    public int strength;
    public String portalId;
    public String portalDate;
    public String passwordText;
    public int pwdPriority;
    public int dataId;
    public String cardNo;
    public String batchNo;

    public String attTypeId;
    public String wifitypeid;
    public String occUserId;
    public String shareId;

    public String activeFlag;
    public String occupierPhone;
    public String sharePhone;
    public String occupyStatus;

    public long time =0;

    public String errorCode;

    public SsidInfo2() {
        super();
    }

    /**
     * Builds an entry from a scan result; every other field stays null or zero.
     */
    public SsidInfo2(String ssid, String bssid, int strength) {
        super();
        this.ssid = ssid;
        this.bssid = bssid;
        this.strength = strength;
    }

    @Override
    public Object clone() {
        SsidInfo2 o = null;
        try {
            // Object.clone makes a shallow copy of each field; because the class implements
            // Cloneable this call does not throw, so the null return is reached only through the
            // catch.
            o = (SsidInfo2) super.clone();
        } catch (CloneNotSupportedException e) {
            if (JalsavelSdk.isDebugMode()) {
                JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            }
        }
        return o;
    }

    @Override
    public String toString() {
        // Multi-line dump for logs, headed StructSsid; it leaves out wifitypeid, activeFlag and
        // time.
        StringBuilder sb = new StringBuilder();
        sb.append("StructSsid{").append("\n");
        sb.append("\tWifiId:").append(this.wifiId).append("\n");
        sb.append("\tSsid:").append(this.ssid).append("\n");
        sb.append("\tBSSID:").append(this.bssid).append("\n");
        sb.append("\tStrength:").append(this.strength).append("\n");
        sb.append("\tportalid:").append(this.portalId).append("\n");
        sb.append("\tportaldate:").append(this.portalDate).append("\n");
        sb.append("\tPassword:").append(this.passwordText).append("\n");
        sb.append("\tPwdPriority:").append(this.pwdPriority).append("\n");
        sb.append("\tDataId:").append(this.dataId).append("\n");
        sb.append("\tCardNo:").append(this.cardNo).append("\n");
        sb.append("\tmAtttypeid:").append(this.attTypeId).append("\n");
        sb.append("\tmOccuserid:").append(this.occUserId).append("\n");
        sb.append("\tmShareid:").append(this.shareId).append("\n");
        sb.append("\tsharephone:").append(this.sharePhone).append("\n");
        sb.append("\toccuserphone:").append(this.occupierPhone).append("\n");
        sb.append("\toccstatus:").append(this.occupyStatus).append("\n");
        sb.append("\tBatchno:").append(this.batchNo).append("\n");
        sb.append("\tErrorCode:").append(this.errorCode).append("\n");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Any exception counts as not equal: a null or non-SsidInfo2 argument, or a null ssid or
        // bssid on this side, throws and the catch returns false. For example, two entries with
        // ssid A and bssid b but different strength compare equal.
        try {
            SsidInfo2 info = (SsidInfo2) o;
            return (this.ssid.equals(info.ssid)) && (this.bssid.equals(info.bssid));
        } catch (Exception e) {
            return false;
        }
    }
}
