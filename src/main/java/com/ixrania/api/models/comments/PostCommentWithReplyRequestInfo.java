/*
 * Builds the body for a new comment or reply from the post id, text and parent id, using
 * snake_case and plain keys rather than the hyphenated ones of the add-comment body.
 */
package com.ixrania.api.models.comments;

import com.google.gson.annotations.SerializedName;

/**
 * JSON form of a new comment; the keys match the multipart parts of the same request.
 */
public class PostCommentWithReplyRequestInfo {

    @SerializedName("post_id")
    private String postId;

    @SerializedName("content")
    private String content;

    /**
     * Id of the comment being answered; when null, Gson's default settings leave the key out.
     */
    @SerializedName("parent")
    private String parent;

    private PostCommentWithReplyRequestInfo() {}

    public static PostCommentWithReplyRequestInfo create(String postId, String content, String parent) {
        PostCommentWithReplyRequestInfo info = new PostCommentWithReplyRequestInfo();
        info.postId = postId;
        info.content = content;
        info.parent = parent;
        return info;
    }
}
