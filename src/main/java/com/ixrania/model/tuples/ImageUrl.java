/*
 * Pairs an image address with an optional caption and is serializable so lists of them can travel
 * in bundles or intents. Instances come only from the static create methods, since the constructor
 * is private. Equality and hashing use the address alone, so two entries with different captions
 * are still equal.
 */
package com.ixrania.model.tuples;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * A tuple to handle caption on images.
 * 
 * 
 */
public class ImageUrl implements Serializable
{
	private static final long serialVersionUID = -2278991748142232762L;
	private String url;
	private String caption;

	public static ImageUrl create(String url)
	{
		// The caption is left null, so hasCaption returns false for the result.
		return create(url, null);
	}

	public static ImageUrl create(String url,
	        String caption)
	{
		ImageUrl i = new ImageUrl();
		i.setUrl(url);
		i.setCaption(caption);
		return i;
	}

	/**
	 * Produces one entry per string, in the same order, with no caption; duplicates are kept and
	 * an empty list gives an empty result.
	 */
	public static ArrayList<ImageUrl> create(List<String> urls)
	{
		ArrayList<ImageUrl> u = new ArrayList<>();
		for (String url : urls)
		{
			ImageUrl i = ImageUrl.create(url);
			u.add(i);
		}
		return u;
	}

	private ImageUrl()
	{

	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	public boolean hasCaption()
	{
		// Both a null caption and an empty string count as no caption.
		return TextUtils.isEmpty(caption) == false;
	}

	/**
	 * Matching ignores case, unlike equals, and the first match in list order is returned; null
	 * means no entry matched.
	 */
	public static ImageUrl find(List<ImageUrl> urls,
	        String url)
	{
		for (ImageUrl i : urls)
		{
			if (i.getUrl().equalsIgnoreCase(url) == true)
			{
				return i;
			}
		}
		return null;
	}

	// Equality is decided by the url only, so the hash uses the url only as well.
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ImageUrl other = (ImageUrl) obj;
		// Two null addresses count as equal, matching the zero hash used for null.
		if (url == null)
		{
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("ImageUrl[url: ");
		builder.append(url);
		builder.append(", caption: ");
		builder.append(caption);
		builder.append("]");
		return builder.toString();
	}
}
