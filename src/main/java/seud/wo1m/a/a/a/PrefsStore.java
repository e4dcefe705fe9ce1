package seud.wo1m.a.a.a;

import android.content.Context;

import com.fenbelor.jalsavel.util.PreferenceUtil;

/**
 * 保存用户信息等简单值 (应用的默认偏好文件, 见 PreferenceUtil)
 */
public class PrefsStore {

	public static void putString(Context context, String key, String value) {
		PreferenceUtil.putString(context, key, value);
	}

	public static void saveString(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static String getString(Context context, String key, String defValue) {
		return PreferenceUtil.getString(context, key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		PreferenceUtil.putBoolean(context, key, value);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PreferenceUtil.getBoolean(context, key, defValue);
	}

	private PrefsStore() {
	}
}
