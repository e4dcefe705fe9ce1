/*
 * Data record for one gift entry: identifiers, counts, a validity window and free-text fields,
 * each exposed through a getter and setter that store values unchanged, plus a multi-line toString
 * for logs.
 */
package com.fenbelor.jalsavel.gsondata;

import java.util.Date;

public class GArray {
	private String giftid;
	private Integer gifttype;
	private String giftname;
	/**
	 * The three counts are boxed Integers, so a missing value is null; comparing or subtracting
	 * them in int arithmetic unboxes them and throws NullPointerException on null.
	 */
	private Integer totalcount;
	private Integer residuscount;
	private Integer needamount;
	/**
	 * starttime and exprietime are java.util.Date references; the setters keep the caller's object
	 * rather than a copy, so later changes to that Date show through here.
	 */
	private Date starttime;
	private Date exprietime;
	private String actionid;
	private String memo;
	private String refflag;

	public String getGiftid() {
		return giftid;
	}

	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}

	public Integer getGifttype() {
		return gifttype;
	}

	public void setGifttype(Integer gifttype) {
		this.gifttype = gifttype;
	}

	public String getGiftname() {
		return giftname;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}

	public Integer getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(Integer totalcount) {
		this.totalcount = totalcount;
	}

	public Integer getResiduscount() {
		return residuscount;
	}

	public void setResiduscount(Integer residuscount) {
		this.residuscount = residuscount;
	}

	public Integer getNeedamount() {
		return needamount;
	}

	public void setNeedamount(Integer needamount) {
		this.needamount = needamount;
	}

	public Date getStarttime() {
		return starttime;
	}

	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}

	public Date getExprietime() {
		return exprietime;
	}

	public void setExprietime(Date exprietime) {
		this.exprietime = exprietime;
	}

	public String getActionid() {
		return actionid;
	}

	public void setActionid(String actionid) {
		this.actionid = actionid;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getRefflag() {
		return refflag;
	}

	public void setRefflag(String refflag) {
		this.refflag = refflag;
	}

	/**
	 * Builds one tab-indented, newline-terminated line per field; null values print as "null" and
	 * Dates use Date.toString, which formats in the JVM default time zone.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("GArray{").append("\n");
		sb.append("\t" + "giftid:").append(giftid).append("\n");
		sb.append("\t" + "gifttype:").append(gifttype).append("\n");
		sb.append("\t" + "giftname:").append(giftname).append("\n");
		sb.append("\t" + "totalcount:").append(totalcount).append("\n");
		sb.append("\t" + "residuscount:").append(residuscount).append("\n");
		sb.append("\t" + "needamount:").append(needamount).append("\n");
		sb.append("\t" + "starttime:").append(starttime).append("\n");
		sb.append("\t" + "exprietime:").append(exprietime).append("\n");
		sb.append("\t" + "memo:").append(memo).append("\n");
		sb.append("\t" + "refflag:").append(refflag).append("\n");
		sb.append("}").append("\n");

		return sb.toString();
	}
}
