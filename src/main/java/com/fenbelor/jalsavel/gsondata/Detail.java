/*
 * Pairs a date with a BigDecimal amount so consumption values keep exact decimal digits; both
 * fields stay null until their setters run.
 */
package com.fenbelor.jalsavel.gsondata;

import java.math.BigDecimal;
import java.util.Date;

public class Detail {

	private Date feedate;

	public Date getFeedate() {
		return feedate;
	}

	public void setFeedate(Date feedate) {
		this.feedate = feedate;
	}

	private BigDecimal consume;

	public BigDecimal getConsume() {
		return consume;
	}

	public void setConsume(BigDecimal consume) {
		this.consume = consume;
	}

}
