/*
 * Gson fills the list from the paged reply, and hasComments lets callers tell a missing or empty
 * page from one that has entries.
 */
package com.ixrania.api.models.comments;

import com.google.gson.annotations.SerializedName;
import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.Comment;

import java.util.List;

/**
 * One page of comments, read from the "results" list of the paged reply.
 */
public class CommentsWithReplyResponse extends BaseApiResponse {

    @SerializedName("results")
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * False both for a missing key, which leaves the list null, and for an empty list.
     */
    public boolean hasComments() {
        return comments != null && !comments.isEmpty();
    }
}
