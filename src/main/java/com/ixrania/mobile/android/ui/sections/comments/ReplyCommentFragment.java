/*
 * Reads a Post and a Comment from its arguments and picks one of two reply view controllers
 * according to the target. It then drives that controller through the fragment lifecycle: resume
 * and pause are forwarded, and the compose box is shown only for an authorized session. When the
 * base class delivers a comment-post-complete event, the hosting activity is finished.
 */
package com.ixrania.mobile.android.ui.sections.comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrania.core.events.CommentPostCompleteEvent;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.view_controller.comments.base.BasePostCommentWithReplyViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.PostCommentWithReplyDKViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.with_replies.PostCommentWithReplyViewController;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

/**
 * Full-screen compose box replying to the comment in COMMENT_KEY of the post in POST_KEY; the
 * screen closes once the reply is posted.
 */
public class ReplyCommentFragment extends BaseFragment {

    public static final String POST_KEY = "ReplyCommentFragment.POST_KEY";
    public static final String COMMENT_KEY = "ReplyCommentFragment.COMMENT_KEY";

    /**
     * Created in onViewCreated, so onResume and onPause depend on the view having been created
     * first. Both controller types share this base type.
     */
    private BasePostCommentWithReplyViewController postCommentViewController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reply_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackButton();

        Post post = (Post) getArguments().getSerializable(POST_KEY);
        // The comment-reply flag of the current target chooses the controller. Both controllers
        // get the same activity, root view and post.
        if (Target.getTarget().isCommentReplyForDKEnabled()) {
            postCommentViewController = new PostCommentWithReplyDKViewController(getBaseActivity(), view, post);
        } else {
            postCommentViewController = new PostCommentWithReplyViewController(getBaseActivity(), view, post);
        }
        // The comment is read straight from the arguments, so a missing key passes null on to the
        // controller.
        postCommentViewController.setComment((Comment) getArguments().getSerializable(COMMENT_KEY));
        postCommentViewController.setEditing(false);
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        postCommentViewController.resume();
        // An unauthorized user still gets a resumed controller, but the compose box is not shown.
        if (sessionService.isAuthorized()) {
            postCommentViewController.show();
        }
    }

    @Override
    public void onPause() {
        postCommentViewController.pause();
        super.onPause();
    }

    @Override
    protected void commentPostCompleteEvent(CommentPostCompleteEvent event) {
        super.commentPostCompleteEvent(event);
        // ReplyCommentActivity holds only this fragment, so finishing it closes the whole reply
        // screen once the post completes.
        getActivity().finish();
    }
}
