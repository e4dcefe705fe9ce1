/*
 * Maps the guishu table, keyed by the MobileNumber column, with MobileArea as the only other
 * column, exposed through getters and setters.
 */
package com.fenbelor.kuaishanglib.atom.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "guishu")
public class PhoneArea
{
    /**
     * The primary key is the number string itself, so each number maps to at most one area row.
     */
    @Id(column = "MobileNumber")
    public String mobileNumber;
    
    @Column(column = "MobileArea")
    private String mobileArea;
    
    

	public String getMobileNumber()
	{
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber)
	{
		this.mobileNumber = mobileNumber;
	}

	public String getMobileArea()
	{
		return mobileArea;
	}

	public void setMobileArea(String mobileArea)
	{
		this.mobileArea = mobileArea;
	}

	@Override
	public String toString()
	{
		return "Child{" +
				"MobileNumber=" + this.getMobileNumber() +
				", MobileArea='" + this.getMobileArea() +
				"}";
	}
	
    
}
