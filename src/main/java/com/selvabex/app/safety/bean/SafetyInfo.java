/*
 * Holds one response: a count, a result and an error code kept as strings, plus lists of
 * SafetyType for safe_type and check_type, SafetyBean for safe_checktype and RessInfo for
 * checklist. The accessors only get and set fields, so any list that was never set stays null.
 */
package com.selvabex.app.safety.bean;

import java.util.List;

public class SafetyInfo{
	/**
	 * The count and the codes are strings, so callers must parse them if they need numbers.
	 */
	private String count;
	private String result;
	private String error_code;
	private List<SafetyType> safe_type;
	private List<SafetyType> check_type;
	private List<SafetyBean> safe_checktype;
	private List<RessInfo> checklist;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getResult ()
	{
		return result;
	}

	public void setResult (String result)
	{
		this.result = result;
	}

	public String getError_code ()
	{
		return error_code;
	}

	public void setError_code (String error_code)
	{
		this.error_code = error_code;
	}

	public List<SafetyType> getSafe_type() {
		return safe_type;
	}

	public void setSafe_type(List<SafetyType> safe_type) {
		this.safe_type = safe_type;
	}

	public List<SafetyType> getCheck_type() {
		return check_type;
	}

	public void setCheck_type(List<SafetyType> check_type) {
		this.check_type = check_type;
	}

	public List<SafetyBean> getSafe_checktype() {
		return safe_checktype;
	}

	public void setSafe_checktype(List<SafetyBean> safe_checktype) {
		this.safe_checktype = safe_checktype;
	}

	public List<RessInfo> getChecklist() {
		return checklist;
	}

	public void setChecklist(List<RessInfo> checklist) {
		this.checklist = checklist;
	}
}
