/*
 * Model holding a game id read from the "game_id" JSON key. Market download and detail page URLs
 * are built by appending that id as is, so a null id yields the text "null".
 */
package com.elvano.sdk.channel.model;

import com.elvano.android.framework.json.annotation.JSONField;

import java.io.Serializable;

public class AppInfo implements Serializable {

	private static final long serialVersionUID = -122861405914471440L;

	protected String gameId;

	public String getGameId() {
		return gameId;
	}

	@JSONField(name = "game_id")
	public void setGameId(String packageName) {
		this.gameId = packageName;
	}

	/**
	 * 获取下载地址
	 */
	public String getDownloadUrl() {
		return "http://market.example/redirect?game_id=" + gameId;
	}
	
	/**
	 * 获取详情页地址
	 */
	public String getDetailUrl() {
		return "http://market.example/html/list.html#game_id=" + gameId;
	}
}
