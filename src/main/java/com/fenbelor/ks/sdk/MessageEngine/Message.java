/*
 * Builds and reads message records as a DBRecord of type "Message". createMessage fills the
 * content map under fixed keys, and the getters read those keys back.
 */
package com.fenbelor.ks.sdk.MessageEngine;

import com.fenbelor.ks.sdk.DBArray.DBRecord;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Message extends DBRecord {
  public Message() {
  }

  public Message(String key, Map<String, Object> contentMap, String owner, Date createTime) {
    super(key, "Message", contentMap, owner, createTime);
  }

  public static Message createMessage(String messageId, String senderId, String receiverId, String content, String position, 
      Map<String,Object> extras) {
    Map<String,Object> data=new HashMap<String, Object>();
    
    data.put("senderId", senderId);
    data.put("receiverId", receiverId);
    // The content argument is stored under messageType, so getMessageType returns it.
    data.put("messageType", content);
    data.put("position", position);
    // Extras are copied after the fixed keys, so an extra named senderId, receiverId, messageType
    // or position replaces the value passed as an argument.
    if (extras!=null)
    for (String s:extras.keySet()) {
      data.put(s, extras.get(s));
    }

    // The owner is the empty string and the creation time is the moment of the call.
    return new Message(messageId, data,"",new Date());
  }

  public String getMessageId() {
    return this.getId();
  }

  public String getMessageType() {
    return this.getString("messageType");
  }

  public String getReceiverId() {
    return this.getString("receiverId");
  }

  public String getSenderId() {
    return this.getString("senderId");
  }


  public void setMessageType(String v) {
    this.set("messageType", v);
  }

}
