package com.selvabex.app.safety.bean;

/**
 * One teacher's checks of one place on one day, as the admin list shows it.
 */
public class RessAdmin {
	private String user_name;
	private String user_avatar;
	private String address;
	private String addressid;
	private String checkdate;

	public String getUser_name() {
		return user_name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public String getAddress() {
		return address;
	}

	public String getAddressid() {
		return addressid;
	}

	public String getCheckdate() {
		return checkdate;
	}
}
