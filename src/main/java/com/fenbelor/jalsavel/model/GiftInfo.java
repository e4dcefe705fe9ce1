/*
 * Carries one gift's data in public, directly assigned fields with no accessors or checks; it is
 * Serializable with a fixed serialVersionUID, so instances can be written out in serialized form.
 */
package com.fenbelor.jalsavel.model;

import java.io.Serializable;

/**
 * 描述：礼物实体类
 */

public class GiftInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String gcid;
	public int giftLevel;
	public String giftname;
	public String exprietime;
	public String gcdesc;
	public String gcprice;
	public int status; // 礼物状态
	public String gpid;
	public String giftid;
	public String actionname; // 活动名称
	public String giftImage;
	public String giftDesc;// 礼物描述
	public int stock;// 库存
	public String gfcode;
	public String endTime;// 中奖记录时间, 列表显示
	public String beginTime;// 兑换码时间
}
