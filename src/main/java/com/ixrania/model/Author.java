/*
 * Author record read from JSON and stored as its own table row, linked to a post through the post
 * foreign key; Post.setupObjectGraph fills in that link.
 */
package com.ixrania.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A post's author, stored in "author" with the post's id in post_id.
 */
@DatabaseTable(tableName = "author")
public class Author implements Serializable {

	private static final long serialVersionUID = 6870329571524117893L;

	/**
	 * With allowGeneratedIdInsert, an id that is already set is inserted as it is; a zero id gets
	 * a generated one.
	 */
	@Expose
	@DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
	private long id;

	@DatabaseField(foreign = true)
	private Post post;

	@Expose
	@SerializedName("display_name")
	@DatabaseField
	private String displayName;

	@Expose
	@SerializedName("description")
	@DatabaseField(dataType = DataType.LONG_STRING)
	private String description;

	public void setPost(Post post) {
		this.post = post;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		// Only @Expose fields are printed, so the post back-reference is left out and printing
		// never loops back through the post.
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(this);
	}
}
