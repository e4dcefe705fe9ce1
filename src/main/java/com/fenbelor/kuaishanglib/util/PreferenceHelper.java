package com.fenbelor.kuaishanglib.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Easy to use {@link SharedPreferences}.
 */
public class PreferenceHelper {
    /**
     * save some data in Map into XML file
     *
     * @param mode associated with the SharePreferences, such as
     *             {@link Context#MODE_PRIVATE}.
     * @return true if save success
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean saveValues(Context context, String preferenceName, Map<String, Object> map_datas,
                                     int mode) {
        // All entries go through one editor and one commit, so they are written together. An empty
        // map still opens an editor and commits.
        SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(preferenceName, mode).edit();
        for (Map.Entry<String, Object> data : map_datas.entrySet()) {
            String key = data.getKey();
            Object value = data.getValue();
            // The order of these checks decides the stored type. A key written as an Integer must
            // later be read with getInt; reading it with another getter makes SharedPreferences
            // throw ClassCastException instead of returning the default.
            if (value instanceof Boolean) {
                // The value already has the boxed type, so the String round trip gives back the
                // same value. For example, Boolean.TRUE becomes "true" and parses back to true.
                sharedPreferencesEditor.putBoolean(key, Boolean.parseBoolean(String.valueOf(value)));
            } else if (value instanceof Float) {
                // For example, 0.5f becomes "0.5" and parses back to 0.5f.
                sharedPreferencesEditor.putFloat(key, Float.parseFloat(String.valueOf(value)));
            } else if (value instanceof Integer) {
                sharedPreferencesEditor.putInt(key, Integer.parseInt(String.valueOf(value)));
            } else if (value instanceof Long) {
                sharedPreferencesEditor.putLong(key, Long.parseLong(String.valueOf(value)));
            } else if (value instanceof String) {
                sharedPreferencesEditor.putString(key, String.valueOf(value));
            } else if (value instanceof Set) {
                // Only the Set type is checked here; its elements are taken to be Strings.
                // putStringSet needs API 11, which is why this method carries the TargetApi
                // annotation.
                sharedPreferencesEditor.putStringSet(key, (Set<String>) value);
            } else {
                // Any other type, including Double, is stored as its toString text and must be
                // read back with getString. A null value fails every instanceof test and is stored
                // as the text "null".
                sharedPreferencesEditor.putString(key, String.valueOf(value));
            }
        }
        // commit writes synchronously and blocks the calling thread until the write finishes. Its
        // result is returned to the caller.
        return sharedPreferencesEditor.commit();
    }

    /**
     * save some data in Map into XML file
     *
     * @return true if save success
     */
    public static boolean saveValues(Context context, String preferenceName,
                                     Map<String, Object> map_datas) {
        // Uses private mode, so only this app can read the file.
        return saveValues(context, preferenceName, map_datas, Context.MODE_PRIVATE);
    }

    /**
     * save data into XML file
     *
     * @param key            The name of the preference to save.
     * @param value          The data will be saved.
     * @return true if save success
     */
    public static boolean saveValue(Context context, String preferenceName, String key,
                                    Object value) {
        return saveValue(context, preferenceName, key, value, Context.MODE_PRIVATE);
    }

    /**
     * save data into XML file.
     *
     * @param key            The name of the preference to save.
     * @param value          The data will be saved.
     * @param mode associated with the SharePreferences, such as
     *             {@link Context#MODE_PRIVATE}.
     * @return true if save success
     */
    public static boolean saveValue(Context context, String preferenceName, String key,
                                    Object value, int mode) {
        // A single value goes through the same map path, so it is typed and committed exactly as
        // in saveValues.
        Map<String, Object> map_datas = new HashMap<String, Object>();
        map_datas.put(key, value);
        return saveValues(context, preferenceName, map_datas, mode);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @return Returns the preference value if it exists, or null.
     */
    public static String getString(Context context, String preferenceName, String key) {
        // A missing key gives null here, because null is the default passed on.
        return getString(context, preferenceName, key, null, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static String getString(Context context, String preferenceName, String key,
                                   String defValue) {
        return getString(context, preferenceName, key, defValue, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @param mode associated with the SharePreferences, such as
     *             {@link Context#MODE_PRIVATE}.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static String getString(Context context, String preferenceName, String key,
                                   String defValue, int mode) {
        // Reading never writes. A missing file or key simply yields defValue.
        SharedPreferences pref = context.getSharedPreferences(preferenceName, mode);
        return pref.getString(key, defValue);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @return Returns the preference value if it exists, or -1.
     */
    public static int getInt(Context context, String preferenceName, String key) {
        // A stored -1 and a missing key both return -1. Callers that must tell them apart need the
        // overload that takes their own defValue.
        return getInt(context, preferenceName, key, -1, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static int getInt(Context context, String preferenceName, String key,
                             int defValue) {
        return getInt(context, preferenceName, key, defValue, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @param mode associated with the SharePreferences, such as
     *             {@link Context#MODE_PRIVATE}.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static int getInt(Context context, String preferenceName, String key,
                             int defValue, int mode) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, mode);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning defValue.
        return pref.getInt(key, defValue);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @return Returns the preference value if it exists, or -1.
     */
    public static long getLong(Context context, String preferenceName, String key) {
        // As with getInt, a stored -1L cannot be told apart from a missing key.
        return getLong(context, preferenceName, key, -1L, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static long getLong(Context context, String preferenceName, String key,
                               long defValue) {
        return getLong(context, preferenceName, key, defValue, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @param mode associated with the SharePreferences, such as
     *             {@link Context#MODE_PRIVATE}.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static long getLong(Context context, String preferenceName, String key,
                               long defValue, int mode) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, mode);
        return pref.getLong(key, defValue);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @return Returns the preference value if it exists, or -1.
     */
    public static float getFloat(Context context, String preferenceName, String key) {
        // A stored -1.0f cannot be told apart from a missing key.
        return getFloat(context, preferenceName, key, -1.0F, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static float getFloat(Context context, String preferenceName, String key,
                                 float defValue) {
        return getFloat(context, preferenceName, key, defValue, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @param mode associated with the SharePreferences, such as
     *             {@link Context#MODE_PRIVATE}.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static float getFloat(Context context, String preferenceName, String key,
                                 float defValue, int mode) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, mode);
        return pref.getFloat(key, defValue);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @return Returns the preference value if it exists, or false.
     */
    public static boolean getBoolean(Context context, String preferenceName, String key) {
        // A stored false cannot be told apart from a missing key.
        return getBoolean(context, preferenceName, key, false, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static boolean getBoolean(Context context, String preferenceName, String key,
                                     boolean defValue) {
        return getBoolean(context, preferenceName, key, defValue, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValue       Value to return if this preference does not exist.
     * @param mode associated with the SharePreferences, such as
     *             {@link Context#MODE_PRIVATE}.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static boolean getBoolean(Context context, String preferenceName, String key,
                                     boolean defValue, int mode) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, mode);
        return pref.getBoolean(key, defValue);
    }

    /**
     * Retrieve a set from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @return Returns the preference set if it exists, or null.
     */
    public static Set<String> getStringSet(Context context, String preferenceName, String key) {
        // A missing key gives null, not an empty set.
        return getStringSet(context, preferenceName, key, null, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a set from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValues      Value to return if this preference does not exist.
     * @return Returns the preference set if it exists, or defValues.
     */
    public static Set<String> getStringSet(Context context, String preferenceName, String key, Set<String> defValues) {
        return getStringSet(context, preferenceName, key, defValues, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve a set from the preferences.
     *
     * @param key            The name of the preference to retrieve.
     * @param defValues      Value to return if this preference does not exist.
     * @param mode associated with the SharePreferences, such as
     *             {@link Context#MODE_PRIVATE}.
     * @return Returns the preference set if it exists, or defValues.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSet(Context context, String preferenceName, String key, Set<String> defValues, int mode) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, mode);
        // The returned set belongs to SharedPreferences and should not be modified. Copy it before
        // changing it and saving it back.
        return pref.getStringSet(key, defValues);
    }

    /**
     * Holds static helpers only, so no instances are made.
     */
    private PreferenceHelper() {
    }
}
