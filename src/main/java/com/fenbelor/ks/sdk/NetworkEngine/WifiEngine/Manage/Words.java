/*
 * Typed read-only view over a DBRecord: each getter returns the string stored under one fixed key,
 * and getType is overridden to read business_type.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Manage;

import com.fenbelor.ks.sdk.DBArray.DBRecord;

public class Words  extends DBRecord{
    @Override
    public  String getType() {
        return getString("business_type");
    }

    public  String getWordsContent() {
        return getString("wordcontent");
    }
    public  String getStartTime() {
        return getString("start_datetime");
    }
    public  String getEndTime() {
        return getString("end_datetime");
    }
}
