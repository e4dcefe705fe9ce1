/*
 * Failure text holder whose code is a String starting as -1, with empty texts.
 */
package com.fenbelor.kuaishanglib.atom.net;

/**
 * @ClassName: RequestResult
 */
public class RequestResult
{
    public String mText = "";
    public String resultCode = "-1";
    public String detailMessage = "";
}
