/*
 * Two compile-time switches, both true: add request headers, and encrypt.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

public class Config {

    public static final boolean ADD_REQUEST_HEAD = true;

    //是否加密
    public static final boolean ENCRYPT = true;
}
