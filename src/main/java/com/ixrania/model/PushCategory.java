/*
 * Holds one push-notification category parsed by Gson: its term id, its display name and whether
 * it is selected. The selection is the only value that can change after parsing.
 */
package com.ixrania.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category of push notifications the device may subscribe to, as read from JSON.
 */
public class PushCategory {

	@Expose
	@SerializedName("term_id")
	private long termId;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("selected")
	private boolean selected;

	public long getTermId() {
		return termId;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
