/*
 * Plain holder for one notice: title, content, link, integer type and status codes, and creation
 * and update times kept as text, each read and written through its own getter and setter.
 */
package seud.wo1m.message.model;

public class NoticeInfo {

	private String title;
	private String content;
	private String url;

	private int type;
	private int status;
	private String createTime;
	private String updateTime;

	/**
	 * Read and written directly as a public field; unlike the others it has no accessors, and it
	 * starts as false.
	 */
	public boolean enabled;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
