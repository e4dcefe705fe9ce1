/*
 * Describes one VPN configuration and maps it to the VPNCONFIG table through xUtils DB
 * annotations. Only vpnIp, which is the primary key, and the fields for the VPNCA, VPNKEY and
 * VPNCAMD5 columns are persisted. Every other field is marked transient, so a row read back from
 * the table carries only those values and the rest stay null until set again. Each field has a
 * plain getter and setter, and toString gives a line-per-field dump.
 */
package com.fenbelor.ks.sdk.NetworkEngine.VPNEngine.Model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

@Table(name = "VPNCONFIG")
public class VpnConfigBean {
  /**
   * vpnIp is the only key field, so the table holds at most one row per address value.
   */
  @Id
  private String vpnIp;
  @Transient
  private String vpnClientIp;
  @Transient
  private String vpnPor;
  @Transient
  private String vpnProtocol;
  @Transient
  private String vpnMan;
  @Transient
  private String vpnOnline;
  @Transient
  private String vpnCaUrl;
  /**
   * Persisted in column VPNCA next to VPNCAMD5, so both values come back together when the row is
   * loaded.
   */
  @Column(column = "VPNCA")
  private String vpnCa;
  @Transient
  private String vpnTestUrl;
  @Transient
  private String vpnKeyUrl;
  /**
   * Persisted in column VPNKEY, while vpnKeyUrl beside it is transient and not saved.
   */
  @Column(column = "VPNKEY")
  private String vpnKey;
  @Column(column = "VPNCAMD5")
  private String vpnCaMd5;
  @Transient
  private String vpnStatus;
  @Transient
  private String vpnUser;
  @Transient
  private String vpnPwd;
  @Transient
  private String vpnReTimes;
  @Transient
  private String beatTime3g;

  public String getBeatTime3g() {
    return beatTime3g;
  }

  public String getVpnCa() {
    return vpnCa;
  }

  public String getVpnCaMd5() {
    return vpnCaMd5;
  }

  public String getVpnCaUrl() {
    return vpnCaUrl;
  }

  public String getVpnClientIp() {
    return vpnClientIp;
  }

  public String getVpnIp() {
    return vpnIp;
  }

  public String getVpnKey() {
    return vpnKey;
  }

  public String getVpnKeyUrl() {
    return vpnKeyUrl;
  }

  public String getVpnMan() {
    return vpnMan;
  }

  public String getVpnOnline() {
    return vpnOnline;
  }

  public String getVpnPor() {
    return vpnPor;
  }

  public String getVpnProtocol() {
    return vpnProtocol;
  }

  public String getVpnPwd() {
    return vpnPwd;
  }

  public String getVpnReTimes() {
    return vpnReTimes;
  }

  public String getVpnStatus() {
    return vpnStatus;
  }

  public String getVpnTestUrl() {
    return vpnTestUrl;
  }

  public String getVpnUser() {
    return vpnUser;
  }

  public void setBeatTime3g(String beatTime3g) {
    this.beatTime3g = beatTime3g;
  }

  public void setVpnCa(String vpn_ca) {
    this.vpnCa = vpn_ca;
  }

  public void setVpnCaMd5(String vpn_ca_md5) {
    this.vpnCaMd5 = vpn_ca_md5;
  }

  public void setVpnCaUrl(String vpn_ca_url) {
    this.vpnCaUrl = vpn_ca_url;
  }

  public void setVpnClientIp(String vpn_client_ip) {
    this.vpnClientIp = vpn_client_ip;
  }

  public void setVpnIp(String vpn_ip) {
    this.vpnIp = vpn_ip;
  }

  public void setVpnKey(String vpn_key) {
    this.vpnKey = vpn_key;
  }

  public void setVpnKeyUrl(String vpn_key_url) {
    this.vpnKeyUrl = vpn_key_url;
  }

  public void setVpnMan(String vpn_man) {
    this.vpnMan = vpn_man;
  }

  public void setVpnOnline(String vpn_online) {
    this.vpnOnline = vpn_online;
  }

  public void setVpnPor(String vpn_por) {
    this.vpnPor = vpn_por;
  }

  public void setVpnProtocol(String vpn_protocol) {
    this.vpnProtocol = vpn_protocol;
  }

  public void setVpnPwd(String vpn_pwd) {
    this.vpnPwd = vpn_pwd;
  }

  public void setVpnReTimes(String vpnReTimes) {
    this.vpnReTimes = vpnReTimes;
  }

  public void setVpnStatus(String vpn_status) {
    this.vpnStatus = vpn_status;
  }

  public void setVpnTestUrl(String vpn_test_url) {
    this.vpnTestUrl = vpn_test_url;
  }

  public void setVpnUser(String vpn_user) {
    this.vpnUser = vpn_user;
  }

  @Override
  public String toString() {
    // The dump covers every field except vpnCa and vpnKey, one per line.
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("VpnConfig{\n");
    stringBuilder.append("\tvpnIp:").append(vpnIp).append("\n");
    stringBuilder.append("\tvpnClientIp:").append(vpnClientIp).append("\n");
    stringBuilder.append("\tvpnPor:").append(vpnPor).append("\n");
    stringBuilder.append("\tvpnProtocol:").append(vpnProtocol).append("\n");
    stringBuilder.append("\tvpnMan:").append(vpnMan).append("\n");
    stringBuilder.append("\tvpnOnline:").append(vpnOnline).append("\n");
    stringBuilder.append("\tvpnCaUrl:").append(vpnCaUrl).append("\n");
    stringBuilder.append("\tvpnTestUrl:").append(vpnTestUrl).append("\n");
    stringBuilder.append("\tvpnKeyUrl:").append(vpnKeyUrl).append("\n");
    stringBuilder.append("\tvpnCaMd5:").append(vpnCaMd5).append("\n");
    stringBuilder.append("\tvpnStatus:").append(vpnStatus).append("\n");
    stringBuilder.append("\tvpnUser:").append(vpnUser).append("\n");
    // The password value is never printed: null shows as "null" and any other value, even an empty
    // one, as six asterisks.
    stringBuilder.append("\tvpnPwd:").append(vpnPwd == null ? "null" : "******").append("\n");
    stringBuilder.append("\tvpnReTimes:").append(vpnReTimes).append("\n");
    stringBuilder.append("\tbeatTime3g:").append(beatTime3g).append("\n");
    stringBuilder.append("}\n");
    return stringBuilder.toString();
  }
}
