/*
 * Holds an IPv4 address with a prefix length, taken from a dotted mask or given directly, and
 * prints it as address/len; maskAddress clears host bits, with ipToLong turning dotted quads into
 * longs.
 */
package de.blinkt.openvpn.core;

import java.util.Locale;

class CidrAddress {
    String address;
    int len;
    
    public CidrAddress(String address, String mask) {
        this.address = address;
    
        long netmask = ipToLong(mask);
        /* add a guard bit above the 32-bit mask so the loop always ends */
        int netsize = 0;
    
        long i = 0x100000000L + netmask;
        while ((i & 0x01) == 0) {
            netsize++;
            i = i >> 1;
        }
        long m = ((0x1FFFFFFFFL >> netsize));
        if (i != m) {
            netsize = 32;
        } else {
            netsize = (32 - netsize);
        }
        this.len = netsize;
    }
    
    public CidrAddress(String address, int len) {
        this.len = len;
        this.address = address;
    }
    
    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%s/%d", address, len);
    }
    
    public boolean maskAddress() {
        boolean ret = false;
        long ip = ipToLong(address);
        long shift = 32 - len;
        long mask = 0xFFffffFFL;
        mask = mask << shift;
        mask &= ip;
        // True only when host bits were set, after which address holds the network address.
        if (mask != ip) {
            ret = true;
            address = String.format("%d.%d.%d.%d",
                    (mask & ~0xffffffL) >> 24,
                    (mask & 0x00ff0000L) >> 16,
                    (mask & 0x0000ff00L) >> 8,
                    (mask & 0x000000ffL));
        }
        return ret;
    }
    
    static long ipToLong(String ipAddress) {
        long result = 0;
        String[] atoms = ipAddress.split("\\.");
        
        result += Long.parseLong(atoms[0]) << 24;
        result += Integer.parseInt(atoms[1]) << 16;
        result += Integer.parseInt(atoms[2]) << 8;
        result += Integer.parseInt(atoms[3]);
        
        return result;
        
    }
    
    public long getAddressLong() {
        return ipToLong(address);
    }
}
