package com.evtatix.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtatix.core.AppConfig;
import com.evtatix.entity.EventBean;
import com.evtatix.entity.EventList;
import com.evtatix.tools.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地键值存储，数据在 SDK 的数据库 wifiin.db（由 assets/wifiin.db 复制而来）的 local_store 表中，
 * 列 name、value。数据库名或路径只取文件名，都落在应用自己的数据库目录下的同一个文件里。
 * 数据库尚不存在时读到的都是 ""，写入失败。
 */
public class LocalStore {
	private static final String TAG = "LocalStore";
	private static final String TABLE = "local_store";
	/** 同一进程内的读写依次进行。 */
	private static final Object LOCK = new Object();

	private final File dbFile;

	public LocalStore(Context context, String dbNameOrPath) {
		this.dbFile = context.getDatabasePath(new File(dbNameOrPath).getName());
	}

	private SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
				SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	public String getString(String name) {
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = open();
				cursor = db.rawQuery("SELECT value FROM " + TABLE + " WHERE name = ?", new String[] { name });
				if (cursor.moveToFirst() && !cursor.isNull(0)) {
					return cursor.getString(0);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "read " + name + " : " + e.toString());
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return "";
		}
	}

	public String getValue(String name) {
		return getString(name);
	}

	/**
	 * @return 是否写入成功。
	 */
	public boolean save(String name, String value) {
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			try {
				db = open();
				ContentValues values = new ContentValues();
				values.put("name", name);
				values.put("value", value);
				return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
			} catch (Exception e) {
				LogUtil.e(TAG, "write " + name + " : " + e.toString());
				return false;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	public void putString(String name, String value) {
		save(name, value);
	}

	public void putValue(String name, String value) {
		save(name, value);
	}

	public void delete(String name) {
		synchronized (LOCK) {
			SQLiteDatabase db = null;
			try {
				db = open();
				db.delete(TABLE, "name = ?", new String[] { name });
			} catch (Exception e) {
				LogUtil.e(TAG, "delete " + name + " : " + e.toString());
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	public void remove(String name) {
		delete(name);
	}

	/**
	 * 把事件追加到该用户待上报的事件列表（键为 userId + "Event"，值为 EventList 的 JSON）。
	 */
	public void saveEvent(int userId, String token, EventBean event) {
		synchronized (LOCK) {
			String key = userId + "Event";
			String json = getString(key);
			EventList events = "".equals(json) ? null : JsonUtil.fromJson(json, EventList.class);
			if (events == null) {
				events = new EventList();
				events.setUserId(userId);
				events.setOs(1);
				events.setClientVersion(AppConfig.VERSION_NAME);
				events.setEvent(new ArrayList());
			}
			events.setToken(token);
			List list = events.getEvent() == null ? new ArrayList() : events.getEvent();
			list.add(event);
			events.setEvent(list);
			save(key, JsonUtil.toJson(events));
		}
	}
}
