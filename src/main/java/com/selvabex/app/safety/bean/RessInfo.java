/*
 * Holds one check record: its id, a count and two date fields kept as strings, and the list of
 * RessUser entries under checkcontent. Its accessors only read and write fields, with no parsing
 * or checks, and SafetyInfo carries a list of these as checklist.
 */
package com.selvabex.app.safety.bean;

import java.util.List;

public class RessInfo{
	private List<RessUser> checkcontent;
	private String id;
	private String addresscount;
	private String checkdate;
	private String adddate;

	public List<RessUser> getCheckcontent ()
	{
		return checkcontent;
	}

	public void setCheckcontent (List<RessUser> checkcontent)
	{
		this.checkcontent = checkcontent;
	}

	public String getId ()
	{
		return id;
	}

	public void setId (String id)
	{
		this.id = id;
	}

	public String getAddresscount() {
		return addresscount;
	}

	public void setAddresscount(String addresscount) {
		this.addresscount = addresscount;
	}

	public String getCheckdate() {
		return checkdate;
	}

	public void setCheckdate(String checkdate) {
		this.checkdate = checkdate;
	}

	public String getAdddate() {
		return adddate;
	}

	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}
}
