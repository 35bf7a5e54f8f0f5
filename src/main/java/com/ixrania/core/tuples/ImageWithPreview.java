/*
 * Holds one image in up to three forms: an in-memory preview bitmap, a local Uri and a remote url
 * string. The factories set all three at once and the setters change them later. The three checks
 * say whether the image was picked on the device, whether it can be displayed, and whether it has
 * a remote address.
 */
package com.ixrania.core.tuples;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

public class ImageWithPreview {

	private Bitmap preview;

	private Uri imageUri;

	private String url;

	private ImageWithPreview(){}

	public static ImageWithPreview create(Bitmap preview, Uri imageUri) {
		return create(preview, imageUri, null);
	}

	public static ImageWithPreview create(Bitmap preview, Uri imageUri, String url) {
		ImageWithPreview viewHolder = new ImageWithPreview();
		viewHolder.preview = preview;
		viewHolder.imageUri = imageUri;
		viewHolder.url = url;
		return viewHolder;
	}

	public Bitmap getPreview() {
		return preview;
	}

	public void setPreview(Bitmap preview) {
		this.preview = preview;
	}

	public Uri getImageUri() {
		return imageUri;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Local means a preview or a Uri is present. The url is ignored.
	 */
	public boolean isImageSelectedLocaly(){
		if (getPreview() != null) {
			return true;
		}

		if (getImageUri() != null) {
			return true;
		}

		return false;
	}

	/**
	 * Displayable needs a preview or a non-empty url. A Uri on its own is not checked, so it does
	 * not count.
	 */
	public boolean canBeShown() {

		if (getPreview() != null) {
			return true;
		}

		// TextUtils.isEmpty treats null and "" alike.
		if (!TextUtils.isEmpty(getUrl())) {
			return true;
		}

		return false;
	}

	public boolean hasImageUrl() {
		return !TextUtils.isEmpty(getUrl());
	}
}
