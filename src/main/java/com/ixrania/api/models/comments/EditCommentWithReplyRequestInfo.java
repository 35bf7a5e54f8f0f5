/*
 * Builds the edit JSON body, which carries only the new text under the content key; create is the
 * sole way to build it.
 */
package com.ixrania.api.models.comments;

import com.google.gson.annotations.SerializedName;

public class EditCommentWithReplyRequestInfo {

    @SerializedName("content")
    private String content;

    private EditCommentWithReplyRequestInfo() {}

    public static EditCommentWithReplyRequestInfo create(String content) {
        EditCommentWithReplyRequestInfo info = new EditCommentWithReplyRequestInfo();
        info.content = content;
        return info;
    }
}
