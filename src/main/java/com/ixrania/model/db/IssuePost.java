/*
 * Maps one issue_post row that ties a post to an issue. The public constructor builds the row from
 * both objects, and ORMLite uses the package-private one when reading rows. The column-name
 * constants let queries pick links by post or by issue, and equality and hashing use only the two
 * joined ids.
 */
package com.ixrania.model.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.model.Issue;
import com.ixrania.model.Post;

/**
 * Join row linking one post, by its id, to one issue, by its term id.
 */
@DatabaseTable(tableName = "issue_post")
public class IssuePost
{
	/**
	 * These are the column names of the two id fields, set through columnName, so queries on this
	 * table need these names.
	 */
	public static final String POST_ID_FIELD_NAME = "post_id";
	public static final String ISSUE_ID_FIELD_NAME = "issue_id";

	@DatabaseField(generatedId = true)
	@Expose
	private int id;

	@DatabaseField(columnName = POST_ID_FIELD_NAME)
	@Expose
	private long postId;

	@DatabaseField(columnName = ISSUE_ID_FIELD_NAME)
	@Expose
	private String issueId;

	/**
	 * No-argument constructor for the ORM to create instances when reading rows.
	 */
	IssuePost()
	{
		super();
	}

	public IssuePost(Post p,
	        Issue i)
	{
		super();
		this.postId = p.getId();
		// The issue's term id is kept as text, so links are compared by equals rather than by
		// number.
		this.issueId = i.getTermId();
	}

	public int getId()
	{
		return id;
	}

	public long getPostId()
	{
		return postId;
	}

	public String getIssueId()
	{
		return issueId;
	}

	@Override
	public String toString()
	{
		GsonBuilder b = new GsonBuilder();
		b.setPrettyPrinting();
		b.excludeFieldsWithoutExposeAnnotation();
		Gson gson = b.create();
		return gson.toJson(this);
	}

	/**
	 * Two links are equal when they join the same post and the same issue; the generated id is
	 * ignored.
	 */
	@Override
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		if (object.getClass() != this.getClass())
		{
			return false;
		}
		final IssuePost other = (IssuePost) object;
		// A null issueId only equals another null issueId.
		return other.getPostId() == this.getPostId()
		        && (issueId == null ? other.getIssueId() == null : issueId.equals(other.getIssueId()));
	}

	@Override
	public int hashCode()
	{
		// For example, postId 5 with a null issueId hashes to 31 * 5 + 0 = 155.
		return 31 * (int) (postId ^ (postId >>> 32)) + (issueId != null ? issueId.hashCode() : 0);
	}
}
