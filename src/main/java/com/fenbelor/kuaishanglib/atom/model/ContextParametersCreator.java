/*
 * Rebuilds ContextParameters from a Parcel for its CREATOR field, reading six ints, three booleans
 * and the time string in the exact order writeToParcel wrote them.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

class ContextParametersCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readContextParameters(parcel);
    }

    public Object[] newArray(int i) {
        return newContextParametersArray(i);
    }

    public ContextParameters readContextParameters(Parcel parcel) {
        ContextParameters contextParameters = new ContextParameters();
        // Each read consumes the next value, so swapping two lines would silently assign values to
        // the wrong fields.
        contextParameters.dbmThreshold = parcel.readInt();
        contextParameters.intelligentNetwork = parcel.readInt();
        contextParameters.networkRemind = parcel.readInt();
        contextParameters.maxSsidCount = parcel.readInt();
        contextParameters.maxRemindListCount = parcel.readInt();
        contextParameters.rechargeInterval = parcel.readInt();
        // A nonzero byte means true, matching the 1 or 0 bytes that were written.
        contextParameters.autoReturn = parcel.readByte() != 0;
        contextParameters.autoRemind = parcel.readByte() != 0;
        contextParameters.autoReturnSsid = parcel.readByte() != 0;
        contextParameters.time = parcel.readString();
        return contextParameters;
    }

    public ContextParameters[] newContextParametersArray(int size) {
        return new ContextParameters[size];
    }
}
