/*
 * Implemented by the app to follow a Ks3Gnet tunnel. The first three methods get every log line,
 * state and byte count. The others are per-state events picked by Ks3Gnet.updateState.
 */
package de.blinkt.openvpn;

import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus.LogItem;

public interface Ks3GnetListener {
	public void newLog(LogItem logitem);
	public void updateState(String state, String info, ConnectionStatus level);
	public void updateByteCount(long in, long out, long diffIn, long diffOut);

	public void onAddRoutes();
	public void onAssignIp();
	public void onAuth();
	public void onConnecting();
	public void onDisconnected(long lastIn,long lastOut);
	public void onExitDone();
	public void onExiting(long lastIn,long lastOut);
	public void onGetConfig();
	public void onReConnected();
	public void onTCPConnecting();
	/**
	 * err is an ERR_ code of Ks3Gnet and msg its getErrorName text.
	 */
	public void onVpnStartFailure(int err,String msg);
	public void onVpnStartSuccess();
	public void onResolve();
	public void onWaitting();
}
