/*
 * Portal record of id, date and content text, stored in table PORTALINFO through xUtils
 * annotations and passed between Android components as a Parcelable. Equality uses only id and
 * date, so records that differ only in content compare equal. The parcel form writes the three
 * strings in field order, and CREATOR reads them back through the three-argument constructor.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="PORTALINFO")
public class PortalInfoBean implements Parcelable
{
	@Id(column = "PORTALID")
	String mPortalId;
	
	@Column(column="PROTALDATE")
	String mPortalDate;
	
	@Column(column="PROTALCONTEXT")
	String mPortalContext;
	
	public PortalInfoBean()
	{
	}
	
	public PortalInfoBean(String pPortalId, String pPortalDate)
	{
		mPortalId = pPortalId;
		mPortalDate = pPortalDate;
	}
	public PortalInfoBean(String pPortalId, String pPortalDate,String pPortalContext)
	{
		mPortalId = pPortalId;
		mPortalDate = pPortalDate;
		mPortalContext = pPortalContext;
	}
	@Override
	public boolean equals(Object pObject)
	{
		// A failed cast, a null argument or a null mPortalId or mPortalDate all throw inside the
		// try, and the catch turns each into false; so a bean with a null id is not equal even to
		// itself.
		try
		{
			PortalInfoBean nPortalInfoBean = (PortalInfoBean) pObject;
			return mPortalId.equals(nPortalInfoBean.mPortalId)&& mPortalDate.equals(nPortalInfoBean.mPortalDate);
		} 
		catch (Exception e)
		{
			return false;
		}
	}
	public String getmPortalContext()
	{
		return mPortalContext;
	}

	public String getmPortalDate()
	{
		return mPortalDate;
	}

	public String getmPortalId()
	{
		return mPortalId;
	}

	public void setmPortalContext(String mPortalContext)
	{
		this.mPortalContext = mPortalContext;
	}

	public void setmPortalDate(String mPortalDate)
	{
		this.mPortalDate = mPortalDate;
	}

	public void setmPortalId(String mPortalId)
	{
		this.mPortalId = mPortalId;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mPortalId);
		dest.writeString(mPortalDate);
		dest.writeString(mPortalContext);
	}
	public static final Parcelable.Creator<PortalInfoBean> CREATOR = new Creator<PortalInfoBean>()
	{

		@Override
		public PortalInfoBean createFromParcel(Parcel source)
		{
			// Java evaluates arguments left to right, so the three reads line up with the id,
			// date, content order that writeToParcel uses.
			return new PortalInfoBean(source.readString(), source.readString(), source.readString());
		}

		@Override
		public PortalInfoBean[] newArray(int size)
		{
			return new PortalInfoBean[size];
		}
	};
}
