/*
 * Builds the JSON body that names one comment by id under the comment_id key; the private
 * constructor leaves create as the only way in.
 */
package com.ixrania.api.models.comments;

import com.google.gson.annotations.SerializedName;

public class CommentLikeInfo {

    @SerializedName("comment_id")
    private String commentId;

    private CommentLikeInfo() {}

    public static CommentLikeInfo create(String commentId) {
        CommentLikeInfo info = new CommentLikeInfo();
        info.commentId = commentId;
        return info;
    }
}
