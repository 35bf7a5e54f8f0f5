/*
 * Table row holding an image's caption, keyed by a generated id.
 */
package com.ixrania.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The "image_meta" part of an image; only its caption is read.
 */
@DatabaseTable(tableName = "image_meta")
public class ImageMeta implements Serializable {

	private static final long serialVersionUID = 3215577270263651498L;

	/**
	 * An id that is already set is inserted as it is; zero gets a generated one.
	 */
	@Expose
	@DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
	private long id;

	@Expose
	@SerializedName("caption")
	@DatabaseField
	private String caption;

	public String getCaption() {
		return caption;
	}
}
