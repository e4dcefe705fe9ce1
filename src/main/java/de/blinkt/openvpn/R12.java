package de.blinkt.openvpn;

import com.fenbelor.jalsavel.R;

/**
 * The texts the VPN facade and its profile show or log: ids of the app's own string resources, read
 * with Context.getString where a String is needed.
 */
public final class R12 {

	private R12() {
	}

	public static final class string {

		private string() {
		}

		public static final int no_error_found = R.string.no_error_found;
		public static final int no_network = R.string.no_network;
		public static final int need_change_network_to_3g = R.string.need_change_network_to_3g;
		public static final int state_user_vpn_password = R.string.state_user_vpn_password;
		public static final int state_user_vpn_permission_cancelled = R.string.state_user_vpn_permission_cancelled;
		public static final int no_vpn_support_image = R.string.no_vpn_support_image;

		public static final int no_server_found = R.string.no_server_found;
		public static final int invalid_server_port = R.string.invalid_server_port;
		public static final int no_ca_cert = R.string.no_ca_cert;
		public static final int no_vpn_key = R.string.no_vpn_key;
	}
}
