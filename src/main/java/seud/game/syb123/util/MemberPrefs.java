/*
 * Stores per-member boolean flags for registration and ordering, plus the last member id, in the
 * private SharedPreferences file named by PREFS_NAME. The singleton keeps no state, so each call
 * opens the file through the given Context. Flag keys join the member id and the flag name, e.g.
 * member m42 gets m42_register and m42_order.
 */
package seud.game.syb123.util;

import android.content.Context;

/**
 * 保存用户中心数据
 * 是否注册
 */
public class MemberPrefs {

    private static MemberPrefs INSTANCE = new MemberPrefs();
    private static String PREFS_NAME = "demo_member_wifi_sdk_info";
    private static String KEY_REGISTER = "register";
    private static String KEY_ORDER = "order";

    private MemberPrefs() {
    }

    public static MemberPrefs getInstance() {
        return INSTANCE;
    }

    public String getLastMemberId(Context context) {
        // Returns an empty string when no id has been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("last_member_id", "");
    }

    public void saveLastMemberId(Context context, String memberid) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("last_member_id", memberid).commit();
    }

    public boolean getRegisterFlag(Context context, String memberid) {
        return getFlag(context, memberid, KEY_REGISTER);
    }

    public boolean getOrderFlag(Context context, String memberid) {
        return getFlag(context, memberid, KEY_ORDER);
    }

    public void setRegisterFlag(Context context, String memberid, boolean flag) {
        putFlag(context, memberid, KEY_REGISTER, flag);
    }

    public void setOrderFlag(Context context, String memberid, boolean flag) {
        putFlag(context, memberid, KEY_ORDER, flag);
    }

    private void putFlag(Context context, String memberid, String key, boolean flag) {
        key = memberid + "_" + key;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(key, flag).commit();
    }

    private boolean getFlag(Context context, String memberid, String key) {
        key = memberid + "_" + key;
        // An unset flag reads as false; a null memberid becomes the literal prefix null_.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

}
