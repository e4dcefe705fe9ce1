/*
 * Represents one scanned Wi-Fi network as a DBRecord of type "WifiObject", mapped to the
 * KSCANRESULT table. All values live in the record's content map under string keys rather than in
 * Java fields. Setters write those keys and getters read them back, and enums are stored as their
 * ordinal and turned back through values()[...]. Identity is the SSID alone, so equals and
 * hashCode both go through getIdentify and two scans with the same SSID but different BSSIDs count
 * as equal. Predicates such as isShared, isCanShare, isCanOcc and isKs are not stored; they are
 * derived from the password, security mode and occupation keys.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine;

import android.net.wifi.WifiInfo;

import com.fenbelor.ks.sdk.DBArray.DBRecord;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.KSawardBean;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.PortalInfoBean;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.WifiSecurityEnum;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.WifiShareEnum;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.WifiTypeEnum;
import com.fenbelor.ks.sdk.util.ResultMsgHelper;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table(name = "KSCANRESULT")
public class WifiObject extends DBRecord implements Serializable {
  /**
   * The no-argument form uses id "0", an empty owner and a new HashMap. Both constructors then set
   * isAlreadyConnect and isConnectable to false, and the setCanShare call stores nothing.
   */
  public WifiObject() {
    super("0", "WifiObject", new HashMap(), "", new Date());
    this.setAlreadyConnect(false);
    this.setCanShare(false);
    this.setConnectable(false);

  }

  public WifiObject(String key, Map<String, Object> contentMap, String owner, Date createTime) {
    super(key, "WifiObject", contentMap, owner, createTime);
    this.setAlreadyConnect(false);
    this.setCanShare(false);
    this.setConnectable(false);

  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    // Two objects with null SSIDs are equal to each other, and a null SSID never equals a non-null
    // one.
    return obj instanceof WifiObject && (this.getIdentify() == null ? ((WifiObject)obj).getIdentify() == null : this.getIdentify().equals(((WifiObject)obj).getIdentify()));
  }

  public List<KSawardBean> getAwardList() {
    return (List<KSawardBean>)this.get("awardList");
  }

  public String getBatchno() {
    return this.getString("batchno");
  }

  public String getBssid() {
    return this.getString("bssid");
  }

  public String getCapabilities() {
    return this.getString("capabilities");
  }

  public String getCardNumber() {
    return this.getString("cardno");

  }

  public int getChannel() {
    return this.getInt("channel");
  }

  public String getFailPassword() {
    return this.getString("failPassword");
  }

  public int getFrequency() {
    return this.getInt("frequency");
  }

  public String getIdentify() {

    return this.getSsid();
  }

  public int getLevel() {
    return this.getInt("level");
  }

  public String getNotConnectableCode() {
    return this.getString("notConnectableCode");
  }

  public String getOccstatus() {
    return this.getString("occstatus");
  }

  public String getOccuserid() {
    return this.getString("occuserid");
  }

  public String getOccuserphone() {
    return this.getString("occuserphone");
  }

  public String getOrderIdFirst() {
    return this.getString("orderIdFirst");
  }

  public String getOrderIdPrev() {
    return this.getString("orderIdPrev");
  }

  public String getPassword() {
    return this.getString("password");
  }

  public WifiSecurityEnum getSecurityMode() {
    // The stored int is used as an index into values(), so it depends on the enum's declaration
    // order. A value outside that range throws ArrayIndexOutOfBoundsException.
    return WifiSecurityEnum.values()[this.getInt("securityMode")];
  }

  public int getServerWifiTypeId() {
    // Reads the key "wifitypeid", which is a different key string from the "wifiTypeId" read by
    // getWifiTypeId.
    return this.getwifitypeid();
  }

  public String getShareid() {
    return this.getString("shareid");
  }

  public String getSharephone() {
    return this.getString("sharephone");
  }

  public String getSsid() {
    return this.getString("ssid");

  }

  public long getTime() {
    return this.getLong("time");
  }

  public long getTimestamp() {
    return this.getLong("timestamp");

  }

  public int getWifiBusType() {
    return this.getInt("wifibustype");
  }

  public String getWifiName() {
    // Falls back to the SSID when wifiname is null or empty; for example, wifiname "" with ssid
    // "Home" gives "Home".
    return (this.getString("wifiname")!=null && this.getString("wifiname").length()>0)?this.getString("wifiname"):this.getSsid();
  }

  public WifiShareEnum getWifiStatus() {
    return WifiShareEnum.values()[this.getInt("wifiStatus")];
  }

  public WifiTypeEnum getWifiTypeId() {

    // A missing wifiTypeId defaults to PERSONAL; a stored value is an ordinal index, as in
    // getSecurityMode.
    return this.get("wifiTypeId")==null?WifiTypeEnum.PERSONAL:WifiTypeEnum.values()[this.getInt("wifiTypeId")];
  }

  public String getmAtttypeid() {
    return this.getString("atttypeid");
  }

  public PortalInfoBean getmPortalInfo() {

    return (PortalInfoBean)this.get("mPortalInfo");
  }

  public int getmPwdPriority() {
    return this.getInt("priority");

  }

  public String getmWifiId() {
    return this.getString("wifiid");
  }

  public WifiInfo getmWifiInfo() {
    return (WifiInfo)this.get("mWifiInfo");
  }

  public int getwifitypeid() {
    return this.getInt("wifitypeid");

  }

  public boolean hasPassword() {

    // An empty string counts as no password, the same as null.
    return this.getPassword()!=null && this.getPassword().length()>0;
  }

  @Override
  public int hashCode() {
    // Hashes the SSID to stay consistent with equals; a null SSID hashes to 0.
    return this.getIdentify() == null ? 0 : this.getIdentify().hashCode();
  }

  public boolean isAlreadyConnect() {
    return this.getBoolean("isAlreadyConnect");
  }

  public boolean isCanOcc() {
    // Occupiable when the network is not open, has a password, and either nobody holds it
    // (occuserid null or empty) or occstatus is "1". For example, password "abc", occuserid "u1"
    // and occstatus "1" give true, while occstatus "0" gives false and makes isOcced true.
    return this.getSecurityMode()!=WifiSecurityEnum.OPEN &&  this.isShared()&&(this.getOccuserid()==null||this.getOccuserid().length()==0||(this.getOccstatus()!=null&&this.getOccstatus().equals("1")));

  }

  public boolean isCanShare() {
    // Shareable only when the network is secured, its SSID is not one ResultMsgHelper treats as a
    // carrier SSID, and no password is stored. Once setPassword stores a non-empty value, this
    // turns false.
    return this.getSecurityMode()!=WifiSecurityEnum.OPEN && !this.isCarrier() && !this.isShared();
  }

  public boolean isCarrier() {
    return ResultMsgHelper.isCarrierSsid(this.getSsid());
  }

  public boolean isConnectable() {
    return this.getBoolean("isConnectable");
  }

  public boolean isKs() {

    // True for open networks, for networks already connected, and for any network with a stored
    // password.
    return this.getSecurityMode()==WifiSecurityEnum.OPEN || this.isAlreadyConnect() || this.isShared();
  }

  public boolean isOcced() {
    // isOcced and isOccing both need a non-empty occuserid and differ only in occstatus: "0" here
    // versus "2".
    return this.getOccuserid()!=null && this.getOccuserid().length()>0 && this.getOccstatus()!=null&&this.getOccstatus().equals("0");
  }

  public boolean isOccing() {
    return this.getOccuserid()!=null && this.getOccuserid().length()>0  && this.getOccstatus()!=null&&this.getOccstatus().equals("2");

  }

  public boolean isShared() {

    // Shared status is not stored separately; it is whether a non-empty password is present.
    return this.hasPassword();
  }

  public boolean needTimer() {
    return this.getBoolean("needTimer");
  }

  public void setAlreadyConnect(boolean v) {
    this.set("isAlreadyConnect", v);

  }

  public void setAwardList(List<KSawardBean> awardList) {
    this.setContent("awardList", awardList);
  }

  public void setBatchno(String batchno) {
    this.set("batchno", batchno);
  }

  public void setBssid(String bssid) {
    this.set("bssid", bssid);
  }

  /**
   * Stores nothing; can-share status comes from isCanShare instead.
   */
  public void setCanShare(boolean canShare) {
  }

  public void setCapabilities(String capabilities) {
    this.set("capabilities", capabilities);
  }

  public void setCardNumber(String cardnumber) {

    this.set("cardno", cardnumber);
  }

  public void setChannel(int channel) {

    this.set("channel", channel);
  }

  public void setConnectable(boolean connectAble) {

    this.set("isConnectable", connectAble);
  }

  public void setFailPassword(String password) {
    this.set("failPassword", password);
  }

  public void setFrequency(int frequency) {
    this.set("frequency", frequency);
  }

  public void setLevel(int level) {
    this.set("level", level);
  }

  public void setNeedTimer(boolean v) {
    this.set("needTimer", v);
  }

  public void setNotConnectableCode(String notConnectable) {
    this.set("notConnectableCode", notConnectable);
  }

  public void setOccstatus(String occstatus) {
    this.set("occstatus", occstatus);
  }

  public void setOccuserid(String occuserid) {
    this.set("occuserid", occuserid);

  }

  public void setOccuserphone(String occuserphone) {
    this.set("occuserphone", occuserphone);

  }

  public void setOrderIdFirst(String orderIdFirst) {
    this.set("orderIdFirst", orderIdFirst);

  }

  public void setOrderIdPrev(String orderIdPrev) {
    this.set("orderIdPrev", orderIdPrev);

  }

  public void setPassword(String password) {
    this.set("password", password);
  }

  public void setSecurityMode(WifiSecurityEnum securityMode) {

    // Stores the ordinal, so a null argument throws NullPointerException here.
    this.set("securityMode", securityMode.ordinal());
  }

  public void setServerWifiTypeId(int wifiTypeId) {

    this.setwifitypeid(wifiTypeId);
  }

  public void setShareid(String shareid) {
    this.set("shareid", shareid);

  }

  public void setSharephone(String sharephone) {
    this.set("sharephone", sharephone);

  }

  public void setSsid(String ssid) {
    this.set("ssid", ssid);
  }

  public void setTime(long time) {
    this.set("time", time);

  }

  public void setTimestamp(long timestamp) {
    this.set("timestamp", timestamp);

  }

  public void setWifiBusType(int i) {
    this.set("wifibustype", i);

  }

  public void setWifiName(String wifiName) {
    this.set("wifiname", wifiName);

  }

  /**
   * The paid name ("冠名") shown for the network.
   */
  public void setTitleWords(String titleWords) {
    this.set("titleWords", titleWords);
  }

  /**
   * The paid messages left on the network, joined by "||"; null when none.
   */
  public String getWifiMsg() {
    return this.getString("wifiMsg");
  }

  public void setWifiMsg(String wifiMsg) {
    this.set("wifiMsg", wifiMsg);
  }

  public void setWifiStatus(WifiShareEnum wifiStatus) {
    // Writes through setContent rather than set, as awardList and mPortalInfo do. The value is the
    // ordinal that getWifiStatus reads back.
    this.setContent("wifiStatus", wifiStatus.ordinal());
  }

  public void setWifiTypeId(WifiTypeEnum wifiTypeId) {
    this.set("wifiTypeId", wifiTypeId.ordinal());
  }

  public void setmAtttypeid(String atttypeid) {

    this.set("atttypeid", atttypeid);
  }

  public void setmPortalInfo(PortalInfoBean portalInfo) {

    this.setContent("mPortalInfo", portalInfo);
  }

  public void setmPwdPriority(int priority) {

    this.set("priority", priority);
  }

  public void setmWifiId(String wifiId) {

    this.set("wifiid", wifiId);
  }

  public void setmWifiInfo(WifiInfo wifiInfo) {
    // The WifiInfo object goes into the content map through put, unlike every other setter in this
    // class.
    this.put("mWifiInfo", wifiInfo);
  }

  public void setwifitypeid(int wifitypeid) {

    this.set("wifitypeid", wifitypeid);
  }

  @Override
  public String toString() {

    // Prints the whole content map, so every stored key appears, including the password.
    return this.getContentMap().toString();
  }

}
