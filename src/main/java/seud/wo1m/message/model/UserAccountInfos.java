/*
 * Holds a user's account figures as text and moves them between JSON, Android Parcels and callers.
 * fromJsonString parses a string and hands the object to fromJson, which copies only the keys
 * present. The Parcel constructor and writeToParcel carry all six fields, and CREATOR lets Android
 * rebuild instances from a Parcel.
 */
package seud.wo1m.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountInfos implements Parcelable {
	private String accountId;
	private String downloadCount;
	private String points;
	private String seudMoney;
	private String remark;
	private String timeLong;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getSeudMoney() {
		return seudMoney;
	}

	public void setSeudMoney(String seudMoney) {
		this.seudMoney = seudMoney;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTimeLong() {
		return timeLong;
	}

	public void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}

	public UserAccountInfos() {
	}

	/**
	 * Reads six strings in the same order writeToParcel writes them, with remark before seudMoney;
	 * changing the order in one method without the other puts values into the wrong fields.
	 */
	public UserAccountInfos(Parcel r) {
		setAccountId(r.readString());
		setDownloadCount(r.readString());
		setPoints(r.readString());
		setRemark(r.readString());
		setSeudMoney(r.readString());
		setTimeLong(r.readString());
	}

	public static final Creator<UserAccountInfos> CREATOR = new UserAccountInfosCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel r, int arg1) {
		r.writeString(accountId);
		r.writeString(downloadCount);
		r.writeString(points);
		r.writeString(remark);
		r.writeString(seudMoney);
		r.writeString(timeLong);
	}

	// 将json装换为json对象
	public static UserAccountInfos fromJsonString(String jsonStr) {
		// Text that is not valid JSON gives an empty object with all fields null instead of an
		// exception.
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			return fromJson(jsonObject);
		} catch (JSONException e) {
			UserAccountInfos info = new UserAccountInfos();
			return info;
		}
	}

	// json转换为UserAccountInfos
	public static UserAccountInfos fromJson(JSONObject jsonObject) {
		// Reads fields from the "data" value when it is an object, and otherwise from the top
		// level. Each field is set only when its key exists, so absent keys stay null; for
		// example, {"data":{"points":5}} yields points "5" and the rest null.
		UserAccountInfos userAccountInfos = new UserAccountInfos();
		if (jsonObject.optJSONObject("data") != null)
			jsonObject = jsonObject.optJSONObject("data");

		if (jsonObject.has("accountId"))
			userAccountInfos.setAccountId(jsonObject.optString("accountId"));

		if (jsonObject.has("downloadCount"))
			userAccountInfos.setDownloadCount((jsonObject
					.optString("downloadCount")));

		if (jsonObject.has("points"))
			userAccountInfos.setPoints(jsonObject.optString("points"));

		if (jsonObject.has("seudMoney"))
			userAccountInfos.setSeudMoney(jsonObject.optString("seudMoney"));

		if (jsonObject.has("timeLong"))
			userAccountInfos.setTimeLong(jsonObject.optString("timeLong"));

		if (jsonObject.has("remark"))
			userAccountInfos.setRemark(jsonObject.optString("remark"));
		return userAccountInfos;
	}

}
