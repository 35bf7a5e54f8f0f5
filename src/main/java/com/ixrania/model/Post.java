/*
 * Post model that Gson fills from the content API and ORMLite stores; the author, taxonomies,
 * featured image and attachments are kept as separate child objects rather than columns.
 * setupObjectGraph has to run before those children are saved, so that each one has its
 * back-reference to this post. The rest builds view data on demand: the post date is parsed once
 * and cached, and image paths are made into full URLs from the current host and scheme. A gallery
 * list is built from the top image plus the images in the content, and static comparators sort
 * feeds by server position, menu order, date, day or issue category.
 */
package com.ixrania.model;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrania.api.ApiContentSecuredManager;
import com.ixrania.core.services.common.HtmlHelper;
import com.ixrania.model.db.DBObject;
import com.ixrania.model.tuples.ImageUrl;
import com.ixrania.targets.Target;
import com.velvitec.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A WordPress post as sent by the content API, stored in "post" under its server id. Author,
 * taxonomies and images are not columns here: PostsDaoImpl writes them to their own tables, each
 * pointing back to the post, and sets them again on read.
 */
@DatabaseTable(tableName = "post")
public class Post implements Serializable, DBObject {

	private static final long serialVersionUID = -3016447709437302412L;

	private static final String POST_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Placed between the content host and an image's relative path by getUploadsUrl.
	 */
	private static final String UPLOADS_PATH = "/wp-content/uploads/";
	/**
	 * Matched ignoring case, so "Open" also enables comments.
	 */
	private static final String COMMENT_STATUS_OPEN = "open";

	/**
	 * Placeholder row for ads in the posts feed; recognised by identity.
	 */
	public static final Post STUB_POST_FOR_ADS = createStub(-1);

	/**
	 * Stays 0 for a post created from a URL only, which equals() and exists() rely on.
	 */
	@Expose
	@SerializedName("ID")
	@DatabaseField(id = true)
	private long id;

	/**
	 * Article URL the post was requested by, when it was requested by URL.
	 */
	@DatabaseField
	private String idUrl;

	@Expose
	@SerializedName("post_title")
	@DatabaseField(dataType = DataType.LONG_STRING)
	private String postTitle;

	@Expose
	@SerializedName("post_content")
	@DatabaseField(dataType = DataType.LONG_STRING)
	private String postContent;

	@Expose
	@SerializedName("post_content_not_html")
	@DatabaseField(dataType = DataType.LONG_STRING)
	private String postContentNotHtml;

	@Expose
	@SerializedName("post_excerpt")
	@DatabaseField(dataType = DataType.LONG_STRING)
	private String postExcerpt;

	@Expose
	@SerializedName("teaser")
	@DatabaseField(dataType = DataType.LONG_STRING)
	private String teaserText;

	/**
	 * "yyyy-MM-dd HH:mm:ss" in the site's time.
	 */
	@Expose
	@SerializedName("post_date")
	@DatabaseField
	private String postDate;

	@Expose
	@SerializedName("permalink")
	@DatabaseField
	private String postUrl;

	/**
	 * Sort key for getMenuOrderComparator.
	 */
	@Expose
	@SerializedName("menu_order")
	@DatabaseField
	private int menuOrder;

	/**
	 * Text as sent; it is read and increased only through the int helpers below.
	 */
	@Expose
	@SerializedName("comment_count")
	@DatabaseField
	private String commentCount;

	@Expose
	@SerializedName("comment_status")
	@DatabaseField
	private String commentStatus;

	@Expose
	@SerializedName("hide_title")
	@DatabaseField
	private boolean hideTitle;

	/**
	 * Null when the server leaves it out, which means show.
	 */
	@Expose
	@SerializedName("show_featured_image")
	@DatabaseField
	private Boolean showFeaturedImage;

	@Expose
	@SerializedName("carousel_image")
	@DatabaseField
	private String carouselImage;

	/**
	 * This field and the next two feed calculateArticlesLeft.
	 */
	@Expose
	@SerializedName("unipress_article_count")
	@DatabaseField
	private int articleCount;

	@Expose
	@SerializedName("unipress_article_limit")
	@DatabaseField
	private int articleLimit;

	@Expose
	@SerializedName("unipress_article_remaining")
	@DatabaseField
	private int articleRemaining;

	/**
	 * Position in the server's list: page * 10 + index in the page.
	 */
	@DatabaseField
	private int serverOrder;

	@DatabaseField
	private boolean bookmarked;

	/**
	 * No DatabaseField here: this field and the next three are kept as child rows that
	 * setupObjectGraph links back to the post.
	 */
	@Expose
	@SerializedName("author")
	private Author author;

	@Expose
	@SerializedName("taxonomies")
	private Taxonomies taxonomies;

	@Expose
	@SerializedName("featured_image")
	private PostImage featuredImage;

	@Expose
	@SerializedName("attachments")
	private List<PostImage> attachments;

	/**
	 * Marked transient, so neither Java serialization nor Gson carries it; a copy rebuilds it from
	 * postDate on first use.
	 */
	private transient Date fullDate;

	public static Post createStub(long id) {
		Post post = new Post();
		// Only the id is set and every other field keeps its default, so the stub works as a key
		// for lookups and equality.
		post.id = id;
		return post;
	}

	public static Post createStub(String idUrl) {
		Post post = new Post();
		// The id stays 0, so equals() compares by this URL.
		post.idUrl = idUrl;
		return post;
	}

	/**
	 * True when the post can be requested: it has a server id or an article URL.
	 */
	public boolean exists() {
		return id > 0 || idUrl != null;
	}

	public long getId() {
		return id;
	}

	public String getIdUrl() {
		return idUrl;
	}

	public void setIdUrl(String idUrl) {
		this.idUrl = idUrl;
	}

	public String getPostTitle() {
		return postTitle;
	}

	/**
	 * Never null, so an article without a body reads as empty.
	 */
	public String getPostContent() {
		return postContent != null ? postContent : "";
	}

	public String getPostContentNotHtml() {
		return postContentNotHtml;
	}

	public String getPostExcerpt() {
		return postExcerpt;
	}

	/**
	 * Never null.
	 */
	public String getTeaserText() {
		return teaserText != null ? teaserText : "";
	}

	public String getPostUrl() {
		return postUrl;
	}

	public boolean isBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	/**
	 * Example: page 2, index 3 gives 2 * 10 + 3 = 23.
	 */
	public void setServerOrder(int serverOrder) {
		this.serverOrder = serverOrder;
	}

	public boolean isHideTitle() {
		return hideTitle;
	}

	public boolean isShowFeaturedImage() {
		// Unboxes only when the value is not null, so a missing value shows the image without a
		// null pointer exception.
		return showFeaturedImage == null || showFeaturedImage;
	}

	public boolean isCommentsEnabled() {
		return COMMENT_STATUS_OPEN.equalsIgnoreCase(commentStatus);
	}

	/**
	 * The server sends the count as text; anything unreadable counts as 0.
	 */
	public int getCommentCountIntValue() {
		try {
			// Integer.parseInt(null) also throws NumberFormatException, so a missing count reads
			// as 0 too.
			return Integer.parseInt(commentCount);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void increaseCommentsCount() {
		// Rewrites the text field: "5" becomes "6", and an unreadable "abc" becomes "1".
		commentCount = String.valueOf(getCommentCountIntValue() + 1);
	}

	public int getArticleCount() {
		return articleCount;
	}

	public int getArticleLimit() {
		return articleLimit;
	}

	public int getArticleRemaining() {
		return articleRemaining;
	}

	/**
	 * Metered articles the reader may still open: the remaining count the server sent, or else
	 * what the limit leaves after the articles already read; 0 when the post is not metered.
	 */
	public int calculateArticlesLeft() {
		// Example: remaining 3 returns 3 whatever the limit is; remaining 0, limit 10 and count 4
		// returns 6; count 12 would give -2, which is clamped to 0.
		if (articleRemaining > 0) {
			return articleRemaining;
		}
		return Math.max(0, articleLimit - articleCount);
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	public Taxonomies getTaxonomies() {
		return taxonomies;
	}

	public void setTaxonomies(Taxonomies taxonomies) {
		this.taxonomies = taxonomies;
	}

	public PostImage getFeaturedImage() {
		return featuredImage;
	}

	public void setFeaturedImage(PostImage featuredImage) {
		this.featuredImage = featuredImage;
	}

	public List<PostImage> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<PostImage> attachments) {
		this.attachments = attachments;
	}

	//--------------------------------------------------------------------------------
	// Dates

	/**
	 * The post date read in the device's zone; null when it is missing or unreadable.
	 */
	public Date getFullDate() {
		// The parse result is cached, but a null result is not, so parsing is tried again on every
		// later call until it gives a date.
		if (fullDate == null && postDate != null) {
			fullDate = DateUtils.getDateFromString(postDate, POST_DATE_FORMAT);
		}
		return fullDate;
	}

	/**
	 * The day of the post date (midnight), which groups the feed by day.
	 */
	public Date getGroupingDate() {
		Date date = getFullDate();
		if (date == null) {
			return null;
		}
		// Calendar.getInstance uses the device's default zone, so the day boundary is local
		// midnight; times of 09:15 and 23:40 on the same day give the same value.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * The day of the post in the app's date format, e.g. "04 March 2024".
	 */
	public String getVisibleDateString() {
		Date date = getFullDate();
		// Returns an empty string, not null, when the date is missing.
		if (date == null) {
			return "";
		}
		return DateUtils.getDatePartFromDate(date);
	}

	/**
	 * True when this post is newer than the other one. A post without a date is never newer, and
	 * any dated post is newer than one without a date.
	 */
	public boolean isMoreUpToDate(Post post) {
		Date date = getFullDate();
		if (date == null) {
			return false;
		}
		// The other post must not be null; only its date may be missing. Example: this one dated
		// and the other undated gives true, and both undated gives false.
		Date otherDate = post.getFullDate();
		return otherDate == null || date.after(otherDate);
	}

	//--------------------------------------------------------------------------------
	// Taxonomies

	/**
	 * True when the post has at least one category.
	 */
	public boolean belongsToCategory() {
		return anyCategory() != null;
	}

	/**
	 * The first of the post's categories, or null when it has none.
	 */
	public Taxonomy anyCategory() {
		if (taxonomies != null && taxonomies.getCategories() != null) {
			// Returns on the first pass of the loop, so it gives the first element in iteration
			// order; an empty collection falls through to null.
			for (Taxonomy category : taxonomies.getCategories()) {
				return category;
			}
		}
		return null;
	}

	/**
	 * The category names joined with ", "; empty when there are none.
	 */
	public String getCategoriesNames() {
		List<String> names = new ArrayList<String>();
		if (taxonomies != null && taxonomies.getCategories() != null) {
			for (Taxonomy category : taxonomies.getCategories()) {
				// Blank names are skipped, so no empty entries appear between the commas.
				if (!TextUtils.isEmpty(category.getName())) {
					names.add(category.getName());
				}
			}
		}
		return TextUtils.join(", ", names);
	}

	/**
	 * The post's IssueM categories that have a name; never null.
	 */
	public List<Taxonomy> getNotEmptyIssuemCategories() {
		List<Taxonomy> categories = new ArrayList<Taxonomy>();
		if (taxonomies != null && taxonomies.getIssuemCategories() != null) {
			for (Taxonomy category : taxonomies.getIssuemCategories()) {
				if (!TextUtils.isEmpty(category.getName())) {
					categories.add(category);
				}
			}
		}
		return categories;
	}

	//--------------------------------------------------------------------------------
	// Images

	public boolean hasCarouselImage() {
		return !TextUtils.isEmpty(carouselImage);
	}

	public String getCarouselImage() {
		return carouselImage;
	}

	/**
	 * Feed icon: the thumbnail size of the featured image, or null.
	 */
	public String getThumbnailUrl() {
		if (featuredImage == null) {
			return null;
		}
		// A missing thumbnail path comes back from getUploadsUrl as null.
		return getUploadsUrl(featuredImage.getThumbnailRelativeUrl());
	}

	/**
	 * The details size (medium, or large on tablets) of the featured image, or null.
	 */
	public String getDetailsUrl() {
		if (featuredImage == null) {
			return null;
		}
		return getUploadsUrl(featuredImage.getDetailsRelativeUrl());
	}

	/**
	 * Top image of the article: the full-size file when the target asks for it or when no smaller
	 * size exists, otherwise the details size; null without a featured image.
	 */
	public String getFeaturedImageUrl() {
		if (featuredImage == null) {
			return null;
		}
		String relativeUrl = null;
		// When the target asks for the full size, the details lookup is skipped and relativeUrl
		// stays null, so the code falls through to the file.
		if (!Target.getTarget().isShowFullSizeFeaturedImage()) {
			relativeUrl = featuredImage.getDetailsRelativeUrl();
		}
		if (relativeUrl == null) {
			// Also reached when there is no details size; if the file is null too, the result is
			// null.
			relativeUrl = featuredImage.getFile();
		}
		return getUploadsUrl(relativeUrl);
	}

	/**
	 * The image embedded in the content as the Unipress image, or null.
	 */
	public String getUnipressImageUrl() {
		return HtmlHelper.getUnipressImageUrl(getPostContent());
	}

	/**
	 * Caption of the top image: the featured image's caption, otherwise the text of the Unipress
	 * image in the content; null when there is neither.
	 */
	public String getTopImageText() {
		if (featuredImage != null && featuredImage.hasCaption()) {
			return featuredImage.getCaption();
		}
		return HtmlHelper.getUnipressImageText(getPostContent());
	}

	/**
	 * The top image first (carousel, featured or Unipress image, with its caption), then every
	 * other image of the given content in order.
	 */
	public ArrayList<ImageUrl> getGalleryUrls(Activity activity, String rawContent) {
		ArrayList<ImageUrl> urls = new ArrayList<ImageUrl>();
		// The carousel image wins and is used as stored, without the uploads prefix that
		// getFeaturedImageUrl adds.
		String topImageUrl = hasCarouselImage() ? getCarouselImage() : getFeaturedImageUrl();
		if (topImageUrl == null) {
			// Tried only when neither a carousel nor a featured image gives a URL.
			topImageUrl = getUnipressImageUrl();
		}
		if (topImageUrl != null) {
			// The caption always comes from getTopImageText, even when the image is the carousel
			// one.
			urls.add(ImageUrl.create(topImageUrl, getTopImageText()));
		}
		if (rawContent != null) {
			// Two target flags decide how content images are extracted; what they change is up to
			// HtmlHelper.
			ArrayList<ImageUrl> contentUrls = HtmlHelper.findAllImageUrls(activity, rawContent,
					Target.getTarget().isOpenImageInArticleAsExternalUrl(),
					Target.getTarget().isAddFigureCaptionForAllImageIncludedInHref());
			for (ImageUrl url : contentUrls) {
				// Skips any URL the list already holds by ImageUrl's equals, which keeps the top
				// image from appearing twice when the content also holds it.
				if (!urls.contains(url)) {
					urls.add(url);
				}
			}
		}
		return urls;
	}

	/**
	 * Image paths are relative to the uploads folder of the content host.
	 */
	private static String getUploadsUrl(String relativeUrl) {
		if (relativeUrl == null) {
			return null;
		}
		// The scheme is read on every call, so URLs built after the secured setting changes follow
		// the new setting; the result joins scheme, host, uploads path and relative path in that
		// order.
		String scheme = ApiContentSecuredManager.getInstance().isApiContentSecured() ? "https://" : "http://";
		return scheme + Target.getTarget().getContentHost() + UPLOADS_PATH + relativeUrl;
	}

	//--------------------------------------------------------------------------------
	// Ordering

	private static int compareDates(Date date1, Date date2) {
		// A missing date sorts before any date, and two missing dates compare equal.
		if (date1 == null) {
			return date2 == null ? 0 : -1;
		}
		if (date2 == null) {
			return 1;
		}
		return date1.compareTo(date2);
	}

	/**
	 * First named category from getNotEmptyIssuemCategories, or null.
	 */
	private static Taxonomy firstIssuemCategory(Post post) {
		List<Taxonomy> categories = post.getNotEmptyIssuemCategories();
		return categories.isEmpty() ? null : categories.get(0);
	}

	/**
	 * The comparators are stateless, shared instances created once with the class.
	 */
	private static final Comparator<Post> SERVER_ORDER_COMPARATOR = new Comparator<Post>() {
		@Override
		public int compare(Post post1, Post post2) {
			// Integer.compare instead of subtraction, so large values cannot overflow into the
			// wrong sign.
			return Integer.compare(post1.serverOrder, post2.serverOrder);
		}
	};

	private static final Comparator<Post> MENU_ORDER_COMPARATOR = new Comparator<Post>() {
		@Override
		public int compare(Post post1, Post post2) {
			return Integer.compare(post1.menuOrder, post2.menuOrder);
		}
	};

	private static final Comparator<Post> FULL_DATE_COMPARATOR = new Comparator<Post>() {
		@Override
		public int compare(Post post1, Post post2) {
			// getFullDate caches its result, so a post with a readable date is parsed only once
			// during a sort.
			return compareDates(post1.getFullDate(), post2.getFullDate());
		}
	};

	private static final Comparator<Post> GROUPING_DATE_COMPARATOR = new Comparator<Post>() {
		@Override
		public int compare(Post post1, Post post2) {
			// Builds a fresh day value for each comparison, so posts from the same day compare
			// equal and keep their relative order in a stable sort.
			return compareDates(post1.getGroupingDate(), post2.getGroupingDate());
		}
	};

	private static final Comparator<Post> ISSUEM_CATEGORY_COMPARATOR = new Comparator<Post>() {
		@Override
		public int compare(Post post1, Post post2) {
			Taxonomy category1 = firstIssuemCategory(post1);
			Taxonomy category2 = firstIssuemCategory(post2);
			if (category1 == null) {
				// A post without a category sorts after one that has one, and two posts without
				// one compare equal.
				return category2 == null ? 0 : 1;
			}
			if (category2 == null) {
				return -1;
			}
			return category1.compareTo(category2);
		}
	};

	/**
	 * Ascending position in the server's list.
	 */
	public static Comparator<Post> getServerOrderComparator() {
		return SERVER_ORDER_COMPARATOR;
	}

	/**
	 * Ascending "menu_order".
	 */
	public static Comparator<Post> getMenuOrderComparator() {
		return MENU_ORDER_COMPARATOR;
	}

	/**
	 * Oldest first; posts without a date come first.
	 */
	public static Comparator<Post> getFullDateComparator() {
		return FULL_DATE_COMPARATOR;
	}

	/**
	 * Oldest day first.
	 */
	public static Comparator<Post> getGroupingDateComparator() {
		return GROUPING_DATE_COMPARATOR;
	}

	/**
	 * By the first IssueM category; posts without one come last.
	 */
	public static Comparator<Post> getIssuemCategoryComparator() {
		return ISSUEM_CATEGORY_COMPARATOR;
	}

	//--------------------------------------------------------------------------------

	/**
	 * Links the author, taxonomies and images to this post so that their rows can point to it.
	 */
	@Override
	public void setupObjectGraph() {
		// Each child is given this post first and is then asked to link its own children.
		if (author != null) {
			author.setPost(this);
		}
		if (taxonomies != null) {
			taxonomies.setPost(this);
			taxonomies.setupObjectGraph();
		}
		if (featuredImage != null) {
			featuredImage.setPost(this);
			featuredImage.setupObjectGraph();
		}
		if (attachments != null) {
			for (PostImage attachment : attachments) {
				attachment.setPost(this);
				attachment.setupObjectGraph();
			}
		}
	}

	/**
	 * Posts are equal when they have the same id. A post known only by its article URL (id 0)
	 * equals any post requested by the same URL.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		Post other = (Post) obj;
		// Example: a stub made from URL u (id 0) equals a loaded post with id 42 whose idUrl is
		// also u. When this side has no URL, the ids decide, so two URL-less posts with id 0 are
		// equal.
		if ((id == 0 || other.id == 0) && idUrl != null) {
			return idUrl.equals(other.idUrl);
		}
		return id == other.id;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int the same way Long.hashCode does.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String toString() {
		// Only @Expose fields are printed, so serverOrder, bookmarked, idUrl and the cached date
		// are left out.
		Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
		return gson.toJson(this);
	}
}
