package com.fenbelor.ks.sdk.util;

import com.google.gson.Gson;

/**
 * JSON 与对象互转 (Gson). 解析成 Map/List 时数字为 Double.
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	private JsonUtil() {
	}
}
