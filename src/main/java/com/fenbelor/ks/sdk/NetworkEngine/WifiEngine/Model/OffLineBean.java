/*
 * Row of table OFFLINE, mapped by xUtils database annotations so that each field is stored under
 * the named column. orderIdFirst is the primary key, and orderIdPrev holds the value before it;
 * the remaining fields carry card, user, wifi, batch, data and timing values. Plain getters and
 * setters expose every field, and toString dumps them all.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "OFFLINE")
public class OffLineBean {
	
	/**
	 * Primary key of OFFLINE, so two beans with the same orderIdFirst refer to the same row.
	 */
	@Id
	private String orderIdFirst;
	@Column(column = "ORDERIDPREV")//orderIdFirst的前一个值
	private String orderIdPrev;
	@Column(column = "CARDNO")//卡号
	private String cardNo;
	@Column(column = "USERID")//用户id
	private String userId;

	@Column(column = "WIFIID")
	private String wifiId;
	@Column(column = "BATCHNO")//批次
	private String batchno;

	@Column(column = "OFFLINETIME")//断线时间
	private String offlineTime;

	/**
	 * The two int columns hold 0 when never set, so a stored 0 cannot be told apart from an unset
	 * value.
	 */
	@Column(column = "DATAID")
	private int dataId;

	/**
	 * The column is WIFITYPEID even though the field is serverWifiTypeId, so queries must use the
	 * column name.
	 */
	@Column(column = "WIFITYPEID")
	private int serverWifiTypeId;


	public String getBatchno() {
		return batchno;
	}
	
	public String getCardNo() {
		return cardNo;
	}
	
	public int getDataId() {
		return dataId;
	}
	
	public String getOfflineTime() {
		return offlineTime;
	}
	
	public String getOrderIdFirst() {
		return orderIdFirst;
	}
	
	public String getOrderIdPrev() {
		return orderIdPrev;
	}
	
	public int getServerWifiTypeId() {
		return serverWifiTypeId;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public String getWifiId() {
		return wifiId;
	}
	
	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}
	
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	public void setDataId(int dataId) {
		this.dataId = dataId;
	}
	
	public void setOfflineTime(String offlineTime) {
		this.offlineTime = offlineTime;
	}
	
	public void setOrderIdFirst(String orderIdFirst) {
		this.orderIdFirst = orderIdFirst;
	}
	
	public void setOrderIdPrev(String orderIdPrev) {
		this.orderIdPrev = orderIdPrev;
	}
	
	public void setServerWifiTypeId(int serverWifiTypeId) {
		this.serverWifiTypeId = serverWifiTypeId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setWifiId(String wifiId) {
		this.wifiId = wifiId;
	}
	
	@Override
	public String  toString(){
		StringBuilder builder = new StringBuilder();
		// The text starts with a newline and tab-prefixes each field, null strings print as null,
		// and the fields appear in a different order from their declarations.
		builder.append("\n").append("OffLineBean").append("{\n");
		builder.append("\torderIdFirst:").append(orderIdFirst).append(",");
		builder.append("\torderIdPrev:").append(orderIdPrev).append(",");
		builder.append("\tofflineTime:").append(offlineTime).append(",");
		builder.append("\tuserId:").append(userId).append(",");
		builder.append("\twifiId:").append(wifiId).append(",");
		builder.append("\tdataId:").append(dataId).append(",");
		builder.append("\tcardNo:").append(cardNo).append(",");
		builder.append("\tserverWifiTypeId:").append(serverWifiTypeId).append(",");
		builder.append("\tbatchno:").append(batchno);
		builder.append("\n").append("}\n");
		return builder.toString();
	}
}
