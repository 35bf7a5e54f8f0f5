/*
 * Builds the header shown above an article: title, a date or issue line, author, count of articles
 * left, comments, teaser, previous and next arrows, and a wrapping row of tag views. Each
 * constructor inflates one layout, looks up its child views, hides the tags row, collapses the tag
 * flow and then calls initAttrs. initAttrs injects services and wires the arrow and tag-toggle
 * clicks. setContent then fills the views from a Post and an optional Issue, and nearly every
 * choice it makes reads a flag from Target.getTarget(). collapse() and expand() hide and restore
 * parts of the header on scroll, and onMeasure and onLayout re-derive the visibility of the tags,
 * category and author rows on each pass.
 */
package com.ixrania.mobile.android.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.callback.BackForwardCallback;
import com.ixrania.mobile.android.ui.widgets.FlowLayout;
import com.ixrania.model.Issue;
import com.ixrania.model.Post;
import com.ixrania.model.Taxonomy;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.Collection;

import javax.inject.Inject;

/**
 * A non-null issue switches the tag and author areas to their issue variants throughout the class.
 */
public class ArticleCollapsableSection extends LinearLayout {

    /**
     * Title max-line limits, applied only when the Target collapses titles on scroll and the
     * device is a phone.
     */
    private static final int TITLE_LINES_COUNT_ON_COLLAPSED = 1;
    private static final int TITLE_LINES_COUNT_ON_EXPANDED = 5;

    /**
     * Told the measured size after every onMeasure and the tag-flow state after every tag toggle;
     * while it is null these reports are skipped.
     */
    private MeassureCallback meassureCallback;
    private BackForwardCallback backForwardCallback;
    /**
     * Set only by the six-argument setContent, so the five-argument overload reuses whatever value
     * an earlier call left.
     */
    private boolean isPostFromMenu = false;

    /**
     * Written only by collapse() and expand(); it tracks the header state, not the tag flow's own
     * collapsed state.
     */
    private boolean collapsed;
    private Post post;
    private Issue issue;

    /**
     * The three injected fields stay null until initAttrs runs the DI component, which every
     * constructor does last.
     */
    @Inject
    SessionService sessionService;
    @Inject
    IntentsHelper intentsHelper;
    @Inject
    PreferenceHelper preferenceHelper;

    private TextView title;
    private TextView teaserText;
    private TextView comments;
    private ImageView commentsIcon;
    private TextView date;
    private TextView author;
    private TextView hintToSwipe;
    private TextView articlesLeft;

    private ImageView openTags;
    private ImageView arrowLeft;
    private ImageView arrowRight;
    private FlowLayout flowLayout;
    private LayoutInflater inflater;

    private ViewGroup tagsLayout;
    private ViewGroup authorLayout;
    private ViewGroup issueLayout;
    private TextView issueName;
    private TextView issueCategory;

    private ViewGroup postCategoryLayout;
    private TextView postCategory;

    private ViewGroup postAuthorLayout;
    private TextView postAuthor;
    private TextView postIssue;
    /**
     * Read only inside setContent, so setShowAuthor has to be called before setContent to change
     * what is shown.
     */
    private boolean showAuthor = true;

    /**
     * All three constructors repeat the same view lookups, so a new child view has to be looked up
     * in each of them.
     */
    public ArticleCollapsableSection(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_article_collapsable_section, this);

        tagsLayout = (ViewGroup) findViewById(R.id.tags_layout);
        author = (TextView) findViewById(R.id.author);
        title = (TextView) findViewById(R.id.title);
        teaserText = (TextView) findViewById(R.id.teaser_text);
        comments = (TextView) findViewById(R.id.comments);
        commentsIcon = (ImageView) findViewById(R.id.comments_icon);
        date = (TextView) findViewById(R.id.date);
        hintToSwipe = (TextView) findViewById(R.id.hint_swipe_to_see_next_article);
        articlesLeft = (TextView) findViewById(R.id.articles_remaining);

        openTags = (ImageView) findViewById(R.id.expand_collapse);
        arrowLeft = (ImageView) findViewById(R.id.arrow_left);
        arrowRight = (ImageView) findViewById(R.id.arrow_right);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        authorLayout = (ViewGroup)findViewById(R.id.author_layout);
        issueLayout = (ViewGroup)findViewById(R.id.issue_category_layout);
        issueName = (TextView)findViewById(R.id.issue_name);
        issueCategory = (TextView)findViewById(R.id.issue_category);

        postCategoryLayout = (ViewGroup)findViewById(R.id.post_category_layout);
        postCategory = (TextView)findViewById(R.id.post_category);

        postAuthorLayout = (ViewGroup) findViewById(R.id.post_author_layout);
        postAuthor = (TextView) findViewById(R.id.post_author);
        postIssue = (TextView) findViewById(R.id.post_issue);

        // The tags row starts hidden and is shown later by updateOpenTagsView or expand() when the
        // Target allows tags.
        tagsLayout.setVisibility(GONE);

        // Starting collapsed makes isTagsExapanded return false until the tags are first expanded.
        flowLayout.collapse();
        // Comes last because initAttrs attaches listeners to openTags and the arrows and may show
        // hintToSwipe, all of which are looked up above.
        initAttrs(context, null);
    }

    public ArticleCollapsableSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_article_collapsable_section, this);

        tagsLayout = (ViewGroup) findViewById(R.id.tags_layout);
        author = (TextView) findViewById(R.id.author);
        title = (TextView) findViewById(R.id.title);
        teaserText = (TextView) findViewById(R.id.teaser_text);
        comments = (TextView) findViewById(R.id.comments);
        commentsIcon = (ImageView) findViewById(R.id.comments_icon);
        date = (TextView) findViewById(R.id.date);
        hintToSwipe = (TextView) findViewById(R.id.hint_swipe_to_see_next_article);
        articlesLeft = (TextView) findViewById(R.id.articles_remaining);

        openTags = (ImageView) findViewById(R.id.expand_collapse);
        arrowLeft = (ImageView) findViewById(R.id.arrow_left);
        arrowRight = (ImageView) findViewById(R.id.arrow_right);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        authorLayout = (ViewGroup)findViewById(R.id.author_layout);
        issueLayout = (ViewGroup)findViewById(R.id.issue_category_layout);
        issueName = (TextView)findViewById(R.id.issue_name);
        issueCategory = (TextView)findViewById(R.id.issue_category);

        postCategoryLayout = (ViewGroup)findViewById(R.id.post_category_layout);
        postCategory = (TextView)findViewById(R.id.post_category);

        postAuthorLayout = (ViewGroup) findViewById(R.id.post_author_layout);
        postAuthor = (TextView) findViewById(R.id.post_author);
        postIssue = (TextView) findViewById(R.id.post_issue);

        tagsLayout.setVisibility(GONE);

        flowLayout.collapse();

        initAttrs(context, attrs);
    }

    public ArticleCollapsableSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.view_article_collapsable_section, this);

        tagsLayout = (ViewGroup) findViewById(R.id.tags_layout);
        author = (TextView) findViewById(R.id.author);
        title = (TextView) findViewById(R.id.title);
        teaserText = (TextView) findViewById(R.id.teaser_text);
        comments = (TextView) findViewById(R.id.comments);
        commentsIcon = (ImageView) findViewById(R.id.comments_icon);
        date = (TextView) findViewById(R.id.date);
        hintToSwipe = (TextView) findViewById(R.id.hint_swipe_to_see_next_article);
        articlesLeft = (TextView) findViewById(R.id.articles_remaining);

        openTags = (ImageView) findViewById(R.id.expand_collapse);
        arrowLeft = (ImageView) findViewById(R.id.arrow_left);
        arrowRight = (ImageView) findViewById(R.id.arrow_right);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        authorLayout = (ViewGroup)findViewById(R.id.author_layout);
        issueLayout = (ViewGroup)findViewById(R.id.issue_category_layout);
        issueName = (TextView)findViewById(R.id.issue_name);
        issueCategory = (TextView)findViewById(R.id.issue_category);
        postCategoryLayout = (ViewGroup)findViewById(R.id.post_category_layout);
        postCategory = (TextView)findViewById(R.id.post_category);

        postAuthorLayout = (ViewGroup) findViewById(R.id.post_author_layout);
        postAuthor = (TextView) findViewById(R.id.post_author);
        postIssue = (TextView) findViewById(R.id.post_issue);

        tagsLayout.setVisibility(GONE);

        flowLayout.collapse();

        initAttrs(context, attrs);
    }

    /**
     * Injects dependencies, attaches the click listeners and keeps a LayoutInflater for building
     * tag views; attrs is not read.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Must run before setContent, which calls sessionService.isAuthorized().
        ZeenApplication.getDiAppComponent().inject(this);
        // The swipe hint is only ever made visible here; nothing in this class hides it again.
        if(Target.getTarget().isHintToSwipeShown()) {
            hintToSwipe.setVisibility(VISIBLE);
        }
        openTags.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shiftTags();
            }
        });
        // addViewWithText uses this inflater, so tag views can only be built after construction.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrowLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(getClass(), "arrowLeft clicked");

                // The arrows are shown or hidden by setContent, but a tap does nothing until a
                // BackForwardCallback has been set.
                if (backForwardCallback != null) {
                    backForwardCallback.onBackClicked();
                }
            }
        });

        arrowRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug(getClass(), "arrowRight clicked");
                if (backForwardCallback != null) {
                    backForwardCallback.onForwardClicked();
                }
            }
        });
    }

    public void setMeassureCallback(MeassureCallback meassureCallback) {
        this.meassureCallback = meassureCallback;
    }

    public void setBackForwardCallback(BackForwardCallback backForwardCallback) {
        this.backForwardCallback = backForwardCallback;
    }

    /**
     * True when the tag flow is showing all of its lines.
     */
    public boolean isTagsExapanded() {
        return !(flowLayout.isCollapsed());
    }

    /**
     * Reports the flow's state after the change, so onCollapsed receives true here unless
     * FlowLayout.collapse() leaves it expanded.
     */
    public void collapseTags() {
        flowLayout.collapse();
    	if (meassureCallback != null) {
    		meassureCallback.onCollapsed(this, flowLayout.isCollapsed());
    	}
    }

    public void expandTags() {
    	flowLayout.expand();
    	if (meassureCallback != null) {
    		meassureCallback.onCollapsed(this, flowLayout.isCollapsed());
    	}
    }

    /**
     * Toggles the tag flow when the openTags icon is tapped, then tells the callback the new
     * state.
     */
    private void shiftTags() {
        if (flowLayout.isCollapsed()) {
            flowLayout.expand();
        } else {
            flowLayout.collapse();
        }
        if (meassureCallback != null) {
          meassureCallback.onCollapsed(this, flowLayout.isCollapsed());
        }
    }

    /**
     * Without an issue, the tags row follows the Target flag. The toggle icon shows only when the
     * tags wrap past one line; INVISIBLE rather than GONE keeps its space, so the row does not
     * shift when the icon appears.
     */
    private void updateOpenTagsView() {
        if (Target.getTarget().isShowPostTagsOnDetailsScreen()) {
            // With an issue, the row is never made visible here; it can still be hidden when tags
            // are switched off.
            if (issue == null) {
                tagsLayout.setVisibility(VISIBLE);
            }
        } else {
            tagsLayout.setVisibility(GONE);
        }

        // Issue pages leave the openTags icon as it was, since their tags are not shown in the tag
        // flow.
        if (issue != null) {
            return;
        }

        if (flowLayout.hasMoreThanOneLine()) {
            openTags.setVisibility(VISIBLE);
        } else {
            openTags.setVisibility(View.INVISIBLE);
        }
    }

    private void updatePostCategoryView() {
        if (Target.getTarget().isShowPostCategoryOnDetailsScreen()) {
            postCategoryLayout.setVisibility(VISIBLE);
        } else {
            postCategoryLayout.setVisibility(GONE);
        }
    }

    private void updatePostAuthorView() {
        if (Target.getTarget().isShowPostAuthorLineOnPostDetails()) {
            postAuthorLayout.setVisibility(VISIBLE);
        } else {
            postAuthorLayout.setVisibility(GONE);
        }
    }

    /**
     * The callback gets the size from the normal measure pass, and only after that are the tags
     * and category rows re-derived.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (meassureCallback != null) {
            meassureCallback.onMeasureComplete(getMeasuredWidth(), getMeasuredHeight());
        }
        updateOpenTagsView();
        updatePostCategoryView();
    }

    /**
     * Runs on every layout pass, including those started by requestLayout in collapse() and
     * expand().
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        updateOpenTagsView();
        updatePostCategoryView();
        updatePostAuthorView();
    }

    public void refresh() {
        // A neighbouring page in the pager may get comment events before its post has arrived.
        if (post != null) {
            updateComments();
        }
    }

    /**
     * Hiding the rows only happens when the Target collapses tags on scroll, and only then is a
     * new layout requested. The title limit is a separate flag that also needs a phone.
     */
    public void collapse() {
        collapsed = true;

        if (Target.getTarget().isPostTagsShouldBeCollapsedOnScroll()) {
            // Issue pages hide the issue row instead of the tags row, matching which of the two
            // setContent filled.
            if (issue != null) {
                issueLayout.setVisibility(GONE);
            } else {
                tagsLayout.setVisibility(GONE);
            }
            authorLayout.setVisibility(GONE);
            postCategoryLayout.setVisibility(GONE);
            postAuthorLayout.setVisibility(GONE);
            teaserText.setVisibility(GONE);
            requestLayout();
        }

        if (Target.getTarget().isPostTitleShouldBeCollapsedOnScroll() && DeviceConfiguration.isPhone()) {
            title.setMaxLines(TITLE_LINES_COUNT_ON_COLLAPSED);
        }
    }

    /**
     * The issue row returns only when both issue flags hold; otherwise it stays GONE. Without an
     * issue, the tags row follows the show-tags flag.
     */
    public void expand() {
        collapsed = false;

        if (Target.getTarget().isShowPostTagsOnDetailsScreen()) {
            if (issue != null) {
                issueLayout.setVisibility(Target.getTarget().isShowTagsForIssuemTarget() && Target.getTarget().isShowIssueNameForIssuemTarget() ? VISIBLE : GONE);
            } else {
                tagsLayout.setVisibility(VISIBLE);
            }
        } else {
            if (issue != null) {
                issueLayout.setVisibility(GONE);
            } else {
                tagsLayout.setVisibility(GONE);
            }
        }

        if (Target.getTarget().isPostTitleShouldBeCollapsedOnScroll() && DeviceConfiguration.isPhone()) {
            title.setMaxLines(TITLE_LINES_COUNT_ON_EXPANDED);
        }

        // The author and category rows are re-derived from their own flags rather than simply made
        // visible.
        if (Target.getTarget().isPostTagsShouldBeCollapsedOnScroll()) {
            updatePostAuthorView();
            updatePostCategoryView();
            authorLayout.setVisibility(VISIBLE);
        }

        // collapse() may have hidden the teaser, so it is re-evaluated here from the current post.
        updateTeaserText();
        requestLayout();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public Post getPost() {
        return post;
    }

    /**
     * Records the menu origin and then delegates, so later five-argument calls keep this value.
     */
    public void setContent(Post post, Post previousPost, Post nextPost, ArticleResponse articleResponse, Issue issue, boolean isPostFromMenu) {
        this.isPostFromMenu = isPostFromMenu;
        setContent(post, previousPost, nextPost, articleResponse, issue);
    }

    /**
     * The post must not be null, because it is dereferenced at once; issue and the neighbour posts
     * may be null.
     */
    public void setContent(Post post, Post previousPost, Post nextPost, ArticleResponse articleResponse, Issue issue) {
        this.issue = issue;
        this.post = post;
        if (!post.isHideTitle()) {
            title.setText(Html.fromHtml(post.getPostTitle()));
        }

        Target target = Target.getTarget();
        if (target.isPostTitleAllCapsInDetails()) {
            title.setAllCaps(true);
        }

        // The date line takes the issue name first, then the post's date, and is otherwise hidden.
        if (issue != null && target.isIssueNameDisplayedUnderTitleInDetails()) {
            date.setText(issue.getName());
        } else if (target.isDateDisplayedInPostsDetails()) {
            date.setText(post.getVisibleDateString());
        } else {
            date.setVisibility(GONE);
        }
        if(post.getAuthor() != null && target.isAuthorDisplayedPostDetails() && showAuthor) {
            // In this mode the author goes onto the date line. For example, date text "D" and
            // display name "N" become "D | N", and the separate author view is hidden.
            if (target.isAuthorFollowAfterDateInPostDetails()) {
                author.setVisibility(GONE);
                Log.i("chechauthervisibility", "auth GONE 1");
                date.setText(date.getText() + " | " + post.getAuthor().getDisplayName());

            } else if (target.isShowPostAuthorLineOnPostDetails()) {
                author.setVisibility(GONE);
                Log.i("chechauthervisibility", "auth GONE 2");
            } else {
                author.setVisibility(VISIBLE);
                author.setText(getContext().getString(R.string.author_prefix) + post.getAuthor().getDisplayName());
                Log.i("chechauthervisibility", "auth VISIBLE 1");
            }
            // The underline and click handler are set even when the author view was hidden above.
            if (target.isAuthorNameInteractive()) {
                author.setPaintFlags(author.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                author.setClickable(true);
                author.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.debug(getClass(), "Author clicked!");

                        if (getContext() instanceof BaseActivity) {
                            // Reads this.post at click time, so the handler follows the post from
                            // the latest setContent; it does nothing unless the context is a
                            // BaseActivity.
                            intentsHelper.showAuthorDetails(((BaseActivity) getContext()), ArticleCollapsableSection.this.post.getAuthor());
                        }
                    }
                });
            }
        } else {
            author.setVisibility(GONE);
            Log.i("chechauthervisibility", "auth GONE 3");
        }

        // Applied after the author rules above, so a post opened from the menu can hide the author
        // whatever they chose.
        if(isPostFromMenu && !Target.getTarget().isShowAuthorIfPassOnMenuPost()) {
            author.setVisibility(GONE);
        }

        // Shown only when the Target enables it, the user is not authorized, the response is
        // missing or successful, and the computed count is not zero.
        if (target.isShownColumnsLeftLineOnPostDetails() && !sessionService.isAuthorized() && (articleResponse == null || articleResponse.isSuccess()) && post.calculateArticlesLeft() != 0) {
            articlesLeft.setVisibility(VISIBLE);
        } else {
            articlesLeft.setVisibility(GONE);
        }

        // The label is filled even when the line is hidden, so it is ready if visibility changes.
        articlesLeft.setText(getContext().getString(R.string.articles_left_label) + " " + post.calculateArticlesLeft());
        Log.i("article", "remaining= " + post.getArticleRemaining() + " article count=" + post.getArticleCount() + " limit=" + post.getArticleLimit());

        // Each arrow appears only when there is a neighbouring post in that direction.
        if (previousPost != null) {
            arrowLeft.setVisibility(VISIBLE);
        } else {
            arrowLeft.setVisibility(GONE);
        }

        if (nextPost != null) {
            arrowRight.setVisibility(VISIBLE);
        } else {
            arrowRight.setVisibility(GONE);
        }

        // The tags are built before updateOpenTagsView, which checks how many lines the tag flow
        // needs.
        createTags();
        updateIssueCategory();
        updatePostAuthor();
        updatePostCategory();
        updateOpenTagsView();
        updateComments();
        updateTeaserText();
    }

    /**
     * Returns without changing anything when the Target disables teasers or no post is set yet. A
     * null or empty teaser hides the view.
     */
    private void updateTeaserText() {
        if (!Target.getTarget().isTeaserDisplayedInDetails()) {
            return;
        }

        if (post == null) {
            return;
        }

        String teaser = post.getTeaserText();
        if (teaser == null || teaser.isEmpty()) {
            teaserText.setVisibility(GONE);
            return;
        }

        teaserText.setVisibility(VISIBLE);
        teaserText.setText(teaser);
    }

    /**
     * Dereferences post, so callers must have set one; refresh() checks this before calling.
     */
    private void updateComments() {
        if (Target.getTarget().isCommentsSupported() && Target.getTarget().isShowCommentsOnTheTopDetails()) {
            // When zero counts are hidden, a post with no comments hides both the count and the
            // icon. A later refresh with comments shows both again.
            if (Target.getTarget().isShowZeroCommentsCount() || post.getCommentCountIntValue() > 0) {
                // The same count fills the template's number and picks the plural form. For
                // example, 1 selects the singular entry of comments_title and 5 the plural one,
                // giving text like "5 <plural word>".
                final Integer commentCount = post.getCommentCountIntValue();
                comments.setText(
                        String.format(
                                getContext().getString(R.string.comments_template)
                                , commentCount
                                , getContext().getResources().getQuantityString(R.plurals.comments_title, commentCount)));
                comments.setVisibility(VISIBLE);
                commentsIcon.setVisibility(VISIBLE);
            } else {
                comments.setVisibility(GONE);
                commentsIcon.setVisibility(GONE);
            }
        } else {
            comments.setVisibility(GONE);
            commentsIcon.setVisibility(GONE);
        }
    }

    /**
     * A post that belongsToCategory shows one category name, otherwise the joined category names.
     * When the flag is off the old text is left in place.
     */
    private void updatePostCategory() {
        if (Target.getTarget().isShowPostCategoryOnDetailsScreen()) {
            if (post.belongsToCategory()) {
                postCategory.setText(post.anyCategory().getName());
            } else {
                postCategory.setText(post.getCategoriesNames());
            }
        }
    }

    /**
     * Fills the separate author line and, for issue pages with the flag set, adds " - " plus the
     * issue name after it.
     */
    private void updatePostAuthor() {
        final Target target = Target.getTarget();

        if (target.isShowPostAuthorLineOnPostDetails()) {
            if (post.getAuthor() != null) {
                postAuthor.setText(post.getAuthor().getDisplayName());
            }
            if (Target.getTarget().isShowIssueNameRightToAuthorForIssuemTarget() && issue != null) {
                postIssue.setText(" - " + issue.getName());
            }
            if (target.isPostAuthorRightAlignedInDetails()) {
                ((RelativeLayout.LayoutParams) postAuthor.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                postAuthor.setGravity(Gravity.RIGHT);
            }
            if (target.isPostAuthorAllCapsInDetails()) {
                postAuthor.setAllCaps(true);
            }
        }
    }

    /**
     * With issue tags and issue names enabled, one mode shows the issue name plus a single
     * category, the other only the joined category names. Otherwise the issue row is hidden.
     */
    private void updateIssueCategory() {
        if (issue != null && Target.getTarget().isShowTagsForIssuemTarget() && Target.getTarget().isShowIssueNameForIssuemTarget()) {
            if (Target.getTarget().isAuthorDisplayedInPostsList()) {
                issueName.setText(issue.getName());
                if (post.belongsToCategory()) {
                    issueCategory.setText(post.anyCategory().getName());
                }
            } else {
                issueCategory.setText(post.getCategoriesNames());
            }
        }
       else {
            issueLayout.setVisibility(GONE);
        }
    }

    private void createTags() {
		// When flow layout should be hidden we shouldn't bother about its content.
		if (issue != null && !Target.getTarget().isShowTagsForIssuemTarget()) {
			tagsLayout.setVisibility(GONE);
			return;
		}
		
		// Tags are built only once per view, so a later setContent with another post keeps the
		// tags from the first one.
		if (flowLayout.getChildCount() > 0) {
			return;
		}

		final boolean hasCategories =
				post.getTaxonomies() != null
						&& post.getTaxonomies().getCategories() != null
						&& post.getTaxonomies().getCategories().size() > 0;
		final boolean hasIssuemCategories =
				post.getTaxonomies() != null
						&& post.getTaxonomies().getIssuemCategories() != null
						&& post.getTaxonomies().getIssuemCategories().size() > 0;
		final boolean hasTags =
				post.getTaxonomies() != null
						&& post.getTaxonomies().getTags() != null
						&& post.getTaxonomies().getTags().size() > 0;

        // Categories come first. Issue categories are used only when there are no regular
        // categories and no tags.
        if (hasCategories) {
            addTagsList(post.getTaxonomies().getCategories());
        } else if (hasIssuemCategories && !hasTags) {
            addTagsList(post.getTaxonomies().getIssuemCategories());
        }

        // A "|" separator goes between categories and tags. For example, categories A and B with
        // tag x give the views "A,", "B", "|", "x".
        if (hasTags) {
            if (hasCategories) {
                addViewWithText("|");
            }
            addTagsList(post.getTaxonomies().getTags());
        }
        flowLayout.requestLayout();
    }

	/**
	 * Adds a comma to every name except the last; an empty collection adds no views.
	 */
	private void addTagsList(final Collection<Taxonomy> tags) {
		int i = 0;
		for (Taxonomy tag : tags) {
			String text = "";
			if (i < (tags.size() - 1)) {
				text += ",";
			}
			addViewWithText(tag.getName() + text);
			i++;
		}
	}

  /**
   * The view is inflated without a parent, so WRAP_CONTENT params are set here; LayoutParams
   * resolves to LinearLayout.LayoutParams because this class extends LinearLayout.
   */
  private void addViewWithText(String text) {
    TextView tagView = (TextView)inflater.inflate(R.layout.item_post_tag, null, false);
    tagView.setText(text);
    tagView.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    flowLayout.addView(tagView);
  }


  /**
   * onMeasureComplete follows every onMeasure. onCollapsed receives the tag flow's state, where
   * true means collapsed, not the header's collapsed field.
   */
  public interface MeassureCallback {
		void onMeasureComplete(int measuredWidth, int measuredHeight);

		void onCollapsed(ArticleCollapsableSection articleCollapsableSection, boolean collapsed);
	}

    /**
     * Takes effect on the next setContent call only.
     */
    public void setShowAuthor(boolean showAuthor) {
        this.showAuthor = showAuthor;
    }
}
