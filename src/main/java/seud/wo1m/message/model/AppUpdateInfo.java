/*
 * Holds the result of an app update check and builds it from a server JSON reply. parseFromJson
 * reads the "status" and "data" fields and records the outcome in code: 200 when update data was
 * copied, 500 when the reply is null or its status is not "1", and the default 0 when the status
 * is "1" but no data object could be read.
 */
package seud.wo1m.message.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateInfo {
	private String description;
	private boolean forceUpdate;
	private String appName;
	private String os;
	private String url;
	private String version;
	private int versionCode;

	private int code;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Builds and returns a new object rather than filling this one, so the receiver's fields stay
	 * unchanged. For example, {"status":"1","data":[]} returns code 0 with every text field null,
	 * and {"status":"0"} returns code 500.
	 */
	public AppUpdateInfo parseFromJson(JSONObject jsonObject) {
		AppUpdateInfo updateInfo = new AppUpdateInfo();
		if (jsonObject != null && "1".equals(jsonObject.optString("status"))) {
			try {
				// getString throws JSONException when "data" is absent; the catch below then
				// returns the object with code still 0.
				if (jsonObject.getString("data") == null
						|| jsonObject.getString("data").equals("[]")
						|| jsonObject.optJSONObject("data") == null) {
					// 无数据
				} else {
					JSONObject data = jsonObject.optJSONObject("data");
					updateInfo.setCode(200);
					updateInfo.setDescription(data.optString("appDesc"));
					updateInfo.setForceUpdate(data.optBoolean("forceUpdate"));
					updateInfo.setUrl(data.optString("appDownloadUrl"));
					updateInfo.setVersion(data.optString("appVersionName"));
					updateInfo.setVersionCode(data.optInt("appVersionCode"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			updateInfo.setCode(500);
		}
		return updateInfo;
	}

	@Override
	public String toString() {
		return "AppUpdateInfo [description=" + description + ", forceUpdate="
				+ forceUpdate + ", appName=" + appName + ", os=" + os
				+ ", url=" + url + ", version=" + version + ", versionCode="
				+ versionCode + ", code=" + code + "]";
	}

}
