/*
 * One size of an image stored as a table row. Its file name and pixel dimensions come from JSON;
 * the foreign key to its ImageSizes row and the type string naming its slot are filled through the
 * setters, not from JSON.
 */
package com.ixrania.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.model.db.DBObject;

import java.io.Serializable;

/**
 * One size of an image ("file", "width", "height"). In the database a size points to its
 * ImageSizes row and carries its slot name in "type", since the slot columns of ImageSizes are
 * written before the sizes exist.
 */
@DatabaseTable(tableName = "image_size")
public class ImageSize implements Serializable, DBObject {

	private static final long serialVersionUID = -4402409375316446118L;

	/**
	 * Maps each size slot to the exact key the server uses for it; getType returns that key, for
	 * example "medium" for MEDIUM.
	 */
	public enum ImageSizeType {
		THUMBNAIL("thumbnail"),
		POST_THUMBNAIL("post-thumbnail"),
		MEDIUM("medium"),
		COVER_IMAGE("issuem-cover-image"),
		FEATURED_ROTATOR_IMAGE("issuem-featured-rotator-image"),
		FEATURED_THUMB_IMAGE("issuem-featured-thumb-image"),
		FIAT_THUMB_IMAGE("fiat_thumb");

		private final String type;

		ImageSizeType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

	@Expose
	@DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
	private long id;

	@DatabaseField(foreign = true)
	private ImageSizes imageSizes;

	@DatabaseField
	private String type;

	@Expose
	@SerializedName("file")
	@DatabaseField
	private String file;

	/**
	 * Width and height stay 0 when the JSON lacks them.
	 */
	@Expose
	@SerializedName("width")
	@DatabaseField
	private int width;

	@Expose
	@SerializedName("height")
	@DatabaseField
	private int height;

	public void setImageSizes(ImageSizes imageSizes) {
		this.imageSizes = imageSizes;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFile() {
		return file;
	}

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(this);
	}

	/**
	 * A size has no children; its link to the parent is set by ImageSizes.
	 */
	@Override
	public void setupObjectGraph() {
	}
}
