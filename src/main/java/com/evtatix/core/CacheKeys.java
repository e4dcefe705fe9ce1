/*
 * Key strings for cached word-book and open-location data, two region codes and the word-book
 * refresh interval.
 */
package com.evtatix.core;

/**
 * 缓存键名常量类
 * 用于定义缓存数据的键名，按业务场景分组管理
 */
public final class CacheKeys {
    /** 单词本相关缓存键 */
    public static final String WORDBOOK = "wordbook";
    public static final String WORDBOOK_URL = "wordbookUrl";
    public static final String WORDBOOK_UPDATA_TIME = "wordbookUpdataTime";
    public static final String WORDBOOK_UPDATA_TIME_NET = "wordbookUpdataTimeNet";

    /** 开放位置相关缓存键 */
    public static final String OPEN_LOCATION = "openlocation";
    public static final String OPEN_LOCATION_NET = "openlocationNet";

    public static final String OPEN_LOCATION_CODE = "openlocationCode";
    public static final String OPEN_LOCATION_CODE_NET = "openlocationCodeNet";

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one week. The product is computed in int and stays
     * below 2,147,483,647 before widening to long.
     */
    public static final long WORDBOOK_UPDATE_INTERVAL_MILLIS = 7 * 24 * 60 * 60 * 1000;

    public static final String REGION_GD = "gd";
    public static final String REGION_SH = "sh";
}
