package com.selvabex.app.safety.bean;

/**
 * One place checked on a day (RessInfo.checkcontent): state is "已检查" once all its items are done.
 */
public class RessUser {
	private String address;
	private String addressid;
	private String state;

	public String getAddress() {
		return address;
	}

	public String getAddressid() {
		return addressid;
	}

	public String getState() {
		return state;
	}
}
