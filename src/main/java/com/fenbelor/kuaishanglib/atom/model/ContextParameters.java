/*
 * Holds tunable settings that are stored as one row of the KSPARAMETERS table through the xUtils
 * DB annotations and passed between components as a Parcelable. writeToParcel emits the fields in
 * a fixed order, and ContextParametersCreator reads them back in that same order. The id is not
 * written, so an unparcelled copy gets the default 1.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "KSPARAMETERS")
public class ContextParameters implements Parcelable{

	/**
	 * Fixed at 1 with auto-increment off, so every save targets the same row key.
	 */
	@Id
	@NoAutoIncrement
	public int id = 1;

	@Column(column = "dbmthreshold")
	public int dbmThreshold = -100;

	@Column(column = "intelligentnetwork")
	public int intelligentNetwork = 60;

	@Column(column = "networkremind")
	public int networkRemind = 60;

	@Column(column = "autoreturn")
	public boolean autoReturn;

	@Column(column = "maxssidcnt")
	public int maxSsidCount = 20;

	@Column(column = "rechargeinterval")
	public int rechargeInterval = 1200;

	@Column(column = "maxremindlistcnt")
	public int maxRemindListCount = 1;

	@Column(column = "autoremind")
	public boolean autoRemind;

	@Column(column = "autoreturnssid")
	public boolean autoReturnSsid;

	@Column(column = "time")
	public String time;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order differs from the field declaration order and must stay in step with
		// readContextParameters; each boolean goes as a single byte, 1 for true.
		dest.writeInt(dbmThreshold);
		dest.writeInt(intelligentNetwork);
		dest.writeInt(networkRemind);
		dest.writeInt(maxSsidCount);
		dest.writeInt(maxRemindListCount);
		dest.writeInt(rechargeInterval);
		dest.writeByte((byte) (autoReturn ? 1 : 0));
		dest.writeByte((byte) (autoRemind ? 1 : 0));
		dest.writeByte((byte) (autoReturnSsid ? 1 : 0));
		dest.writeString(time);
	}

	public static final Creator<ContextParameters> CREATOR = new ContextParametersCreator();

}
