/*
 * Data record for one card entry with string identifiers, two int status codes, two dates and a
 * url; values pass through getters and setters unchanged, and toString prints all ten fields for
 * logs.
 */
package com.fenbelor.jalsavel.gsondata;

import java.util.Date;

public class Gcarray {
	private String gcid;
	private String gfcode;
	/**
	 * spstatus and status are primitive ints, so an entry built without them reads 0, which cannot
	 * be told apart from an explicit 0.
	 */
	private int spstatus;
	private String memo;
	private int status;
	/**
	 * Both dates are stored by reference as given; mutating the passed Date after calling the
	 * setter changes what this object returns.
	 */
	private Date modifytime;
	private String spid;
	private String sporderid;
	private Date delievedate;
	private String url;

	public String getGcid() {
		return gcid;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}

	public String getGfcode() {
		return gfcode;
	}

	public void setGfcode(String gfcode) {
		this.gfcode = gfcode;
	}

	public int getSpstatus() {
		return spstatus;
	}

	public void setSpstatus(int spstatus) {
		this.spstatus = spstatus;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getModifytime() {
		return modifytime;
	}

	public void setModifytime(Date modifytime) {
		this.modifytime = modifytime;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getSporderid() {
		return sporderid;
	}

	public void setSporderid(String sporderid) {
		this.sporderid = sporderid;
	}

	public Date getDelievedate() {
		return delievedate;
	}

	public void setDelievedate(Date delievedate) {
		this.delievedate = delievedate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Output starts with "Gcarray{", then one tab-indented name:value line per field in
	 * declaration order, e.g. "\tspstatus:0" when unset, and ends with "}" and a newline.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Gcarray{").append("\n");
		sb.append("\t" + "gcid:").append(gcid).append("\n");
		sb.append("\t" + "gfcode:").append(gfcode).append("\n");
		sb.append("\t" + "spstatus:").append(spstatus).append("\n");
		sb.append("\t" + "memo:").append(memo).append("\n");
		sb.append("\t" + "status:").append(status).append("\n");
		sb.append("\t" + "modifytime:").append(modifytime).append("\n");
		sb.append("\t" + "spid:").append(spid).append("\n");
		sb.append("\t" + "sporderid:").append(sporderid).append("\n");
		sb.append("\t" + "delievedate:").append(delievedate).append("\n");
		sb.append("\t" + "url:").append(url).append("\n");
		sb.append("}").append("\n");
		return sb.toString();
	}

}
