package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order ContextParameters.writeToParcel writes them (the id is not in the
 * parcel and keeps its default).
 */
class ContextParametersCreator implements Parcelable.Creator<ContextParameters> {

    @Override
    public ContextParameters createFromParcel(Parcel source) {
        ContextParameters parameters = new ContextParameters();
        parameters.dbmthreshold = source.readInt();
        parameters.intelligentnetwork = source.readInt();
        parameters.networkremind = source.readInt();
        parameters.maxssidcnt = source.readInt();
        parameters.maxremindlistcnt = source.readInt();
        parameters.rechargeinterval = source.readInt();
        parameters.autoreturn = source.readByte() != 0;
        parameters.autoremind = source.readByte() != 0;
        parameters.autoreturnssid = source.readByte() != 0;
        parameters.time = source.readString();
        return parameters;
    }

    @Override
    public ContextParameters[] newArray(int size) {
        return new ContextParameters[size];
    }
}
