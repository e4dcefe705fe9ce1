/*
 * Holds a name, address and phone as plain strings behind mutable getters and setters, with no
 * validation, so any of them may be null.
 */
package com.fenbelor.jalsavel.model;

public class AddressInfo {
	private String name;

	private String address;

	private String phone;

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

}
