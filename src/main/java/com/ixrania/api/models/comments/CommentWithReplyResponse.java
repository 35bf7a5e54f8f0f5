/*
 * Adds no isSuccess override, so a 2xx reply counts as success even when the comment key is
 * missing and getComment returns null.
 */
package com.ixrania.api.models.comments;

import com.google.gson.annotations.SerializedName;
import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.Comment;

/**
 * Reply to a comment submit or edit: {"comment": {...}}. Success follows the response code.
 */
public class CommentWithReplyResponse extends BaseApiResponse {

    @SerializedName("comment")
    private Comment comment;

    public Comment getComment() {
        return comment;
    }
}
