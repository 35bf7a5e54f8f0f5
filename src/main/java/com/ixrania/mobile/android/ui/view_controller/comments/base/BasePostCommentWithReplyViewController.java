/*
 * Holds the comment a compose box works on and whether it is being edited, and binds the box to
 * the leave_comment_layout view inside the given root.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.base;

import android.view.View;

import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.view_controller.base.BaseViewController;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.garrolia.app.android.R;

/**
 * Base of the compose boxes inside leave_comment_layout. With comment null the box writes a
 * top-level comment; otherwise it replies to that comment, or edits it when editing is set.
 */
public class BasePostCommentWithReplyViewController extends BaseViewController {

    protected Comment comment;
    protected boolean editing;

    public BasePostCommentWithReplyViewController(BaseActivity context, View rootView, Post post) {
        super(context, rootView, R.id.leave_comment_layout);
    }

    /**
     * Null switches the box back to writing a top-level comment. The editing flag stays as it was,
     * so callers reset it with setEditing.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }
}
