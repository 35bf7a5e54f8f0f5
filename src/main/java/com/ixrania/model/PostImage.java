/*
 * Describes one image of a post as parsed from JSON and stored in post_image, with its size
 * variants in a linked ImageSizes row and caption data in ImageMeta. Callers pick a variant
 * through getThumbnailSize or getDetailsSize and turn it into a path through getRelativeUrl, which
 * joins the directory of the original file with the variant's file name. setupObjectGraph points
 * the sizes back at this image.
 */
package com.ixrania.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.model.db.DBObject;
import com.ixrania.targets.Target;

import java.io.Serializable;

import org.apache.commons.io.FilenameUtils;

@DatabaseTable(tableName = "post_image")
public class PostImage implements Serializable, DBObject {

	private static final long serialVersionUID = -8163890694633916348L;

	@DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
    @Expose
    private long id;
	
	@Expose
	@DatabaseField
	private int featured;
	
	/**
	 * The owning post is not exposed, so JSON neither fills nor prints it and it is set in code.
	 */
	@DatabaseField(foreign = true)
	private Post post;
	
	@SerializedName("width")
	@Expose
	@DatabaseField
	private int width;
	
	@SerializedName("height")
	@Expose
	@DatabaseField
	private int height;
	
	@SerializedName("file")
	@Expose
	@DatabaseField
	private String file;
	
	@SerializedName("sizes")
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	@Expose
	private ImageSizes sizes;
	
	@SerializedName("image_meta")
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	@Expose
	private ImageMeta meta;

	/**
	 * Returns the raw int taken from the JSON featured field rather than a boolean.
	 */
	public int isFeatured() {
		return featured;
	}

	public void setFeatured(int featured) {
		this.featured = featured;
	}

	public Post getPost() {
		return post;
	}

	public void setPost(Post post) {
		this.post = post;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public ImageSizes getSizes() {
		return sizes;
	}

	public void setSizes(ImageSizes sizes) {
		this.sizes = sizes;
	}

	public ImageMeta getMeta() {
		return meta;
	}

	public void setMeta(ImageMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		String json = gson.toJson(this);
        return json;
	}

	/**
	 * Tries variants in a fixed order: post thumbnail, thumbnail, issuem featured thumb image,
	 * then fiat thumb. The result is null when sizes or all four variants are missing.
	 */
	public ImageSize getThumbnailSize() {
		if (getSizes() != null) {
			if (getSizes().getPostThumbnail() != null) {
				return getSizes().getPostThumbnail();
			}
			if (getSizes().getThumbnail() != null) {
				return getSizes().getThumbnail();
			}
			if (getSizes().getIssuemFeaturedThumbImage() != null) {
				return getSizes().getIssuemFeaturedThumbImage();
			}
			if (getSizes().getFiatThumb() != null) {
				return getSizes().getFiatThumb();
			}
		}
		
		return null;
	}

	/**
	 * Large is preferred when the build target asks for the largest top image or the device is a
	 * tablet. Otherwise, or when large is missing, medium is used, and the result is null if
	 * medium is missing too.
	 */
	public ImageSize getDetailsSize() {
		if (getSizes() != null) {

			if (Target.getTarget().isAlwaysMaxSizeOfTheTopImage() && getSizes().getLarge() != null) {
				return getSizes().getLarge();
			}

			if (DeviceConfiguration.isTablet() && getSizes().getLarge() != null) {
				return getSizes().getLarge();
			}
			
			if (getSizes().getMedium() != null) {
				return getSizes().getMedium();
			}
		}
		
		return null;
	}

	public boolean hasCaption() {
		// Null and empty captions both count as absent, so getCaption then returns an empty string
		// rather than null.
		return getMeta() != null && !TextUtils.isEmpty(getMeta().getCaption());
	}

    public String getCaption() {
        if (hasCaption()) {
            return getMeta().getCaption();
        }
        return "";
    }

	public String getThumbnailRelativeUrl() {
		return getRelativeUrl(getThumbnailSize());
	}

	public String getDetailsRelativeUrl() {
		return getRelativeUrl(getDetailsSize());
	}

	public String getRelativeUrl(ImageSize imageSize) {
		// Yields a path only when a thumbnail variant exists, even when another size is requested.
		// Example: file uploads/photo.jpg with size file photo-300x200.jpg gives
		// uploads/photo-300x200.jpg, since FilenameUtils.getPath keeps the directory with its
		// trailing slash.
		if (getThumbnailSize() != null) {
			if (imageSize != null) {
				return FilenameUtils.getPath(getFile()) + imageSize.getFile();
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}
		if (obj.getClass() != getClass()) {
			return false;
		}
		PostImage postImage = (PostImage) obj;
		// Two images match when width, height and file name all match; id, post, sizes and meta
		// are ignored.
		return postImage.width == width && postImage.height == height && postImage.file.equals(file);
	}

	/**
	 * Setup parent-child relations between objects.
	 */
	@Override
	public void setupObjectGraph() {
		// Sets the back-reference first, then lets ImageSizes link its own children; nothing
		// happens when sizes is null.
		if (getSizes() != null) {
			getSizes().setPostImage(this);
			getSizes().setupObjectGraph();
		}
	}
}
