/*
 * Comment box for posting a top-level comment or, when the base class holds a comment, a reply to
 * it. A tap validates the text and sends at most one PostCommentRequest at a time. Success clears
 * the text, raises the post's comment count and broadcasts CommentPostCompleteEvent, while failure
 * shows a dialog. The box is shown only to a signed-in user, and show and hide register and
 * unregister it on the bus, so it gets keyboard events only while open. pause cancels any pending
 * request.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.with_replies;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.squareup.otto.Subscribe;
import com.ixrania.api.models.comments.CommentResponse;
import com.ixrania.api.requests.comments.PostCommentRequest;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.CommentPostCompleteEvent;
import com.ixrania.core.events.CommentPostStartedEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.SoftKeyboardStateHelper;
import com.ixrania.mobile.android.ui.SuggestionSwitcher;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.view_controller.comments.base.BasePostCommentWithReplyViewController;
import com.ixrania.mobile.android.ui.widgets.ScaledLocalImageView;
import com.ixrania.model.Post;
import com.ixrania.model.User;
import com.ixrania.policy.CommentsBehviourPolicy;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class PostCommentWithReplyViewController extends BasePostCommentWithReplyViewController {
	@Inject SessionService sessionService;
	@Inject ZeenBus bus;
	@Inject IntentsHelper intentsHelper;
	@Inject CommentsBehviourPolicy commentsBehviourPolicy;

	/**
	 * Null from the section controller's constructor until setPost supplies it; postComment sends
	 * this post.
	 */
	private Post post;

	private Button postCommentButton;
	private ViewGroup leaveCommentLayout;
	private NetworkImageView authorIcon;
	private EditText postCommentText;
	private View takePhotoButton;
	private ScaledLocalImageView photoPreview;
	private ImageView removeImage;
	private PostCommentRequest postCommentRequest;
	private WorkerCallback<CommentResponse> postCommentsCallback;
	/**
	 * Keeps register and unregister paired across pause, resume, show and hide, which all call
	 * them.
	 */
	private boolean busRegistered;
	private User user;

	public PostCommentWithReplyViewController(BaseActivity context, View rootView, Post post) {
		super(context, rootView,post);
		this.post = post;
		ZeenApplication.getDiAppComponent().inject(this);
		postCommentButton = (Button)rootView.findViewById(R.id.post_button);
		leaveCommentLayout = (ViewGroup)rootView.findViewById(R.id.leave_comment_layout);
		postCommentText = (EditText)rootView.findViewById(R.id.post_comment_text);
		postCommentText.addTextChangedListener(new SuggestionSwitcher(context.getResources().getInteger(R.integer.post_comment_max_length),postCommentText));
		takePhotoButton = rootView.findViewById(R.id.photo_button);
		photoPreview = (ScaledLocalImageView)rootView.findViewById(android.support.design.R.id.image);
		removeImage = (ImageView)rootView.findViewById(R.id.remove_image);
		authorIcon = (NetworkImageView)rootView.findViewById(R.id.author_icon);
		authorIcon.setDefaultImageResId(R.drawable.app_icon);

		takePhotoButton.setVisibility(View.INVISIBLE);
		removeImage.setVisibility(View.INVISIBLE);

		postCommentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postComment(postCommentText.getText().toString());
			}
		});


		// Sets the avatar once at construction; updateUI refreshes it on each show.
		updateUserUI();

	}

	public Post getPost() {
		return post;
	}

	public void setPost(Post post) {
		this.post = post;
	}

	@Override
	public void pause() {
		super.pause();
		unregisterBus();
		terminateAllrequests();
	}

	@Override
	public void resume() {
		super.resume();
		registerBus();
		updateUI();
	}

	private void registerBus() {
		if(!busRegistered) {
			bus.register(this);
			busRegistered = true;
		}
	}

	private void unregisterBus() {
		if(busRegistered) {
			bus.unregister(this);
			busRegistered = false;
		}
	}

	private void postEvent(Object o) {
		try {
			bus.post(o);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private boolean shouldBeOpenned(){
		// Opens only for a signed-in user. A reply box, one with a comment set, stays as its row
		// left it, so one opened for a reply is still open after a resume.
		return sessionService.isAuthorized() && (comment == null || isShown());
	}

	private void updateUI() {
		// A box that should stay closed is hidden, which also takes it off the bus.
		if(shouldBeOpenned()) {
			show();
			updateUserUI();

		}
		else{
			hide();
		}
	}

	private void updateUserUI() {
		this.user = sessionService.getUser();
		// Falls back to the app icon when nobody is signed in or the user has no avatar URL.
		if(user != null && user.getUserGravatar() != null){
			authorIcon.setImageUrl(user.getUserGravatar(), ZeenApplication.getApplication().getImageLoader());
		}else {
			authorIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.app_icon));
		}
	}
	private boolean validateComment(String commentText){
		// TextUtils.isEmpty is true only for null or empty text, so text made only of spaces is
		// still posted.
		if(TextUtils.isEmpty(commentText)) {
			DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed_field_empty);
			return false;
		}
		return true;
	}

	private void postComment(String commentText) {
		if(!validateComment(commentText)){
			return;
		}
		// Taps during a pending request are ignored, but validation runs first, so empty text
		// still shows its dialog.
		if(postCommentRequest == null) {
			bus.post(new CommentPostStartedEvent(commentText));
			showProgressDialog();
			// A null parent id posts a top-level comment; otherwise the new comment is a reply to
			// the held comment.
			String parentId = comment != null ? comment.getCommentId() : null;
			postCommentRequest = new PostCommentRequest(post,commentText,null,null,parentId,getPostCommentCallback());
			postCommentRequest.execute();
		}
	}

	private void terminateAllrequests(){
		if(postCommentRequest != null){
			postCommentRequest.cancel();
			postCommentRequest = null;

		}
	}

	private WorkerCallback<CommentResponse> getPostCommentCallback() {
		if(postCommentsCallback == null) {
			postCommentsCallback = new WorkerCallback<CommentResponse>() {
				@Override
				public void onSuccess(CommentResponse response) {
					hideProgressDialog();
					postCommentText.setText("");
					postCommentRequest = null;
                    // The section controller holds this same Post, so its count-based checks and
                    // title see the new comment.
                    post.increaseCommentsCount();
                    // The null post in the event makes the section controller accept it as its own
                    // post.
                    bus.post(new CommentPostCompleteEvent(null, null,response.getComment()));
				}

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					hideProgressDialog();
					DialogHelper.showSingleButtonDialog(context,R.string.post_comments_failed);
					postCommentRequest = null;
				}

				@Override
				public void onError(Exception e) {
					hideProgressDialog();
					DialogHelper.showSingleButtonDialog(context,R.string.post_comments_failed);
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
	public void hide() {
		super.hide();
		// Unregistering here means a hidden box no longer gets keyboard events.
		unregisterBus();
        leaveCommentLayout.setVisibility(View.GONE);
		authorIcon.setVisibility(View.GONE);
		postCommentText.setVisibility(View.GONE);
	}

	@Override
	public void show() {
		super.show();
		registerBus();
        leaveCommentLayout.setVisibility(View.VISIBLE);
		authorIcon.setVisibility(View.VISIBLE);
		postCommentText.setVisibility(View.VISIBLE);
		// Only a reply box takes focus on showing; the top-level box does not.
		if(comment != null){
			postCommentText.requestFocus();
		}
	}
	@Subscribe
	public void onSoftKeyboardOpen(SoftKeyboardStateHelper.BusSoftKeyboardEvent event) {
		// Only a keyboard closing clears focus; an opening keyboard leaves focus as it is.
		if(!event.open){
			postCommentText.clearFocus();
		}
	}
}
