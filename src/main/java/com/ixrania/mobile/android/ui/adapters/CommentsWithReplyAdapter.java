/*
 * Shows a post's comments with their replies in one list view. resetPlainList flattens each
 * top-level comment followed by its direct replies into commentsPlainList, and all count, item and
 * position lookups use that flat list, not the list passed in. Each inflated row gets a ViewHolder
 * carrying two view controllers, one to write or edit a comment and one to like it. Holders are
 * kept by weak reference so resume and pause reach the controllers of rows still alive. resume and
 * pause also register and unregister the adapter on the event bus, where a finished comment post
 * closes the last opened compose section.
 */
package com.ixrania.mobile.android.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.squareup.otto.Subscribe;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.CommentPostCompleteEvent;
import com.ixrania.core.events.ImagePickResultEvent;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.common.SimpleSoundPlayer;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.ViewHelper;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.view_controller.comments.base.BasePostCommentWithReplyViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.LikeCommentWithReplyDKViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.PostCommentWithReplyDKViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.with_replies.PostCommentWithReplyViewController;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.ixrania.model.tuples.ImageUrl;
import com.ixrania.policy.CommentsBehviourPolicy;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringEscapeUtils;

public class CommentsWithReplyAdapter extends BaseAdapter {

    /**
     * The author label is scaled by this while the reply button is pressed: 1.03 makes it 3%
     * larger, and release or cancel sets it back to 1.0.
     */
    private static final float CLICK_BUTTON_ZOOM_SCALE = 1.03f;

    @Inject
    ZeenBus bus;

    @Inject
    SessionService sessionService;

    @Inject
    CommentsBehviourPolicy commentsEditingPolicy;

    /**
     * Flattened copy of comments with replies inlined; rebuilt by resetPlainList each time
     * comments changes, and the list view's positions index into it.
     */
    private List<Comment> commentsPlainList;
    /**
     * Weak references let holders of rows the list view drops be collected; resume and pause skip
     * entries whose referent is gone, and entries are only ever appended.
     */
    private List<WeakReference<ViewHolder>> holders = new ArrayList<WeakReference<ViewHolder>>();

    private Post post;
    private BaseActivity context;
    private final LayoutInflater inflater;
    private List<Comment> comments;

    @Inject
    IntentsHelper intentsHelper;

    @Inject
    PreferenceHelper preferences;

    public CommentsWithReplyAdapter(BaseActivity context, Post post, List<Comment> comments) {
        // Injection runs first so that bus, preferences and the other injected fields are set
        // before anything below or any later getView uses them.
        ZeenApplication.getDiAppComponent().inject(this);

        this.post = post;
        this.comments = comments;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Builds the flat list now, so getCount is correct from the first layout pass.
        resetPlainList();
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
        // The flat list is rebuilt before notifying, so the count the list view reads already
        // includes the new replies.
        resetPlainList();
        notifyDataSetChanged();
    }

    public void resume() {
        // Registering makes the two @Subscribe methods below receive bus events; pause
        // unregisters.
        bus.register(this);

        for (WeakReference<ViewHolder> holder : holders) {
            if (holder.get() != null) {
                holder.get().postCommentViewController.resume();
                holder.get().likeCommentViewController.resume();
            }
        }
    }

    public void pause() {
        bus.unregister(this);
        for (WeakReference<ViewHolder> holder : holders) {
            if (holder.get() != null) {
                holder.get().postCommentViewController.pause();
                holder.get().likeCommentViewController.pause();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root element's own layout_ attributes are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.item_comment_with_reply, null,
                    false);

            holder = new ViewHolder();

            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.replyButton = (ImageView) convertView.findViewById(R.id.reply_button);
            holder.editButton = (ImageView) convertView.findViewById(R.id.edit_button);
            holder.replyIndent = convertView.findViewById(R.id.reply_indent);
            holder.icon = (NetworkImageView) convertView.findViewById(android.support.v4.R.id.icon);
            // Shown by the NetworkImageView while the avatar URL is loading.
            holder.icon.setDefaultImageResId(R.drawable.app_icon);
            holder.rootLayout = (ViewGroup) convertView.findViewById(R.id.root_layout);
            holder.imageLayout = (ViewGroup) convertView.findViewById(R.id.comment_image_layout);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.comment_image);
            holder.contentLayout = (ViewGroup) convertView.findViewById(R.id.content_layout);
            holder.likeButton = (Button) convertView.findViewById(R.id.like_button);

            convertView.setTag(holder);

            // Each clickable child carries the holder as its tag, so the shared listeners can find
            // the row's current comment and controllers from the clicked view even after the row
            // is recycled.
            holder.replyButton.setTag(holder);
            holder.editButton.setTag(holder);
            holder.likeButton.setTag(holder);
            holder.author.setTag(holder);
            holder.icon.setTag(holder);

            // The compose controller variant is chosen by the target flag once per inflated row
            // and kept for the row's lifetime.
            if (Target.getTarget().isCommentReplyForDKEnabled()) {
                holder.postCommentViewController = new PostCommentWithReplyDKViewController(context, convertView, post);
            } else {
                holder.postCommentViewController = new PostCommentWithReplyViewController(context, convertView, post);
            }
            holder.likeCommentViewController = new LikeCommentWithReplyDKViewController(context, convertView);

            setupButtons(holder);
            // Only newly created holders are recorded; recycled rows were added when first
            // inflated.
            holders.add(new WeakReference<ViewHolder>(holder));
        }

        // On both paths the holder comes from the tag; for a recycled row it is the one built when
        // that row was first inflated.
        holder = (ViewHolder) convertView.getTag();

        // holder.comment must be set before bindView, because updatedAttachment and the user click
        // listener read it rather than the position.
        holder.comment = commentsPlainList.get(position);
        holder.postCommentViewController.setComment(commentsPlainList.get(position));
        holder.likeCommentViewController.setComment(commentsPlainList.get(position));

        // The font size is read from preferences on every bind, so a changed setting shows as soon
        // as rows are redrawn.
        holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, preferences.getCommentsFontSize());

        bindView((ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    private void setupButtons(ViewHolder holder) {

        // Returning false leaves the touch unconsumed, so the click listener below still fires;
        // the listener only scales the author label up and back.
        holder.replyButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final ViewHolder holder = (ViewHolder) view.getTag();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        holder.author.setScaleX(CLICK_BUTTON_ZOOM_SCALE);
                        holder.author.setScaleY(CLICK_BUTTON_ZOOM_SCALE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        holder.author.setScaleX(1.0f);
                        holder.author.setScaleY(1.0f);
                        break;
                }
                return false;
            }
        });

        // Reply opens the compose section in new-reply mode (editing false), and a second tap on
        // the same row hides it again.
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                showPostCommentSection(holder, false);
                playClickSound();
            }
        });

        // Edit uses the same toggle as reply but sets editing true.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                showPostCommentSection(holder, true);
                playClickSound();
            }
        });

        holder.icon.setOnClickListener(getUserClickListener());
        holder.author.setOnClickListener(getUserClickListener());
    }

    /**
     * A new listener is made for each call; it acts only when the policy's isAuthor holds for the
     * row's comment, then opens the user account web view.
     */
    private View.OnClickListener getUserClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                if (commentsEditingPolicy.isAuthor(holder.comment)) {
                    intentsHelper.openUserAccountWebView(context);
                }
            }
        };
    }

    /**
     * Tracks the row whose compose section was opened last, so only one is open at a time; it is
     * not cleared when that section is hidden.
     */
    private ViewHolder lastOpenedLeaveCommentHolder;

    /**
     * Toggle: with row A open, tapping reply on B hides A, shows B and records B; tapping reply on
     * B again hides B, while B stays recorded.
     */
    private void showPostCommentSection(ViewHolder holder, boolean editing) {
        if (holder.postCommentViewController.isShown()) {
            holder.postCommentViewController.hide();
        } else {
            if (lastOpenedLeaveCommentHolder != null) {
                lastOpenedLeaveCommentHolder.postCommentViewController.hide();
            }
            holder.postCommentViewController.setEditing(editing);
            holder.postCommentViewController.show();
            lastOpenedLeaveCommentHolder = holder;
        }
    }

    private void playClickSound() {
        SimpleSoundPlayer.play(context, R.raw.keypress_standard);
    }

    /**
     * Returns the policy's canEditComment answer for this comment.
     */
    private boolean canEditComment(Comment comment) {
        if (commentsEditingPolicy.canEditComment(comment)) {
            return true;
        }

        return false;
    }

    private static class ViewHolder {
        TextView content;
        TextView author;
        NetworkImageView icon;
        ImageView replyButton;
        ImageView editButton;
        ViewGroup rootLayout;
        View replyIndent;
        ViewGroup contentLayout;
        ViewGroup imageLayout;
        NetworkImageView image;
        Button likeButton;
        Comment comment;

        BasePostCommentWithReplyViewController postCommentViewController;
        LikeCommentWithReplyDKViewController likeCommentViewController;
    }

    private void bindView(ViewHolder holder, int position) {
        Comment comment = (Comment) getItem(position);

        // An empty or null avatar address shows the no_image placeholder instead of loading.
        if (TextUtils.isEmpty(comment.getAuthorAvatar())) {
            holder.icon.setImageResource(R.drawable.no_image);
        } else {
            holder.icon.setImageUrl(comment.getAuthorAvatar(), ZeenApplication.getApplication().getImageLoader());
        }

        // Every styled property is set in both branches, so a recycled row never keeps the other
        // kind's look: reply rows show the indent, reply drawables and dark edit icon, and have no
        // reply button.
        if (comment.isReply()) {
            holder.replyButton.setVisibility(View.GONE);
            holder.replyIndent.setVisibility(View.VISIBLE);
            ViewHelper.setBackgroundSavingPaddings(holder.author, R.drawable.comment_reply_header);
            ViewHelper.setBackgroundSavingPaddings(holder.contentLayout, R.drawable.comment_reply_body);
            holder.author.setTextColor(context.getResources().getColor(R.color.comment_reply_text_color));
            holder.editButton.setImageResource(R.drawable.editing_icon_dark);
        } else {
            // For top-level comments the reply button also depends on the target flag.
            if (Target.getTarget().isCommentPostReplyEnabled()) {
                holder.replyButton.setVisibility(View.VISIBLE);
            } else {
                holder.replyButton.setVisibility(View.GONE);
            }
            holder.replyIndent.setVisibility(View.GONE);
            ViewHelper.setBackgroundSavingPaddings(holder.author, R.drawable.comment_header);
            ViewHelper.setBackgroundSavingPaddings(holder.contentLayout, R.drawable.comment_body);
            holder.author.setTextColor(context.getResources().getColor(R.color.white));
            holder.editButton.setImageResource(R.drawable.editing_icon);
        }

        if (canEditComment(comment)) {
            holder.editButton.setVisibility(View.VISIBLE);
        } else {
            holder.editButton.setVisibility(View.GONE);
        }

        // Checked after the branches above, so an unauthorized session hides the reply button even
        // where the target enables replies.
        if (!sessionService.isAuthorized()) {
            holder.replyButton.setVisibility(View.GONE);
        }

        holder.author.setText(StringEscapeUtils.unescapeHtml4(comment.getAuthorDisplayName()));

        String commentContent = comment.getCommentContent();
        // The regex matches newline characters and turns them into <br> tags, because
        // Html.fromHtml treats raw newlines as whitespace; "a\nb" becomes "a<br>b" and shows as
        // two lines.
        String replacedContent = commentContent.replaceAll("\\n", "<br>");
        // Entities are unescaped before parsing, so text stored as &lt;b&gt; becomes <b> and is
        // rendered as bold markup.
        Spanned htmlContent = Html.fromHtml(StringEscapeUtils.unescapeHtml4(replacedContent));
        holder.content.setText(htmlContent);

        // LinkMovementMethod makes the URLSpans in the text react to taps.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());

        updatedAttachment(holder);

        // Runs last so plain web addresses also become links; the HTML links are then put back.
        Linkify.addLinks(holder.content, Linkify.WEB_URLS);
        // The HTML spans are set again at their original offsets, which still match because
        // Linkify changes spans, not characters; if the view's text is not Spannable nothing is
        // restored.
        if (holder.content.getText() instanceof Spannable) {
            Spannable linkedText = (Spannable) holder.content.getText();
            for (URLSpan span : htmlContent.getSpans(0, htmlContent.length(), URLSpan.class)) {
                linkedText.setSpan(span, htmlContent.getSpanStart(span),
                        htmlContent.getSpanEnd(span), htmlContent.getSpanFlags(span));
            }
        }
    }

    /**
     * Shows or hides the attachment frame on every bind so recycled rows don't keep an old image;
     * the click handler reads holder.comment when tapped, giving the row's current comment.
     */
    private void updatedAttachment(final ViewHolder holder) {
        if (holder.comment.hasImageAttachment()) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.image.setImageUrl(holder.comment.getImageAttachmentUrl(),
                    ZeenApplication.getApplication().getImageLoader());
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intentsHelper.openPhotoGalery(context,
                            ImageUrl.create(holder.comment.getImageAttachmentUrl()),
                            null, false, false);
                }
            });
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // Counts the flattened list: a comment with two replies counts as three rows.
        return commentsPlainList == null || commentsPlainList.size() == 0 ?
                0 : commentsPlainList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentsPlainList == null || commentsPlainList.size() == 0 ?
                null : commentsPlainList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Subscribe
    public void imagePicked(ImagePickResultEvent event) {
        Logger.debug(getClass(), "Photo picked event!");
    }

    @Subscribe
    public void commentPostComplete(CommentPostCompleteEvent event) {
        if (lastOpenedLeaveCommentHolder != null) {
            lastOpenedLeaveCommentHolder.postCommentViewController.hide();
        }
    }

    /**
     * Example: comments [A with replies r1 and r2, B] becomes [A, r1, r2, B]. Only one level is
     * flattened, since replies' own replies are not visited; a null or empty list yields an empty
     * flat list.
     */
    private void resetPlainList() {
        commentsPlainList = new ArrayList<Comment>();

        if (comments != null && comments.size() > 0) {
            for (Comment comment : comments) {
                commentsPlainList.add(comment);
                if (comment.hasReplies()) {
                    for (Comment reply : comment.getReplies()) {
                        commentsPlainList.add(reply);
                    }
                }
            }
        }

        Logger.debug(getClass(), "Comment list size: " + commentsPlainList.size());
    }
}
