/*
 * Public-field holder for one request's outcome: status, tag, retry count, returned payload object
 * and session data. status starts at 0 and every reference field at null.
 */
package com.fenbelor.kuaishanglib.atom.net;

import com.fenbelor.kuaishanglib.atom.entity.SsidInfo;

import java.util.ArrayList;

/**
 * D2S 请求结果
 */
public class ApiResult
{
    public int status = 0;

    /** 请求的 Tag。 */
    public String tag;

    public int errorType;

    public String serviceUrl;

    public String signature;
    /** 重试次数(请求次数)。 */
    public int retryCount;

    /** 返回的业务数据对象。 */
    public Object payload;
    public String sessionKey;
    public ArrayList<SsidInfo> ssidList;

    public String clientId;
}
