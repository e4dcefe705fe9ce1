/*
 * Backs PortalInfo.CREATOR, reading the id, date and context in writeToParcel order into an
 * instance made with the no-arg constructor; newArray allocates an empty typed array.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

class PortalInfoCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readPortalInfo(parcel);
    }

    public Object[] newArray(int i) {
        return newPortalInfoArray(i);
    }

    public PortalInfo readPortalInfo(Parcel parcel) {
        PortalInfo portalInfo = new PortalInfo();
        portalInfo.portalId = parcel.readString();
        portalInfo.portalDate = parcel.readString();
        portalInfo.portalContext = parcel.readString();
        return portalInfo;
    }

    public PortalInfo[] newPortalInfoArray(int size) {
        return new PortalInfo[size];
    }
}
