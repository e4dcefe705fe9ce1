/*
 * Client-side error codes 49998 and 49999, plus a lookup from code to message through a
 * ClientErrorMap held in a static SparseArray.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.util.SparseArray;

public class ConClientErr {


    //未定义错误
    public static final int CODE_UNDEFINE = 49999;
    //系统运行异常
    public static final int CODE_SYSTEM_EXCEPTION = 49998;


    private static SparseArray<String> sErrorArray = new ClientErrorMap();

    /**
     * 获取错误信息
     */
    public static String getMsg(int code) {
        String result;
        // An unknown code falls back to the CODE_UNDEFINE message. If that entry is also missing,
        // the result is null.
        if (sErrorArray.get(code) == null) {
            result = sErrorArray.get(CODE_UNDEFINE);
        } else {
            result = sErrorArray.get(code);
        }
        return result;
    }
}
