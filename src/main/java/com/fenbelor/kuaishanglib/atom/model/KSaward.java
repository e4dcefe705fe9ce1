/*
 * Describes an award record as twelve string fields that can be both parcelled and
 * Java-serialized. writeToParcel writes all twelve strings in an order unlike the field order, and
 * KSawardCreator reads them back in that order.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class KSaward implements Parcelable,Serializable
{
	/**
	 * A fixed serialVersionUID keeps Serializable streams readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8201197780559245307L;

	public String awardType;

	public String awardName;

	public String awardUrl;

	public String awardImage;

	public String appPresentAmount;

	public String persentid ;

	public String appid;

	public String awardRemark;
	
	public String awardExtra;

	public String awardAmount;

	public String wifitypeid;

	public String awardStatus;


	public KSaward()
	{

	}

	@Override
	public String toString()
	{

		StringBuilder builder = new StringBuilder();
		builder.append("KSaward{");
		// Only wifitypeid and appPresentAmount appear in the text; the other fields are left out.
		builder.append("wifitypeid:" + wifitypeid + ",");
		builder.append("apppresentamount:" + appPresentAmount);
		builder.append("}");
		return builder.toString();
	}

	public static final Parcelable.Creator<KSaward> CREATOR = new KSawardCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(awardType);
		dest.writeString(awardName);
		dest.writeString(wifitypeid);
		dest.writeString(appPresentAmount);
		dest.writeString(persentid);
		dest.writeString(appid);
		dest.writeString(awardAmount);
		dest.writeString(awardUrl);
		dest.writeString(awardImage);
		dest.writeString(awardRemark);
		dest.writeString(awardStatus);
		dest.writeString(awardExtra);
	
	}

}
