/*
 * Supplies KsOccMode.CREATOR. createFromParcel reads the ten strings positionally into a new
 * instance, and newArray returns an empty typed array of the requested size.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

class KsOccModeCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readKsOccMode(parcel);
    }

    public Object[] newArray(int i) {
        return newKsOccModeArray(i);
    }

    public KsOccMode readKsOccMode(Parcel parcel) {
        KsOccMode ksOccMode = new KsOccMode();
        // The sequence matches writeToParcel, with occPhone first and occPicPath last; any
        // reordering shifts every later field.
        ksOccMode.occPhone = parcel.readString();
        ksOccMode.occPassword = parcel.readString();
        ksOccMode.occMPhone = parcel.readString();
        ksOccMode.occMName = parcel.readString();
        ksOccMode.occMAdd = parcel.readString();
        ksOccMode.occIndId = parcel.readString();
        ksOccMode.occIndName = parcel.readString();
        ksOccMode.occDate = parcel.readString();
        ksOccMode.occIsImg = parcel.readString();
        ksOccMode.occPicPath = parcel.readString();
        return ksOccMode;
    }

    public KsOccMode[] newKsOccModeArray(int size) {
        return new KsOccMode[size];
    }
}
