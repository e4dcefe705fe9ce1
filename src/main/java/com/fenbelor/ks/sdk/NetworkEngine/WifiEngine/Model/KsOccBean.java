/*
 * Carries ten string fields of one record between Android components by flattening them into a
 * Parcel and rebuilding them through CREATOR. writeToParcel and createFromParcel must list the
 * fields in the same sequence, because Parcel strings are read back by position; toString prints
 * every field for logging.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class KsOccBean implements Parcelable{

	/**
	 * All fields are public and mutable, and any may be null, which Parcel.writeString and
	 * readString carry through unchanged.
	 */
	public String occ_phone;
	public String occ_password ;
	public String occ_m_phone ;
	public String occ_m_name ;
	public String occ_m_add ;
	public String occ_ind_id ;
	public String occ_ind_name ;
	public String occ_date ;
	public String occ_is_img ;
	public String occ_picPath ; // 图片
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: adding, removing or reordering a field here must be
		// mirrored in createFromParcel, or every later field lands in the wrong slot.
		dest.writeString(occ_phone);
		dest.writeString(occ_password);
		dest.writeString(occ_m_phone);
		dest.writeString(occ_m_name);
		dest.writeString(occ_m_add);
		dest.writeString(occ_ind_id);
		dest.writeString(occ_ind_name);
		dest.writeString(occ_date);
		dest.writeString(occ_is_img);
		dest.writeString(occ_picPath);
	}
	
	public static final Parcelable.Creator<KsOccBean> CREATOR = new Creator<KsOccBean>(){

    	@Override
    	public KsOccBean createFromParcel(Parcel source) {
    		// Reads the ten strings back in exactly the order writeToParcel wrote them into a
    		// fresh instance.
    		KsOccBean ksOccBean = new KsOccBean();
    		ksOccBean.occ_phone = source.readString();
    		ksOccBean.occ_password = source.readString();
    		ksOccBean.occ_m_phone = source.readString();
    		ksOccBean.occ_m_name = source.readString();
    		ksOccBean.occ_m_add = source.readString();
    		ksOccBean.occ_ind_id = source.readString();
    		ksOccBean.occ_ind_name = source.readString();
    		ksOccBean.occ_date = source.readString();
    		ksOccBean.occ_is_img = source.readString();
    		ksOccBean.occ_picPath = source.readString();
    		
    		return ksOccBean;
    	}

    	@Override
    	public KsOccBean[] newArray(int size) {
    		return new KsOccBean[size];
    	}

    };
    
    @Override
	public String  toString(){
		StringBuilder builder = new StringBuilder();
		
		// The label is KsOccMode rather than the class name, null fields print as null, and the
		// text ends with a newline.
		builder.append("KsOccMode").append("{\n");
		builder.append(" occ_phone:").append(occ_phone).append(",");
		builder.append(" occ_password:").append(occ_password).append(",");
		builder.append(" occ_m_phone:").append(occ_m_phone).append(",");
		builder.append(" occ_m_name:").append(occ_m_name).append(",");
		builder.append(" occ_m_add:").append(occ_m_add).append(",");
		builder.append(" occ_ind_id:").append(occ_ind_id).append(",");
		builder.append(" occ_ind_name:").append(occ_ind_name).append(",");
		builder.append(" occ_date:").append(occ_date).append(",");
		builder.append(" occ_is_img:").append(occ_is_img).append(",");
		builder.append(" occ_picPath:").append(occ_picPath);
		builder.append("}").append("\n");
		return builder.toString();
	}
    
}
