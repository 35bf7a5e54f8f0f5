/*
 * Marks that sending a comment has begun, with its text and whether it is an edit; the
 * one-argument constructor sets editing to false.
 */
package com.ixrania.core.events;

public class CommentPostStartedEvent {
    private String comment;
    private boolean editing;

    public CommentPostStartedEvent(String comment) {
        this(comment, false);
    }

    public CommentPostStartedEvent(String comment, boolean editing) {
        this.comment = comment;
        this.editing = editing;
    }

    public String getComment() {
        return comment;
    }

    public boolean isEditing() {
        return editing;
    }
}
