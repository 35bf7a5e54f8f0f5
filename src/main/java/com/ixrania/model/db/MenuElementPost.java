/*
 * ORMLite-mapped join row in menu_element_post that links a menu element id to a post id, both
 * numeric. The public constructor copies both ids from the live objects, and the package-private
 * no-argument constructor is what ORMLite uses on read. Equality and hashing depend only on the
 * two ids, not on the generated row id.
 */
package com.ixrania.model.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;

@DatabaseTable(tableName = "menu_element_post")
public class MenuElementPost
{
	public static final String MENU_ELEMENT_ID_FIELD_NAME = "menuElement_id";
	public static final String POST_ID_FIELD_NAME = "post_id";

	@DatabaseField(generatedId = true)
	@Expose
	int id;

	@DatabaseField(columnName = MENU_ELEMENT_ID_FIELD_NAME)
	@Expose
	long menuElementId;
	@DatabaseField(columnName = POST_ID_FIELD_NAME)
	@Expose
	long postId;

	MenuElementPost()
	{
		super();
	}

	public MenuElementPost(MenuElement m,
	        Post p)
	{
		super();
		menuElementId = m.getId();
		postId = p.getId();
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

	public long getPostId()
	{
		return postId;
	}

	public void setPostId(int postId)
	{
		this.postId = postId;
	}

	@Override
	public String toString()
	{
		GsonBuilder b = new GsonBuilder();
		b.setPrettyPrinting();
		// Only fields marked Expose are serialized, which here covers all three columns.
		b.excludeFieldsWithoutExposeAnnotation();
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
		final MenuElementPost post = (MenuElementPost) object;
		// Both ids are primitives, so the comparison cannot fail on null.
		sameSame = (post.getPostId() == this.getPostId()) && (post.getMenuElementId() == this.getMenuElementId());

		return sameSame;
	}

	@Override
	public int hashCode()
	{
		// Each long is folded to 32 bits by XOR of its halves and the two are combined with 31;
		// for example, post 2 and menu element 3 give 31*2+3 = 65.
		int result = (int) (postId ^ (postId >>> 32));
		return 31 * result + (int) (menuElementId ^ (menuElementId >>> 32));
	}
}
