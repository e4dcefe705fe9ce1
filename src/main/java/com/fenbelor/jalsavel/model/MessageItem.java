package com.fenbelor.jalsavel.model;

/**
 * 消息列表的一项: 消息 id, 标题, 内容, 日期, 链接和是否已读
 */
public class MessageItem {

	private String id;
	private String title;
	private String text;
	private String date;
	private String url;
	private Boolean read;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 未设置 (null) 时算作未读
	 */
	public boolean isRead() {
		return Boolean.TRUE.equals(read);
	}

	public void setRead(Boolean read) {
		this.read = read;
	}
}
