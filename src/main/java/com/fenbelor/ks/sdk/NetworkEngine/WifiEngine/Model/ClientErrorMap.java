package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.util.SparseArray;

/**
 * Messages of the ConClientErr codes, as their declarations describe them.
 */
class ClientErrorMap extends SparseArray<String> {

    ClientErrorMap() {
        put(ConClientErr.CODE_UNDEFINE, "未定义错误");
        put(ConClientErr.CODE_SYSTEM_EXCEPTION, "系统运行异常");
    }
}
