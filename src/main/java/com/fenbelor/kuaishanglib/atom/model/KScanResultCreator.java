/*
 * Rebuilds a KScanResult from a Parcel for its CREATOR. It reads strings, ints, longs, flag bytes,
 * an optional PortalInfo, a string list and a typed KSaward list, each at a fixed position.
 * Because a Parcel carries no field names, the reads must match the write order exactly.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

class KScanResultCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readKScanResult(parcel);
    }

    public Object[] newArray(int i) {
        return newKScanResultArray(i);
    }

    public KScanResult readKScanResult(Parcel parcel) {
        KScanResult kScanResult = new KScanResult();
        kScanResult.id = parcel.readString();
        kScanResult.SSID = parcel.readString();
        kScanResult.BSSID = parcel.readString();
        kScanResult.cardNo = parcel.readString();
        kScanResult.batchNo = parcel.readString();
        kScanResult.password = parcel.readString();
        kScanResult.capabilities = parcel.readString();
        kScanResult.signalLevel = parcel.readInt();
        // A count precedes the BSSID list; when the count is zero or negative, nothing more is
        // read for the list, and it stays an empty ArrayList rather than null.
        int readInt = parcel.readInt();
        kScanResult.bssidList = new ArrayList();
        if (readInt > 0) {
            parcel.readStringList(kScanResult.bssidList);
        }
        kScanResult.networkId = parcel.readInt();
        // encryption and wifiStatus travel as names and are rebuilt with fromName.
        kScanResult.encryption = WifiEncryption.fromName(parcel.readString());
        kScanResult.level = parcel.readInt();
        kScanResult.frequency = parcel.readInt();
        kScanResult.timestamp = parcel.readLong();
        kScanResult.remark = parcel.readString();
        // Four flags follow, each a byte where nonzero means true.
        kScanResult.saved = parcel.readByte() != 0;
        kScanResult.hasCredential = parcel.readByte() != 0;
        kScanResult.connected = parcel.readByte() != 0;
        kScanResult.isShared = parcel.readByte() != 0;
        kScanResult.province = parcel.readString();
        kScanResult.city = parcel.readString();
        kScanResult.address = parcel.readString();
        kScanResult.time = parcel.readLong();
        // A nonzero int signals that a PortalInfo follows as three strings, taken left to right as
        // id, date and context; otherwise portalInfo is not assigned here.
        if (parcel.readInt() != 0) {
            kScanResult.portalInfo = new PortalInfo(parcel.readString(), parcel.readString(), parcel.readString());
        }
        kScanResult.type = parcel.readString();
        kScanResult.shareUser = parcel.readString();
        kScanResult.shareTime = parcel.readString();
        kScanResult.operator = parcel.readString();
        kScanResult.shareDesc = parcel.readString();
        kScanResult.shareAddress = parcel.readString();
        // Uses the same count-then-list scheme as bssidList, with each award decoded by
        // KSaward.CREATOR.
        int readInt2 = parcel.readInt();
        kScanResult.awards = new ArrayList();
        if (readInt2 > 0) {
            parcel.readTypedList(kScanResult.awards, KSaward.CREATOR);
        }
        kScanResult.shareId = parcel.readString();
        kScanResult.wifiStatus = ShareStatus.fromName(parcel.readString());
        kScanResult.shareCount = parcel.readInt();
        return kScanResult;
    }

    public KScanResult[] newKScanResultArray(int size) {
        return new KScanResult[size];
    }
}
