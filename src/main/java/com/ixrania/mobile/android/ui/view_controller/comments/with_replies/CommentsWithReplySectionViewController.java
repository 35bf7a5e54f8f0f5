/*
 * Shows a post's comments with their replies and loads them from the server one page at a time
 * into the comment list that the base class holds. It also switches the progress bar, load-more
 * button, login button and title to match that state. setPost runs setup, which builds the adapter
 * and click handlers; resume registers on the bus and refreshes the views, and pause unregisters
 * and cancels any load in flight. A non-null commentsRequest is the only sign that a load is
 * running, and the one shared callback appends each page, clears that request and refreshes. Bus
 * events for a new sort order restart paging, and a finished post adds the new comment to the
 * list.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.with_replies;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.api.requests.comments.GetCommentsRequest;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.CommentPostCompleteEvent;
import com.ixrania.core.events.CommentsOrderChangedEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.common.IntentsHelper;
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
import com.ixrania.policy.CommentsBehviourPolicy;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CommentsWithReplySectionViewController extends BaseCommentsSectionViewController {
	/**
	 * These injected fields stay null until the inject call in the constructor runs.
	 */
	@Inject PreferenceHelper preferences;
	@Inject ZeenBus bus;
	@Inject CommentsBehviourPolicy commentsBehviourPolicy;
	@Inject IntentsHelper intentsHelper;

	/**
	 * Created lazily and reused for every request, so any response, early or late, reaches the
	 * same handler.
	 */
	private WorkerCallback<List<Comment>> commentsCallback;
	private List<Comment> lastCommentsResponse;
	private CommentsWithReplyAdapter commentAdapter;
	private PostCommentWithReplyViewController postCommentViewController;

	private StaticListView commentsListView;
	private ViewGroup commentsLayout;
	private Button loadMoreComments;
	private Button loginButton;
	private ProgressBar commentsProgressBar;
	private TextView commentsTitle;
	/**
	 * Counts only pages that came back non-empty; reset puts it back to 0, and it is sent with
	 * each next-page request.
	 */
	private int commentsPage;
	private int commentsOffset;
	private boolean waitingForMostUpdatedComments;
	/**
	 * Keeps bus register and unregister paired, so the bus never gets a second register or an
	 * unregister without a register.
	 */
	private boolean busRegistegred;
	/**
	 * Non-null exactly while a load is running; every path that ends a load has to null it, or
	 * isLoadingComments stays true and no further page can load.
	 */
	private GetCommentsRequest commentsRequest;
	public CommentsWithReplySectionViewController(BaseActivity context, View rootView) {
		super(context, rootView, R.id.comments_layout);
		ZeenApplication.getDiAppComponent().inject(this);
		commentsListView = (StaticListView)rootView.findViewById(R.id.comments_list_view);
		commentsLayout = (ViewGroup)rootView.findViewById(R.id.comments_layout);
		loadMoreComments = (Button)rootView.findViewById(R.id.load_more_comments_button);
		loginButton = (Button)rootView.findViewById(R.id.login_button);
		commentsProgressBar = (ProgressBar)rootView.findViewById(R.id.comments_progressbar);
		commentsTitle = (TextView)rootView.findViewById(R.id.comments_title);
		// Built with a null post; setPost passes in the same Post object later, so both
		// controllers see its comment count.
		postCommentViewController = new PostCommentWithReplyViewController(context, rootView, null);
		registerChildViewController(postCommentViewController);
	}

	@Override
	public void pause() {
		super.pause();
		if(commentAdapter != null){
			commentAdapter.pause();
		}
		if(busRegistegred) {
			bus.unregister(this);
			busRegistegred = false;
		}
		// The callback's onCanceled does nothing, so the request is nulled here, and the next
		// resume can load again.
		terminateAllrequests();
	}

	@Override
	public void resume() {
		super.resume();
		if(commentAdapter !=null){
			commentAdapter.resume();
		}
		if(busRegistegred == false) {
			bus.register(this);
			busRegistegred = true;
		}
		updateUI();
	}

	@Override
	public void setPost(Post post, ArticleResponse articleResponse) {
		super.setPost(post, articleResponse);
		postCommentViewController.setPost(post);
		setup();
	}

	private void setup() {
		// Without a post, or where the target has no comments, nothing is built and commentAdapter
		// stays null, which the null checks in pause and resume allow for.
		if(viewedPost != null && Target.getTarget().isCommentsSupported()) {

			commentsLayout.setVisibility(View.VISIBLE);
			commentAdapter = new CommentsWithReplyAdapter(context, viewedPost, comments);
			commentsListView.setAdapter(commentAdapter);
			// The adapter can be created after resume has already run, so it is resumed here
			// directly.
			commentAdapter.resume();


			loadMoreComments.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SimpleSoundPlayer.playSoundEffect(ZeenApplication.getContext(), R.raw.click);
					// Ignores taps while a page is loading, so two requests for the same page
					// never run together.
					if(hasCommentsLeft() && !isLoadingComments()) {
						checkForCommentsNextPage();
					}
				}
			});

			loginButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    intentsHelper.openLoginActivity(context);
				}
			});

			updateUI();
		}
	}

	private void updateUI() {
		if(isLoadingComments()) {
			commentsProgressBar.setVisibility(View.VISIBLE);
		}
		else{
			commentsProgressBar.setVisibility(View.GONE);
		}

		// A failed article response hides the whole section even if the post reports comments.
		if(hasComments() && (articleResponse == null || articleResponse.isSuccess()) && Target.getTarget().isCommentsSupported()) {
			commentsLayout.setVisibility(View.VISIBLE);
		}
		else {
			commentsLayout.setVisibility(View.GONE);
		}

		// Hidden while loading, so the button cannot start a second, parallel request.
		if(hasCommentsLeft() && !isLoadingComments()) {
			loadMoreComments.setVisibility(View.VISIBLE);
		}
		else{
			loadMoreComments.setVisibility(View.GONE);
		}
		if(commentsBehviourPolicy.shouldShowLoginToViewCommentsLayout(viewedPost, articleResponse)){
			loginButton.setVisibility(View.VISIBLE);
		}else{
			loginButton.setVisibility(View.GONE);
		}
		if(viewedPost != null ){
			// With a count of 3, the title is filled from the template with 3 and the plural form
			// for 3. With a count of 0, the title is hidden.
			Integer commentsCount = viewedPost.getCommentCountIntValue();
			if(commentsCount == 0){
				commentsTitle.setVisibility(View.GONE);
			}
			else{
				commentsTitle.setVisibility(View.VISIBLE);
				commentsTitle.setText( String.format(context.getString(R.string.comments_template),
						commentsCount, context.getResources().getQuantityString(R.plurals.comments_title, commentsCount)));

			}
		}
	}
	private boolean hasComments() {
		if(viewedPost == null) {
			return false;
		}
		return viewedPost.getCommentCountIntValue() > 0;
	}

	private boolean hasCommentsLeft() {
		if(viewedPost == null) {
			return false;
		}
		// Before any page arrives, a positive comment count means comments are left; after that,
		// loaded comments including their replies are compared with the post's count.
		return (comments == null && viewedPost.getCommentCountIntValue() > 0) || (comments != null && calculateLoadedCommentsCount() < viewedPost.getCommentCountIntValue());
	}

	private void checkForMostUpToDateCommentsPage() {
		if(canLoadComments()) {
			Logger.debug(getClass(), "<comments> checking for most up-to-date page!");
			waitingForMostUpdatedComments = true;
			GetCommentsRequest request =  new GetCommentsRequest(preferences.getCommentsSortOrder(), viewedPost, getCommentsCallback(), 0, 10,  preferences.getCommentsSortOrder().isAsc() ? viewedPost.getCommentCountIntValue() : 0);
			commentsRequest = request;
			commentsRequest.execute();
			updateUI();
		}
	}

	/**
	 * Adds one for each top-level comment plus its replies: a comment with 2 replies and one with
	 * none give 4.
	 */
	private int calculateLoadedCommentsCount(){
		int loadedComments = 0;
		if(comments != null){
			for(Comment comment : comments){
				if(comment.hasReplies()){
					loadedComments += comment.getRepliesCount();
				}
				loadedComments ++;
			}
		}
		return loadedComments;
	}
	private boolean isCommentsDisplayed() {
		return comments != null && comments.size() > 0;
	}


	private boolean isLoadingComments() {
		return commentsRequest != null;
	}

	/**
	 * Requires a positive count as well as comments left, so a post with a count of 0 never sends
	 * a request.
	 */
	private boolean canLoadComments() {
		return !isLoadingComments() && hasComments() && hasCommentsLeft();
	}


	/**
	 * Page and offset only move on success, so after a failed load the next tap asks for the same
	 * page again.
	 */
	private void checkForCommentsNextPage() {
		if(canLoadComments()) {
			Logger.debug(getClass(), "<comments> checking for next page!");
			commentsRequest = new GetCommentsRequest(preferences.getCommentsSortOrder(), viewedPost, getCommentsCallback(), commentsPage, 10, commentsOffset);
			commentsRequest.execute();
			updateUI();
		}
	}

	private void terminateAllrequests() {
		if(commentsRequest != null){
			commentsRequest.cancel();
			commentsRequest = null;
		}

	}
	@Override
	public void  reset() {
		super.reset();
		Logger.debug(getClass(), "comments reset");
		if(isLoadingComments()) {
			commentsRequest.cancel();
			commentsRequest = null;
		}
		if(comments != null) {
			comments.clear();
		}
		commentAdapter.setComments(comments);
		commentsPage = 0;
		commentsOffset = 0;
		lastCommentsResponse = null;
		updateUI();
	}

	private WorkerCallback<List<Comment>> getCommentsCallback() {
		if(commentsCallback == null) {
			commentsCallback = new WorkerCallback<List<Comment>>() {

				@Override
				public void onSuccess(List<Comment> response) {
					// The list is null until the first successful response, and it is created
					// here.
					if(comments == null) {
						comments = new ArrayList<Comment>();
					}
					if(waitingForMostUpdatedComments) {
						waitingForMostUpdatedComments = false;
						int index = 0;
						for(Comment comment: response) {
							if(!comments.contains(comment)) {
								if(preferences.getCommentsSortOrder().isAsc()){
									comments.add(comment);
									commentsOffset++;
								}
								else {
									comments.add(index, comment);
								}
								index++;
							}
						}
					}
					else if(response.size() > 0) {
						comments.addAll(response);
						commentsPage++;
					}

					commentsListView.setVisibility(View.VISIBLE);
					commentAdapter.setComments(comments);
					// Re-applies wrap-content and asks the list and its parent for layout, so the
					// list is measured again to fit the added rows.
					commentsListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					commentsListView.requestLayout();
					commentsListView.getParent().requestLayout();
					// Cleared before updateUI, so the progress bar hides and load-more can show
					// again.
					commentsRequest = null;
					updateUI();
				}

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					commentsRequest = null;
					updateUI();
				}

				@Override
				public void onError(Exception error) {
					commentsRequest = null;
					updateUI();
				}

				// Left empty because pause and reset null commentsRequest themselves when they
				// cancel.
				@Override
				public void onCanceled(){
				}
			};
		}
		return commentsCallback;
	}

	@Subscribe
	public void commentsOrderChanged(CommentsOrderChangedEvent event) {
		// With nothing shown there is nothing to reorder; the next load reads the new sort order
		// anyway.
		if(isCommentsDisplayed()) {
			reset();
			checkForCommentsNextPage();
		}
	}

	@Subscribe public void commentPostComplete(CommentPostCompleteEvent event) {
		Logger.debug(getClass(), "Comment posted!");
		// An event with no post, which the post-comment controller sends, is taken as belonging to
		// this post.
		if(event.getPost() != null && !event.getPost().equals(viewedPost)){
			return;
		}
		pushComment(event.getPostedComment(), event.isEdited());
		commentAdapter.setComments(comments);
		updateUI();
	}
}
