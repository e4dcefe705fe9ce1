package de.blinkt.openvpn;

/**
 * Broadcast actions that report the tunnel's process and connection state to Ks3Gnet's receiver.
 */
public final class VpnBroadcasts {

	public static final String NO_PROCESS = "de.blinkt.openvpn.NO_PROCESS";
	public static final String NO_CONNECTION = "de.blinkt.openvpn.NO_CONNECTION";
	public static final String PC_CONNECTED = "de.blinkt.openvpn.PC_CONNECTED";
	public static final String PC_CONNTECTING = "de.blinkt.openvpn.PC_CONNTECTING";

	private VpnBroadcasts() {
	}
}
