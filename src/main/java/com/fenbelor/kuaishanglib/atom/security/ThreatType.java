package com.fenbelor.kuaishanglib.atom.security;

/**
 * The stages of WifiSafetyChecker in the order they are reported. getType is the stage number:
 * 0 is the start of the check (is Wi-Fi connected), 1 to 5 are the scored checks.
 */
public enum ThreatType {
    /** A Wi-Fi network is connected. */
    CHECK_START(0),
    /** The network is encrypted. */
    ENCRYPTION(1),
    /** No other hotspot in range shows the same name with another security (a fake twin). */
    FAKE_HOTSPOT(2),
    /** No other address in the ARP table shares the gateway's hardware address. */
    ARP_SPOOFING(3),
    /** The network hands out a usable DNS server. */
    DNS_SERVER(4),
    /** The Internet probe page answers without a portal or rewrite in the way. */
    WEB_HIJACK(5);

    private final int type;

    ThreatType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
