/*
 * Pairs one comment, filled in through its setter and possibly null, with the shared reply status.
 */
package com.ixrania.api.models.comments;

import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.Comment;

public class CommentResponse extends BaseApiResponse {

    private Comment comment;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
