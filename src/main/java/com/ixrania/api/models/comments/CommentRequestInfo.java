/*
 * Builds the add-comment JSON body from the article, device and text plus optional author, email
 * and parent; the field postId is written under the article-id key.
 */
package com.ixrania.api.models.comments;

import com.google.gson.annotations.SerializedName;

/**
 * Body of add-comment; null author, email or parent are left out by Gson.
 */
public class CommentRequestInfo {

    @SerializedName("article-id")
    private String postId;

    @SerializedName("device-id")
    private String deviceId;

    @SerializedName("comment")
    private String comment;

    @SerializedName("author")
    private String author;

    @SerializedName("email")
    private String email;

    /**
     * Holds the id of the comment being answered, when there is one.
     */
    @SerializedName("parent-id")
    private String parentId;

    private CommentRequestInfo() {}

    /**
     * Arguments follow the field order and are stored as given with no checks, so nulls pass
     * straight through.
     */
    public static CommentRequestInfo create(String postId, String deviceId, String comment, String author, String email, String parentId) {
        CommentRequestInfo info = new CommentRequestInfo();
        info.postId = postId;
        info.deviceId = deviceId;
        info.comment = comment;
        info.author = author;
        info.email = email;
        info.parentId = parentId;
        return info;
    }
}
