/*
 * Reconstructs KSaward from a Parcel for its CREATOR, reading the twelve strings in the order
 * writeToParcel writes them, from awardType through awardExtra.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

class KSawardCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readKSaward(parcel);
    }

    public Object[] newArray(int i) {
        return newKSawardArray(i);
    }

    public KSaward readKSaward(Parcel parcel) {
        KSaward kSaward = new KSaward();
        // Reads are positional, so a new field needs the same slot here and in writeToParcel.
        kSaward.awardType = parcel.readString();
        kSaward.awardName = parcel.readString();
        kSaward.wifitypeid = parcel.readString();
        kSaward.appPresentAmount = parcel.readString();
        kSaward.persentid = parcel.readString();
        kSaward.appid = parcel.readString();
        kSaward.awardAmount = parcel.readString();
        kSaward.awardUrl = parcel.readString();
        kSaward.awardImage = parcel.readString();
        kSaward.awardRemark = parcel.readString();
        kSaward.awardStatus = parcel.readString();
        kSaward.awardExtra = parcel.readString();
        return kSaward;
    }

    public KSaward[] newKSawardArray(int size) {
        return new KSaward[size];
    }
}
