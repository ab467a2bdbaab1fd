package com.selvabex.app.safety.bean;

import java.util.List;

/**
 * Reply of the paged lists: checklist for get_safes_checkadmin, reportlist for the hazard lists.
 */
public class DangerInfo {
	private String result;
	private String error_code;
	private List<RessAdmin> checklist;
	private List<DangerMain> reportlist;

	public String getResult() {
		return result;
	}

	public String getError_code() {
		return error_code;
	}

	public List<RessAdmin> getChecklist() {
		return checklist;
	}

	public List<DangerMain> getReportlist() {
		return reportlist;
	}
}
