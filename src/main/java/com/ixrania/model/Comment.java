/*
 * Comment model filled from JSON with nested replies; its ids and parent ids arrive as text and
 * are turned into ints only on demand. Equality rests on the comment id alone, so the reply-list
 * helpers treat two objects with the same id as one comment, which lets an updated copy take the
 * old one's place. Display getters fall back to a related field when one is empty.
 */
package com.ixrania.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a post, as read from JSON (WordPress comment fields plus avatar, likes and nested
 * replies). A comment whose parent id is above 0 is a reply.
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = -5287412270153468812L;

	/**
	 * Kept as text, and equality and hashing use this raw string, so "7" and "07" are different
	 * comments even though both give 7 as an int.
	 */
	@Expose
	@SerializedName("comment_ID")
	private String commentId;

	@Expose
	@SerializedName("comment_parent")
	private String commentParent;

	/**
	 * The author's username; compared with the signed-in user's username.
	 */
	@Expose
	@SerializedName("comment_author")
	private String commentAuthor;

	@Expose
	@SerializedName("author_display_name")
	private String authorDisplayName;

	@Expose
	@SerializedName("author_avatar")
	private String authorAvatar;

	@Expose
	@SerializedName("gravatar")
	private String gravatarUrl;

	@Expose
	@SerializedName("comment_date")
	private String commentDate;

	@Expose
	@SerializedName("comment_content")
	private String commentContent;

	@Expose
	@SerializedName("post_meta")
	private String postMeta;

	@Expose
	@SerializedName("image_attachment_url")
	private String imageAttachmentUrl;

	@Expose
	@SerializedName("likes_count")
	private int likesCount;

	@Expose
	@SerializedName("already_liked")
	private boolean alreadyLiked;

	@Expose
	@SerializedName("replies")
	private List<Comment> replies;

	public String getCommentId() {
		return commentId;
	}

	public int getCommentIdInt() {
		return parseInt(commentId);
	}

	public int getCommentParentInt() {
		return parseInt(commentParent);
	}

	public boolean isReply() {
		// A missing or unreadable parent parses as 0, so that comment counts as top-level.
		return getCommentParentInt() > 0;
	}

	public String getCommentAuthor() {
		return commentAuthor;
	}

	/**
	 * Falls back to the author's username when no display name came.
	 */
	public String getAuthorDisplayName() {
		if (TextUtils.isEmpty(authorDisplayName)) {
			// If both fields are empty, the username is returned even when it is null.
			return commentAuthor;
		}
		return authorDisplayName;
	}

	public String getAuthorAvatar() {
		return authorAvatar;
	}

	/**
	 * Falls back to the author avatar when no gravatar came.
	 */
	public String getGravatarUrl() {
		if (TextUtils.isEmpty(gravatarUrl)) {
			return authorAvatar;
		}
		return gravatarUrl;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getPostMeta() {
		return postMeta;
	}

	public String getImageAttachmentUrl() {
		return imageAttachmentUrl;
	}

	public boolean hasImageAttachment() {
		return !TextUtils.isEmpty(imageAttachmentUrl);
	}

	public int getLikesCount() {
		return likesCount;
	}

	public boolean isAlreadyLiked() {
		return alreadyLiked;
	}

	public void setAlreadyLiked(boolean alreadyLiked) {
		// Changes only the flag; likesCount stays as it was received.
		this.alreadyLiked = alreadyLiked;
	}

	/**
	 * A comment without an id or without content cannot be shown or answered.
	 */
	public boolean isBroken() {
		// Empty content "" is not broken; only a null body is.
		return TextUtils.isEmpty(commentId) || commentContent == null;
	}

	public List<Comment> getReplies() {
		return replies;
	}

	public boolean hasReplies() {
		return replies != null && !replies.isEmpty();
	}

	public int getRepliesCount() {
		return replies != null ? replies.size() : 0;
	}

	/**
	 * Uses equals, so a different object with the same id counts as contained.
	 */
	public boolean containReply(Comment reply) {
		return replies != null && replies.contains(reply);
	}

	public void addReply(Comment reply) {
		if (replies == null) {
			replies = new ArrayList<Comment>();
		}
		replies.add(reply);
	}

	/**
	 * Puts the reply in place of the equal one; false when there is none.
	 */
	public boolean replaceReply(Comment reply) {
		if (replies != null) {
			// indexOf finds the first reply with the same id, and set swaps in the new object at
			// that same position.
			int index = replies.indexOf(reply);
			if (index >= 0) {
				replies.set(index, reply);
				return true;
			}
		}
		return false;
	}

	private static int parseInt(String value) {
		try {
			// Integer.parseInt throws NumberFormatException for null as well, so null, "" and
			// "abc" all give 0.
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Two comments are equal when they have the same id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		String otherId = ((Comment) obj).commentId;
		// A comment without an id equals only itself, because the identity check above is the only
		// way it can return true.
		return commentId != null && commentId.equals(otherId);
	}

	@Override
	public int hashCode() {
		// Matches equals: equal ids give equal hashes, and every comment without an id hashes to
		// the fixed value 17.
		return commentId != null ? commentId.hashCode() : 17;
	}

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(this);
	}
}
