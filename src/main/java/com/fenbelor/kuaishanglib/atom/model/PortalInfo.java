/*
 * Carries a portal id, date and context text, and is usable both as a row of PORTALINFO and as a
 * Parcelable. equals and hashCode consider only the id and date, so two instances that differ only
 * in context count as equal. PortalInfoCreator reads the three strings back in writeToParcel
 * order.
 */
package com.fenbelor.kuaishanglib.atom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name ="PORTALINFO")
public class PortalInfo implements Parcelable
{
	public PortalInfo(String portalId, String portalDate)
	{
		super();
		this.portalId = portalId;
		this.portalDate = portalDate;
	}
	
	public PortalInfo(String portalId, String portalDate,String portalContext)
	{
		super();
		this.portalId = portalId;
		this.portalDate = portalDate;
		this.portalContext = portalContext;
	}

	public PortalInfo()
	{
		super();
	}

	@Id(column ="PORTALID")
	public String portalId;
	
	/**
	 * The column names spell PROTAL; changing them would point to different columns in existing
	 * tables.
	 */
	@Column(column ="PROTALDATE")
	public String portalDate;
	
	@Column(column ="PROTALCONTEXT")
	public String portalContext;
	

	public String getPortalId()
	{
		return portalId;
	}

	public void setPortalId(String portalId)
	{
		this.portalId = portalId;
	}

	public String getPortalDate()
	{
		return portalDate;
	}

	public void setPortalDate(String portalDate)
	{
		this.portalDate = portalDate;
	}

	public String getPortalContext()
	{
		return portalContext;
	}

	public void setPortalContext(String portalContext)
	{
		this.portalContext = portalContext;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(portalId);
		dest.writeString(portalDate);
		dest.writeString(portalContext);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// Any exception, such as a non-PortalInfo argument or a null portalId, leaves eq false
		// instead of propagating.
		boolean eq = false;
		try 
		{
			PortalInfo p = (PortalInfo) obj;
			if(this.portalId.equals(p.portalId) && (this.portalDate == null ? p.portalDate == null : this.portalDate.equals(p.portalDate)))
				eq = true;
			
		} catch (Exception e) {
		}
		
		return eq;
	}
	
	@Override
	public int hashCode()
	{
		// Uses the same two fields as equals: 31 times the id hash plus the date hash, with null
		// counted as 0.
		int h = portalId == null ? 0 : portalId.hashCode();
		return 31 * h + (portalDate == null ? 0 : portalDate.hashCode());
	}
	
	public static final Parcelable.Creator<PortalInfo> CREATOR = new PortalInfoCreator();
}
