package com.fenbelor.jalsavel.gsondata.model;

/**
 * 服务器应答的公共部分: status ("0" 为成功) 与 errorcode (如 "00000")
 */
public class KsModel {

	private String status;

	private String errorcode;

	public String getStatus() {
		return status;
	}

	public String getErrorcode() {
		return errorcode;
	}
}
