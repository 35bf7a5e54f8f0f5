/*
 * Feeds a list view with posts grouped into sections and drives its pinned section header.
 * setPosts asks the posts service to group the posts and, when the target enables feed ads,
 * inserts a shared stub post before every third post. getCount, getItem and the section lookups
 * walk the groups in groupsNodes order as one flat sequence, so one row index serves rows,
 * sections and the pinned header. getView inflates a layout chosen by target flags, caches its
 * child views in a ViewHolder kept in the view tag, binds the section header and then the row.
 * Until setPosts is called, groups is null, so the list has no rows and no headers.
 */
package com.ixrania.mobile.android.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.helpers.BitmapHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.ResourcesUtils;
import com.ixrania.helpers.StringUtils;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.widgets.PinnedHeaderListView;
import com.ixrania.model.GroupingNode;
import com.ixrania.model.Issue;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;
import com.ixrania.model.Taxonomy;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Serves as adapter, section indexer and scroll listener at once, so row positions, fast-scroll
 * sections and the pinned header all come from the same walk over the groups.
 */
public class PostsAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    private final LayoutInflater inflater;
    /**
     * Raw list as passed to setPosts; only hasPosts reads it, and rows are read from groups.
     */
    private List<Post> posts;
    private BaseActivity context;
    /**
     * Posts shown under each node; after setupAds a list may also hold the ad stub. Iteration
     * order comes from groupsNodes, not from this map.
     */
    private Map<GroupingNode, List<Post>> groups;
    /**
     * Order of the sections; every position-to-post and position-to-section lookup walks this list
     * from the start.
     */
    private List<GroupingNode> groupsNodes;
    /**
     * Read once in the constructor; configurePinnedHeader blends these with the alpha it receives.
     */
    private int mPinnedHeaderBackgroundColor;
    private int mPinnedHeaderTextColor;
    /**
     * Null for a plain feed; when set, the "newest" label is skipped and the issue name may
     * replace the left header text.
     */
    private Issue issue;
    private String categoryTitle;
    /**
     * Counted across all groups, not per group, so one stub is placed before every third real post
     * of the whole feed.
     */
    public static final int ADS_FREQUENCY = 3;
    /**
     * Filled only when the target says feed posts are not all equal; otherwise it stays null.
     */
    private List<MenuElement> categoriesWithCutOffUI;
	@Inject
	ConnectionManager connectionManager;
	@Inject
	IntentsHelper intentsHelper;
	@Inject
	PostsService postsService;

	public PostsAdapter(BaseActivity context) {
		// Injection has to run first because postsService is used a few lines below to resolve the
		// category list.
		ZeenApplication.getDiAppComponent().inject(this);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPinnedHeaderBackgroundColor = context.getResources().getColor(R.color.pinned_header_background);
        mPinnedHeaderTextColor = context.getResources().getColor(R.color.pinned_header_text);

        // Category names come from a string-array resource and are turned by the service into the
        // menu elements used by configureUIForSpecialCategoriesPosts.
        if( !Target.getTarget().isAllPostsInFeedEqual() ) {
	        final String[] stri = context.getResources().getStringArray(R.array.feed_categories_with_cut_off_ui);
	        categoriesWithCutOffUI = postsService.getAllCategoriesWithTitles(Arrays.asList(stri));
        }
    }

    /**
     * Replaces the whole data set: groups are built, their node order is taken, ads are inserted
     * into the groups, and only then is the list told to redraw.
     */
    public void setPosts(List<Post> postsList, Issue issue) {
        posts = postsList;
        this.issue = issue;

        groups = postsService.getPostsByGroups(posts, this.issue);
        groupsNodes = postsService.getGroupingNodes(groups);

        // Must follow getGroupingNodes, since setupAds iterates groupsNodes and rewrites the lists
        // in groups.
        setupAds();

        notifyDataSetChanged();
    }

    /**
     * Example: groups A with two posts and B with three: A's posts get counts 1 and 2 and stay as
     * they are; B's first post gets count 3, so B becomes stub, q1, q2, q3. Each group's list is
     * replaced by a new list, which makes getCount grow by the number of stubs.
     */
    private void setupAds() {
        if (Target.getTarget().isAdsShownInFeed()) {
            int adsCount = 0;

            for (int i = 0; i < groupsNodes.size(); i++) {
                GroupingNode gn = groupsNodes.get(i);
                List<Post> postsList = groups.get(gn);

                List<Post> newpostsList = new ArrayList<Post>();
                Post p;
                for (int j = 0; j < postsList.size(); j++) {
                    p = postsList.get(j);
                    adsCount++;
                    // The stub goes in before the post whose count is a multiple of three, so a
                    // feed with fewer than three posts gets no ad.
                    if ((adsCount % ADS_FREQUENCY == 0)) {
                        newpostsList.add(Post.STUB_POST_FOR_ADS);
                    }
                    newpostsList.add(p);
                }

                // Puts a new list under the same key; the list that was there before is not
                // changed here.
                groups.put(groupsNodes.get(i), newpostsList);
            }
        }
    }

    /**
     * Reflects the list passed in, not the grouped rows, so ad stubs never count.
     */
    public boolean hasPosts() {
        return posts != null && posts.size() > 0;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A recycled convertView keeps whichever of the three layouts it was inflated with; the
        // target flags pick a layout only for new views.
        View view = convertView;
        if (view == null) {
            if( Target.getTarget().isPostIconFixedRatio() ) {
	            view = inflater.inflate(R.layout.item_article_with_reply, parent, false);
            } else {
                if (Target.getTarget().isUseFixedRatioForFeedHeader()) {
                    view = inflater.inflate(R.layout.item_article_fixed_header_ratio, parent, false);
                } else {
                    view = inflater.inflate(R.layout.item_article, parent, false);
                }
            }
        }

        ViewHolder holder = getHolder(view);

        // The header is bound first; bindView then sets holder.layout's row background, so that is
        // the one left on the row.
        bindSectionHeader(holder, position);
        bindView(holder, position);

        return view;
    }

    private List<GroupingNode> getGroupsNodes() {
        return groupsNodes;
    }

    /**
     * Looks the child views up once per inflated view and keeps them in its tag. A view id that a
     * layout lacks comes back null, which is why adsView, arrowRightLayout and category are
     * null-checked before use.
     */
    private ViewHolder getHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.headerView = (ViewGroup) view.findViewById(R.id.header);
            holder.leftView = (TextView) view.findViewById(R.id.left_text);
            holder.rightView = (TextView) view.findViewById(R.id.right_text);
            holder.dividerView = view.findViewById(R.id.list_divider);

            holder.title = (TextView) view.findViewById(R.id.title);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.category = (TextView) view.findViewById(R.id.category);
            holder.author = (TextView) view.findViewById(R.id.author);
            holder.comments = (TextView) view.findViewById(R.id.comments);
            holder.teaser = (TextView) view.findViewById(R.id.teaser_text);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.iconLayout = (ViewGroup) view.findViewById(R.id.icon_layout);
            holder.layout = (ViewGroup) view.findViewById(R.id.layout);
            holder.adsView = (PublisherAdView) view.findViewById(R.id.ads_view_feed);
            holder.arrowRightLayout = (LinearLayout) view.findViewById(R.id.arrow_right_layout);

	        // Placeholder is set only when the holder is created; later binds replace it through
	        // bindIcon.
	        holder.icon.setImageResource(R.drawable.no_image);

            view.setTag(holder);
        }

        return holder;
    }

    private void bindView(ViewHolder holder, int position) {
        // Can be the ad stub, since ads are stored in the same lists as the posts.
        Post post = (Post) getItem(position);

        // Identity comparison works because setupAds inserts the same constant instance each time.
        if (post == Post.STUB_POST_FOR_ADS) {

            // The post layout is hidden and a new ad request is built and loaded on each bind; the
            // request is kept in the ad view's tag.
            holder.layout.setVisibility(View.GONE);
            holder.adsView.setVisibility(View.VISIBLE);

            // Load an ad into the PublisherAdView
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            holder.adsView.loadAd(adRequest);
            holder.adsView.setTag(adRequest);

        } else {

            // Both visibilities are reset because this view may be recycled from an ad row.
            holder.layout.setVisibility(View.VISIBLE);
            if( holder.adsView != null ) {
	            holder.adsView.setVisibility(View.GONE);
            }

            holder.title.setText(Html.fromHtml(post.getPostTitle()));
            holder.title.setLines(Target.getTarget().getLinesOfPostListTitle());

            bindDate(holder, post);
            bindCategory(holder, post);
            bindAuthor(holder, post);
            bindTeaser(holder, post);
            bindComments(holder, post);
            bindIcon(holder, post);

            // Shown again each bind because configureUIForSpecialCategoriesPosts may have hidden
            // it on a recycled row.
            if( holder.arrowRightLayout != null ) {
	            holder.arrowRightLayout.setVisibility(View.VISIBLE);
            }

            configureUIForSpecialCategoriesPosts(holder, post);
        }

        // Alternates by flat position, ad rows included: position 0 gets the light colour,
        // position 1 the dark one.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.entry_row_light));
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.entry_row_dark));
        }
    }

    /**
     * When the service finds the post in one of the listed categories, the row loses its icon and
     * date, while author and arrow become INVISIBLE and so still keep their space in the layout.
     */
    private void configureUIForSpecialCategoriesPosts(ViewHolder holder, Post post) {

        if( Target.getTarget().isAllPostsInFeedEqual() && categoriesWithCutOffUI != null ) {
	        return;
        }

        // Returns the matching category, or null when the post belongs to none of them.
        Taxonomy category =  postsService.checkIfPostBelongToCategory(post, categoriesWithCutOffUI);
        if( category != null ) {

	        holder.iconLayout.setVisibility(View.GONE);
	        holder.date.setVisibility(View.GONE);
	        holder.author.setVisibility(View.INVISIBLE);
	        holder.arrowRightLayout.setVisibility(View.INVISIBLE);

	        category.getName().toUpperCase();
	        holder.title.setText(Html.fromHtml(post.getPostTitle()));
        }
    }

    /**
     * The date field shows category names, the date, or nothing, in that order of precedence. With
     * the second categories flag, names are appended: text T becomes "T - names", and an empty
     * field gets the names alone with no separator.
     */
    private void bindDate(ViewHolder holder, Post post) {
        if (Target.getTarget().isCategoryDisplayedInPostsList()) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(post.getCategoriesNames());
        } else if( Target.getTarget().isDateDisplayedInPostsList() ) {
	        holder.date.setVisibility(View.VISIBLE);
	        holder.date.setText(post.getVisibleDateString());
        } else {
	        holder.date.setVisibility(View.GONE);
        }

        if (Target.getTarget().isCategoriesDisplayedInPostsList()) {
            // Reads back whatever the first part of this method left in the field.
            String postDate = holder.date.getText().toString();
            if (!TextUtils.isEmpty(postDate)) {
                postDate += " - ";
            }
            postDate += post.getCategoriesNames();
            holder.date.setText(postDate);
        }
    }

    /**
     * Shows the post thumbnail, or a placeholder or nothing when it cannot be loaded.
     * @param holder
     * @param post
     */
    private void bindIcon(ViewHolder holder, Post post) {
        String imageUrl = post.getThumbnailUrl();
        // Try loading image only if it is available and if we have a connection
        if( (imageUrl != null && connectionManager.isInternetAvailable()) ) {
            displayImage(holder, imageUrl);
        } else {
            // Without a usable URL or connection, the target chooses between a placeholder and
            // dropping the icon area; resource id 0 clears the image.
            if( Target.getTarget().isPlaceholderDisplayedWhenPostIconNotAvailable() ) {
	            holder.icon.setImageResource(R.drawable.no_image);
	            holder.iconLayout.setVisibility(View.VISIBLE);
            } else {
	            holder.icon.setImageResource(0);
	            holder.iconLayout.setVisibility(View.GONE);
            }
        }

        // Only sets FIT_CENTER; when cropping is on, the scale type from the layout is left as it
        // is.
        if( !Target.getTarget().isCropIconInPostsFeed() ) {
            holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    private void bindComments(ViewHolder holder, Post post) {
        // Both flags are needed; a zero count is shown only when the target asks for it.
        if (Target.getTarget().isCommentsSupported() && Target.getTarget().areCommentsShownInFeed()) {
            if (Target.getTarget().isShowZeroCommentsCount() || post.getCommentCountIntValue() > 0) {
            	Integer commentsCount = post.getCommentCountIntValue();
	            holder.comments.setVisibility(View.VISIBLE);
                // The quantity string picks the singular or plural word for the count, and the
                // template receives the number and that word.
                holder.comments.setText(String.format(context.getString(R.string.comments_template), commentsCount, context.getResources().getQuantityString(R.plurals.comments_title, commentsCount)));
            } else {
	            holder.comments.setVisibility(View.GONE);
            }
        } else {
            holder.comments.setVisibility(View.GONE);
        }
    }

    private void bindCategory(ViewHolder holder, Post post) {
        // hide category in the Feed
        if( holder.category != null ) {
	        holder.category.setVisibility(View.GONE);

	        // if category M should be shown
	        if( Target.getTarget().isShowIssueMCategoriesInPostFeed() && (post.getTaxonomies() != null
                && post.getTaxonomies().getIssuemCategories() != null
                && post.getTaxonomies().getIssuemCategories().size() > 0) ) {

		        String categoryName = "";
		        int counter = 0;
		        // Names are joined with a bare comma: categories "A" and "B" give "A,B".
		        for( Taxonomy taxonomy: post.getTaxonomies().getIssuemCategories() ) {
                	if( counter > 0 ) {
                        categoryName += ",";
			        }
			        categoryName += taxonomy.getName();
			        counter++;
		        }

		        holder.category.setText(categoryName);
		        holder.category.setVisibility(View.VISIBLE);
	        }
        }
    }

    /**
     * With a prefix P and author N the text reads " P N", each part preceded by a space. When the
     * author is interactive, the text is underlined and clicking opens the author's details.
     */
    private void bindAuthor(ViewHolder holder, Post post) {
        if (Target.getTarget().isAuthorDisplayedInPostsList()) {
            holder.author.setVisibility(View.VISIBLE);
            if (post.getAuthor() != null) {

	            String authorName = "";
	            if( Target.getTarget().isShowAuthorNamePrefixInFeed() ) {
		            authorName += " " + context.getString(R.string.feed_author_name_prefix);
	            }
	            authorName += " " + post.getAuthor().getDisplayName();

                holder.author.setText(authorName);

                if (Target.getTarget().isAuthorNameInteractive()) {
                    holder.author.setPaintFlags(holder.author.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.author.setClickable(true);
                    // A new listener is set on every bind, capturing the post bound now.
                    holder.author.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.debug(this.getClass(), "Author clicked!");

                            // Author information is taken from the post
                            intentsHelper.showAuthorDetails(context, post.getAuthor());

                        }
                    });
                }
            } else {
                // A post without an author clears the text and the click handling.
                holder.author.setText("");
                holder.author.setOnClickListener(null);
                holder.author.setClickable(false);
            }
        } else {
            holder.author.setVisibility(View.GONE);
        }
    }

    private void bindTeaser(ViewHolder holder, Post post) {
        if (Target.getTarget().isTeaserDisplayedInPostsList()) {
            holder.teaser.setVisibility(View.VISIBLE);
            // Teaser text is trimmed of surrounding whitespace before it is shown.
            holder.teaser.setText(post.getTeaserText().trim());
        }
    }

    /**
     * Looks for the bitmap in the in-memory LRU cache, then in the on-disk cache, and only then
     * goes to the network. A hit is shown at once with no request.
     */
    private void displayImage(final ViewHolder holder, final String iconUrl) {
        holder.iconLayout.setVisibility(View.VISIBLE);
        Bitmap bitmap = ZeenApplication.getApplication().getLruBitmapCache().get(iconUrl);
        // A recycled holder may still have a Volley request for its previous URL; it is cancelled
        // so that icon is not delivered into this row.
        if (holder.imageRequest != null) {
            holder.imageRequest.cancel();
            holder.imageRequest = null;
        }
        if (bitmap == null) {
            bitmap = BitmapHelper.loadCachedImageBitmap(context, iconUrl);
        }
        if (bitmap == null) {
	        // The placeholder stays visible while the network load runs.
	        holder.icon.setImageResource(R.drawable.no_image);

	        // The target chooses between a Volley image request and the image loader for the
	        // download.
	        if( Target.getTarget().isOptimizeIconsLoadingSpeedInFeed() ) {
		        RequestQueue ir = ZeenApplication.getApplication().getRequestQueue();
		        // Max width and height of 0 leave the decoded size unconstrained; the bitmap is
		        // scaled with CENTER_CROP.
		        ImageRequest sr = new ImageRequest(iconUrl,
				        new Response.Listener<Bitmap>() {
					        @Override
					        public void onResponse(final Bitmap response) {
						        // On success, the bitmap goes into the memory cache and onto disk,
						        // the holder drops the request, and the icon update is posted to
						        // the view's message queue.
						        ZeenApplication.getApplication().getLruBitmapCache().putBitmap(iconUrl, response);
						        holder.imageRequest = null;
						        holder.icon.post(new Runnable() {
							        @Override
							        public void run() {
								        holder.icon.setImageBitmap(response);
							        }
						        });
						        BitmapHelper.cacheImage(context, iconUrl, response);
					        }
				        }, 0, 0, ImageView.ScaleType.CENTER_CROP, null,
				        new Response.ErrorListener() {
					        @Override
					        public void onErrorResponse(VolleyError error) {
						        // On failure, it falls back to the image loader for the same URL,
						        // then to a disk copy when one exists.
						        Logger.error(this.getClass(), "<icon> failed to load image: " + error);

						        ImageLoader.getInstance().displayImage(iconUrl, holder.icon);

						        Bitmap cachedImage = BitmapHelper.loadCachedImageBitmap(context, iconUrl);
						        if (cachedImage != null) {
							        holder.icon.setImageBitmap(cachedImage);
						        }

						        holder.imageRequest = null;
					        }
				        });
		        ir.add(sr);
		        // Kept so the next bind of this holder can cancel it.
		        holder.imageRequest = sr;
	        } else {
		        // On failure, the disk copy is shown if present; on success, the loaded bitmap is
		        // written to the disk cache.
		        ImageLoader.getInstance().displayImage(iconUrl, holder.icon, new ImageLoadingListener() {
			        @Override
			        public void onLoadingStarted(String imageUri, View view) {}

			        @Override
			        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				        Bitmap cachedImage = BitmapHelper.loadCachedImageBitmap(context, iconUrl);
				        if (cachedImage != null) {
					        holder.icon.setImageBitmap(cachedImage);
				        }
			        }

			        @Override
			        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				        BitmapHelper.cacheImage(context, iconUrl, loadedImage);
			        }

			        @Override
			        public void onLoadingCancelled(String imageUri, View view) {}
		        });
	        }
        } else {
            holder.icon.setImageBitmap(bitmap);
        }
    }

    /**
     * A header is shown only on the first row of a section, that is when the start of the row's
     * section equals the row. Example with groups of 2 and 3 rows: position 2 is in section 1,
     * which starts at 2, so rows 0 and 2 get headers.
     */
    private void bindSectionHeader(ViewHolder holder, final int position) {
        if (isHeadersSupported()) {
            final int section = getSectionForPosition(position);
            if (getPositionForSection(section) == position) {
                String title = (String) getSections()[section];
                // checks that rules defined for the first section:
                if( section == 0 && issue == null ) {
                    if (Target.getTarget().isDifferentColorFirstPosts()) {
                        holder.leftView.setText(context.getString(R.string.post_list_newest_title));
                        holder.leftView.setSingleLine(true);
                        holder.leftView.setBackgroundColor(context.getResources().getColor(R.color.first_posts_color));
                        holder.rightView.setBackgroundColor(context.getResources().getColor(R.color.first_posts_color));
                        holder.layout.setBackgroundColor(context.getResources().getColor(R.color.first_posts_color));
                    } else {
                        holder.leftView.setText(context.getString(R.string.post_list_newest_title));
                        holder.leftView.setSingleLine(true);
                    }
                } else {
                    // remove extra stuff for entries not in the first section
                    if( issue == null ) {
	                    holder.leftView.setText("");
	                    holder.rightView.setBackgroundColor(context.getResources().getColor(R.color.pinned_header_background));
	                    holder.leftView.setBackgroundColor(context.getResources().getColor(R.color.pinned_header_background));
	                    holder.layout.setBackgroundColor(context.getResources().getColor(R.color.pinned_header_background));
                    }
                }

                // Issue name replaces the left text when the target shows it.
                if (issue != null && Target.getTarget().isIssueMTitleShownInFeed()) {
                    holder.leftView.setText(issue.getName());
                }
                holder.rightView.setText(title);
                holder.headerView.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.headerView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            // Hides the divider on a section's last row. With groups of 2 and 3 rows, row 1 is
            // followed by the start at 2, so it has no divider; for row 4 the lookup past the last
            // section gives 0, and -1 never equals a row.
            if (getPositionForSection(section + 1) - 1 == position) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.headerView.setVisibility(View.GONE);
        }

        // Hide the right header text and optionally show it on the left side
        if (!Target.getTarget().isRightHeaderSupportedInFeed()) {
            holder.rightView.setVisibility(View.GONE);
            if (Target.getTarget().showRightHeaderTextInFeedFromLeftSide()) {
                holder.leftView.setText(holder.rightView.getText().toString());
            }
        }
        
        // Only switches all caps on; nothing here switches it off.
        if (Target.getTarget().isCategoriesTitleInHeaderViewAllCaps()) {
        	holder.leftView.setAllCaps(true);
        }
    }

    /**
     * Headers appear when at least one group is not transparent; with no data yet the answer is
     * false. It walks the groups on every call.
     */
    private boolean isHeadersSupported() {
        if (groups == null) {
            return false;
        }
        for (GroupingNode node : groups.keySet()) {
            if (!node.isTransparentGroup()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getPositionForSection(int section) {
        int ret = 0;
        if (groups != null) {
            int i = 0;
            for (GroupingNode node : getGroupsNodes()) {
                List<Post> nodePosts = groups.get(node);

                if (section == i) {
                    return ret;
                }

                ret += nodePosts.size();
                i++;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int i = 0;
        if (groups != null) {
            int j = 0;
            for (GroupingNode node : getGroupsNodes()) {
                List<Post> nodePosts = groups.get(node);
                for (int k = 0; k < nodePosts.size(); k++) {
                    if (j == position) {
                        return i;
                    }
                    j++;
                }
                i++;
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        if (groups != null) {
            String[] sections = new String[getGroupsNodes().size()];
            int i = 0;
            for (GroupingNode node : getGroupsNodes()) {
            	if( StringUtils.isEmpty(node.getTitle()) && !StringUtils.isEmpty(Target.getTarget().getCustomHeaderTextForNullValuesInFeed())) {
		            sections[i] = Target.getTarget().getCustomHeaderTextForNullValuesInFeed();
	            } else {
		            sections[i] = node.getTitle();
	            }
                i++;
            }
            return sections;
        }

        return new String[0];
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Only the pinned-header list is told about the first visible item; other list types are
        // ignored.
        if (view instanceof com.ixrania.mobile.android.ui.widgets.PinnedHeaderListView) {
	        ((com.ixrania.mobile.android.ui.widgets.PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public int getPinnedHeaderState(int position) {

        // account for the featured post at the top of the feed
        if (Target.getTarget().feedContainsFeaturedPost()) {
            // With a featured post at the top, indexes shift down by one, so the first row maps to
            // -1 and the header is gone.
            position--;
        }

        // 0: gone, 1: visible, 2: pushed up
        if (position < 0) {
            return 0;
        }

        if (!isHeadersSupported()) {
            return 0;
        }

        // The header should get pushed up if the top item shown
        // is the last item in a section.
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView leftTextView = (TextView) header.findViewById(R.id.left_text);
        TextView rightTextView = (TextView) header.findViewById(R.id.right_text);
        View headerView = header.findViewById(R.id.header);
        if (!isHeadersSupported()) {
            return;
        }

        if (alpha == 255) {

            leftTextView.setBackgroundColor(mPinnedHeaderBackgroundColor);
            leftTextView.setTextColor(mPinnedHeaderTextColor);
            rightTextView.setBackgroundColor(mPinnedHeaderBackgroundColor);
            rightTextView.setTextColor(mPinnedHeaderTextColor);
        } else {

            final int finalColor = Color.argb(alpha,
                    Color.red(mPinnedHeaderBackgroundColor),
                    Color.green(mPinnedHeaderBackgroundColor),
                    Color.blue(mPinnedHeaderBackgroundColor)
            );

            final int finalTextColor = Color.argb(alpha,
                    Color.red(mPinnedHeaderTextColor),
                    Color.green(mPinnedHeaderTextColor),
                    Color.blue(mPinnedHeaderTextColor)
            );

            leftTextView.setBackgroundColor(finalColor);
            leftTextView.setTextColor(finalTextColor);
            rightTextView.setBackgroundColor(finalColor);
            rightTextView.setTextColor(finalTextColor);

        }
        
        if (Target.getTarget().isCategoriesTitleInHeaderViewAllCaps()) {
        	leftTextView.setAllCaps(true);
        }

        // Applied after the alpha blend, so this colour replaces the blended backgrounds whatever
        // the alpha.
        if (Target.getTarget().isDifferentColorFirstPosts()) {
            leftTextView.setBackgroundColor(context.getResources().getColor(R.color.first_posts_color));
            rightTextView.setBackgroundColor(context.getResources().getColor(R.color.first_posts_color));
            headerView.setBackgroundColor(context.getResources().getColor(R.color.first_posts_color));
        }

        int section = getSectionForPosition(position);
        final String sectionText = (String) getSections()[section];
        rightTextView.setText(sectionText);
        
        // The left text shows the "newest" label only for the first section of a plain feed, with
        // the category title filled in when the target asks for it and a title was set; every
        // other case clears it.
        if( section == 0) {
            if(issue == null) {
                if( Target.getTarget().isCategoryTitleDisplayedInNewestEntriesPinnedHeader() ) {
                    if (categoryTitle != null) {
                        leftTextView.setText(context.getString(R.string.post_list_newest_title_with_category_title, categoryTitle));
                    } else {
                        leftTextView.setText(ResourcesUtils.getString(context, R.string.post_list_newest_title));
                    }
                } else {
                    leftTextView.setText(ResourcesUtils.getString(context, R.string.post_list_newest_title));
                }
            } else {
                leftTextView.setText("");
            }
        } else {
            leftTextView.setText("");
        }
        if (issue != null && Target.getTarget().isIssueMTitleShownInFeed()) {
            leftTextView.setText(issue.getName());
        }
        
        // Show the right header text on the left side when the right header is not supported
        if (!Target.getTarget().isRightHeaderSupportedInFeed()) {
            if (Target.getTarget().showRightHeaderTextInFeedFromLeftSide()) {
                rightTextView.setVisibility(View.GONE);
                // The right text view is hidden and its section title moves to the left, replacing
                // the label set above.
                leftTextView.setText(rightTextView.getText().toString());
            }
        }
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (groups != null) {
            for (GroupingNode node : getGroupsNodes()) {
                ret += groups.get(node).size();
            }
        }

        return ret;
    }

    @Override
    public Object getItem(int position) {
        int index = 0;
        if (groups != null) {
            for (GroupingNode node : getGroupsNodes()) {
                for (Post post : groups.get(node)) {
                    if (index == position) {
                        return post;
                    }
                    index++;
                }
            }
        }

        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    /**
     * One per inflated row view, kept in its tag. imageRequest holds the icon request in flight so
     * a later bind can cancel it.
     */
    private static class ViewHolder {
        ViewGroup headerView;
        ViewGroup layout;
        TextView leftView;
        TextView rightView;
        View dividerView;

        TextView title;
        TextView date;
        TextView category;
        TextView author;
        TextView comments;
        TextView teaser;

        ImageView icon;

        ViewGroup iconLayout;

        PublisherAdView adsView;
        LinearLayout arrowRightLayout;

        ImageRequest imageRequest;
    }
}
