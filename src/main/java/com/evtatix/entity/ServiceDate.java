package com.evtatix.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封装服务器返回的json数据
 * 
 */
public class ServiceDate implements Parcelable {

	/** status 0：失败 1：成功 */
	private String status;
	/** 数据本身 */
	private Fields fields;
	/** 消息 */
	private String msg;
	/** License 0: Unregistered user, 1: Registered user, 2 other */
	private String license;

	/**
	 * 请求统计
	 */
	private Params params;

	/**
	 * 签到礼品图片（不随 JSON 收发）
	 */
	private transient Bitmap checkinGift = null;
	
	
	/**
	 * msg starts null, as do status, fields, license and params. Check them before use.
	 */
	public ServiceDate(){
		this.msg = null;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		// status is a String, so compare it with "1" for success, not with an int.
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the fields
	 */
	public Fields getFields() {
		// May be null when the response carried no fields. Check it before reading nested values.
		return fields;
	}

	/**
	 * @param fields
	 *            the fields to set
	 */
	public void setFields(Fields fields) {
		this.fields = fields;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the license
	 */
	public String getLicense() {
		return license;
	}

	/**
	 * @param license
	 *            the license to set
	 */
	public void setLicense(String license) {
		this.license = license;
	}

	/**
	 * @return the params
	 */
	public Params getParams() {
		return params;
	}

	/**
	 * @param params
	 *            the params to set
	 */
	public void setParams(Params params) {
		this.params = params;
	}

	public Bitmap getCheckinGift() {
		return checkinGift;
	}

	public void setCheckinGift(Bitmap checkinGift) {
		this.checkinGift = checkinGift;
	}

	@Override
	public String toString() {
		return "ServiceDate [status=" + status + ", fields=" + fields + ", msg=" + msg + ", license=" + license + ", params=" + params + ", checkinGift=" + checkinGift + "]";
	}
	/**
	 * Returns 0, so no file descriptors are reported as parcel contents.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
	
}
