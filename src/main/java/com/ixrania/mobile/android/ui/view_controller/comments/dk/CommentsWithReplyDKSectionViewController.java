/*
 * Shows a post's comments with their replies and loads them page by page with
 * GetCommentsWithReplyRequest. The constructor finds the views and registers a child post-comment
 * controller; setPost passes the post on and calls setup, which builds the adapter and wires the
 * load-more button. Each click calls checkForCommentsNextPage, which starts a request only when
 * none is running; the callback merges new comments into the shared list, advances the page and
 * redraws through updateUI. resume registers on the bus and pause unregisters and cancels, so the
 * subscribers for sort-order changes and posted comments only run while the section is active.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.dk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.squareup.otto.Subscribe;
import com.ixrania.api.models.comments.CommentsWithReplyResponse;
import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.api.requests.comments.GetCommentsWithReplyRequest;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.CommentPostCompleteEvent;
import com.ixrania.core.events.CommentsOrderChangedEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.common.SimpleSoundPlayer;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.adapters.CommentsWithReplyAdapter;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.view_controller.comments.base.BaseCommentsSectionViewController;
import com.ixrania.mobile.android.ui.widgets.StaticListView;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class CommentsWithReplyDKSectionViewController extends BaseCommentsSectionViewController {

    @Inject
    PreferenceHelper preferences;

    @Inject
    ZeenBus bus;

    private StaticListView commentsListView ;
    private ViewGroup commentsLayout ;
    private Button loadMoreComments ;
    private ProgressBar commentsProgressBar ;

    /**
     * commentsPage grows by one after each successful response; commentsOffset is sent with every
     * request, and reset sets both back to zero.
     */
    private int commentsPage;
    private int commentsOffset;

    /**
     * Keeps bus register and unregister paired when resume or pause runs more than once in a row.
     */
    private boolean busRegistegred = false;

    /**
     * Last successful page, used by hasCommentsLeft to detect a short final page.
     */
    private CommentsWithReplyResponse lastCommentsResponse;
    /**
     * A non-null request is the only loading flag: it blocks new loads and drives the spinner.
     */
    private GetCommentsWithReplyRequest commentsRequest;
    private WorkerCallback<CommentsWithReplyResponse> commentsCallback;

    private PostCommentWithReplyDKViewController postCommentViewController ;
    private CommentsWithReplyAdapter commentAdapter ;

    public CommentsWithReplyDKSectionViewController(BaseActivity context, View parentView) {
        super(context, parentView, R.id.comments_layout);

        // Injection must happen before anything reads preferences or bus.
        ZeenApplication.getDiAppComponent().inject(this);

        commentsListView = (StaticListView) parentView.findViewById(R.id.comments_list_view) ;
        commentsLayout = (ViewGroup) parentView.findViewById(R.id.comments_layout) ;
        loadMoreComments = (Button) parentView.findViewById(R.id.load_more_comments_button) ;
        commentsProgressBar = (ProgressBar) parentView.findViewById(R.id.comments_progressbar) ;

        this.postCommentViewController = new PostCommentWithReplyDKViewController(context, parentView, null);
        registerChildViewController(postCommentViewController);
    }

    @Override
    public void pause() {
        super.pause();
        if (commentAdapter != null) {
            commentAdapter.pause();
        }
        if (busRegistegred) {
            bus.unregister(this);
            busRegistegred = false;
        }
        // Cancelling here also clears the field, because onCanceled does nothing and a leftover
        // request would keep isLoadingComments true and block every later load.
        terminateAllrequests();
    }

    @Override
    public void resume() {
        super.resume();
        if (commentAdapter != null) {
            commentAdapter.resume();
        }
        if (!busRegistegred) {
            bus.register(this);
            busRegistegred = true;
        }
        updateUI();
    }

    @Override
    public void setPost(Post post, ArticleResponse articleResponse) {
        super.setPost(post, articleResponse);
        postCommentViewController.setPost(post);
        // setup runs after super.setPost, so it sees the new viewedPost.
        setup();
    }

    private void setup() {

        // Without a post, or when the target does not support comments, neither the adapter nor
        // the click listener is created.
        if (viewedPost == null || !Target.getTarget().isCommentsSupported()) return;

        commentsLayout.setVisibility(View.VISIBLE);
        // The adapter receives the same comments list that the callback later fills.
        commentAdapter = new CommentsWithReplyAdapter(context, viewedPost, comments);
        commentsListView.setAdapter(commentAdapter);
        commentAdapter.resume();

        loadMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SimpleSoundPlayer.playSoundEffect(ZeenApplication.getContext(), R.raw.click);

                // The click starts a load only if more comments remain and no request is already
                // running.
                if (hasCommentsLeft() && !isLoadingComments()) {
                    checkForCommentsNextPage();
                }
            }
        });
        updateUI();
    }

    private void updateUI() {

        // spinner
        if (isLoadingComments()) {
            commentsProgressBar.setVisibility(View.VISIBLE);
        } else {
            commentsProgressBar.setVisibility(View.GONE);
        }

        // visibility
        if (hasComments() && (articleResponse == null || articleResponse.isSuccess()) && Target.getTarget().isCommentsSupported()) {
            commentsLayout.setVisibility(View.VISIBLE);
        } else {
            commentsLayout.setVisibility(View.GONE);
        }

        // comments "next"
        if (hasCommentsLeft() && !isLoadingComments()) {
            loadMoreComments.setVisibility(View.VISIBLE);
        } else {
            loadMoreComments.setVisibility(View.GONE);
        }
    }

    private boolean hasComments() {

        if (viewedPost == null) {
            return false;
        }

        return viewedPost.getCommentCountIntValue() > 0;
    }

    /**
     * Decides whether another page can be fetched. If the last response held some comments but
     * fewer than the page size (say 7 with a page size of 10), it returns false. Otherwise it
     * compares the loaded count with the post's count: with nothing loaded yet and a count of 5 it
     * returns true; with 3 comments of 2 replies each loaded (9) against 12 it returns true. An
     * empty last response does not stop loading by itself, because only the count comparison
     * decides in that case.
     */
    private boolean hasCommentsLeft() {

        if (lastCommentsResponse != null) {

            if (lastCommentsResponse.hasComments() && lastCommentsResponse.getComments().size() < GetCommentsWithReplyRequest.getPageSize()) {
                return false;
            }
        }

        if (viewedPost == null) {
            return false;
        }

        return (comments == null && viewedPost.getCommentCountIntValue() > 0) ||
                (comments != null && calculateLoadedCommentsCount() < viewedPost.getCommentCountIntValue());
    }


    /**
     * Counts each top-level comment once plus its replies; for one comment with 2 replies and one
     * with none the result is 3, which is the value compared with the post's comment count.
     */
    private int calculateLoadedCommentsCount() {

        int total = 0;

        if (comments != null) {
            for (Comment comment : comments) {
                if (comment.hasReplies()) {
                    total += comment.getRepliesCount();
                }
                total++;
            }
        }

        return total;
    }


    private boolean isCommentsDisplayed() {
        return (comments != null && comments.size() > 0);
    }

    private boolean isLoadingComments() {
        return (commentsRequest != null) ;
    }

    private boolean canLoadComments() {
        return !isLoadingComments() && hasComments() && hasCommentsLeft();
    }

    private void checkForCommentsNextPage() {

        if (canLoadComments()) {
            // Requests page commentsPage with 10 comments at commentsOffset, in the sort order
            // read from preferences at this moment.
            commentsRequest = new GetCommentsWithReplyRequest(preferences.getCommentsSortOrder(), viewedPost, getCommentsCallback(), commentsPage, 10, commentsOffset);
            commentsRequest.execute();
            // With the request set, updateUI shows the spinner and hides the load-more button.
            updateUI();
        }
    }

    private void terminateAllrequests() {
        if (commentsRequest != null) {
            commentsRequest.cancel();
            commentsRequest = null;
        }
    }

    // restore the view
    @Override
    public void reset() {
        super.reset();
        Logger.debug(getClass(), "comments reset");

        // Cancels any running load and drops it so the next checkForCommentsNextPage is not
        // blocked.
        if (isLoadingComments()) {
            commentsRequest.cancel();
            commentsRequest = null;
        }

        // Clears the list in place, so the adapter still holds the same list object.
        if (comments != null) {
            comments.clear();
        }
        commentAdapter.setComments(comments);

        commentsPage = 0;
        commentsOffset = 0;
        // Without a last response, hasCommentsLeft falls back to the count comparison, so page 0
        // can load again.
        lastCommentsResponse = null;

       updateUI();
    }


    private WorkerCallback<CommentsWithReplyResponse> getCommentsCallback() {
        if (commentsCallback == null) {
            commentsCallback = new WorkerCallback<CommentsWithReplyResponse>() {

                @Override
                public void onSuccess(CommentsWithReplyResponse response) {

                    lastCommentsResponse = response;
                    // Freeing the request slot first lets the updateUI call at the end hide the
                    // spinner and re-show the load-more button.
                    commentsRequest = null;

                    if (comments == null) {
                        comments = new ArrayList<>();
                    }

                    if (response.hasComments()) {

                        // remove duplicates
                        int total = 0;
                        for (Comment comment : response.getComments()) {

                            // Broken comments and comments already in the list (by contains, that
                            // is by equals) are skipped, although the log line reports only the
                            // broken flag.
                            if (comment.isBroken() || comments.contains(comment)) {
                                Logger.debug(getClass(), "Comment is skipped since broken: " + comment.isBroken());
                                continue;
                            }

                            comments.add(comment);
                            total++;
                        }

                        Logger.debug(getClass(), "Added comments to list: " + total);

                    } else {
                        Logger.debug(getClass(), "No comments in response!");
                    }

                    // The page advances even when the response held no comments.
                    commentsPage++;

                    commentsListView.setVisibility(View.VISIBLE);
                    commentAdapter.setComments(comments);
                    // The list is reset to full width and wrapped height, then it and its parent
                    // are asked to lay out again so the section grows to fit the new rows.
                    commentsListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    commentsListView.requestLayout();

                    // need to update the height of the comments list view
                    commentsListView.getParent().requestLayout();

                    updateUI();
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    // Errors free the request slot and refresh the UI so the user can retry.
                    commentsRequest = null;
                    updateUI();
                }

                @Override
                public void onError(Exception exception) {
                    commentsRequest = null;
                    updateUI();
                }

                // Nothing is done here; the code that cancels a request clears commentsRequest
                // itself.
                @Override
                public void onCanceled() {

                }
            };
        }
        return commentsCallback;
    }
    @Subscribe
    public void commentsOrderChanged(CommentsOrderChangedEvent orderChangedEvent) {
        // The list is reloaded only when comments are on screen; otherwise the next load reads the
        // new order from preferences anyway.
        if (isCommentsDisplayed()) {
            reset();
            checkForCommentsNextPage();
        }
    }


    @Subscribe
    public void commentPostComplete(CommentPostCompleteEvent commentPostCompleteEvent) {
        Logger.debug(getClass(), "Comment posted: " + commentPostCompleteEvent.getPostedComment().getCommentId());

        // not my post, return
        if (commentPostCompleteEvent.getPost() != null && !commentPostCompleteEvent.getPost().equals(viewedPost)) {
            return;
        }

        // The edited flag is passed on to the base class's pushComment together with the posted
        // comment.
        pushComment(commentPostCompleteEvent.getPostedComment(), commentPostCompleteEvent.isEdited());
        commentAdapter.setComments(comments);

        updateUI();
    }

}
