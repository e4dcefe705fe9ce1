/*
 * Bundles ten string fields into one Parcelable object. writeToParcel writes them in declaration
 * order, and KsOccModeCreator reads them back in that same order. toString lists every field as a
 * labelled pair inside KsOccMode{ }, separated by newlines at the ends.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KsOccMode implements Parcelable 
{
	public String occPhone;
	
	public String occPassword;
	
	public String occMPhone;
	
	public String occMName;
	
	public String occMAdd;
	
	public String occIndId;
	
	public String occIndName;
	
	public String occDate;
	
	public String occIsImg;
	
	public String occPicPath;

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// The labels use snake_case forms such as occ_m_phone rather than the Java field names.
		builder.append("KsOccMode{").append("\n");
		builder.append(" occ_phone:").append(occPhone).append(",");
		builder.append(" occ_password:").append(occPassword).append(",");
		builder.append(" occ_m_phone:").append(occMPhone).append(",");
		builder.append(" occ_m_name:").append(occMName).append(",");
		builder.append(" occ_m_add:").append(occMAdd).append(",");
		builder.append(" occ_ind_id:").append(occIndId).append(",");
		builder.append(" occ_ind_name:").append(occIndName).append(",");
		builder.append(" occ_date:").append(occDate).append(",");
		builder.append(" occ_is_img:").append(occIsImg).append(",");
		builder.append(" occ_picPath:").append(occPicPath);
		builder.append("}").append("\n");

		return builder.toString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order must stay aligned with readKsOccMode; a null field is written as a null
		// string and read back as null.
		dest.writeString(occPhone);
		dest.writeString(occPassword);
		dest.writeString(occMPhone);
		dest.writeString(occMName);
		dest.writeString(occMAdd);
		dest.writeString(occIndId);
		dest.writeString(occIndName);
		dest.writeString(occDate);
		dest.writeString(occIsImg);
		dest.writeString(occPicPath);
	}
	
	/**
	 * The creator uses this no-arg constructor before it fills the fields.
	 */
	public KsOccMode(){}
	
	public static final Parcelable.Creator<KsOccMode> CREATOR = new KsOccModeCreator();

}
