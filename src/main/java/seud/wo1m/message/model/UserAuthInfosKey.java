/*
 * Holds a user name, auth code and user id, passed between components as a Parcel and built from a
 * JSON reply by fromJson, which yields an instance only when an auth code is present.
 */
package seud.wo1m.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthInfosKey implements Parcelable {
	private String userName;
	private String authCode;
	private String userId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Reads authCode, userId and userName in the same order writeToParcel writes them, so the two
	 * methods must change together.
	 */
	public UserAuthInfosKey(Parcel r) {
		setAuthCode(r.readString());
		setUserId(r.readString());
		setUserName(r.readString());
	}

	public UserAuthInfosKey() {

	}

	public static final Creator<UserAuthInfosKey> CREATOR = new UserAuthInfosKeyCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel r, int arg1) {
		r.writeString(authCode);
		r.writeString(userId);
		r.writeString(userName);
	}

	/**
	 * Works on a new instance and leaves this one untouched. Returns null for invalid JSON, a
	 * missing "data" key, a "data" value that is not an object, or an absent or JSON-null
	 * authCode. For example, {"data":{"userId":"7"}} gives null, while {"data":{"authCode":"x"}}
	 * gives an instance with only authCode set.
	 */
	public UserAuthInfosKey fromJson(String json) {
		UserAuthInfosKey info = new UserAuthInfosKey();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.has("data")) {
				jsonObj = jsonObj.optJSONObject("data");
				if (jsonObj == null)
					return null;
				if (!jsonObj.isNull("authCode"))
					info.setAuthCode(jsonObj.optString("authCode"));

				if (jsonObj.has("userId"))
					info.setUserId(jsonObj.optString("userId"));

				if (jsonObj.has("userName"))
					info.setUserName(jsonObj.optString("userName"));
				
				if(info.getAuthCode()!=null){
					return info;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
}
