/*
 * Holds the remote API permission name as a constant string.
 */
package de.blinkt.openvpn;

public final class Manifest
{
    public final static class permission {
        public static final String REMOTE_API = "de.blinkt.openvpn.REMOTE_API";
    }
}
