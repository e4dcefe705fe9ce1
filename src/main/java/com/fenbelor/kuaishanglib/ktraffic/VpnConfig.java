/*
 * Holds one VPN configuration for the xUtils database layer, which maps it to the VPNCONFIG table.
 * Fields without @Transient are saved and loaded; the rest carry connection, URL, credential and
 * retry settings in memory only. toString lays each printed field on its own line for logging.
 */
package com.fenbelor.kuaishanglib.ktraffic;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

@Table(name = "VPNCONFIG")
public class VpnConfig {

    /**
     * Primary key of the VPNCONFIG table, so at most one stored row exists per vpnIp.
     */
    @Id
    public String vpnIp;
    @Transient
    public String vpnClientIp;
    @Transient
    public String vpnPort;
    @Transient
    public String vpnProtocol;
    @Transient
    public String vpnMan;
    @Transient
    public String vpnOnline;

    @Transient
    public String vpnCaUrl;
    @Transient
    public String vpnTestUrl;
    @Transient
    public String vpnKeyUrl;


    @Column(column = "VPNCA")
    public String vpnCa;
    @Column(column = "VPNCAMD5")
    public String vpnCaMd5;

    @Column(column = "VPNKEY")
    public String vpnKey;


    @Transient
    public String vpnStatus;

    @Transient
    public String vpnUser;
    @Transient
    public String vpnPwd;

    @Transient
    public String vpnReTimes;
    @Transient
    public String beatTime3g;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VpnConfig{").append("\n");
        sb.append("\tvpnIp:").append(vpnIp).append("\n");
        sb.append("\tvpnClientIp:").append(vpnClientIp).append("\n");
        sb.append("\tvpnPor:").append(vpnPort).append("\n");
        sb.append("\tvpnProtocal:").append(vpnProtocol).append("\n");
        sb.append("\tvpnMan:").append(vpnMan).append("\n");
        sb.append("\tvpnOnline:").append(vpnOnline).append("\n");

        sb.append("\tvpnCaUrl:").append(vpnCaUrl).append("\n");
        sb.append("\tvpnTestUrl:").append(vpnTestUrl).append("\n");
        sb.append("\tvpnKeyUrl:").append(vpnKeyUrl).append("\n");
        sb.append("\tvpnCaMd5:").append(vpnCaMd5).append("\n");
        sb.append("\tvpnStatus:").append(vpnStatus).append("\n");

        sb.append("\tvpnUser:").append(vpnUser).append("\n");
        // The password is masked, and vpnCa and vpnKey are left out entirely, while vpnCaMd5 is
        // printed.
        sb.append("\tvpnPwd:").append(vpnPwd == null ? "null" : "******").append("\n");

        sb.append("\tvpnReTimes:").append(vpnReTimes).append("\n");
        sb.append("\tbeatTime3g:").append(beatTime3g).append("\n");
        sb.append("}").append("\n");
        return sb.toString();
    }
}
