/*
 * Drives the comments section of a post screen: it pages comments in from the server ten at a
 * time, posts a new comment, and shows or hides the list, progress bar, load-more button, post box
 * and Facebook link. setPost must come first, because it builds the adapter and the load-more
 * handler. resume registers on the event bus and refreshes the UI, and pause unregisters and
 * cancels requests. A non-null request field serves as the in-flight flag for each kind of
 * request, and the callbacks clear it and refresh. After a successful post the controller fetches
 * the page that should hold the newest comment and merges it into the list.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.common;

import android.app.Dialog;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.ixrania.api.models.comments.CommentResponse;
import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.api.requests.comments.GetCommentsRequest;
import com.ixrania.api.requests.comments.PostCommentRequest;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.CommentPostCompleteEvent;
import com.ixrania.core.events.CommentPostStartedEvent;
import com.ixrania.core.events.CommentsOrderChangedEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.FieldHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.SuggestionSwitcher;
import com.ixrania.mobile.android.ui.adapters.CommentAdapter;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.view_controller.comments.base.BaseCommentsSectionViewController;
import com.ixrania.mobile.android.ui.widgets.ExpandableListView;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.ixrania.policy.CommentsBehviourPolicy;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CommentsSectionViewController extends BaseCommentsSectionViewController {

    @Inject
    ZeenBus bus;
    @Inject
    PreferenceHelper preferences;
    @Inject
    IntentsHelper intentsHelper;
    @Inject
    CommentsBehviourPolicy commentsBehviourPolicy;
    @BindView(R.id.comments_list_view)
    ExpandableListView commentsListView;
    @BindView(R.id.comments_layout)
    ViewGroup commentsLayout;
    @BindView(R.id.comments_title)
    TextView commentsTitle;
    @BindView(R.id.post_button)
    Button postCommentButton;
    @BindView(R.id.post_comment_text)
    EditText postCommentText;
    @BindView(R.id.leave_comment_layout)
    ViewGroup postCommentLayout;
    @BindView(R.id.load_more_comments_button)
    Button loadMoreComments;
    @BindView(R.id.load_facebook_comments_button)
    Button loadFacebookCommentsButton;
    @BindView(R.id.comments_progressbar)
    ProgressBar commentsProgressBar;
    @BindView(R.id.load_facebook_comments)
    ViewGroup loadFacebookComments;
    @Nullable
    @BindView(R.id.load_facebook_comments_icon)
    ImageView loadFacebookCommentsIcon;
    @BindView(R.id.post_comment_author)
    EditText postCommentAuthor;
    @BindView(R.id.post_comment_email)
    EditText postCommentEmail;

    /**
     * Null until setup runs with a post and with comments supported.
     */
    private CommentAdapter commentAdapter;

    /**
     * These private fields hide the base class fields of the same names; setPost here fills only
     * these.
     */
    private ArticleResponse articleResponse;
    private GetCommentsRequest commentsRequest;
    private PostCommentRequest postCommentRequest;
    /**
     * Hides the base field; the overridden show and hide methods below work on this one.
     */
    protected Dialog progressDialog;
    private Post viewedPost;
    /**
     * Incremented for each new comment appended in ascending order after a post, and passed as the
     * offset of each next-page request.
     */
    private int commentsOffset;
    /**
     * Advances only when a normal page returns at least one comment.
     */
    private int commentsPage;
    /**
     * Makes the next successful load merge its comments into the list instead of appending them as
     * a page.
     */
    private boolean waitingForMostUpdatedComments;

    /**
     * Created lazily and reused for every request of the same kind.
     */
    private WorkerCallback<List<Comment>> commentsCallback;
    private WorkerCallback<CommentResponse> postCommentsCallback;

    public CommentsSectionViewController(final BaseActivity context, final View rootView) {
        super(context, rootView, R.id.comments_layout);
        // Injection fills bus, preferences, intentsHelper and the policy, which the listeners and
        // callbacks below rely on.
        ZeenApplication.getDiAppComponent().inject(this);
        ButterKnife.bind(this, rootView);

        commentsListView = (ExpandableListView) rootView.findViewById(R.id.comments_list_view);
        commentsLayout = (ViewGroup) rootView.findViewById(R.id.comments_layout);
        commentsTitle = (TextView) rootView.findViewById(R.id.comments_title);
        postCommentButton = (Button) rootView.findViewById(R.id.post_button);

        postCommentText = (EditText) rootView.findViewById(R.id.post_comment_text);
        // Watches the comment box, given the configured maximum comment length from resources.
        postCommentText.addTextChangedListener(new SuggestionSwitcher(context.getResources()
                .getInteger(R.integer.post_comment_max_length), postCommentText));

        postCommentLayout = (ViewGroup) rootView.findViewById(R.id.leave_comment_layout);

        loadMoreComments = (Button) rootView.findViewById(R.id.load_more_comments_button);
        loadFacebookCommentsButton = (Button) rootView.findViewById(R.id.load_facebook_comments_button);

        commentsProgressBar = (ProgressBar) rootView.findViewById(R.id.comments_progressbar);
        loadFacebookComments = (ViewGroup) rootView.findViewById(R.id.load_facebook_comments);
        // This icon is optional in the layout, so it may be null and is checked before use.
        loadFacebookCommentsIcon = (ImageView) rootView.findViewById(R.id.load_facebook_comments_icon);

        postCommentAuthor = (EditText) rootView.findViewById(R.id.post_comment_author);
        postCommentEmail = (EditText) rootView.findViewById(R.id.post_comment_email);

        if(Target.getTarget().isCommentsMenuIconShownInPostDetails()) {
            if(loadFacebookCommentsIcon != null) {
                loadFacebookCommentsIcon.setVisibility(View.VISIBLE);
            }
        }

        // The author and email boxes appear only when both target flags hold; postComment
        // validates them under the same condition.
        if(Target.getTarget().isAnonymousCommentsSupported() && Target.getTarget().isPostAnonimousCommentsSupported()) {
            postCommentAuthor.setVisibility(View.VISIBLE);
            postCommentEmail.setVisibility(View.VISIBLE);
        }

        if(Target.getTarget().isShowCommentsBoxTextAllCaps()) {
            loadMoreComments.setText(context.getString(R.string.show_comment_label).toUpperCase());
            loadFacebookCommentsButton.setText(context.getString(R.string.show_comment_label).toUpperCase());
        }

        postCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment(postCommentText.getText().toString());
            }
        });

        loadFacebookCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the container's click listener, so both controls share one handler.
                loadFacebookComments.performClick();
            }
        });

        loadFacebookComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(getClass(), "<comments> load facebook comments clicked!");
                // viewedPost is null until setPost, so clicks before then do nothing.
                if(Target.getTarget().isFacebookCommentsSupported() && viewedPost != null) {
                    intentsHelper.openFacebookCommentsActivity(context, viewedPost.getPostUrl());
                }
            }
        });
    }

    @Override
    public void pause() {
        // Unregisters first so that no bus event can trigger a refresh while requests are being
        // torn down.
        bus.unregister(this);
        // Nulling the request fields here also clears the in-flight flags, because the callbacks'
        // onCanceled does nothing.
        terminateAllrequests();
        hideProgressDialog();
    }

    @Override
    public void resume() {
        // Registers before refreshing so that events posted from here on reach the subscribers
        // below.
        bus.register(this);
        updateUI();
    }

    @Override
    public void setPost(Post post, ArticleResponse response) {
        viewedPost = post;
        articleResponse = response;
        setup();
    }

    private void setup() {
        // Without a post, or when the target has no comments support, setup stops early and the
        // adapter stays null.
        if (viewedPost == null) {
            return;
        }

        if (!Target.getTarget().isCommentsSupported()) {
            return;
        }

        // Made visible here, but updateUI below may hide it again according to the policy.
        commentsLayout.setVisibility(View.VISIBLE);
        commentAdapter = new CommentAdapter(context, viewedPost, comments);
        commentsListView.setAdapter(commentAdapter);
        commentsListView.setExpanded(true);

        loadMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(getClass(), "<comments> load comments clicked!");
                // Checks again before fetching, so taps made while a page is loading, or once all
                // comments are in, are ignored.
                if (CommentsSectionViewController.this.hasCommentsLeft() && !CommentsSectionViewController.this.isLoadingComments()) {
                    CommentsSectionViewController.this.checkForCommentsNextPage();
                }
            }
        });

        updateUI();
    }

    private boolean shouldShowCommentsLayout() {
        return commentsBehviourPolicy.shouldShowCommentsLayout(viewedPost, articleResponse);
    }

    private void updateUI() {
        // The policy receives null when no article response has been set.
        if (commentsBehviourPolicy.shouldShowPostCommentButton(articleResponse != null ? articleResponse.getPost() : null)) {
            postCommentLayout.setVisibility(View.VISIBLE);
        } else {
            postCommentLayout.setVisibility(View.GONE);
        }

        // The progress bar follows the in-flight flag, that is, whether commentsRequest is
        // non-null.
        if (isLoadingComments()) {
            commentsProgressBar.setVisibility(View.VISIBLE);
        } else {
            commentsProgressBar.setVisibility(View.GONE);
        }

        if (shouldShowCommentsLayout()) {
            commentsLayout.setVisibility(View.VISIBLE);
        } else {
            commentsLayout.setVisibility(View.GONE);
        }

        if (hasCommentsLeft() && !isLoadingComments()) {
            loadMoreComments.setVisibility(View.VISIBLE);
        } else {
            loadMoreComments.setVisibility(View.GONE);
        }

        if (Target.getTarget().isFacebookCommentsSupported()) {
            loadFacebookComments.setVisibility(View.VISIBLE);
        } else {
            loadFacebookComments.setVisibility(View.GONE);
        }

        if (viewedPost != null) {
            // The count fills the template's first argument, and the plural word chosen for that
            // count fills the second; getQuantityString picks the plural form from the number, so
            // 1 and 5 can give different words.
            Integer commentsCount = viewedPost.getCommentCountIntValue();
            commentsTitle.setText(String.format(context.getString(R.string.comments_template),
                    commentsCount, context.getResources().getQuantityString(R.plurals.comments_title, commentsCount)));
        }
    }

    private boolean hasComments() {
        if (viewedPost == null) {
            return false;
        }
        return viewedPost.getCommentCountIntValue() > 0;
    }

    private boolean hasCommentsLeft() {
        if (viewedPost == null) {
            return false;
        }
        // Example: with a count of 26, nothing loaded gives true, 20 loaded gives true, and 26
        // loaded gives false; the comparison uses the size of the top-level list only.
        return (comments == null && viewedPost.getCommentCountIntValue() > 0) || (comments != null && comments.size() < viewedPost.getCommentCountIntValue());
    }

    private boolean isCommentsDisplayed() {
        return (comments != null && comments.size() > 0);
    }

    private boolean isLoadingComments() {
        // The in-flight flag for loading comments; every callback path except onCanceled sets it
        // back to null.
        return commentsRequest != null;
    }

    private boolean canLoadComments() {
        return !isLoadingComments() && hasComments() && hasCommentsLeft();
    }

    private void checkForCommentsNextPage() {
        if (canLoadComments()) {
            Logger.debug(getClass(), "<comments> checking for next page!");
            // Requests page commentsPage with 10 items at offset commentsOffset, using the sort
            // order read from preferences at call time.
            commentsRequest = new GetCommentsRequest(preferences.getCommentsSortOrder(), viewedPost, getCommentsCallback(), commentsPage, 10, commentsOffset);
            commentsRequest.execute();
            updateUI();
        }
    }

    private void checkForMostUpToDateCommentsPage() {
        if (canLoadComments()) {
            Logger.debug(getClass(), "<comments> checking for most up-to-date page!");
            // Set before the request runs so that its success callback takes the merge path.
            waitingForMostUpdatedComments = true;
            // After a post, fetches the page where the newest comment should be. In ascending
            // order that is offset one less than the comment count, for example 25 after the count
            // reaches 26. In descending order it is offset 0.
            commentsRequest = new GetCommentsRequest(preferences.getCommentsSortOrder(), viewedPost, getCommentsCallback(), 0, 10,
                    preferences.getCommentsSortOrder().isAsc() ? viewedPost.getCommentCountIntValue() - 1 : 0);
            commentsRequest.execute();
            updateUI();
        }
    }

    private void postComment(String comment) {
        // While a post is in flight, further taps are ignored, so only one post runs at a time.
        if (postCommentRequest == null) {

            if(TextUtils.isEmpty(comment)) {
                DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed_field_empty);
                return;
            }

            if(Target.getTarget().isAnonymousCommentsSupported() && Target.getTarget().isPostAnonimousCommentsSupported()) {
                if(TextUtils.isEmpty(postCommentAuthor.getText().toString())) {
                    DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed_auhtor_empty);
                    return;
                }
                // An email that fails FieldHelper's check stops the post, with a message about an
                // empty email.
                if(!FieldHelper.isValidEmailAddress(postCommentEmail.getText().toString())) {
                    DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed_email_empty);
                    return;
                }
            }

            // Announced before validation passes into the request, so subscribers learn of the
            // attempt even if the request later fails.
            bus.post(new CommentPostStartedEvent(comment));

            showProgressDialog();
            // Author and email are sent from their boxes even when those boxes are hidden.
            postCommentRequest = new PostCommentRequest(viewedPost, comment, postCommentAuthor.getText().toString(),
                    postCommentEmail.getText().toString(), getPostCommentCallback());
            postCommentRequest.execute();
        }
    }

    private void terminateAllrequests() {
        if (commentsRequest != null) {
            commentsRequest.cancel();
            commentsRequest = null;
        }
        if (postCommentRequest != null) {
            postCommentRequest.cancel();
            postCommentRequest = null;
        }
    }

    @Override
    public void reset() {
        super.reset();

        // When comments are unsupported, the lists and paging state are left untouched.
        if (!Target.getTarget().isCommentsSupported()) {
            return;
        }

        if (isLoadingComments()) {
            commentsRequest.cancel();
            commentsRequest = null;
        }
        if (comments != null) {
            comments.clear();
        }
        // Hands the emptied list to the adapter so the screen clears.
        commentAdapter.setComments(comments);
        // Back to zero so that the next fetch starts from the first page.
        commentsPage = 0;
        commentsOffset = 0;
    }

    private WorkerCallback<List<Comment>> getCommentsCallback() {
        if (commentsCallback == null) {
            commentsCallback = new WorkerCallback<List<Comment>>() {

                @Override
                public void onSuccess(List<Comment> data) {
                    // On the first response the list is created here.
                    if (comments == null) {
                        comments = new ArrayList<Comment>();
                    }
                    // Merge example: in ascending order, a new comment not yet in the list is
                    // appended and commentsOffset grows by one so later pages skip it; in
                    // descending order, new comments are inserted from the front in the order
                    // returned. Comments already present, matched by equals, are skipped and do
                    // not advance index.
                    if (waitingForMostUpdatedComments) {
                        waitingForMostUpdatedComments = false;
                        int index = 0;
                        for (Comment comment : data) {
                            if (!comments.contains(comment)) {
                                if (preferences.getCommentsSortOrder().isAsc()) {
                                    comments.add(comment);
                                    commentsOffset++;
                                } else {
                                    comments.add(index, comment);
                                }
                                index++;
                            }
                        }
                    } else {
                        // A normal page is appended whole; an empty page leaves commentsPage
                        // unchanged so the same page can be asked for again.
                        if (data.size() > 0) {
                            comments.addAll(data);
                            commentsPage++;
                        }
                    }
                    commentAdapter.setComments(comments);
                    // Cleared before updateUI so the progress bar hides and the load-more button
                    // can reappear.
                    commentsRequest = null;
                    updateUI();
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    // On error the loading marker is cleared and the UI is refreshed.
                    commentsRequest = null;
                    updateUI();
                }

                @Override
                public void onError(Exception exception) {
                    commentsRequest = null;
                    updateUI();
                }

                // Nothing is needed here, because the cancelling code already nulls the request
                // field.
                @Override
                public void onCanceled() {

                }

            };
        }
        return commentsCallback;
    }

    private WorkerCallback<CommentResponse> getPostCommentCallback() {
        if (postCommentsCallback == null) {
            postCommentsCallback = new WorkerCallback<CommentResponse>() {

                @Override
                public void onSuccess(CommentResponse data) {
                    hideProgressDialog();
                    postCommentText.setText("");
                    postCommentRequest = null;
                    // The count must rise before the reload check: with 25 of 25 loaded it becomes
                    // 26, so hasCommentsLeft turns true and the fetch can run.
                    viewedPost.increaseCommentsCount();

                    // This controller also subscribes to the event, so while it is registered it
                    // refreshes its own UI.
                    bus.post(new CommentPostCompleteEvent(null, null, null));

                    checkForMostUpToDateCommentsPage();
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    hideProgressDialog();
                    // Clearing the request below allows a retry, and the typed text is left in the
                    // box.
                    DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed);
                    postCommentRequest = null;

                }

                @Override
                public void onError(Exception exception) {
                    hideProgressDialog();
                    DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed);
                    postCommentRequest = null;
                }

                @Override
                public void onCanceled() {

                }

            };
        }
        return postCommentsCallback;
    }

    @Override
    protected void showProgressDialog() {
        // Duplicates the base logic but works on this class's own progressDialog field.
        hideProgressDialog();
        progressDialog = DialogHelper.getProgressDialog(context);
        progressDialog.show();
    }

    @Override
    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Subscribe
    public void commentsOrderChanged(CommentsOrderChangedEvent event) {
        // Reloads only when comments are on screen: it empties the list and starts again from page
        // 0 with the new sort order.
        if (isCommentsDisplayed()) {
            reset();
            checkForCommentsNextPage();
        }
    }

    @Subscribe
    public void commentPostComplete(CommentPostCompleteEvent event) {
        // Refreshes the title count and visibility after any completed post, including this
        // controller's own.
        updateUI();
    }

}
