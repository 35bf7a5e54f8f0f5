/*
 * Carries an issue's external PDF link and status string, which Gson maps to and from the keys
 * external_pdf_link and issue_status.
 */
package com.ixrania.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IssueMeta implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized instances readable while the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	@Expose
	@SerializedName("external_pdf_link")
	private String externalPdfLink;
	
	@Expose
	@SerializedName("issue_status")
	private String issueStatus;

	public String getExternalPdfLink() {
		return externalPdfLink;
	}

	public void setExternalPdfLink(String externalPdfLink) {
		this.externalPdfLink = externalPdfLink;
	}

	public String getIssueStatus() {
		return issueStatus;
	}

	public void setIssueStatus(String issueStatus) {
		this.issueStatus = issueStatus;
	}

}
