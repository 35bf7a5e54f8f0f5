/*
 * Reports that a comment was sent, holding its text, the comment it replies to, the posted
 * comment, whether it was an edit, and the post. The shorter constructors chain down to the
 * five-argument one and fill the missing values with null or false.
 */
package com.ixrania.core.events;

import com.ixrania.model.Comment;
import com.ixrania.model.Post;

public class CommentPostCompleteEvent {
    private String commentText;
    private Comment parentComment;
    private Comment postedComment;
    private boolean edited;
    private Post post;

    /**
     * Top-level text only: the parent, the posted comment and the post are null, and edited is
     * false.
     */
    public CommentPostCompleteEvent(String commentText) {
        this(commentText, null, null);
    }

    public CommentPostCompleteEvent(String commentText, Comment parentComment) {
        this(commentText, parentComment, null);
    }

    public CommentPostCompleteEvent(String commentText, Comment parentComment, Comment postedComment) {
        this(commentText, parentComment, postedComment, false);
    }

    /**
     * Post stays null on every path except the five-argument constructor.
     */
    public CommentPostCompleteEvent(String commentText, Comment parentComment, Comment postedComment, boolean edited) {
        this(null, commentText, parentComment, postedComment, edited);
    }

    public CommentPostCompleteEvent(Post post, String commentText, Comment parentComment, Comment postedComment, boolean edited) {
        this.commentText = commentText;
        this.parentComment = parentComment;
        this.postedComment = postedComment;
        this.edited = edited;
        this.post = post;
    }

    public String getCommentText() {
        return commentText;
    }

    public Comment getParentComment() {
        return parentComment;
    }

    public Comment getPostedComment() {
        return postedComment;
    }

    public boolean isEdited() {
        return edited;
    }

    public Post getPost() {
        return post;
    }
}
