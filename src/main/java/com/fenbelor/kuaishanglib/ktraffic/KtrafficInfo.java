/*
 * Plain data holder passed to VpnListener callbacks. Senders fill only some fields: IsUseThread
 * sets networkType and state, and VpnCallback sets only spareKtraffic.
 */
package com.fenbelor.kuaishanglib.ktraffic;

public class KtrafficInfo {

    public String useKtraffic;
    public String spareKtraffic;
    public String networkType;
    public int state;

    /**
     * Unset string fields print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KtrafficBean{").append("\n");
        sb.append("\tuseKtraffic:").append(useKtraffic).append(",");
        sb.append("\tspareKtraffic:").append(spareKtraffic).append(",");
        sb.append("\tnetworkType:").append(networkType).append(",");
        sb.append("\tstate:").append(state);
        sb.append("}").append("\n");
        return sb.toString();
    }

}
