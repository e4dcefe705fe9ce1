package com.fenbelor.ks.sdk.DBArray;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads id, type, content map, state and update time in the order DBRecord.writeToParcel writes
 * them.
 */
class DBRecordCreator implements Parcelable.Creator<DBRecord> {

	@SuppressWarnings("unchecked")
	@Override
	public DBRecord createFromParcel(Parcel source) {
		String id = source.readString();
		String type = source.readString();
		Map<String, Object> content = new HashMap<String, Object>();
		source.readMap(content, DBRecord.class.getClassLoader());
		String state = source.readString();
		Date updateTime = (Date) source.readSerializable();
		return new DBRecord(id, type, content, state, updateTime == null ? new Date() : updateTime);
	}

	@Override
	public DBRecord[] newArray(int size) {
		return new DBRecord[size];
	}
}
