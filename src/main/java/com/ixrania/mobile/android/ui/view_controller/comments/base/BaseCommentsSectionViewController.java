/*
 * Keeps a two-level comment list for a post: top-level comments sit in a list, and replies are
 * nested inside their parent comments. pushComment is the entry point; it creates the list on
 * first use and then either replaces an existing comment or adds a new one. New top-level comments
 * go to the front, and a reply goes under a parent matched by id among the top-level comments
 * only. setPost only stores the post and article for subclasses.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.base;

import android.view.View;

import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.helpers.Logger;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.view_controller.base.BaseViewController;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseCommentsSectionViewController extends BaseViewController {

    /**
     * Null until the first pushComment or a subclass creates it; replaceComment, addComment and
     * searchParentComment assume it is non-null.
     */
    protected List<Comment> comments;
    protected Post viewedPost;
    protected ArticleResponse articleResponse;

    public BaseCommentsSectionViewController(BaseActivity context, View rootView, int layoutResId) {
        super(context, rootView, layoutResId);
    }

    public void setPost(Post post, ArticleResponse response) {
        this.viewedPost = post;
        this.articleResponse = response;
    }

    protected void replaceComment(Comment comment) {
        if (comment.isReply()) {
            Logger.debug(getClass(), "Replacing in replies: " + comment.getCommentId());
            for (Comment parent : comments) {
                // Stops at the first parent that reports a replacement; if no parent holds the
                // reply, nothing changes.
                if (parent.replaceReply(comment)) {
                    Logger.debug(getClass(), "Replaced in replies for: " + parent.getCommentId());
                    break;
                }
            }
        } else {
            // indexOf matches by equals; a comment that is not already in the list is dropped, not
            // added.
            int index = comments.indexOf(comment);
            if (index >= 0) {
                Logger.debug(getClass(), "Comment replaced: " + comment.getCommentId() + ", url: " + comment.getPostMeta());
                comments.set(index, comment);
            }
        }
    }

    protected void addComment(Comment comment, Comment parent) {
        if (parent != null) {
            if (!parent.containReply(comment)) {
                parent.addReply(comment);
            }
        } else {
            if (!comments.contains(comment)) {
                // Inserted at index 0, so the most recently pushed top-level comment appears
                // first.
                comments.add(0, comment);
            }
        }
    }

    protected Comment searchParentComment(Comment comment) {
        if(comments.size() > 0) {
            for(Comment parent : comments) {
                // the parent is searched on the top level only
                if(parent.getCommentIdInt() == comment.getCommentParentInt()) {
                    return parent;
                }
            }
        }
        // A null result makes addComment treat the comment as top-level, so a reply whose parent
        // is not loaded is placed at the front of the top-level list.
        return null;
    }

    protected void pushComment(Comment comment, boolean replace) {
        if (comment == null) {
            return;
        }

        if (comments == null) {
            comments = new ArrayList<Comment>();
        }

        if (replace) {
            replaceComment(comment);
        } else {
            // With an empty list there is no parent to find, so a reply also goes in as a
            // top-level comment.
            if (comment.isReply() && comments.size() > 0) {
                addComment(comment, searchParentComment(comment));
            } else {
                addComment(comment, null);
            }
        }
    }

}
