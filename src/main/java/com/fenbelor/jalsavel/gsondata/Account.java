/*
 * Plain data holder for an account type code and a balance; acctype may be null, while sumbalance
 * defaults to 0.
 */
package com.fenbelor.jalsavel.gsondata;

public class Account {
	private Integer acctype;
	private long sumbalance;

	public Integer getAcctype() {
		return acctype;
	}

	public void setAcctype(Integer acctype) {
		this.acctype = acctype;
	}

	public long getSumbalance() {
		return sumbalance;
	}

	public void setSumbalance(long sumbalance) {
		this.sumbalance = sumbalance;
	}

}
