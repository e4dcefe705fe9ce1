package com.fenbelor.ks.sdk.User;

import com.fenbelor.ks.sdk.DBArray.DBRecord;

/**
 * @Title: Contact
 * @Package com.fenbelor.ks.sdk.User
 * @Description: 联系人类
 */
public class Contact  extends DBRecord 
{
}
