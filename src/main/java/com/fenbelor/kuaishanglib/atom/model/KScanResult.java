package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's record of one Wi-Fi network: what the scan saw, what the server knows of it (credentials,
 * share and occupy state) and what the SDK worked out (connectable, shareable). Keyed and compared by
 * id, the decoded SSID followed by the BSSID. The scalar fields are the columns of the KSCANRESULT
 * table; lists, enums and the portal info are not stored.
 */
@Table(name = "KSCANRESULT")
public class KScanResult implements Parcelable, Cloneable {

    @Id(column = "id")
    public String id;

    @Column(column = "SSID")
    public String SSID;

    @Column(column = "BSSID")
    public String BSSID;

    @Column(column = "CAPABILITIES")
    public String capabilities;

    @Column(column = "LEVEL")
    public int level;

    @Column(column = "SIGNALLEVEL")
    public int signalLevel;

    @Column(column = "FREQUENCY")
    public int frequency;

    @Column(column = "BAND")
    public int band;

    @Column(column = "TIMESTAMP")
    public long timestamp;

    @Column(column = "NETWORKID")
    public int networkId;

    /** Security of the network (the scan's capabilities read by WifiAdmin.getEncryption). */
    public WifiEncryption encryption;

    /** BSSIDs merged into this entry. */
    public List<String> bssidList = new ArrayList<String>();

    /** Password as the server sends it: hex ciphertext, several candidates joined by "_". */
    @Column(column = "PASSWORD")
    public String password;

    /** Decrypted password candidates, tried first to last. */
    public List<String> passwordList = new ArrayList<String>();

    /** Carrier card number (the carrier account). */
    @Column(column = "CARDNO")
    public String cardNo;

    @Column(column = "BATCHNO")
    public String batchNo;

    @Column(column = "DATAID")
    public int dataId;

    @Column(column = "PWDPRIORITY")
    public int pwdPriority;

    /** The server's wifi id; a merged entry carries several joined by "_". */
    @Column(column = "WIFIID")
    public String wifiId;

    @Column(column = "WIFITYPEID")
    public String wifitypeid;

    /** Authentication type id (atttypeid) from the server. */
    @Column(column = "TYPE")
    public String type;

    @Column(column = "SSIDKEY")
    public String ssidKey;

    @Column(column = "ISCONNECTABLE")
    public boolean isConnectable;

    @Column(column = "ISSHARED")
    public boolean isShared;

    @Column(column = "ISCANSHARE")
    public boolean isCanShare;

    /** A password, a carrier card or an open network makes the entry usable at once. */
    @Column(column = "HASCREDENTIAL")
    public boolean hasCredential;

    @Column(column = "AUTOCONNECT")
    public boolean autoConnect;

    /** The server has a record of this network. */
    @Column(column = "SERVERMATCHED")
    public boolean serverMatched;

    @Column(column = "PORTALCHECKED")
    public boolean portalChecked;

    @Column(column = "SAVED")
    public boolean saved;

    @Column(column = "CONNECTED")
    public boolean connected;

    @Column(column = "KSWIFI")
    public boolean ksWifi;

    @Column(column = "ISHOTSPOT")
    public boolean isHotspot;

    @Column(column = "ISFREE")
    public boolean isFree;

    @Column(column = "PORTALREQUIRED")
    public boolean portalRequired;

    @Column(column = "NOTCONNECTABLECODE")
    public int notConnectableCode;

    /** Share and occupy state of the network. */
    public ShareStatus wifiStatus;

    @Column(column = "SHAREID")
    public String shareId;

    @Column(column = "SHAREPHONE")
    public String sharePhone;

    @Column(column = "OCCUSERID")
    public String occUserId;

    @Column(column = "OCCUPIERPHONE")
    public String occupierPhone;

    @Column(column = "OCCUPYSTATUS")
    public String occupyStatus;

    /** Share pattern: "31" with a password, "32" open. */
    @Column(column = "SHAREPATTERN")
    public String sharePattern;

    @Column(column = "SHARESOURCE")
    public String shareSource;

    @Column(column = "SHAREREMARK")
    public String shareRemark;

    @Column(column = "SHAREUSER")
    public String shareUser;

    @Column(column = "SHARETIME")
    public String shareTime;

    @Column(column = "SHAREDESC")
    public String shareDesc;

    @Column(column = "SHAREADDRESS")
    public String shareAddress;

    @Column(column = "SHARECOUNT")
    public int shareCount;

    public PortalInfo portalInfo;

    public List<KSaward> awards = new ArrayList<KSaward>();

    @Column(column = "PROVINCE")
    public String province;

    @Column(column = "CITY")
    public String city;

    @Column(column = "ADDRESS")
    public String address;

    @Column(column = "REMARK")
    public String remark;

    @Column(column = "OPERATOR")
    public String operator;

    /** Start time of the connection (uptime millis). */
    @Column(column = "TIME")
    public long time;

    @Column(column = "SOURCETYPE")
    public int sourceType;

    @Column(column = "APNAME")
    public String apName;

    @Column(column = "APCODE")
    public String apCode;

    @Column(column = "APGROUP")
    public String apGroup;

    @Column(column = "APREMARK")
    public String apRemark;

    public static final Parcelable.Creator<KScanResult> CREATOR = new KScanResultCreator();

    public KScanResult() {
        super();
    }

    /** A clone of result, or null for null. */
    public static KScanResult copy(KScanResult result) {
        return result == null ? null : (KScanResult) result.clone();
    }

    /** Clones of every entry (a null list gives an empty one). */
    public static List<KScanResult> copyAll(List<KScanResult> results) {
        List<KScanResult> copies = new ArrayList<KScanResult>();
        if (results != null) {
            for (KScanResult result : results) {
                copies.add(copy(result));
            }
        }
        return copies;
    }

    /**
     * The lists and the portal info are copied too, so changing the clone leaves this entry as it is.
     */
    @Override
    public Object clone() {
        KScanResult o;
        try {
            o = (KScanResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        o.bssidList = bssidList == null ? new ArrayList<String>() : new ArrayList<String>(bssidList);
        o.passwordList = passwordList == null ? new ArrayList<String>() : new ArrayList<String>(passwordList);
        o.awards = awards == null ? new ArrayList<KSaward>() : new ArrayList<KSaward>(awards);
        if (portalInfo != null) {
            o.portalInfo = new PortalInfo(portalInfo.portalId, portalInfo.portalDate, portalInfo.portalContext);
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Mirrors KScanResultCreator field for field. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(SSID);
        dest.writeString(BSSID);
        dest.writeString(cardNo);
        dest.writeString(batchNo);
        dest.writeString(password);
        dest.writeString(capabilities);
        dest.writeInt(signalLevel);
        int count = bssidList == null ? 0 : bssidList.size();
        dest.writeInt(count);
        if (count > 0) {
            dest.writeStringList(bssidList);
        }
        dest.writeInt(networkId);
        dest.writeString(encryption == null ? "" : encryption.name());
        dest.writeInt(level);
        dest.writeInt(frequency);
        dest.writeLong(timestamp);
        dest.writeString(remark);
        dest.writeByte((byte) (saved ? 1 : 0));
        dest.writeByte((byte) (hasCredential ? 1 : 0));
        dest.writeByte((byte) (connected ? 1 : 0));
        dest.writeByte((byte) (isShared ? 1 : 0));
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeLong(time);
        if (portalInfo != null) {
            dest.writeInt(1);
            portalInfo.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(type);
        dest.writeString(shareUser);
        dest.writeString(shareTime);
        dest.writeString(operator);
        dest.writeString(shareDesc);
        dest.writeString(shareAddress);
        int awardCount = awards == null ? 0 : awards.size();
        dest.writeInt(awardCount);
        if (awardCount > 0) {
            dest.writeTypedList(awards);
        }
        dest.writeString(shareId);
        dest.writeString(wifiStatus == null ? "" : wifiStatus.name());
        dest.writeInt(shareCount);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KScanResult)) {
            return false;
        }
        String otherId = ((KScanResult) obj).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "KScanResult{id=" + id + ", SSID=" + SSID + ", BSSID=" + BSSID + ", level=" + level
                + ", encryption=" + encryption + ", wifiId=" + wifiId + ", password="
                + (password == null || password.length() == 0 ? "" : "******") + ", isConnectable=" + isConnectable
                + ", isShared=" + isShared + ", isCanShare=" + isCanShare + ", notConnectableCode="
                + notConnectableCode + ", wifiStatus=" + wifiStatus + ", shareId=" + shareId + ", occUserId="
                + occUserId + ", portalInfo=" + (portalInfo == null ? null : portalInfo.portalId) + "}";
    }
}
