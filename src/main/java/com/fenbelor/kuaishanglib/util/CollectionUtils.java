package com.fenbelor.kuaishanglib.util;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    /**
     * 检查列表是否包含指定的字符串（忽略大小写）
     * @param strs 字符串列表
     * @param str 被查询的字符串
     * @return boolean true表示包含，反之false
     */
    public static boolean containsIgnoreCase(List<String> strs, String str){
        return contains(strs, str, true);
    }

    /**
     * 检查列表是否包含指定的字符串
     * @param strs 字符串列表
     * @param str 被查询的字符串
     * @param ignoreCase 是否需要忽略大小写
     * @return boolean true表示包含，反之false
     */
    public static boolean contains(List<String> strs, String str, boolean ignoreCase) {
        if(isListEmpty(strs)){
            return false;
        }
        for (String s : strs) {
            // A null element throws NullPointerException. A null str never matches.
            if(ignoreCase?s.equalsIgnoreCase(str):s.equals(str)){
                return true;
            }
        }
        return false;
    }
	
	/**
	 * <p>判断集合是否为空或空值</p>
	 * @param list
	 * @return boolean ture为空，false为不为空
	 */
	public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
    
	/**
	 * <p>判断Map是否为空或空值</p>
	 * @param map
	 * @return boolean ture为空，false为不为空
	 */
	public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }
    
	/**
	 * <p>检查Map是否包含指定的key</p>
	 * @param map Map集合
	 * @param key 键
	 * @return 是否包含
	 */
    public static boolean mapContainsKey(Map<String, ?> map, String key) {
        // A null or empty key returns false even if the map holds that key.
        if(isMapEmpty(map)|| TextUtils.isEmpty(key)){
            return false;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
        	// A null key stored in the map throws NullPointerException here.
        	if(entry.getKey().equals(key)){
        		return true;
        	}
        }

        return false;
    }
    
	/**
	 * <p>生成两个集合的对称差集</p>
	 * （集合c1与c2的对称差集：c1与c2并集，减去c1与c2交集）
	 * @param c1
	 * @param c2
	 * @return
	 */
	public static Collection symmetricDifference(Collection c1, Collection c2) {
		// Elements of the larger collection are marked 1. Matches from the smaller one become 2,
		// and misses are added directly. Anything still at 1 is added at the end. Example:
		// c1=[1,2,3] and c2=[3,4] give 4 first, then 1 and 2 in hash order. With equal sizes, c2
		// is treated as the smaller. Duplicates in the larger collection collapse.
		Collection diff = new LinkedList();
		@SuppressWarnings("unchecked")
		Collection collection = c1.size() < c2.size() ? c1 : c2;
		Map map = new HashMap(collection.size());
		for (Iterator it = c1.size() < c2.size() ? c2.iterator() : c1.iterator(); it.hasNext(); map.put(it.next(), 1));
		Object o;
		for (Iterator it = collection.iterator(); it.hasNext(); ) {
			o = it.next();
			if (map.get(o) == null) 
				diff.add(o);
			else 
				map.put(o, 2);
		}

		for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			if (((Integer) entry.getValue()).intValue() == 1) 
				diff.add(entry.getKey());
		}

		return diff;
	}
	
	public static Collection symmetricDifferenceSet(Collection c1, Collection c2) {
		// The HashSet drops repeats that the smaller collection can leave in the list.
		return new HashSet(symmetricDifference(c1, c2));
	}
   
	private CollectionUtils(){}
	
}
