/*
 * Outcome slot passed into HttpClient2.post; it starts as code 0 with empty texts, and post
 * overwrites it only on failure.
 */
package com.fenbelor.kuaishanglib.atom.net;

/**
 * D2S 请求结果
 */
public class ResultStatus
{
    public int resultCode;
    public String mText ;
    public String detailMessage ;

    public ResultStatus(){
        resultCode = 0;
        mText = "";
        detailMessage = "";
    }
}
