/*
 * Issue record keyed by a text term id, read from JSON and stored with its meta serialized into
 * one column. Equality, hashing and ordering all use the term id. The PDF getter prefers an
 * external link from the meta over the issue's own link, and homeIssue is a local flag that
 * callers set.
 */
package com.ixrania.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An IssueM issue (a WordPress term of the "issuem_issue" taxonomy), stored in "issue" under its
 * term id.
 */
@DatabaseTable(tableName = "issue")
public class Issue implements Serializable, Comparable<Issue> {

	private static final long serialVersionUID = 2409183554129064466L;

	/**
	 * Primary key, so two rows with the same term id cannot both exist.
	 */
	@Expose
	@SerializedName("term_id")
	@DatabaseField(id = true)
	private String termId;

	@Expose
	@SerializedName("name")
	@DatabaseField
	private String name;

	/**
	 * Number of posts in the issue, as the text the server sends.
	 */
	@Expose
	@SerializedName("count")
	@DatabaseField
	private String count;

	@Expose
	@SerializedName("cover_image")
	@DatabaseField
	private String coverImage;

	@Expose
	@SerializedName("pdf_link")
	@DatabaseField
	private String pdfLink;

	@Expose
	@SerializedName("pdf_archive")
	@DatabaseField
	private boolean pdfArchive;

	@Expose
	@SerializedName("alternate_pdf_archive")
	@DatabaseField
	private boolean alternatePdfArchive;

	/**
	 * DataType.SERIALIZABLE stores the whole meta object as Java-serialized bytes in one column,
	 * so IssueMeta has to be Serializable and its fields cannot be queried.
	 */
	@Expose
	@SerializedName("issue_meta")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private IssueMeta issueMeta;

	@DatabaseField
	private boolean homeIssue;

	public String getTermId() {
		return termId;
	}

	public String getName() {
		return name;
	}

	public String getCount() {
		return count;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public String getPdfLink() {
		// Returns the raw link only; getPDFLink is the getter that applies the meta override.
		return pdfLink;
	}

	/**
	 * The external PDF link from the issue meta when there is one, otherwise the issue's own link.
	 */
	public String getPDFLink() {
		if (issueMeta != null && !TextUtils.isEmpty(issueMeta.getExternalPdfLink())) {
			return issueMeta.getExternalPdfLink();
		}
		return pdfLink;
	}

	public boolean isPDFArchive() {
		return pdfArchive;
	}

	public boolean isAlternatePdfArchive() {
		return alternatePdfArchive;
	}

	public void setHomeIssue(boolean homeIssue) {
		this.homeIssue = homeIssue;
	}

	/**
	 * By term id; an issue sorts after no issue.
	 */
	@Override
	public int compareTo(Issue another) {
		if (another == null || another.getTermId() == null) {
			return termId == null ? 0 : 1;
		}
		if (termId == null) {
			return -1;
		}
		// Plain string order, not numeric: "10" sorts before "9".
		return termId.compareTo(another.getTermId());
	}

	/**
	 * Two issues are equal when they have the same term id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		String otherId = ((Issue) obj).termId;
		// An issue without a term id equals only itself.
		return termId != null && termId.equals(otherId);
	}

	@Override
	public int hashCode() {
		return termId != null ? termId.hashCode() : 17;
	}

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(this);
	}
}
