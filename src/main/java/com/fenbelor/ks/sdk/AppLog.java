package com.fenbelor.ks.sdk;

import android.content.Context;
import android.util.Log;

import com.fenbelor.jalsavel.ui.BaseApplication;
import com.fenbelor.jalsavel.util.PreferenceUtil;
import com.fenbelor.ks.sdk.DBArray.DBArray;
import com.fenbelor.ks.sdk.MessageEngine.Message;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.ks.sdk.io.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's core: the application context, the data folder (DBArray.db, array files, log.txt),
 * the record classes of the stored types, the message store, the signed-in user's open id, and
 * the log. Log lines are written to logcat at once and to log.txt on flush() (or when 8 KB
 * gathered).
 */
public class AppLog {

	private static final String TAG = "KsSdk";

	/** Array (table) of the received messages. */
	public static final String MESSAGE_ARRAY = "Message";

	/** Preference key of the signed-in user's open id (the app's default preference file). */
	static final String KEY_OPEN_ID = "ks_user_openid";

	private static AppLog instance;

	private final Map<String, Class<?>> recordClasses = new HashMap<String, Class<?>>();

	/** Log text gathered before it is written out at once. */
	private static final int MAX_PENDING = 8 * 1024;

	private final StringBuilder pending = new StringBuilder();

	private AppLog() {
		recordClasses.put("Message", Message.class);
		recordClasses.put("WifiObject", WifiObject.class);
	}

	public static synchronized AppLog getInstance() {
		if (instance == null) {
			instance = new AppLog();
		}
		return instance;
	}

	/**
	 * The running application.
	 */
	public Context getContext() {
		return BaseApplication.mApplication;
	}

	/**
	 * Folder of the SDK's files, ending in "/".
	 */
	public String getDataPath() {
		return new File(getContext().getFilesDir(), "kssdk").getAbsolutePath() + "/";
	}

	public void prepareDataDir() {
		new File(getDataPath()).mkdirs();
	}

	/**
	 * Class built for records of this type, or null for a plain DBRecord.
	 */
	public Class getRecordClass(String type) {
		return recordClasses.get(type);
	}

	/**
	 * Keeps a message; one with the same id is replaced. A message without a read flag is unread.
	 */
	public boolean saveMessage(Message message) {
		if (message.get("isRead") == null) {
			message.set("isRead", Boolean.FALSE);
		}
		return DBArray.getArrayFromName(MESSAGE_ARRAY).setWithUpdateTime(message, message.getUpdateTime());
	}

	/**
	 * Writes the log lines gathered since the last flush to log.txt in the data folder.
	 */
	public synchronized void flush() {
		if (pending.length() == 0) {
			return;
		}
		prepareDataDir();
		if (FileUtil.appendText(getDataPath() + "log.txt", pending.toString())) {
			pending.setLength(0);
		}
	}

	private synchronized void add(String tag, String msg) {
		pending.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
				.append(' ').append(tag).append(": ").append(msg).append('\n');
		if (pending.length() > MAX_PENDING && getContext() != null) {
			flush();
		}
	}

	/**
	 * Open id of the signed-in user, or "" when nobody is signed in.
	 */
	public static String getOpenId() {
		Context context = getInstance().getContext();
		return context == null ? "" : PreferenceUtil.getString(context, KEY_OPEN_ID, "");
	}

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
		getInstance().add(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		log(TAG, msg);
	}

	public static void info(String msg) {
		log(TAG, msg);
	}
}
