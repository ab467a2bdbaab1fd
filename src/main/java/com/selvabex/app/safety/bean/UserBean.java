package com.selvabex.app.safety.bean;

/**
 * One row of the teacher's own list: a date header (isgroup) or a place checked on that date.
 */
public class UserBean {
	private boolean isgroup;
	private String checkdate;
	private String address;
	private String state;
	private String addressid;

	public UserBean(String checkdate) {
		this.isgroup = true;
		this.checkdate = checkdate;
	}

	public UserBean(String checkdate, RessUser user) {
		this.checkdate = checkdate;
		this.address = user.getAddress();
		this.state = user.getState();
		this.addressid = user.getAddressid();
	}

	public boolean isIsgroup() {
		return isgroup;
	}

	public String getCheckdate() {
		return checkdate;
	}

	public String getAddress() {
		return address;
	}

	public String getState() {
		return state;
	}

	public String getAddressid() {
		return addressid;
	}
}
