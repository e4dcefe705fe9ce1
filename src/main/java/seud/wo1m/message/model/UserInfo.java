/*
 * Holds a user's profile and login data and converts it to and from JSON and Android Parcels.
 * fromJson fills a new instance from the "data" object of a reply, and toJson writes the non-null
 * profile strings plus timeLong. The Parcel constructor and writeToParcel carry twelve values in a
 * fixed order, and CREATOR rebuilds instances from them. credit, balance, createTime, authCode,
 * extraInfo, signature and address take part in none of these paths and are reachable only through
 * their accessors.
 */
package seud.wo1m.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Parcelable {
	private String userName;
	private String nickName;
	private String userIcon;
	private String email;
	private String gender;
	private String idCard;
	private String mobile;
	private String passwd;
	private String oldPasswd;
	private String realName;
	private String userId;
	private String address;
	/**
	 * 用户信用
	 */
	private BigDecimal credit;
	/**
	 * 余额
	 */
	private BigDecimal balance;
	private Date createTime;
	private String authCode;
	private String extraInfo;
	private String signature;
	/**
	 * A number held as a long, written to Parcels as decimal text and to JSON as a number.
	 */
	private long timeLong;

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

	public String getOldPasswd() {
		return oldPasswd;
	}

	public void setOldPasswd(String oldPasswd) {
		this.oldPasswd = oldPasswd;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public BigDecimal getCredit() {
		return credit;
	}

	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public long getTimeLong() {
		return timeLong;
	}

	public void setTimeLong(long timeLong) {
		this.timeLong = timeLong;
	}

	/**
	 * Works on a new instance and returns it, leaving this object untouched. The result is never
	 * null: invalid JSON, or a reply without a "data" object, gives an instance with every field
	 * unset and timeLong 0. Only keys present in "data" are copied, and oldPasswd is not read.
	 */
	public UserInfo fromJson(String json) {

		UserInfo userInfo = new UserInfo();
		try {
			JSONObject object = new JSONObject(json);
			if (object.optJSONObject("data") != null) {
				object = object.optJSONObject("data");

				if (object.has("userName"))
					userInfo.setUserName(object.optString("userName"));

				if (object.has("userId"))
					userInfo.setUserId(object.optString("userId"));

				if (object.has("nickName"))
					userInfo.setNickName(object.optString("nickName"));

				if (object.has("userIcon"))
					userInfo.setUserIcon(object.optString("userIcon"));

				if (object.has("email"))
					userInfo.setEmail(object.optString("email"));

				if (object.has("gender"))
					userInfo.setGender(object.optString("gender"));

				if (object.has("idCard"))
					userInfo.setIdCard(object.optString("idCard"));

				if (object.has("mobile"))
					userInfo.setMobile(object.optString("mobile"));

				if (object.has("passwd"))
					userInfo.setPasswd(object.optString("passwd"));

				if (object.has("realName"))
					userInfo.setRealName(object.optString("realName"));
				// optLong also converts a numeric string, so "timeLong":"1500" and "timeLong":1500
				// both give 1500.
				if (object.has("timeLong"))
					userInfo.setTimeLong(object.optLong("timeLong"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	/**
	 * Writes each of userName, userIcon, nickName, email, gender, idCard, mobile, passwd,
	 * oldPasswd and realName only when it is non-null, and always writes timeLong, so a fresh
	 * instance yields {"timeLong":0}. userId is not written. Null is returned only when a put
	 * throws JSONException.
	 */
	public String toJson() {

		JSONObject object = new JSONObject();
		try {
			if (this != null) {

				if (this.getUserName() != null) {
					object.put("userName", this.getUserName());
				}
				if (this.getUserIcon() != null) {
					object.put("userIcon", this.userIcon);
				}
				if (this.getNickName() != null) {
					object.put("nickName", this.nickName);
				}

				if (this.getEmail() != null) {
					object.put("email", this.email);
				}

				if (this.getGender() != null) {
					object.put("gender", this.gender);
				}
				if (this.getIdCard() != null) {
					object.put("idCard", this.idCard);
				}
				if (this.getMobile() != null) {
					object.put("mobile", this.mobile);
				}
				if (this.getPasswd() != null) {
					object.put("passwd", this.passwd);
				}
				if (this.getOldPasswd() != null) {
					object.put("oldPasswd", this.oldPasswd);
				}
				if (this.getRealName() != null) {
					object.put("realName", this.realName);
				}
				object.put("timeLong", this.getTimeLong());
				return object.toString();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public UserInfo() {

	}

	/**
	 * Reads twelve strings in the order writeToParcel writes them. The last is timeLong as text,
	 * parsed back with Long.valueOf, so the count and order here and in writeToParcel must stay
	 * identical, or values land in the wrong fields and the parse can fail.
	 */
	public UserInfo(Parcel r) {
		setUserName(r.readString());
		setNickName(r.readString());
		setUserIcon(r.readString());
		setEmail(r.readString());
		setGender(r.readString());
		setIdCard(r.readString());
		setMobile(r.readString());
		setPasswd(r.readString());
		setOldPasswd(r.readString());
		setRealName(r.readString());
		setUserId(r.readString());
		setTimeLong(Long.valueOf(r.readString()));

	}

	public static final Creator<UserInfo> CREATOR = new UserInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel r, int arg1) {
		r.writeString(userName);
		r.writeString(nickName);
		r.writeString(userIcon);
		r.writeString(email);
		r.writeString(gender);
		r.writeString(idCard);
		r.writeString(mobile);
		r.writeString(passwd);
		r.writeString(oldPasswd);
		r.writeString(realName);
		r.writeString(userId);
		// Stored as decimal text: for example, 1500 becomes "1500", which the Parcel constructor
		// turns back into 1500 with Long.valueOf.
		r.writeString(timeLong + "");
	}
}
