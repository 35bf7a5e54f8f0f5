/*
 * Drives the comment composer for a post: a text box, an optional photo attachment and a post
 * button that sends a new comment, a reply or an edit through PostCommentWithReplyRequest. The
 * inherited comment and editing fields pick the mode: with no comment it posts a top-level
 * comment, a comment without editing gets a reply, and with editing that comment is rewritten.
 * Photo picking is a round trip through the hosting BaseActivity, which holds a pending image
 * tagged with the comment that asked for it, and the controller claims that image only if the tag
 * matches its own. Lifecycle calls pair up: resume and show register with the bus and may load an
 * image, while pause and hide unregister and drop the attachment, and pause also cancels any
 * request in flight.
 */
package com.ixrania.mobile.android.ui.view_controller.comments.dk;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.ixrania.api.models.comments.CommentWithReplyResponse;
import com.ixrania.api.requests.comments.PostCommentWithReplyRequest;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.CommentPostCompleteEvent;
import com.ixrania.core.events.CommentPostStartedEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.SimpleSoundPlayer;
import com.ixrania.core.tuples.ImageWithPreview;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.SoftKeyboardStateHelper;
import com.ixrania.mobile.android.ui.SuggestionSwitcher;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.view_controller.comments.base.BasePostCommentWithReplyViewController;
import com.ixrania.mobile.android.ui.widgets.ScaledLocalImageView;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.ixrania.model.User;
import com.ixrania.policy.CommentsBehviourPolicy;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import javax.inject.Inject;

public class PostCommentWithReplyDKViewController extends BasePostCommentWithReplyViewController {

    @Inject
    IntentsHelper intentsHelper;

    @Inject
    ZeenBus bus;

    @Inject
    SessionService sessionService;

    @Inject
    CommentsBehviourPolicy commentsBehviourPolicy;

    /**
     * Tracks bus registration so register and unregister each take effect at most once, however
     * show, hide, pause and resume interleave.
     */
    private boolean busRegistered;

    /**
     * Set when the photo button is pressed and cleared by handlePendingImage; while false,
     * isWaitingForImageAttachment always answers no.
     */
    private boolean isWaitingPendingImage;

    /**
     * Non-null while a post is in flight; postComment ignores taps until a callback or
     * terminateAllrequests clears it.
     */
    private PostCommentWithReplyRequest postCommentRequest;

    private WorkerCallback<CommentWithReplyResponse> postCommentsCallback;

    private Button postCommentButton;
    private ViewGroup leaveCommentLayout;
    private EditText postCommentText;
    private View takePhotoButton;
    private ScaledLocalImageView photoPreview;
    private ImageView removeImage;
    private NetworkImageView authorIcon;

    /**
     * Image to send with the comment; when null, validateComment requires non-empty text.
     */
    private ImageWithPreview attachmentImage;

    private User user;

    private Post post;

    public PostCommentWithReplyDKViewController(final BaseActivity context, View view, Post post) {
        super(context, view, post);
        this.post = post;

        // Injection must come before updateUserUI and the listeners below, which use
        // sessionService, intentsHelper and the policy.
        ZeenApplication.getDiAppComponent().inject(this);

        postCommentButton = ((Button) view.findViewById(R.id.post_button));
        leaveCommentLayout = (ViewGroup) view.findViewById(R.id.leave_comment_layout);
        postCommentText = (EditText) view.findViewById(R.id.post_comment_text);
        // Checks the typed text against the post_comment_max_length integer resource on every
        // change.
        SuggestionSwitcher suggestionSwitcher = new SuggestionSwitcher(context.getResources().getInteger(R.integer.post_comment_max_length), postCommentText);

        postCommentText.addTextChangedListener(suggestionSwitcher);

        takePhotoButton = view.findViewById(R.id.photo_button);
        photoPreview = (ScaledLocalImageView) view.findViewById(android.support.design.R.id.image);
        removeImage = ((ImageView) view.findViewById(R.id.remove_image));
        authorIcon = (NetworkImageView) view.findViewById(R.id.author_icon);
        authorIcon.setDefaultImageResId(R.drawable.app_icon);

        // INVISIBLE rather than GONE keeps the buttons' space in the layout when the target
        // disables photo editing.
        if (!Target.getTarget().isPhotoEditingForCommentsEnabled()) {
            takePhotoButton.setVisibility(View.INVISIBLE);
            removeImage.setVisibility(View.INVISIBLE);
        }

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug(getClass(), "Pending image requested: " + PostCommentWithReplyDKViewController.this);
                // The flag is set before the picker opens because the later resume depends on it
                // to claim the returned image.
                isWaitingPendingImage = true;
                // Passes the current comment, possibly null, which isWaitingForImageAttachment
                // later matches against the pending image's payload.
                context.openPhotoPickActivity(comment);
            }
        });

        postCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment(postCommentText.getText().toString(), editing);
            }
        });

        removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentImage = null;
                photoPreview.setImageBitmap(null);
                photoPreview.setVisibility(View.GONE);
                // The photo button comes back only where the target allows photo editing, matching
                // the constructor.
                if (Target.getTarget().isPhotoEditingForCommentsEnabled()) {
                    takePhotoButton.setVisibility(View.VISIBLE);
                }
                removeImage.setVisibility(View.GONE);
            }
        });

        authorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A top-level composer (no comment) always opens the account page; a reply or edit
                // composer does so only when the policy reports the user as the comment's author.
                if (comment == null || commentsBehviourPolicy.isAuthor(comment)) {
                    intentsHelper.openUserAccountWebView(context);
                }
            }
        });

        // Draws the avatar at once if a user is logged in; resume refreshes it through updateUI.
        updateUserUI();

        Logger.debug(this.getClass(), "Pending image created: " + this);
    }

    public Post getPost() {
        return post;
    }

    /**
     * Later requests and the success callback read this field, so they use the new post.
     */
    public void setPost(Post post) {
        this.post = post;
    }

    @Override
    public void pause() {
        super.pause();

        // Order: leave the bus, cancel any in-flight request, then drop the attachment so a stale
        // photo is not sent after the pause.
        unregisterBus();
        terminateAllrequests();
        releaseAttachment();
    }
    @Override
    public void resume() {
        super.resume();

        registerBus();
        // Picks show or hide from the session and pending-image state; show may then claim a photo
        // returned from the picker.
        updateUI();

        Logger.debug(this.getClass(), "Pending image resume: " + this + ", waiting: " + isWaitingPendingImage);
    }

    private boolean hasEditingImage() {
        if (attachmentImage == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads an image only when none is attached, so reopening the composer keeps a photo the user
     * already chose.
     */
    private void updateEditingImageIfNotExist() {
        if (!hasEditingImage()) {
            updateEditingImage();
        }
    }

    private void updateEditingImage() {
        // A freshly picked image takes priority over the existing attachment of a comment being
        // edited.
        if (isWaitingForImageAttachment()) {
            ImageWithPreview attachment = context.pullPendingImage();
            handlePendingImage(attachment);
        } else if (isEditing() && comment != null && comment.hasImageAttachment()) {
            // Built from the stored URL alone; handlePendingImage uses its URL branch when no
            // preview bitmap is present.
            ImageWithPreview attachment = ImageWithPreview.create(null, null, comment.getImageAttachmentUrl());
            handlePendingImage(attachment);
        }
    }

    private void registerBus() {
        if (!busRegistered) {
            bus.register(this);
            busRegistered = true;
        }
    }

    private void unregisterBus() {
        if (busRegistered) {
            bus.unregister(this);
            busRegistered = false;
        }
    }

    /**
     * Exceptions from bus.post are printed and swallowed so the success path still finishes and
     * clears the request.
     */
    private void postEvent(Object event) {
        try {
            bus.post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the attachment and preview to empty; this runs on pause, on hide and after a
     * successful new post.
     */
    private void releaseAttachment() {
        Logger.debug(this.getClass(), "<PostComment> Released pending attachment: " + this);
        attachmentImage = null;
        photoPreview.setImageBitmap(null);
        photoPreview.setVisibility(View.GONE);
        removeImage.setVisibility(View.GONE);
        if (Target.getTarget().isPhotoEditingForCommentsEnabled()) {
            takePhotoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens for a logged-in user writing a top-level comment, or whenever a picked photo is
     * waiting for this controller; otherwise a reply or edit composer stays closed.
     */
    private boolean shouldBeOpenned() {
        if (sessionService.isAuthorized() && comment == null) {
            return true;
        }
        if (isWaitingForImageAttachment()) {
            return true;
        }

        return false;
    }

    private boolean isWaitingForImageAttachment() {
        if (!isWaitingPendingImage) {
            return false;
        }

        // Top-level composer: it claims a pending image only if the image carries no payload,
        // since the picker was opened with a null comment.
        if (comment == null && !context.isPendingImageContainPayload() && context.hasPendingImage()) {
            return true;
        }

        // Reply or edit composer: the payload must be a Comment equal to this one, so a photo
        // picked from another comment's composer is ignored here.
        if (comment != null && context.hasPendingImage() && context.isPendingImageContainPayload() && context.getPendingImagePayload() instanceof Comment) {
            Comment pendingComment = (Comment) context.getPendingImagePayload();
            if (comment.equals(pendingComment)) {
                return true;
            }
        }

        return false;
    }

    private void updateUI() {
        if (shouldBeOpenned()) {
            show();
            updateUserUI();
        } else {
            hide();
        }
    }

    private void updateUserUI() {
        // Refetched on each call so a later login shows up; a null user leaves the avatar as it
        // was.
        user = sessionService.getUser();

        if (user != null) {
            com.android.volley.toolbox.ImageLoader imageLoader = ZeenApplication.getApplication().getImageLoader();
            authorIcon.setImageUrl(user.getUserGravatar(), imageLoader);
        }
    }

    private boolean validateComment(String comment) {
        // Text or an image is enough; the empty-field dialog appears only when both are missing.
        // For example, an empty string with an attached photo passes.
        if (TextUtils.isEmpty(comment) && attachmentImage == null) {
            DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed_field_empty);

            return false;
        }

        return true;
    }

    private void postComment(String comment, boolean editing) {

        if (!validateComment(comment)) {
            return;
        }

        // A non-null request means one is already in flight, so repeated taps are dropped silently
        // instead of posting twice.
        if (postCommentRequest == null) {
            SimpleSoundPlayer.playSoundEffect(context, R.raw.click);

            // Announced before the request starts, so listeners see the start ahead of any
            // completion event.
            bus.post(new CommentPostStartedEvent(comment, editing));
            showProgressDialog();
            String parentId = null;
            // Only a reply sets a parent. With comment c and editing false, parentId is c's id.
            // When editing, c goes in as the edited comment and parentId stays null. With no
            // comment, both are null.
            if (this.comment != null && !editing) {
                parentId = this.comment.getCommentId();
            }

            PostCommentWithReplyRequest request = new PostCommentWithReplyRequest(post, comment, parentId, attachmentImage, editing ? this.comment : null, getPostCommentCallback());

            // The request is stored before execute, so if a callback runs during execute, its
            // clearing of this field is not overwritten afterwards.
            this.postCommentRequest = request;
            postCommentRequest.execute();
        }
    }

    private void terminateAllrequests() {
        // The field is cleared here because onCanceled does nothing, which leaves the composer
        // ready for a new post.
        if (postCommentRequest != null) {
            postCommentRequest.cancel();
            postCommentRequest = null;
        }
    }

    private WorkerCallback<CommentWithReplyResponse> getPostCommentCallback() {
        // Created once and reused, so every request shares one callback that reads this
        // controller's current fields.
        if (postCommentsCallback == null) {
            postCommentsCallback = new WorkerCallback<CommentWithReplyResponse>() {
                @Override
                public void onSuccess(CommentWithReplyResponse result) {
                    Logger.debug(this.getClass(), "Comment post response: " + result.isSuccess());
                    hideProgressDialog();

                    if (result.isSuccess()) {
                        // An edit keeps its text and attachment on screen; only a new comment or
                        // reply clears the box, bumps the post's comment count and drops the
                        // photo.
                        if (editing == false) {
                            postCommentText.setText("");
                            post.increaseCommentsCount();
                            releaseAttachment();
                        }

                        // Sent for edits and new posts alike, carrying result.getComment() as the
                        // saved comment and the editing flag.
                        postEvent(new CommentPostCompleteEvent(post, null, comment, result.getComment(), editing));
                    } else {
                        DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed);
                    }

                    // Cleared after either outcome so the next tap can post again.
                    postCommentRequest = null;
                }

                @Override
                public void onCanceled() {
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    hideProgressDialog();

                    DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed);
                    postCommentRequest = null;
                }

                @Override
                public void onError(Exception ex) {
                    hideProgressDialog();

                    DialogHelper.showSingleButtonDialog(context, R.string.post_comments_failed);
                    postCommentRequest = null;
                }
            };
        }

        return postCommentsCallback;
    }

    private void handlePendingImage(ImageWithPreview imageAttachment) {
        Logger.debug(this.getClass(), "Pending image handling: " + this);
        // An image that cannot be shown leaves the current attachment and preview untouched.
        if (imageAttachment.canBeShown()) {
            attachmentImage = imageAttachment;

            // A local preview bitmap is drawn directly; otherwise an image URL is loaded through
            // Universal Image Loader.
            if (attachmentImage.getPreview() != null) {
                Logger.debug(this.getClass(), "Pending image handled, width: " + imageAttachment.getPreview().getWidth() + ", height: " + imageAttachment.getPreview().getHeight());
                photoPreview.setImageBitmap(imageAttachment.getPreview());
            } else if (attachmentImage.hasImageUrl()) {
                ImageLoader.getInstance().displayImage(attachmentImage.getUrl(), photoPreview);
                Logger.debug(this.getClass(), "Existing image handled: " + imageAttachment.getUrl());
            }

            photoPreview.setVisibility(View.VISIBLE);
            photoPreview.setBackgroundColor(((BaseActivity) context).getResources().getColor(R.color.light_grey));
            takePhotoButton.setVisibility(View.GONE);
            removeImage.setVisibility(View.VISIBLE);
            removeImage.bringToFront();
        }

        // Cleared even when nothing was shown, so each pick is consumed at most once.
        isWaitingPendingImage = false;
    }

    @Override
    public void hide() {
        super.hide();
        // Unregistering stops keyboard events from reaching a closed composer.
        unregisterBus();

        leaveCommentLayout.setVisibility(View.GONE);
        authorIcon.setVisibility(View.GONE);
        postCommentText.setVisibility(View.GONE);
        // Hiding discards any chosen photo, so reopening starts without one unless a pick is
        // pending.
        releaseAttachment();

    }

    @Override
    public void show() {
        super.show();
        registerBus();

        leaveCommentLayout.setVisibility(View.VISIBLE);
        authorIcon.setVisibility(View.VISIBLE);
        postCommentText.setVisibility(View.VISIBLE);

        // Focus and text are managed only for reply or edit composers; a top-level composer keeps
        // whatever was typed.
        if (comment != null) {
            postCommentText.requestFocus();

            if (isEditing()) {
                postCommentText.setText(comment.getCommentContent());
            } else if (!isWaitingForImageAttachment()) {
                postCommentText.setText("");
            }
        }

        updateEditingImageIfNotExist();
    }

    @Subscribe
    public void onSoftKeyboardOpen(SoftKeyboardStateHelper.BusSoftKeyboardEvent event) {
        // Only a keyboard close matters: the field gives up focus, and an open event is ignored.
        if (!event.open) {
            postCommentText.clearFocus();
        }
    }
}
