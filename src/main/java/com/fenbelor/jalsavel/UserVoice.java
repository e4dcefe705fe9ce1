package com.fenbelor.jalsavel;

import org.json.JSONObject;

/**
 * A user's details as the account server gives them (AppContext.getUserInfo): picture, name,
 * gender (0 male, 1 female, 2 not told), area "province-city-district", birthday and hobbies
 * joined by "|".
 */
public class UserVoice {

	private final String userImg;
	private final String userName;
	private final int userGender;
	private final String userArea;
	private final int userYear;
	private final int userMonth;
	private final int userDay;
	private final String userHobby;

	/**
	 * From the server's user object; the birthday comes as "yyyy-MM-dd" (missing parts are 0).
	 */
	public UserVoice(JSONObject user) {
		userImg = user.optString("userimage");
		userName = user.optString("username");
		userGender = user.optInt("usergender");
		userArea = user.optString("area");
		userHobby = user.optString("userhobby");
		String[] born = user.optString("userborn").split("-");
		userYear = born.length > 0 ? toInt(born[0]) : 0;
		userMonth = born.length > 1 ? toInt(born[1]) : 0;
		userDay = born.length > 2 ? toInt(born[2]) : 0;
	}

	private static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getUserImg() {
		return userImg;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserGender() {
		return userGender;
	}

	public String getUserArea() {
		return userArea;
	}

	public int getUserYear() {
		return userYear;
	}

	public int getUserMonth() {
		return userMonth;
	}

	public int getUserDay() {
		return userDay;
	}

	public String getUserHobby() {
		return userHobby;
	}
}
