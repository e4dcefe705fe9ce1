/*
 * Wraps one SharedPreferences file, named after the app's package, behind static string and
 * boolean getters and setters, plus key and value constants for the entries the app stores. init
 * must run once with a Context before any other method, because every accessor uses the static
 * SHARED_PREFS it sets and would otherwise throw NullPointerException. Writes go through commit,
 * so they are stored synchronously on the caller's thread.
 */
package seud.game.syb123.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/*应用参数保存*/
public class AppPrefs {

    private static SharedPreferences SHARED_PREFS;

    public static final String TITLE = "TITLE";
    public static final String URL = "URL";

    public static final String AUTO_LOGIN_KEY = "AUTO_LOGIN";
    public static final String AUTO_LOGIN_FLAG_VALUE = "1";

    public static final String AGREE_PROTOCOL_KEY = "AGREE_PROTOCOL";
    public static final String AGREE_PROTOCOL_VALUE = "1";

    public static final String SEX_KEY = "SEX";
    public static final String SEX_SECRET_KEY = "SEX_SECRET";
    public static final String SEX_SECRET_VALUE = "1";

    public static final String SEX_MALE_KEY = "SEX_MALE";
    public static final String SEX_MALE_VALUE = "1";

    public static final String SEX_FEMALE_KEY = "SEX_FEMALE";
    public static final String SEX_FEMALE_VALUE = "2";


    public static final String USERNAME_KEY = "USERNAME";
    public static final String USERNAME_TYPE_VALUE = "2";
    /**
     * The null placeholders, passed as getString's default, make an absent key come back as null.
     */
    public static final String USERNAME_PLACEHOLDER = null;
    
    public static final String PASSWD_KEY = "PASSWD";
    public static final String PASSWD_PLACEHOLDER = null;
    
    public static final String ADDRESS_KEY = "ADDRESS";
    public static final String ADDRESS_PLACEHOLDER = null;
    
    public static final String PAYMENT_KEY = "PAYMENT";
    public static final String PAYMENT_PLACEHOLDER = null;
    
    public static final String DELIVERY_KEY = "Delivery";
    public static final String DELIVERY_PLACEHOLDER = null;
    
    public static final String USER_NAME_KEY = "USER_NAME";
    public static final String SESSION_ID_KEY = "SESSION_ID";
    


    /**
     * Initializes SharedPreferences.
     */
    public static void init(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE; a later init call replaces the shared instance.
        SHARED_PREFS = context
                .getSharedPreferences(context.getPackageName(), 0);
    }

    /**
     * Puts value into preferences with specified key.
     */
    public static void setString(final String key, final String value) {
        Editor edit = SHARED_PREFS.edit();
        edit.putString(key, value);
        // commit blocks until the value is stored and returns false on failure, a result not
        // checked here.
        edit.commit();
    }

    /**
     * Gets value from preferences with specified key.
     */
    public static String getString(final String key, final String defaultValue) {
        return SHARED_PREFS.getString(key, defaultValue);
    }

    /**
     * Puts value into preferences with specified key.
     */
    public static void setBoolean(final String key, final boolean value) {
        Editor edit = SHARED_PREFS.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Gets value from preferences with specified key.
     */
    public static boolean getBoolean(final String key, final boolean defaultValue) {
        // getBoolean throws ClassCastException if the key holds a non-boolean, e.g. a string
        // stored through setString under the same key.
        return SHARED_PREFS.getBoolean(key, defaultValue);
    }
}
