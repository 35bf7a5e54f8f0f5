/*
 * ORMLite-mapped join row in menu_element_issue that links a menu element's numeric id to an
 * issue's string term id. The public constructor copies both keys from the live objects, and the
 * package-private no-argument constructor lets ORMLite build rows when reading. Equality and
 * hashing use only the two keys and ignore the generated row id, so a saved row equals an unsaved
 * one for the same pair.
 */
package com.ixrania.model.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.model.Issue;
import com.ixrania.model.MenuElement;

/**
 * Column names are exposed as constants so queries can filter on the join columns without
 * repeating the strings.
 */
@DatabaseTable(tableName = "menu_element_issue")
public class MenuElementIssue
{

	public static final String MENU_ELEMENT_ID_FIELD_NAME = "menuElement_id";
	public static final String ISSUE_ID_FIELD_NAME = "issue_id";

	@DatabaseField(generatedId = true)
	@Expose
	private int id;

	@DatabaseField(columnName = MENU_ELEMENT_ID_FIELD_NAME)
	@Expose
	private long menuElementId;

	@DatabaseField(columnName = ISSUE_ID_FIELD_NAME)
	@Expose
	private String issueId;

	MenuElementIssue()
	{
		super();
	}

	public MenuElementIssue(MenuElement m,
	        Issue i)
	{
		super();
		this.menuElementId = m.getId();
		this.issueId = i.getTermId();
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public long getMenuElementId()
	{
		return menuElementId;
	}

	public void setMenuElementId(int menuElementId)
	{
		this.menuElementId = menuElementId;
	}

	public String getIssueId()
	{
		return issueId;
	}

	public void setIssueId(String issueId)
	{
		this.issueId = issueId;
	}

	@Override
	public String toString()
	{
		// The builder does not call excludeFieldsWithoutExposeAnnotation, so every non-transient
		// field is printed and the Expose marks change nothing in this output.
		GsonBuilder b = new GsonBuilder();
		b.setPrettyPrinting();
		Gson gson = b.create();
		String s = gson.toJson(this);
		return s;
	}

	@Override
	public boolean equals(Object object)
	{
		boolean sameSame = false;

		if (object == null)
		{
			return false;
		}
		if (object.getClass() != this.getClass())
		{
			return false;
		}
		final MenuElementIssue post = (MenuElementIssue) object;
		sameSame = post.getIssueId().equals(this.getIssueId()) && (post.getMenuElementId() == this.getMenuElementId());

		return sameSame;
	}

	@Override
	public int hashCode()
	{
		// The long id is folded to 32 bits by XOR of its high and low halves, as Long.hashCode
		// does; for example, a null issue id and menu element id 5 give 31*0+5 = 5.
		return 31 * (issueId == null ? 0 : issueId.hashCode()) + (int) (menuElementId ^ (menuElementId >>> 32));
	}
}
