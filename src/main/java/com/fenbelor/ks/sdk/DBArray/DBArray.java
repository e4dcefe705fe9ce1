/*
 * Keeps named lists of DBRecord objects in tables of one shared SQLite database, loading each
 * table into a sorted in-memory list one page of preload_count rows at a time. Static
 * getArrayFromName hands out one cached instance per name. Each instance counts its table rows in
 * reload and pulls further pages through preload when get reaches past what is loaded. It keeps
 * record_array, record_map and the two counters in step on every append and remove. A memory-only
 * mode skips most database calls and backs getArrayFromFile, which rebuilds an array from a JSON
 * text file.
 */
package com.fenbelor.ks.sdk.DBArray;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.io.FileUtil;
import com.fenbelor.ks.sdk.util.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBArray
{
    /**
     * Page size: each preload call reads at most this many rows, starting at offset mem_count.
     */
    private static final int preload_count =20;	
	/**
	 * Opened lazily by getDB and shared by every array; unload closes it and the next getDB call
	 * reopens it.
	 */
	private static SQLiteDatabase db = null;
	/**
	 * One instance per table name, filled by getArrayFromName and emptied by clearCache and
	 * unload.
	 */
	private static Map<String, DBArray> caches = new HashMap<String, DBArray>();
	/**
	 * Existence flags per table name, 1 for known to exist and 0 for known missing; isExist
	 * answers from here before probing the database.
	 */
	private static Map<String, Integer> state_map = new HashMap<String, Integer>();
	/**
	 * Loaded records only, kept in sort order; its size tracks mem_count.
	 */
	private SortedList<DBRecord> record_array 				= new SortedList<DBRecord>();
	/**
	 * Id lookup for the records held in record_array.
	 */
	private Map<String, DBRecord> record_map 		= new HashMap<String, DBRecord>();
	/**
	 * Records fetched one at a time by getFromId that are not loaded yet; preload reuses and
	 * removes them, so an object a caller already holds becomes the loaded one.
	 */
	private Map<String, DBRecord> query_map 			= new HashMap<String, DBRecord>();
	/**
	 * Results of queryFromContent per search key; only clear empties it, so later set or remove
	 * calls do not change a cached list.
	 */
	private Map<String, List<DBRecord>> search_map 		= new HashMap<String, List<DBRecord>>();	
	private String array_name			= "";
	/**
	 * Row count of the table, including rows not loaded yet; size returns this.
	 */
	private int table_count				= 0;
	/**
	 * Number of rows loaded into record_array; equal to table_count once the whole table is in
	 * memory.
	 */
	private int mem_count				= 0;
	private boolean desc				= true;
	/**
	 * When true, append, remove, empty, reload and get skip the database and records live only in
	 * memory.
	 */
	private boolean memMode				= false;
	
	public DBArray(String name)
	{
		setMemMode(false);
		setDesc(true);
		this.array_name = name;
		reload();
	}
	public DBArray(String name,boolean desc)
	{
		setMemMode(false);
		setDesc(desc);
		this.array_name = name;
		reload();
	}
	/**
	 * Mode and order are set before reload, because reload skips the database in memory mode and
	 * the first page is sorted using desc.
	 */
	public DBArray(String name,boolean desc,boolean is_mem_mode)
	{
		setMemMode(is_mem_mode);
		setDesc(desc);
		this.array_name = name;
		reload();
	}
	/**
	 * Writes the record as a row, creating the table and retrying once if the insert fails, then
	 * updates memory. When not every row is loaded, a record that sorts into the last position
	 * belongs to the unloaded tail, so it is taken back out and only counted. Example: with 20 of
	 * 50 rows loaded and a new record sorting after all 20, table_count becomes 51 and mem_count
	 * stays 20.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean append(DBRecord rec)
	{
		if (!isMemMode())
		{
			// Same pattern createRecord parses when rows are read back; milliseconds are not
			// stored.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String content = JsonUtil.toJson(rec.getContentMap());
			ContentValues values = new ContentValues(5);
			values.put("id", 			rec.getId());
			values.put("type", 		rec.getType());
			values.put("state", 		rec.getState());
			values.put("update_time",		format.format(rec.getUpdateTime()));
			values.put("content",		content);
			// insert returns -1 on failure, for example when the table does not exist yet or the
			// id is already present.
			if (getDB().insert(array_name, null, values)<0)
			{
				createTable();
				if (getDB().insert(array_name, null, values)<0)
					return false;
			}
		}
		// Everything is loaded, so the new record always joins the in-memory list.
		if(table_count == mem_count)
		{
			record_array.insert(rec);
			record_map.put(rec.getId(), rec);
			table_count++;
			mem_count++;
		}
		else
		{
			int pos = record_array.insert(rec);
			// a record sorted behind the loaded part stays on disk only
			if(pos==record_array.size()-1 && pos>0)
			{
				record_array.remove(rec);
				table_count++;
			}
			else
			{
				record_map.put(rec.getId(), rec);
				table_count++;
				mem_count++;
			}
		}
		return true;
	}
	/**
	 * Forgets the cached instance and the existence flag for a table; the table itself is
	 * untouched.
	 */
	public static void clearCache(String name)
	{
		caches.remove(name);
		state_map.remove(name);
	}	
	/**
	 * Creates the five-column table; on failure it waits 200 ms and tries once more, and errors
	 * are only printed, never thrown.
	 */
	private void createTable()
	{
		if (!isMemMode())
		{
			String sql = "create table "+array_name+"(id varchar primary key,type varchar,"+
						 "state varchar,update_time datetime,content varchar)";
			try
			{
				getDB().execSQL(sql);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				try
				{
					Thread.sleep(200);
				}catch(InterruptedException e){e.printStackTrace();}
				try
				{
					getDB().execSQL(sql);
				}catch(Exception ee){ex.printStackTrace();}
			}
		}
	}
	/**
	 * Builds a memory-mode array from the JSON list written by saveArrayToFile, or returns null
	 * when the file cannot be read. Each entry needs the keys id, type, content, state and
	 * update_time; an entry without an id makes createRecord return null and is skipped. The
	 * result is not put into the name cache.
	 */
	public static DBArray getArrayFromFile(String array_name,boolean is_desc)
	{
		String content = FileUtil.readText(AppLog.getInstance().getDataPath()+"dbarray_"+array_name+".txt");
		if(content == null)
			return null;
		
		DBArray local_array = new DBArray(array_name,is_desc,true);
		List<Map<String, Object>> list = (List<Map<String, Object>>) JsonUtil.fromJson(content, List.class);
		for(int i=0; i<list.size(); i++)
		{
			Map<String, Object> map = list.get(i);
			DBRecord rec = DBRecord.createRecord(	(String)map.get("id"),
													(String)map.get("type"),
													(Map<String, Object>)map.get("content"),
													(String)map.get("state"),
													(String)map.get("update_time"));
			if(rec!=null)
				local_array.setWithUpdateTime(rec,rec.getUpdateTime());
		}		
		return local_array;
	}	
	public static DBArray getArrayFromName(String name)
	{
		return getArrayFromName(name,true);
	}
	public static DBArray getArrayFromName(String name,boolean is_desc)
	{
		return getArrayFromName(name,is_desc,false);
	}
	/**
	 * The order and mode flags only take effect when the name is not cached yet; later calls get
	 * the existing instance as it was first built.
	 */
	public static DBArray getArrayFromName(String name,boolean is_desc,boolean is_mem_mode)
	{
		DBArray array = caches.get(name);
		if(array == null)
		{
			array = new DBArray(name,is_desc,is_mem_mode);
			caches.put(name, array);
			state_map.put(name, 1);
		}
		return array;
	}
	/**
	 * On a failed open it prepares the data directory and tries once more; a second failure is
	 * thrown to the caller.
	 */
	private static SQLiteDatabase getDB()
	{
		if(db==null)
		{
			String path = AppLog.getInstance().getDataPath()+"DBArray.db";
			try
			{
				db = AppLog.getInstance().getContext().openOrCreateDatabase(path,SQLiteDatabase.OPEN_READWRITE,null);					
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				AppLog.getInstance().prepareDataDir();
				db = AppLog.getInstance().getContext().openOrCreateDatabase(path,SQLiteDatabase.OPEN_READWRITE,null);	
			}
		}
		return db;
	}
	public static DBRecord getRecord(String name,String rec_id)
	{
		return getArrayFromName(name).getFromId(rec_id);
	}
	/**
	 * A cached flag wins, so a table seen as missing stays reported missing until clearCache
	 * removes the flag. Otherwise a count query probes the table, and its outcome is cached.
	 */
	public static boolean isExist(String name)
	{
		if(state_map.get(name)!=null)
		{
			return state_map.get(name).intValue()>0;
		}
		
		String sql = "select count(*) from "+name;
		try
		{
			getDB().rawQuery(sql, null).close();
			state_map.put(name, 1);
		}
		catch(Exception ex)
		{			
			state_map.put(name, 0);
			return false;
		}
		return true;
	}
	
	// loads the next preload_count records after those already in memory
	private void preload()
	{
		// The limit clause takes offset mem_count and count preload_count; with 20 rows loaded,
		// for example, it reads limit 20,20.
		String sql = "select * from " + array_name + 
				 " order by update_time " + (desc ? "desc" : "asc") + ",id desc" + 
				 " limit "+mem_count+","+preload_count;
		Cursor cu = null;
		try
		{
			cu = getDB().rawQuery(sql, null);
			while(cu.moveToNext())
			{				
				String id 				= cu.getString(cu.getColumnIndex("id"));
				String type 			= cu.getString(cu.getColumnIndex("type"));
				String state 			= cu.getString(cu.getColumnIndex("state"));
				String time 			= cu.getString(cu.getColumnIndex("update_time"));
				String content 			= cu.getString(cu.getColumnIndex("content"));
				Map<String, Object> cmap = (Map<String, Object>) JsonUtil.fromJson(content, Map.class);
				// A record already handed out by getFromId is reused, so callers holding it see
				// the loaded object.
				DBRecord rec = query_map.get(id);
				if(rec== null)
					rec = DBRecord.createRecord(id, type, cmap, state, time);
				// A null record or a negative insert result skips the row without counting it.
				if(rec==null || record_array.insert(rec)<0)
				{
					Log.i("woody", "preload read record fail");
					continue;
				}
				record_map.put(id, rec);
				query_map.remove(id);
				mem_count++;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.i("woody", "preload read record fail");
		}
		finally
		{
			if(cu!=null)
				cu.close();
		}
	}
	/**
	 * Drops the table and its cache entries; instances already held by callers keep their
	 * in-memory records.
	 */
	public static void removeArrayFromName(String name)
	{
		clearCache(name);
		String sql = "DROP TABLE IF EXISTS "+name;
		getDB().execSQL(sql);
	}
	/**
	 * Writes data as JSON to the file getArrayFromFile reads; entries shaped like DBRecord.toMap
	 * output can be read back.
	 */
	public static boolean saveArrayToFile(String name,List data)
	{
		return FileUtil.writeText(AppLog.getInstance().getDataPath()+"dbarray_"+name+".txt", JsonUtil.toJson(data));
	}
	/**
	 * state_map is kept, so isExist still answers from earlier flags after unload.
	 */
	public static void unload()
	{
		if(db!=null)
		{
			db.close();
			db = null;
		}
		if(caches!=null)
			caches.clear();
	}
	/**
	 * Transactions run on the shared database, so they cover every array between beginTransaction
	 * and endTransaction; changes are kept only if setTransactionSuccessful is called before
	 * endTransaction.
	 */
	public void beginTransaction()
	{
		getDB().beginTransaction();
	}
	/**
	 * Resets memory state only; the table rows stay.
	 */
	public void clear()
	{
		table_count=0;
		mem_count=0;
		record_array.clear();
		record_map.clear();
		query_map.clear();
		search_map.clear();
	}
	/**
	 * Outside memory mode, memory is cleared only when the delete removed at least one row, so an
	 * already empty table returns false.
	 */
	public boolean empty()
	{
		if(isMemMode() || getDB().delete(array_name, "", null) > 0)
		{
			clear();
			return true;
		}
		return false;
	}
	public void endTransaction()
	{
		getDB().endTransaction();
	}
	/**
	 * Loads at most one more page per call. With 20 rows loaded and at least 40 in the table,
	 * get(25) loads rows 20 to 39 and returns index 25, but get(45) loads the same page and
	 * returns null.
	 */
	public DBRecord get(int pos)
	{
		if(pos>=mem_count && !isMemMode())
			preload();
		if(pos>=record_array.size())
			return null;
		return record_array.get(pos);
	}
	public String getArrayName()
	{
		return array_name;
	}
	/**
	 * Checks loaded records, then records fetched earlier, then the table; the database is asked
	 * only while some rows are not loaded. A row found there is cached in query_map, not in the
	 * sorted list.
	 */
	public DBRecord getFromId(String id)
	{
		DBRecord record = record_map.get(id);
		if(record == null && table_count>mem_count)
		{
			record = query_map.get(id);
			if(record == null)
			{
				String sql = "select * from "+array_name+" where id=?";
				try
				{
					Cursor cu = getDB().rawQuery(sql, new String[]{id});				
					while(cu.moveToNext())
					{
						String rec_id 			= cu.getString(cu.getColumnIndex("id"));
						String type 			= cu.getString(cu.getColumnIndex("type"));
						String state 			= cu.getString(cu.getColumnIndex("state"));
						String time 			= cu.getString(cu.getColumnIndex("update_time"));
						String content 			= cu.getString(cu.getColumnIndex("content"));
						Map<String, Object> cmap = (Map<String, Object>) JsonUtil.fromJson(content, Map.class);
						record = DBRecord.createRecord(rec_id, type, cmap, state, time);
						query_map.put(id, record);
					}
					cu.close();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return record;
	}
	/**
	 * Walks positions 0 to size-1 through get, which loads pages as it goes, so a miss reads the
	 * whole table into memory.
	 */
	public DBRecord getFromIdType(String id,String type)
	{
		for(int i=0;i<size();i++)
		{
			DBRecord rec = get(i);
			if(rec.getId().equals(id) && rec.getType().equals(type))
				return rec;
		}
		return null;
	}
	/**
	 * Returns the live sorted list of loaded records only, which can hold fewer than size entries.
	 */
	public List<DBRecord> getList()
	{
		return record_array;
	}
	public boolean isMemMode()
	{
		return memMode;
	}
	/**
	 * Matches key as a substring of the stored JSON text, so it can hit keys as well as values,
	 * and % or _ in key act as wildcards. Returned records are new objects, separate from the
	 * loaded ones. A query error returns null and caches nothing, and the database is queried even
	 * in memory mode.
	 */
	public List<DBRecord> queryFromContent(String key)
	{
		List<DBRecord> list = search_map.get(key);
		if(list == null)
		{
			list = new ArrayList<DBRecord>();
			String sql = "select * from "+array_name+" where content like ?";
			sql += " order by update_time " + (desc ? "desc" : "asc");
			Cursor cu = null;
			try
			{
				cu = getDB().rawQuery(sql, new String[]{"%"+key+"%"});
				while(cu.moveToNext())
				{
					String id 				= cu.getString(cu.getColumnIndex("id"));
					String type 			= cu.getString(cu.getColumnIndex("type"));
					String state 			= cu.getString(cu.getColumnIndex("state"));
					String time 			= cu.getString(cu.getColumnIndex("update_time"));
					String content 			= cu.getString(cu.getColumnIndex("content"));
					Map<String, Object> cmap = (Map<String, Object>) JsonUtil.fromJson(content, Map.class);
					list.add(DBRecord.createRecord(id, type, cmap, state, time));
				}
				search_map.put(key, list);
			}
			catch(Exception ex)
			{
				return null;
			}
			finally
			{
				if(cu!=null)
					cu.close();
			}
		}
		return list;
	}
	/**
	 * Clears memory and reads the row count. If the count query fails, for example when the table
	 * is missing, it creates the table before loading the first page.
	 */
	public void reload()
	{
		clear();
		if (!isMemMode())
		{
			String sql = "select count(*) as count from "+array_name;
			boolean create_table_error = false;

			try
			{
				Cursor cu = getDB().rawQuery(sql, null);
				while(cu.moveToNext())
				{					
					table_count = cu.getInt(cu.getColumnIndex("count")); 
				}
				cu.close();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				try
				{
					createTable();
				}
				catch(Exception ex2)
				{
					ex.printStackTrace();
					create_table_error = true;
					try
					{
						Thread.sleep(500);
						createTable();
						create_table_error = false;
					}
					catch(Exception ex4)
					{
						ex.printStackTrace();
						create_table_error = true;
					}
				}
			}
			if(!create_table_error)
				preload();
		}
	}
	/**
	 * table_count is lowered; mem_count only when rec was among the loaded records.
	 */
	public boolean remove(DBRecord rec)
	{
		if(rec!=null)
		{
			String sql_where = "id=?";
			// In memory mode nothing is deleted; otherwise memory changes only when a row was
			// deleted.
			if(isMemMode() || getDB().delete(array_name, sql_where, new String[]{rec.getId()}) > 0)
			{
				// Whether the record was loaded decides whether mem_count drops too, keeping it
				// equal to the size of record_array.
				boolean loaded = record_map.remove(rec.getId())!=null;
				record_array.remove(rec);
				query_map.remove(rec.getId());
				table_count--;
				if(loaded)
					mem_count--;
				return true;
			}
		}
		return false;
	}
	/**
	 * Unlike empty, this deletes from the table even in memory mode.
	 */
	public boolean removeAll()
	{
		if(getDB().delete(array_name, "", null) > 0)
		{
			clear();
			return true;
		}
		return false;
	}
	public void setArrayName(String name)
	{
		this.array_name = name;
	}
	/**
	 * Applies to the in-memory list and to the order of later queries.
	 */
	public void setDesc(boolean is_desc)
	{
		this.desc = is_desc;
		record_array.setDesc(this.desc);
	}
	public void setMemMode(boolean is_mem_mode)
	{
		this.memMode = is_mem_mode;
	}
	public void setTransactionSuccessful()
	{
		getDB().setTransactionSuccessful();
	}
	/**
	 * Stores rec under its id with the given time. An existing record with that id is removed
	 * first, and a failed remove returns false without appending. Because ordering follows update
	 * time, the record moves to its new sorted place.
	 */
	public boolean setWithUpdateTime(DBRecord rec,Date update_time)
	{
		if (rec!=null)
		{
			DBRecord dbrec = getFromId(rec.getId());	
			if(dbrec==null)
			{
				rec.setUpdateTime(update_time);
				return append(rec);
			}
			else
			{
				if(remove(dbrec))
				{
					rec.setUpdateTime(update_time);
					return append(rec);
				}
			}
		}
		return false;
	}
	/**
	 * Counts all table rows, loaded or not, so get may still need to load a page for a position
	 * below it.
	 */
	public int size()
	{
		return table_count;
	}
}
