package com.fenbelor.jalsavel.util;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * A null or empty container counts as containing nothing.
 */
public class CollectionUtil {
    /**
     * 判断集合（只能是字符串集合）中是否包含某个元素，忽略大小写
     *
     * @param list 集合
     * @param value 目标字符串
     * @return 返回是否包含
     */
    public static boolean containsIgnoreCase(List<String> list,String value){
        return containsString(list,value,true);
    }

    /**
     * 判断集合（只能是字符串集合）中是否包含某个元素
     *
     * @param list 集合
     * @param value 目标字符串
     * @param ignoreCase 是否忽略大小写
     * @return 返回是否包含
     */
    public static boolean containsString(List<String> list,String value,boolean ignoreCase){
        if(isListEmpty(list)){
            return false;
        }
        for(String s:list){
            // List elements must be non-null. A null value never matches.
            if(ignoreCase ? (s.equalsIgnoreCase(value)) : (s.equals(value))){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断集合是否为空
     *
     * @param data 集合
     * @return 如果集合为空，返回true；否则返回false
     */
    public static boolean isListEmpty(List<?> data) {
        return data == null || data.size() == 0;
    }

    /**
     * 判断{@link Map}是否为空
     *
     * @param data {@link Map}
     * @return 如果{@link Map}为空返回true，否则返回false
     */
    public static boolean isMapEmpty(Map<?, ?> data) {
        return data == null || data.size() == 0;
    }

    /**
     * 判断map中是否包含指定key
     *
     * @param map map
     * @param key key
     * @return 如果map中包含key则返回true，否则false
     */
    public static boolean mapContainsKey(Map<String,?> map,String key){
        if(isMapEmpty(map)){
            return false;
        }
        // A null or empty key is always reported absent, even if the map holds it.
        if(TextUtils.isEmpty(key)){
            return false;
        }
        for(Map.Entry<String,?> entry : map.entrySet()){
            // Map keys must be non-null, since each is compared in a linear scan instead of a hash
            // lookup.
            if(entry.getKey().equals(key)){
                return true;
            }
        }
        return false;
    }
}
