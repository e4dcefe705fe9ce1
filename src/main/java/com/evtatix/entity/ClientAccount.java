/*
 * Serializable bean pairing an access-point id (apid) with an account, a password and an auth
 * region; the three-argument constructor leaves authRegion null.
 */
package com.evtatix.entity;

import java.io.Serializable;

public class ClientAccount implements Serializable {
	private int apid;
	private String account;
	private String password;
	private String authRegion;

	public ClientAccount() {

	}

	public ClientAccount(int apid, String account, String password) {
		super();
		this.apid = apid;
		this.account = account;
		this.password = password;
	}

	public String getAccount() {
		return account;
	}

	public int getApid() {
		return apid;
	}

	public String getAuthRegion() {
		return authRegion;
	}

	public String getPassword() {
		return password;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setApid(int apid) {
		this.apid = apid;
	}

	public void setAuthRegion(String authRegion) {
		this.authRegion = authRegion;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		// The password is left out of this text, so logging the object does not print it.
		return "ClientAccount [apid=" + apid + ", account=" + account + ", authRegion=" + authRegion + "]";
	}
}
