/*
 * Converts between JSON text and objects. fromJson, toJson and toMap each build a new Gson for the
 * call, while mapToJsonString wraps the map in an org.json JSONObject and prints it.
 */
package com.evtatix.common.util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {
	public static <T> T fromJson(String str, Class<T> classOfT) {
		Gson gson = new Gson();
		T t = gson.fromJson(str, classOfT);
		return t;
	}

	public static String toJson(Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}

	public static String mapToJsonString(Map map) {
		JSONObject jsonObject = new JSONObject(map);
		return jsonObject.toString();
	}

	public static Map<String, String> toMap(String json) {
		Gson gson = new Gson();
		HashMap hash = gson.fromJson(json, HashMap.class);
		return hash;
	}
}
