/*
 * Binds the comments section widgets of a CommentsSectionViewController to views looked up by id
 * under a source view, and releases them again in unbind. The constructor fills every view field
 * in one pass, and unbind may run only once per binding object.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrania.mobile.android.ui.widgets.ExpandableListView;
import com.garrolia.app.android.R;

public class CommentsSectionViewController_ViewBinding implements Unbinder {
  /**
   * Holds the controller until unbind; a null value marks bindings that are already cleared.
   */
  private CommentsSectionViewController target;

  @UiThread
  public CommentsSectionViewController_ViewBinding(CommentsSectionViewController target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent under
    // source or the view has another type, so a layout without one of these ids cannot be bound.
    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.comments_list_view, "field 'commentsListView'", ExpandableListView.class);
    target.commentsLayout = Utils.findRequiredViewAsType(source, R.id.comments_layout, "field 'commentsLayout'", ViewGroup.class);
    target.commentsTitle = Utils.findRequiredViewAsType(source, R.id.comments_title, "field 'commentsTitle'", TextView.class);
    target.postCommentButton = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'postCommentButton'", Button.class);
    target.postCommentText = Utils.findRequiredViewAsType(source, R.id.post_comment_text, "field 'postCommentText'", EditText.class);
    target.postCommentAuthor = Utils.findRequiredViewAsType(source, R.id.post_comment_author, "field 'postCommentAuthor'", EditText.class);
    target.postCommentEmail = Utils.findRequiredViewAsType(source, R.id.post_comment_email, "field 'postCommentEmail'", EditText.class);
    target.postCommentLayout = Utils.findRequiredViewAsType(source, R.id.leave_comment_layout, "field 'postCommentLayout'", ViewGroup.class);
    target.loadMoreComments = Utils.findRequiredViewAsType(source, R.id.load_more_comments_button, "field 'loadMoreComments'", Button.class);
    target.loadFacebookComments = Utils.findRequiredViewAsType(source, R.id.load_facebook_comments, "field 'loadFacebookComments'", ViewGroup.class);
    target.loadFacebookCommentsButton = Utils.findRequiredViewAsType(source, R.id.load_facebook_comments_button, "field 'loadFacebookCommentsButton'", Button.class);
    // The icon is the one optional lookup, so this field is left null when the layout has no such
    // id, and code using it must allow for null.
    target.loadFacebookCommentsIcon = Utils.findOptionalViewAsType(source, R.id.load_facebook_comments_icon, "field 'loadFacebookCommentsIcon'", ImageView.class);
    target.commentsProgressBar = Utils.findRequiredViewAsType(source, R.id.comments_progressbar, "field 'commentsProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsSectionViewController target = this.target;
    // A second unbind throws instead of silently nulling fields on a controller that may since
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the binding keeps no link to the
    // controller once unbind returns.
    this.target = null;

    // Nulling every view field drops the controller's references to the view tree, so a controller
    // that outlives its views does not keep them in memory.
    target.commentsListView = null;
    target.commentsLayout = null;
    target.commentsTitle = null;
    target.postCommentButton = null;
    target.postCommentText = null;
    target.postCommentAuthor = null;
    target.postCommentEmail = null;
    target.postCommentLayout = null;
    target.loadMoreComments = null;
    target.loadFacebookComments = null;
    target.loadFacebookCommentsButton = null;
    target.loadFacebookCommentsIcon = null;
    target.commentsProgressBar = null;
  }
}
