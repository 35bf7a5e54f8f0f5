/*
 * Shows how often a comment was liked as a row of cup icons in a flow layout and offers a like
 * button that sends a LikeCommentRequest. setComment redraws one icon per like and lets the
 * comments policy decide whether the button is shown. A click plays a sound and starts a request
 * unless one is already pending; on success the comment is marked liked, one icon is added and the
 * button is checked again, while errors only hide the progress dialog and free the request slot.
 * pause cancels any pending request.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.dk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrania.api.models.comments.LikeCommentResponse;
import com.ixrania.api.requests.comments.LikeCommentRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.common.SimpleSoundPlayer;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.view_controller.base.BaseViewController;
import com.ixrania.mobile.android.ui.widgets.FlowLayout;
import com.ixrania.model.Comment;
import com.ixrania.policy.CommentsBehviourPolicy;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class LikeCommentWithReplyDKViewController extends BaseViewController {

    @Inject
    CommentsBehviourPolicy commentsBehviourPolicy;

    private LayoutInflater layoutInflater;
    private Comment comment;

    private Button likeButton;
    private FlowLayout flowLayout;

    /**
     * A non-null request means a like is in flight; it blocks further requests until a callback or
     * pause clears it.
     */
    private LikeCommentRequest likeCommentRequest;
    private WorkerCallback<LikeCommentResponse> likeCommentCallback;

    public LikeCommentWithReplyDKViewController(BaseActivity context, View parentView) {
        super(context, parentView, -1);

        // The policy must be injected before setComment can call updateLikeButton.
        ZeenApplication.getDiAppComponent().inject(this);

        layoutInflater = context.getLayoutInflater();

        likeButton = (Button) parentView.findViewById(R.id.like_button);
        flowLayout = (FlowLayout) parentView.findViewById(R.id.flowLayout);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeComment();
            }
        });
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        updatedLikeCups();
        updateLikeButton();
    }

    private void addLikeCup() {
        // Inflated without a parent, so the root's XML layout params are not applied; a square
        // size taken from the dimen_30 resource is set explicitly instead.
        ImageView likeCup = (ImageView) layoutInflater.inflate(R.layout.item_comment_like, null, false);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dimen_30), context.getResources().getDimensionPixelSize(R.dimen.dimen_30));
        likeCup.setLayoutParams(params);
        flowLayout.addView(likeCup);
    }

    private void updatedLikeCups() {

        if (comment == null) {
            return;
        }

        // Old icons are removed first, so calling setComment again does not stack icons; a comment
        // with 3 likes always ends with exactly 3.
        flowLayout.removeAllViews();
        for (int i = 0; i < comment.getLikesCount(); i++) {
            addLikeCup();
        }
    }

    private void updateLikeButton() {

        if (commentsBehviourPolicy.canLikeComment(comment)) {
            likeButton.setVisibility(View.VISIBLE);
        } else {
            likeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Pending likes are cancelled and the slot is cleared here, because onCanceled does
        // nothing.
        terminateAllrequests();
    }

    private void likeComment() {

        // The sound plays on every click, including clicks ignored because a request is pending.
        SimpleSoundPlayer.playSoundEffect(context, R.raw.dripwater);

        // A second click while a like is in flight starts no second request and shows no second
        // dialog.
        if (likeCommentRequest == null) {
            showProgressDialog();
            likeCommentRequest = new LikeCommentRequest(comment, getLikeCommentCallback());
            likeCommentRequest.execute();
        }
    }

    private void terminateAllrequests() {
        if (likeCommentRequest != null) {
            likeCommentRequest.cancel();
            likeCommentRequest = null;
        }
    }

    private WorkerCallback<LikeCommentResponse> getLikeCommentCallback() {
        if (likeCommentCallback == null) {
            likeCommentCallback = new WorkerCallback<LikeCommentResponse>() {
                @Override
                public void onSuccess(LikeCommentResponse response) {

                    Logger.debug(getClass(), "Like comment response: " + response.isSuccess());

                    hideProgressDialog();
                    if (response.isSuccess()) {
                        // On success one icon is added instead of rebuilding from getLikesCount,
                        // and the button is checked against the now-liked comment.
                        comment.setAlreadyLiked(true);
                        addLikeCup();
                        updateLikeButton();
                    }
                    // The slot is freed after the UI updates, whether or not the server reported
                    // success.
                    likeCommentRequest = null;
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    // Both error paths hide the dialog and free the slot so the user can try
                    // again.
                    hideProgressDialog();
                    likeCommentRequest = null;
                }

                @Override
                public void onError(Exception exception) {
                    hideProgressDialog();
                    likeCommentRequest = null;
                }

                @Override
                public void onCanceled() {

                }
            };
        }
        return likeCommentCallback;
    }

}
