/*
 * Holds one stored item with an id, a type, a state, an update time and a free-form content map,
 * plus typed getters that convert content values read back from JSON. createRecord is the factory
 * used when rows and files are read: it parses the time text and, when a class is registered for
 * the type, builds that class by reflection. Records sort by update time and then id. toMap,
 * toString and writeToParcel give the map, JSON and Android parcel forms, and getContent can fall
 * back to a paired key set through setMirrorName.
 */
package com.fenbelor.ks.sdk.DBArray;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.fenbelor.ks.sdk.AppLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat") 
public class DBRecord implements Parcelable,Comparable
{
	public static final Parcelable.Creator<DBRecord> CREATOR = new DBRecordCreator();
    private static Gson gson = new Gson();
	/**
	 * Text format for update_time in maps, JSON and the table.
	 */
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private String id = "";
	private String type = "";
	private Map<String, Object> content = new HashMap<String, Object>();
	private String state = "";
	private Date updateTime = new Date();
	/**
	 * Pairs of alternate keys, stored both ways by setMirrorName; null until the first pair is
	 * set.
	 */
	private Map<String,String> mirror_names = null;
	public DBRecord()
	{
	}
	/**
	 * Gson turns JSON numbers in content into Double values, which getInt and getLong convert. An
	 * update_time that is missing or does not parse leaves the time at construction time.
	 */
	public DBRecord(String json)
	{
		Map<String, Object> map = gson.fromJson(json, Map.class);
		this.id = (String)map.get("id");
		this.type = (String)map.get("type");		
		this.state = (String)map.get("state");
		this.content = (Map<String, Object>)map.get("content");
		
		try{this.updateTime = dateTimeFormat.parse((String)map.get("update_time"));}catch(Exception e){}
	}
	public DBRecord(String id,String type,Map<String, Object> content,String state,Date update_time)
	{
		this.id = id;
		this.type = type;
		this.content = content;
		this.state = state;
		this.updateTime = update_time;
	}	
	public DBRecord(Map<String, Object> map)
	{
		this.id = (String)map.get("id");
		this.type = (String)map.get("type");		
		this.state = (String)map.get("state");
		this.content = (Map<String, Object>)map.get("content");
		try{this.updateTime = dateTimeFormat.parse((String)map.get("update_time"));}catch(Exception e){}
	}	
    /**
     * Returns null for a null or empty id. A String time that does not parse becomes the current
     * time, and a Date is passed on as it is. When getClassFromType finds a class, that class must
     * have a public constructor taking (String, Map, String, Date); the type is not passed to it,
     * and any reflection failure returns null.
     */
    public static DBRecord createRecord(String id,String type,Map<String, Object> content,String state,Object update_time)
    {
    	DBRecord rec = null;
    	Object up_time = update_time;
    	
    	if(id==null || id.length()==0)
    		return null;
    	    		
        if(update_time instanceof String)
        {
        	try
        	{
        		up_time = dateTimeFormat.parse((String)update_time);
        	}
        	catch(Exception e)
        	{
        		up_time = new Date();
        	}
        }
        Class cls = getClassFromType(type);
        if(cls != null)
        {
        	try
        	{
        		rec = (DBRecord) cls.getConstructor(	new Class[]{String.class,
        															Map.class,
        															String.class,
        															Date.class}
        											).newInstance(	id,
        															content,
        															state,
        															up_time);
        	}
        	catch(Exception e){}
        }
        else
        {
        	rec = new DBRecord(id,type,content,state,(Date)up_time);
        }
		return rec;
    }
    public static Class getClassFromType(String type)
    {    	
    	return AppLog.getInstance().getRecordClass(type);	
    }
	/**
	 * Builds plain DBRecord objects without the type lookup that createRecord does.
	 */
	public static List<DBRecord> getDBRecordListFromMapList(List<Map<String, Object>> mapList)
	{
		List<DBRecord> mList = new ArrayList<DBRecord>();
		for(int i=0;i<mapList.size();i++)
		{
			mList.add(new DBRecord(mapList.get(i)));
		}
		return mList;
	}
    /**
     * Copies each content value through its class's public constructor that takes that same class,
     * as String has; a value whose class lacks one is left out of the copy, and null values are
     * kept. Mirror names are not copied, and createRecord picks the class from the type again.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DBRecord clone()
    {
    	Map<String, Object>copy = new HashMap<String, Object>();
    	for (Map.Entry<String, Object> entry : getContentMap().entrySet()) 
    	{
			Object value = null;
    		if(entry.getValue() != null)
    		{
    			Class check_class = entry.getValue().getClass();
    			try {
					value = check_class.getConstructor(check_class).newInstance(entry.getValue());
				} catch (Exception e) {continue;}
    		}
    		
			copy.put(entry.getKey(),value);
		}
    	return createRecord(new String(getId()), getType(), copy, getState(), getUpdateTime());
    }
	/**
	 * An earlier update time sorts first; equal times fall back to id, so two records compare
	 * equal only when both time and id match.
	 */
	@Override
	public int compareTo(Object arg0) {
		int lc = updateTime.compareTo(((DBRecord) arg0).updateTime);
		if(lc==0)
			return id.compareTo(((DBRecord) arg0).id);
		return lc;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public Object get(String key)
	{
		return getContent(key);
	}
	public boolean getBoolean(String key)
	{
		// Null or empty text reads as false; any other value must already be a Boolean.
		return (get(key) != null && !"".equals(get(key))) ? (((Boolean)get(key)).booleanValue()) : false;
	}
	/**
	 * A missing key is looked up under its mirror. With mirrors set, a value absent under both
	 * names reads as an empty string; without mirrors it reads as null. Example: after
	 * setMirrorName("a","b") with only b stored, get("a") returns b's value.
	 */
	public Object getContent(String key)
	{
		Object value = content.get(key);
		if(value == null && mirror_names != null)
		{
			String mirror_key = mirror_names.get(key);
			value = content.get(mirror_key);
			if(value==null)
				value = "";
		}
		return value;
	}	
	public Map<String, Object> getContentMap()
	{
		return content;
	}
	/**
	 * Long values count as epoch milliseconds, and text is tried first as date-time, then as date
	 * only. A converted value is written back into content, so later reads return the stored Date
	 * directly. Other types give null.
	 */
	public Date getDate(String key)
	{	
		Object tmpval= null;
		Date value = null;
		tmpval = get(key);
		if ( tmpval == null){ value = null;}
		else if(tmpval instanceof Date)
		{
			value = ((Date)tmpval);
		}
		else if(tmpval instanceof Long)
		{
			value = new Date((Long)tmpval);
			set(key, value);
		}
		else if(tmpval instanceof String)
		{
			try
			{
				value = dateTimeFormat.parse((String)tmpval);
				set(key, value);
			}
			catch(Exception ex)
			{
				try
				{
					value = dateFormat.parse((String)tmpval);
					set(key, value);
				}
				catch(Exception e){value = null;}
			}
		}

		return value;
	}
		
	public String getId()
	{
		return this.id;
	}
	
	/**
	 * Empty text gives 0, and a Double is truncated, so 3.9 gives 3. Text is parsed and throws if
	 * it is not numeric.
	 */
	public int getInt(String key)
	{
		Object value = get(key);
		if(value == null || "".equals(value))
			return 0;
		if(value instanceof String)
			return  Integer.parseInt((String)value);
		if(value instanceof Double)
			return  ((Double)value).intValue();
		return ((Integer)value).intValue();
	}
	/**
	 * Converts String, Double and Integer values to Long and stores the Long back, so later calls
	 * take the Long branch.
	 */
	@SuppressLint("UseValueOf")
	public long getLong(String key)
	{
		Object value = get(key);
		if (value == null || "".equals(value))
			return 0;
		else if(value instanceof Long)
			return (Long)value;
		else if(value instanceof String)
		{
			set(key,new Long(Long.parseLong((String)value)));
			return Long.parseLong((String)value);
		}
		else if(value instanceof Double)
		{
			set(key,new Long(((Double)value).longValue()));
			return ((Double)value).longValue();
		}
		else if(value instanceof Integer)
		{
			set(key,new Long(((Integer)value).intValue()));
			return ((Integer)value).intValue();
		}
		return (Long)value;
	}

	public String getState() {
		return state;
	}
	
	public String getString(String key)
	{
		return (String)get(key);
	}
	
	public String getType()
	{
		return this.type;
	}

	public Date getUpdateTime()
	{
		return this.updateTime;
	}	
	public void put(String key, Object value)
	{
		this.content.put(key, value);
	}
	public void set(String key, Object value)
	{
		this.content.put(key, value);
	}
	public void setContent(String key, Object value)
	{
		this.content.put(key, value);
	}
	public void setContentMap(Map<String, Object> content_map)
	{
		this.content = content_map;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	/**
	 * Stores the pair both ways, so either key falls back to the other.
	 */
	public void setMirrorName(String key,String mirror_key)
	{
		if(this.mirror_names == null)
			this.mirror_names = new HashMap<String, String>();
		this.mirror_names.put(key, mirror_key);
		this.mirror_names.put(mirror_key, key);
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	/**
	 * Keeps a copy, so later changes to the caller's Date do not move the record's time.
	 */
	public void setUpdateTime(Date update_time)
	{
		updateTime = (Date) update_time.clone();
	}  		
	/**
	 * update_time is written as formatted text, and content is the record's own map, not a copy.
	 */
	public Map<String, Object> toMap()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("type", type);
		map.put("state", state);
		map.put("update_time", dateTimeFormat.format(getUpdateTime()));
		map.put("content", content);
		return map;
	}
	@Override
	public String toString()
	{
		return gson.toJson(toMap());
	}
	/**
	 * A reader of the parcel has to follow the order id, type, content, state, time.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(id);
		dest.writeString(type);
		dest.writeMap(content);
		dest.writeString(state);
		dest.writeSerializable(updateTime);
	}
}
