/*
 * Shows one article: the arguments name a post, the posts service is asked for it, and its reply
 * (onPostViewed or onPostFailedToView) becomes viewedPost. The post's raw HTML then goes through a
 * PrepareContentRequest before the WebView loads the prepared HTML. updateUI is the one place that
 * switches between the spinner and the content, and it treats a non-null prepareContentRequest as
 * "still preparing", so every path of the preparation callback clears that field before calling
 * it. The scroll position drives a sticky header section, sized against hidden placeholder copies
 * of itself, plus the pull-to-refresh and scroll-up controls. Service observers are added in
 * onResume and removed in onPause, so replies arrive only while the fragment is resumed.
 */
package com.ixrania.mobile.android.ui.sections.details;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.api.requests.content.PrepareContentRequest;
import com.ixrania.core.events.CommentPostCompleteEvent;
import com.ixrania.core.events.OrientationChangedEvent;
import com.ixrania.core.events.PostRefreshedEvent;
import com.ixrania.core.events.PostShownEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.HtmlHelper;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.SimpleSoundPlayer;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.core.services.subscription.model.SubscriptionResult;
import com.ixrania.enums.Font;
import com.ixrania.helpers.BitmapHelper;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.FileUtils;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.ResourcesHelper;
import com.ixrania.helpers.StringUtils;
import com.ixrania.helpers.ViewHelper;
import com.ixrania.helpers.validator.MediaValidator;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.FullScreenWebClient;
import com.ixrania.mobile.android.ui.FullScreenWebManager;
import com.ixrania.mobile.android.ui.SoftKeyboardStateHelper;
import com.ixrania.mobile.android.ui.callback.BackForwardCallback;
import com.ixrania.mobile.android.ui.view_controller.comments.base.BaseCommentsSectionViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.common.CommentsSectionViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.dk.CommentsWithReplyDKSectionViewController;
import com.ixrania.mobile.android.ui.view_controller.comments.with_replies.CommentsWithReplySectionViewController;
import com.ixrania.mobile.android.ui.views.ArticleCollapsableSection;
import com.ixrania.mobile.android.ui.widgets.ObservableScrollView;
import com.ixrania.mobile.android.ui.widgets.ScaledLocalImageView;
import com.ixrania.mobile.android.ui.widgets.TextViewWithFont;
import com.ixrania.model.Issue;
import com.ixrania.model.Post;
import com.ixrania.model.tuples.ImageUrl;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DetailsFragment extends DetailsBaseFragment implements ObservableScrollView.Callbacks, ArticleCollapsableSection.MeassureCallback, PostsService.PostsServiceObserver, SubscriptionService.SubscriptionObserver, BackForwardCallback, ViewTreeObserver.OnGlobalLayoutListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Suffixes tested by the web client's isImage with a plain endsWith, so lower- and upper-case
	 * forms are both listed; a URL with anything after the extension, such as a query string, does
	 * not match.
	 */
	private String[] imageExtensions = {"jpg", "jpeg", "png", "gif", "JPG", "JPEG", "PNG", "GIF"};

	/**
	 * Argument keys. Each is read with a default, so a missing boolean means false, a missing id
	 * means 0, and a missing post, URL or issue means null.
	 */
	public static final String POST_ID_KEY = "POST_ID_KEY";
	public static final String POST_KEY = "POST_KEY";
	public static final String POST_URL_KEY = "POST_URL_KEY";
	public static final String POST_SINGLE_POST_KEY = "POST_SINGLE_POST_KEY";
	public static final String SHOW_HEADER_KEY = "SHOW_HEADER_KEY";
	public static final String SHOW_BACK_BUTTON_KEY = "SHOW_BACK_BUTTON_KEY";
	public static final String SHOW_SUBSCRIBE_BUTTON = "SHOW_SUBSCRIBE_BUTTON";
	public static final String ISSUE_KEY = "ISSUE_KEY";
	public static final String PASS_FROM_MENU="PASS_FROM_MENU";


	/**
	 * Read from PASS_FROM_MENU and handed unchanged to every sticky section's setContent.
	 */
	private boolean postFromMenu=false;
	/**
	 * Starts true so the first onResume does not refresh. onPause stores whether the session is
	 * authorized, and the next onResume refreshes once if the user has logged in since then.
	 */
	private boolean isSubscribed= true;

	private FullScreenWebClient.FullScreenWebClientListener fullScreenWebClientListener;
	//Model
	private long postId;
	/**
	 * When both a URL and a numeric id are given, getRequestingPost builds its stub from the URL.
	 */
	private String postIdUrl;
	/**
	 * requestingPost is the post asked for, taken from the arguments or built lazily as a stub.
	 * viewedPost is the loaded post from the service, and it stays null until onPostViewed or
	 * onPostFailedToView sets it.
	 */
	private Post requestingPost;
	private Post viewedPost;
	/**
	 * Set only by onPostViewed. Its isSuccess flag, together with the session state, decides
	 * whether the excerpt replaces the content and whether the subscription panel appears.
	 */
	private ArticleResponse articleResponse;
	private Issue issue;
	private FullScreenWebClient fullScreenWebClient;
	private WorkerCallback<String> prepareContentCallback;
	/**
	 * Non-null exactly while a preparation is pending: isPreparingContent reads this, and the
	 * callback nulls it on success and on both error paths.
	 */
	private PrepareContentRequest prepareContentRequest;
	private BackForwardCallback backForwardCallback;
	private List<Post> posts;
	/**
	 * Result of the last finished preparation; updateWebViewUI loads it inline into the WebView.
	 */
	private String optimizedHtml;
	/**
	 * Pairs the listener calls: updateModel sends onStartLoading only when this is false, and the
	 * result callbacks send onStopLoading only when it is true, so each load is reported once.
	 */
	private boolean isDataInLoadingState;
	private PostsDetailsGalleryFragment.PostDetailsLoadingListener postDetailsLoadingListener;
	/**
	 * Set when onResume refreshes after a login. handlePostDownloadComplete then posts a
	 * PostRefreshedEvent for the reloaded post.
	 */
	private boolean isRefreshedAfterSubscription;

	@Inject
	ResourcesHelper resourcesHelper;

	@Inject
	PostsService postsService;

	@Inject
	PostsRepository postsRepository;

	@Inject
	SessionService sessionService;

	@Inject
	SubscriptionService subscriptionService;

	@Inject
	ConnectionManager connectionManager;

	/**
	 * Nullable because not every layout variant contains the ad view; onCreateView checks for it
	 * before loading.
	 */
	@Nullable
	@BindView(R.id.ads_view_details)
	PublisherAdView bottomAdView;

	@BindView(R.id.top_video)
	WebView topVideo;

	@BindView(R.id.top_video_layout)
	ViewGroup topVideoLayout;

	@BindView(R.id.content_layout_wrapper)
	ViewGroup contentWrapperLayout;

	@BindView(R.id.content)
	WebView contentView;

	@BindView(android.support.v4.R.id.icon)
	ScaledLocalImageView icon;

	@BindView(R.id.iv_play)
    View play;


    @Nullable
	@BindView(R.id.image_view_progress)
	ProgressBar iconProgress;

	@BindView(R.id.image_label)
	TextViewWithFont caption;

	@Nullable
	@BindView(R.id.image_label_bottom)
	TextViewWithFont captionBottom;

	@Nullable
	@BindView(R.id.image_bottom_label)
	TextViewWithFont captionBottomWithBackground;

	@BindView(R.id.webview_progressbar)
	ProgressBar webViewProgressBar;

	@BindView(R.id.progressbar)
	ProgressBar progressBar;

	@BindView(R.id.subscription_layout)
	ViewGroup subscriptionLayout;

	@BindView(R.id.content_layout)
	ViewGroup contentLayout;

	@BindView(R.id.scroll_view)
	ObservableScrollView scrollView;

	/**
	 * The visible section, moved by translation. The placeholders are copies held in fixed states
	 * (collapsed, expanded, expanded with tags), and their measured heights give updateStickLayout
	 * its sizes; stickyPlaceholder reserves the space inside the scrolling content.
	 */
	@BindView(R.id.stick_layout)
	ArticleCollapsableSection stickyLayout;

	@BindView(R.id.stick_placeholder)
	ArticleCollapsableSection stickyPlaceholder;

	@BindView(R.id.stick_placeholder_collapsed)
	ArticleCollapsableSection stickyPlaceholderCollapsed;

	@BindView(R.id.stick_placeholder_expanded)
	ArticleCollapsableSection stickyPlaceholderExpanded;

	@BindView(R.id.stick_placeholder_expanded_tags)
	ArticleCollapsableSection stickyPlaceholderExpandedTags;

	/**
	 * Present only in some layouts. onCreateView repoints stickyPlaceholder to this view when the
	 * target puts the placeholder on top.
	 */
	@Nullable
	@BindView(R.id.stick_placeholder_top)
	ArticleCollapsableSection stickyPlaceholderTop;

	@Nullable
	@BindView(R.id.scroll_up_button)
	View scrollUpButton;


	@BindView(R.id.actionbar_menu_share)
	ImageView shareButton;

	@BindView(R.id.subscribe)
	Button subscribe;

	@BindView(R.id.login)
	Button login;

	@BindView(R.id.include_view_header)
	View header;

	@Nullable
	@BindView(R.id.subscribe_button)
	Button  subscribeButton;
	@Nullable
	@BindView(R.id.subscribe_layout)
	View subscribeLayout;


	@BindView(R.id.subscribe_login_separator)
	View subscriptionLoginSeparator;

	@BindView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;

	@BindView(R.id.author_description_layout)
	LinearLayout authorDescriptionLayout;

	@BindView(R.id.author_description_title)
	TextView authorDescriptionTitle;

	@BindView(R.id.author_description_body)
	TextView authorDescriptionBody;

	/**
	 * Created once by setupCommentsView after a post is viewed. The controller class depends on
	 * the target's reply flags.
	 */
	private BaseCommentsSectionViewController commentsSection;

	/**
	 * Latest scroll offset, written by onScrollChanged and read by updateStickLayout; onPause
	 * copies it to savedScrollY.
	 */
	private int lastScrollY;
	/**
	 * Size last applied to the sticky layout. updateStickLayout skips the relayout while neither
	 * value changes, and resetStickLayout zeroes both to force one.
	 */
	private int lastCalculatedHeight;
	private int lastCalculatedWidth;
	private int savedScrollY;

	private boolean shouldOpenMailClient(String targetUrl) {
		if (StringUtils.isUrlContainEmailAddress(targetUrl)) {
			return true;
		}
		return false;
	}

	/**
	 * Rescans the current raw content on every call, so the answer follows whichever text
	 * getRawContent picks, full content or excerpt. A match relies on ImageUrl equality with a URL
	 * built from the link.
	 */
	private boolean shouldOpenPhotoGalleryForPost(String targetUrl) {
		ArrayList<ImageUrl> availableUrls = HtmlHelper.findAllImageUrls(getBaseActivity(), getRawContent(), Target.getTarget().isOpenImageInArticleAsExternalUrl(), Target.getTarget().isAddFigureCaptionForAllImageIncludedInHref());
		Logger.debug(getClass(), "Image available urls: " + availableUrls);

		if (availableUrls.contains(ImageUrl.create(targetUrl))) {
			return true;
		}
		return false;
	}

	/**
	 * Checks in order: a media URL never opens as an article, then the target must support opening
	 * articles by domain URL, then the URL must contain the content host's name. The host test is
	 * a substring match on the whole URL.
	 */
	private boolean shouldOpenUrlForPost(String targetUrl) {
		if (new MediaValidator().validate(targetUrl)) {
			return false;
		}

		if (!Target.getTarget().isOpenArticleByDomainUrlSupported()) {
			return false;
		}

		if (targetUrl == null) {
			return false;
		}

		if (targetUrl.contains(StringUtils.getHostName(Target.getTarget().getContentHost()))) {
			return true;
		}
		return false;
	}

	/**
	 * Depends only on the target flag and not on the URL itself; it is reached only after the
	 * gallery, mail and article checks have failed.
	 */
	private boolean shouldOpenUrlInsideInternalWebView(String targetUrl) {
		if (Target.getTarget().isOpenUrlInsideInternalWebView()) {
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read here, before any view exists, so the model fields are ready when
		// onViewCreated starts the fetch.
		super.onCreate(savedInstanceState);
		Logger.debug(getClass(), "onCreate");
		populateModel();
	}

	@Override
	public void inject() {
		ZeenApplication.getDiAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reply layout is used when either reply flag is on, matching setupCommentsView, which
        // picks a reply controller under the same flags.
        int id = R.layout.fragment_article;
        if (Target.getTarget().isCommentReplyForDKEnabled() || Target.getTarget().isCommentReplyEnabled()) {
            id = R.layout.fragment_article_with_reply;
        }
        View v = View.inflate(getActivity(), id, null);

		// If we are reusing this view, we need to remove it from its parent
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}

		ButterKnife.bind(this, v);

		// With the placeholder on top, the regular one is hidden and the field is repointed, so
		// setContent and updateStickLayout later work on the top view. This branch expects
		// stickyPlaceholderTop to exist in the inflated layout.
		if (Target.getTarget().isArticleStickPlaceholderOnTheTop()) {
			stickyPlaceholder.setVisibility(View.GONE);
			stickyPlaceholder = stickyPlaceholderTop;
		} else {
			if (stickyPlaceholderTop != null) {
				stickyPlaceholderTop.setVisibility(View.GONE);
			}
		}


		// The ad request is built with no targeting and is sent once per created view.
		if (Target.getTarget().isAdsShownInDetailsBottom()) {
			if (bottomAdView != null) {
				bottomAdView.setVisibility(View.VISIBLE);
				final PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
				final PublisherAdRequest request = builder.build();
				bottomAdView.loadAd(request);
			}
		}
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// updateModel runs first so the fetch starts early. setupCommentsView and setupTopIcon
		// look at viewedPost, which is usually still null here, so the comments section is built
		// later by handlePostDownloadComplete.
		updateModel();
		setupScrollView();
		setupPullToRefreshView();
		setupWebView();
		setupStickableContent();
		setupButtons(view);
		setupCommentsView();
		setupHeader();
		setupTopIcon();
		setupScrollUpButton();
		setupSubscribeLayout();
		setupBottomMargin(view);
	}

	/**
	 * The bottom margin view is shown only on Android 10 and newer, and only when the layout
	 * contains it.
	 */
	private void setupBottomMargin(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (v.findViewById(R.id.bottomMarginView) != null) {
				v.findViewById(R.id.bottomMarginView).setVisibility(View.VISIBLE);
			}
		}

	}

	private void setupSubscribeLayout() {
		// Shown only when the SHOW_SUBSCRIBE_BUTTON argument is true and the layout has the
		// subscribe layout. A target flag replaces the navigation with an explanatory dialog;
		// otherwise the subscription fragment is pushed.
		if (getArguments().getBoolean(SHOW_SUBSCRIBE_BUTTON, false)) {
			if (subscribeLayout != null) {
				subscribeLayout.setVisibility(View.VISIBLE);
				subscribeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Target.getTarget().isShowDescriptionForSubscriptionClick()) {
							DialogHelper.showSingleButtonDialog(getActivity(), R.string.menu_subscribe_click_description);
							return;
						}
						intentsHelper.pushSubscriptionFragment(getBaseActivity());
					}
				});
			}
		}
	}

	@Override
	public void onResume() {
		Logger.debug(getClass(), "onResume: " + getRequestingPost().getId());
		Logger.debug(getClass(), "onResume: " + getRequestingPost());
		// Observers are registered before updateModel, so the reply to any fetch started below
		// reaches this fragment.
		postsService.subscribeObserver(this);
		subscriptionService.addObserver(this);

		scrollView.reset();
		// Re-added on every resume because onPause removes it; each layout pass then re-runs the
		// scroll logic.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		if (getActivity() instanceof FullScreenWebManager) {
			((FullScreenWebManager) getActivity()).hideFullScreenView();
		}

		if (commentsSection != null) {
			commentsSection.resume();
		}

		updateModel();

		// Example: an unauthorized reader opens the login screen from this article, so onPause
		// stores false; the reader comes back logged in, and refresh reloads the post so the full
		// content replaces the excerpt.
		if (isSubscribed==false && sessionService.isAuthorized()) {
			isSubscribed = true;
			isRefreshedAfterSubscription = true;
			refresh();
		} else {
			isRefreshedAfterSubscription = false;
		}

		super.onResume();

		contentView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The scroll offset and the authorization state are captured here for use by
		// updateWebViewUI logging and by the next onResume.
		savedScrollY = lastScrollY;
		isSubscribed = sessionService.isAuthorized();
		Logger.debug(getClass(), "onPause scroll: " + savedScrollY);
		Logger.debug(getClass(), "onPause isSubscribed: " + isSubscribed);
		postsService.unsubscribeObserver(this);
		subscriptionService.removeObserver(this);

		// removeOnGlobalLayoutListener exists from API 16; older devices use the earlier method
		// name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

		contentView.onPause();
		topVideo.onPause();
		scrollView.reset();

		if (commentsSection != null) {
			commentsSection.pause();
		}

		Logger.debug(getClass(), "onPause: " + getRequestingPost().getId());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug(getClass(), "onDestroy: " + getRequestingPost().getId());
		// Each WebView is detached from its container before cleanup, and then the fields are
		// nulled so later callbacks can test contentView and topVideo for null.
		releaseWebView(contentView, contentWrapperLayout);
		releaseWebView(topVideo, topVideoLayout);

		// Cancels a preparation that is still running, since there is no view left to show its
		// result.
		if(prepareContentRequest != null) {
			prepareContentRequest.cancel();
		}
		contentView = null;
		topVideo = null;

		Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(memoryInfo);
		// Debug.MemoryInfo reports kilobytes, so dividing by 1024.0 gives megabytes; for example a
		// total PSS of 51200 KB is logged as 50.00 MB.
		String memory = String.format("Memory: Pss=%.2f MB, Private=%.2f MB, Shared=%.2f MB",
				memoryInfo.getTotalPss() / 1024.0, memoryInfo.getTotalPrivateDirty() / 1024.0, memoryInfo.getTotalSharedDirty() / 1024.0);
		Logger.debug(getClass(), memory);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.debug(getClass(), "onDetach");
	}

	private void releaseWebView(WebView webView, ViewGroup layout) {
		if (layout != null) {
			layout.removeAllViews();
		}
		ViewHelper.cleanupWebView(webView);
	}

	/**
	 * Builds the stub lazily and keeps it, so every later equality check in isPostForCurrentPage
	 * compares against the same object. With no URL and no id argument, the stub is built from the
	 * default id 0.
	 */
	private Post getRequestingPost() {
		if (requestingPost == null) {
			if (postIdUrl != null) {
				requestingPost = Post.createStub(postIdUrl);
			} else {
				requestingPost = Post.createStub(postId);
			}
		}
		return requestingPost;
	}

	/**
	 * The posts list is loaded only when the fragment is not opened for a single post. It feeds
	 * the previous/next lookups, which return null when the list is null.
	 */
	private void populateModel() {
		requestingPost = (Post) getArguments().getSerializable(POST_KEY);
		postId = getArguments().getLong(POST_ID_KEY, 0);
		postIdUrl = getArguments().getString(POST_URL_KEY, null);
		issue = (Issue) getArguments().getSerializable(ISSUE_KEY);
		postFromMenu = getArguments().getBoolean(PASS_FROM_MENU, false);
		Log.i("isMenuElement", "getisMenuElement=" + postFromMenu);
		boolean singlePostSelected = getArguments().getBoolean(POST_SINGLE_POST_KEY, false);

		if (!singlePostSelected) {
			posts = postsService.getAnyAvailablePostsCopy(issue);
		}
	}

	/**
	 * updateModel skips the request while a post is viewed, so clearing viewedPost is how a
	 * refresh triggers a new fetch.
	 */
	private void resetModel() {
		viewedPost = null;
		updateModel();
	}

	private void updateModel() {
		// A request is made only while nothing is viewed and the requesting post exists. The
		// service answers through onPostViewed or onPostFailedToView, and the loading listener is
		// told once per load thanks to isDataInLoadingState.
		if (viewedPost == null && getRequestingPost() != null && getRequestingPost().exists()) {
			Logger.debug(getClass(), "Requesting post id: " + getRequestingPost().getId() + ", url: " + getRequestingPost().getIdUrl());
			postsService.cahcePost(getRequestingPost());
			if ((postDetailsLoadingListener != null) && !isDataInLoadingState) {
				postDetailsLoadingListener.onStartLoading();
				isDataInLoadingState = true;
			}
		}
	}


	/**
	 * Receiver for the sticky section's arrow clicks, which onBackClicked and onForwardClicked
	 * pass on; with no receiver set, the arrows do nothing.
	 */
	public void setBackForwardCallback(BackForwardCallback backForwardCallback) {
		this.backForwardCallback = backForwardCallback;
	}

	private void setupScrollUpButton() {
		if (scrollUpButton == null) {
			return;
		}

		if (Target.getTarget().isScrollToTopButtonAvailableOnDetailsScreen()) {
			scrollUpButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					scrollView.scrollTo(0, 0);
				}
			});
		} else {
			scrollUpButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The button is hidden at the very top and shown at any positive offset; for example scrollY 1
	 * shows it when the target allows it.
	 */
	private void updateScrollUpButton() {
		if (scrollUpButton == null) {
			return;
		}

		scrollUpButton.setVisibility(View.INVISIBLE);

		if (scrollView.getScrollY() > 0 && Target.getTarget().isScrollToTopButtonAvailableOnDetailsScreen())
			scrollUpButton.setVisibility(View.VISIBLE);
	}

	private void setupTopIcon() {
		// Hidden only when the target hides top images and the loaded post also asks not to show
		// its featured image. viewedPost is usually null at this point, so the placeholder image
		// and click handler are normally set up.
		if (!Target.getTarget().isShownTopArticleImage() && viewedPost != null && !viewedPost.isShowFeaturedImage()) {
			hideTopIcon();
			return;
		}

		if (Target.getTarget().isIconOnDetailsHasFixedProportions()) {
			icon.setScaleEnabled(true);
		} else {
			icon.setScaleEnabled(false);
		}

		icon.setImageResource(R.drawable.no_image_artcile_top);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The click opens the gallery at the first gallery URL and does nothing while
				// offline or when the post has no gallery images.
				if (null != viewedPost) {
					ArrayList<ImageUrl> galleryUrls = viewedPost.getGalleryUrls(getBaseActivity(), getRawContent());
					Logger.debug(getClass(), "Open top photos: " + galleryUrls);

					if (galleryUrls.size() > 0) {
						if (!connectionManager.isInternetAvailable()) {
							return;
						}
						intentsHelper.openPhotoGalery(getBaseActivity(), galleryUrls.get(0), galleryUrls, false, true);
					}
				}
			}
		});
	}

	private void setupHeader() {
		// Without a header, the swipe layout's margins are zeroed so the article takes the freed
		// space.
		boolean showHeader = getArguments().getBoolean(SHOW_HEADER_KEY, false);

		if (!showHeader) {
			header.setVisibility(View.GONE);
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) swipeLayout.getLayoutParams();
			marginLayoutParams.setMargins(0, 0, 0, 0);
		} else {
			header.setVisibility(View.VISIBLE);
		}

		boolean showBackButton = getArguments().getBoolean(SHOW_BACK_BUTTON_KEY, false);

		if (showBackButton) {
			showBackButton();
		} else {
			showMenuButton();
		}
	}

	/**
	 * setupHeader runs after this and calls showBackButton or showMenuButton according to
	 * SHOW_BACK_BUTTON_KEY.
	 */
	private void setupButtons(View v) {

		if (requestingPost == null) {
			menuButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		} else {
			menuButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intentsHelper.openShareDialog(getBaseActivity(), viewedPost);
			}
		});

		// Uses the same dialog check as the subscribe button in setupSubscribeLayout, but opens
		// the subscription screen instead of pushing a fragment.
		subscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Target.getTarget().isShowDescriptionForSubscriptionClick()) {
					DialogHelper.showSingleButtonDialog(getActivity(), R.string.menu_subscribe_click_description);
					return;
				}
				intentsHelper.openSubscriptionScreen(getBaseActivity());
			}
		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intentsHelper.openLoginScreen(getBaseActivity());
			}
		});
	}


	private void setupWebView() {
		// Both WebViews load without the HTTP cache.
		topVideo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		contentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// The full-screen chrome client is created once, and only when the activity implements
		// FullScreenWebManager; otherwise it stays null and updateWebViewUI installs a null chrome
		// client.
		if (getActivity() instanceof FullScreenWebManager && fullScreenWebClient == null) {
			fullScreenWebClient = new FullScreenWebClient((FullScreenWebManager) getActivity());
			fullScreenWebClient.setListener(getFullScreenWebClientListener());
		}
	}

	private void setupPullToRefreshView() {
		// Once scrolling starts, onScrollChanged decides whether pull-to-refresh is enabled.
		this.swipeLayout.setOnRefreshListener(this);
		this.swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
				ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
				ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
				ContextCompat.getColor(getContext(), android.R.color.holo_red_light));

		if (Target.getTarget().isPullToRefreshEnabledForPostDetails()) {
			this.swipeLayout.setEnabled(true);
		} else {
			this.swipeLayout.setEnabled(true);
		}

	}

	private void setupScrollView() {
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);

		// Set up touch listener
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false after taking focus lets the scroll view still handle the touch
				// as a scroll.
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	/**
	 * Each placeholder is put into one fixed state once, so its measured height stands for that
	 * state. Only the tags placeholder reports collapse changes, because toggling tags changes
	 * which height updateStickLayout uses.
	 */
	private void setupStickableContent() {
		scrollView.setCallbacks(DetailsFragment.this);
		stickyLayout.setBackForwardCallback(DetailsFragment.this);
		stickyLayout.setMeassureCallback(DetailsFragment.this);

		stickyLayout.collapseTags();

		stickyPlaceholderCollapsed.collapse();
		stickyPlaceholderExpanded.expand();
		stickyPlaceholderExpanded.collapseTags();
		stickyPlaceholderExpandedTags.expand();
		stickyPlaceholderExpandedTags.expandTags();
		stickyPlaceholderExpandedTags.setMeassureCallback(this);
	}


	/**
	 * The controller is built once and then only given the newest post and response on each call.
	 */
	private void setupCommentsView() {
		if (null != viewedPost) {
			if (commentsSection == null) {
				if (Target.getTarget().isCommentReplyForDKEnabled()) {
					commentsSection = new CommentsWithReplyDKSectionViewController(getBaseActivity(), contentLayout);
				} else if (Target.getTarget().isCommentReplyEnabled()) {
					commentsSection = new CommentsWithReplySectionViewController(getBaseActivity(), contentLayout);
				} else {
					commentsSection = new CommentsSectionViewController(getBaseActivity(), contentLayout);
				}
				commentsSection.resume();
			}
			commentsSection.setPost(viewedPost, articleResponse);
		}
	}

	@Override
	protected void updateUI() {
		// The spinner stays while no post is viewed or while preparation is pending; only after
		// both are done is the content loaded and the sticky and top sections filled.
		if (viewedPost == null || isPreparingContent()) {
			progressBar.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
			updateWebViewUI();
			updateStickableSectionUI();
			updateTop();
		}

		// Example: an unauthorized reader on a target with login, a response whose isSuccess is
		// false, and excerpts turned off for unauthorized users gets a blank WebView and the
		// subscription panel.
		if (sessionService.isAuthorized()) {
			subscriptionLayout.setVisibility(View.GONE);
		} else if (Target.getTarget().isLoginAvailable() || Target.getTarget().isSubscriptionAvailable()) {
			if (articleResponse == null || !articleResponse.isSuccess()) {
				if (!Target.getTarget().isShowExcerptOnDetailsForUnauthorizedUsers() && contentView != null) {
					contentView.loadUrl("about:blank");
				}
				subscriptionLayout.setVisibility(View.VISIBLE);
			} else {
				subscriptionLayout.setVisibility(View.GONE);
			}
		} else {
			subscriptionLayout.setVisibility(View.GONE);
		}

		// At most one of the two buttons is hidden, and the separator goes with it. Login
		// availability is checked first.
		if (!Target.getTarget().isLoginAvailable()) {
			login.setVisibility(View.GONE);
			subscriptionLoginSeparator.setVisibility(View.GONE);
		} else if (!Target.getTarget().isSubscriptionAvailable()) {
			subscribe.setVisibility(View.GONE);
			subscriptionLoginSeparator.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends a pull-to-refresh with a sound, then starts the HTML preparation. Because preparation
	 * sets prepareContentRequest, the updateUI call here shows the spinner until the callback
	 * finishes.
	 */
	private void handlePostDownloadComplete() {
		if (swipeLayout.isRefreshing()) {

			SimpleSoundPlayer.playSoundEffect(getBaseActivity(), R.raw.pop);
			swipeLayout.setRefreshing(false);
		}
		prepareContent();
		setupCommentsView();
		updateUI();
		if(isRefreshedAfterSubscription) {
			bus.post(new PostRefreshedEvent(viewedPost));
		}

	}

	private void updateWebViewUI() {
		// Configuration and loading run only while contentLayout is not visible. updateUI hides it
		// during loading and preparation, so each new preparation leads to exactly one reload.
		if (contentView != null && contentLayout.getVisibility() != View.VISIBLE) {
			Logger.debug(getClass(), "<details> updateWebViewUI: " + getRequestingPost().getId());
			Logger.debug(getClass(), "<details> updateWebViewUI scroll: " + savedScrollY);

			contentLayout.setVisibility(View.VISIBLE);
			contentView.getSettings().setJavaScriptEnabled(true);
			contentView.setHorizontalScrollBarEnabled(false);
			contentView.setVerticalScrollBarEnabled(false);
			contentView.setScrollbarFadingEnabled(true);
			contentView.getSettings().setAllowFileAccess(true);
			contentView.getSettings().setJavaScriptEnabled(true);
			contentView.getSettings().setSupportZoom(false);
			contentView.getSettings().setBuiltInZoomControls(false);
			contentView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			contentView.getSettings().setPluginState(WebSettings.PluginState.ON);
			contentView.getSettings().setAppCacheEnabled(true);
			contentView.setInitialScale(0);
			contentView.setScrollContainer(false);
			contentView.getSettings().setLoadWithOverviewMode(true);
			contentView.getSettings().setDefaultTextEncodingName("utf-8");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				contentView.getSettings().setAllowFileAccessFromFileURLs(false);
				contentView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			}

			contentView.setWebViewClient(new CustomWebViewClient());
			contentView.setWebChromeClient(fullScreenWebClient);
			CookieManager.getInstance().setAcceptCookie(true);

			// A saved content file for the post is loaded by URL when the target loads HTML as an
			// external URL; otherwise, or when no file exists, the prepared HTML is loaded inline.
			if (Target.getTarget().isLoadHtmlAsExternalUrl()) {
				if (resourcesHelper.isPostContentAvailable(viewedPost)) {
					Logger.debug(getClass(), "<details> Loading content from file");
					contentView.loadUrl(resourcesHelper.getFileUrlForPostContent(viewedPost));
				} else {
					Logger.debug(getClass(), "<details> Loading content!");
					contentView.loadDataWithBaseURL("http://localhost", optimizedHtml, "text/html", "utf-8", null);
				}
			} else {
				Logger.debug(getClass(), "<details> Loading content");
				contentView.loadDataWithBaseURL("http://localhost", optimizedHtml, "text/html", "utf-8", null);
			}
		}

		// Runs on every updateUI that has a viewed post, not only on the first load, so the author
		// block follows target changes.
		boolean shouldShowAuthor = Target.getTarget().areAuthorDetailsShownAfterArticle();
		authorDescriptionLayout.setVisibility(shouldShowAuthor ? View.VISIBLE : View.GONE);
		if(shouldShowAuthor) {
			authorDescriptionTitle.setText(viewedPost.getAuthor().getDisplayName());
			authorDescriptionBody.setText(viewedPost.getAuthor().getDescription());
		}
	}

	private class CustomWebViewClient extends WebViewClient {
		/**
		 * Always returns true, so the WebView itself never navigates. Links are handled in order:
		 * a known image opens the gallery, an email address opens the mail composer, a URL on the
		 * content host opens as an article, the target flag may open an internal web view, and
		 * anything else asks for confirmation before opening externally.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			ArrayList<ImageUrl> availableUrls = HtmlHelper.findAllImageUrls(getBaseActivity(), getRawContent(), Target.getTarget().isOpenImageInArticleAsExternalUrl(), Target.getTarget().isAddFigureCaptionForAllImageIncludedInHref());
			Logger.debug(getClass(), "Target url: " + url);
			Logger.debug(getClass(), "Available urls: " + availableUrls);

			if (shouldOpenPhotoGalleryForPost(url)) {
				ImageUrl replacedUrl = HtmlHelper.searchImageForUrl(availableUrls, url);
				Logger.debug(getClass(), "Replaced url: " + replacedUrl);

				// Offline, the click is consumed and nothing opens.
				if (!connectionManager.isInternetAvailable()) {
					return true;
				}

				// When the link does not match an image in the list, the clicked URL itself is
				// used, and the gallery holds just that one image.
				if (replacedUrl == null) {
					replacedUrl = ImageUrl.create(url);
				}
				ArrayList<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
				imageUrls.add(replacedUrl);
				intentsHelper.openPhotoGalery(getBaseActivity(), replacedUrl, imageUrls, false, true);
			} else if (shouldOpenMailClient(url)) {
				String mail = StringUtils.getEmailAddress(url);
				intentsHelper.openEmailCompositor(getBaseActivity(), mail);
			} else if (shouldOpenUrlForPost(url)) {
				IntentsHelper.openPostDetailsActivity(getBaseActivity(), url);
			} else if (shouldOpenUrlInsideInternalWebView(url)) {
				intentsHelper.startWebView(getBaseActivity(), url);
			} else {
				// Confirming reports the page to analytics and opens the link outside the app;
				// cancelling does nothing.
				DialogHelper.showDoubleButtonDialog(getBaseActivity(), getString(R.string.open_article_link_message),
						android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								analyticsTracker.sendPage(url);
								intentsHelper.openLink(getBaseActivity(), url);
							}
						},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
			}
			return true;
		}

		/**
		 * Image URLs are cached through BitmapHelper and served from the cached file as
		 * image/jpeg, whatever their real format. On any exception, or for other URLs, the request
		 * falls through to the default load.
		 */
		@Nullable
		@Override
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			final Uri uri = request.getUrl();
			String fullzeenLink = uri.toString();
			if (uri.getPath() != null) {
				try {
					if (isImage(fullzeenLink)) {
						Logger.debug(getClass(), "<web> File is: " + fullzeenLink);
						BitmapHelper.cacheImage(getActivity(), fullzeenLink);
						File file = BitmapHelper.loadCachedImageFile(getActivity(), fullzeenLink);
						FileInputStream fileInputStream = new FileInputStream(file);
						WebResourceResponse re = new WebResourceResponse("image/jpeg", "utf-8", fileInputStream);
						return re;
					}
				} catch (Exception e) {
					Logger.debug(getClass(), "<web> exception: " + e);
				}
			}
			return super.shouldInterceptRequest(view, request);
		}

		private boolean isImage(String imageUrl) {
			for (String fileExtension : imageExtensions) {
				if (imageUrl.endsWith(fileExtension)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * The thin progress bar covers each page load, from onPageStarted to onPageFinished.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			webViewProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			webViewProgressBar.setVisibility(View.VISIBLE);
		}
	}


	private void updateStickableSectionUI() {
		Logger.debug(getClass(), "<details> title: " + viewedPost.getPostTitle());
		Logger.debug(getClass(), "<details> comments: " + viewedPost.getCommentCountIntValue());
		// All five sections get identical content, so each placeholder measures the same text as
		// the visible section in its own state. Previous and next are null for a single post.
		stickyLayout.setContent(viewedPost, getPreviousPost(viewedPost), getNextPost(viewedPost), articleResponse, issue, postFromMenu);
		stickyPlaceholderCollapsed.setContent(viewedPost, getPreviousPost(viewedPost), getNextPost(viewedPost), articleResponse, issue, postFromMenu);
		stickyPlaceholderExpanded.setContent(viewedPost, getPreviousPost(viewedPost), getNextPost(viewedPost), articleResponse, issue, postFromMenu);
		stickyPlaceholder.setContent(viewedPost, getPreviousPost(viewedPost), getNextPost(viewedPost), articleResponse, issue, postFromMenu);
		stickyPlaceholderExpandedTags.setContent(viewedPost, getPreviousPost(viewedPost), getNextPost(viewedPost), articleResponse, issue, postFromMenu);

	}


	/**
	 * Image priority: carousel image with caption, then featured image with a caption per target
	 * flag, then a video thumbnail found in the content with a play button and no caption, then
	 * the Unipress image with caption. With none of these, the top video and icon are hidden.
	 */
	private void updateTop() {
		if (viewedPost.hasCarouselImage()) {
			String carouselUrl = viewedPost.getCarouselImage();
			Logger.debug(getClass(), "<Details> Carousel image selected for article: " + carouselUrl);
			showTopIcon(carouselUrl, true, false);
		} else {
			String featuredUrl = viewedPost.getFeaturedImageUrl();
			if (featuredUrl != null) {
				Logger.debug(getClass(), "<Details> Featured image selected for article: " + featuredUrl);
				boolean showTopIconCaption = Target.getTarget().isShowCaptionForFeaturedImage();
				showTopIcon(featuredUrl, showTopIconCaption, false);
			} else {
				String embedVimeoVideo = HtmlHelper.getUnipressVideoFullImage(viewedPost.getPostContent());
				if (embedVimeoVideo != null) {
					Logger.debug(getClass(), "<Details> Unipress video selected for article: " + embedVimeoVideo);
					showTopIcon(embedVimeoVideo, false, true);
				} else {
					String unipressUrl = viewedPost.getUnipressImageUrl();
					if (unipressUrl != null) {
						Logger.debug(getClass(), "<Details> Unipress image selected for article: " + unipressUrl);
						showTopIcon(unipressUrl, true, false);
					} else {
						Logger.debug(getClass(), "<Details> No image found for article: " + unipressUrl);
						if (topVideo != null) {
							topVideo.setVisibility(View.GONE);
						}
						hideTopIcon();
					}
				}
			}
		}
	}

	private void hideTopIcon() {
		icon.setVisibility(View.GONE);
		caption.setVisibility(View.GONE);
		if (captionBottom != null) {
			captionBottom.setVisibility(View.GONE);
		}
		enablePlayButton(false);
	}

	private void showTopIcon(final String topIconUrl, boolean showCaption, boolean shouldShowPlayButton) {
		// Same hiding rule as setupTopIcon, applied again now that the post is loaded.
		if (!Target.getTarget().isShownTopArticleImage() && viewedPost != null && !viewedPost.isShowFeaturedImage()) {
			topVideo.setVisibility(View.GONE);
			hideTopIcon();
			return;
		}

		if (topVideo == null) {
			return;
		}

		// The top video view is hidden in every branch where an image is shown.
		topVideo.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(topIconUrl, icon, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
				if (iconProgress != null) {
					iconProgress.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				if (iconProgress != null) {
					iconProgress.setVisibility(View.GONE);
				}
				// On failure, a copy saved by an earlier successful load is shown, so an image
				// seen once can appear offline.
				Bitmap bitmap = BitmapHelper.loadCachedImageBitmap(getActivity(), topIconUrl);

				if (bitmap != null) {
					icon.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				if (iconProgress != null) {
					iconProgress.setVisibility(View.GONE);
				}
				BitmapHelper.cacheImage(getActivity(), topIconUrl, bitmap);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				if (iconProgress != null) {
					iconProgress.setVisibility(View.GONE);
				}
			}
		});

		icon.setVisibility(View.VISIBLE);

		if (Target.getTarget().isDetailsTopIconCropped()) {
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}

		// The caption view is chosen in steps: the overlay caption by default, the bottom caption
		// with background when that flag is on and the view exists, and the below-image caption
		// when its flag is on and its view exists. A later step overrides an earlier one.
		TextViewWithFont targetCaptionView = caption;
		if (Target.getTarget().isCaptionForFeaturedImageBottom()) {
			caption.setVisibility(View.GONE);
			// captionBottomWithBackground can be null in some layouts; the overlay caption is then
			// kept as the target.
			if (captionBottomWithBackground != null) {
				targetCaptionView = captionBottomWithBackground;
				targetCaptionView.setVisibility(View.VISIBLE);
			}
		}

		if (Target.getTarget().isFeaturedCaptionShouldBeBelowImage() && captionBottom != null) {
			caption.setVisibility(View.GONE);
			targetCaptionView = captionBottom;
		} else {
			if (captionBottom != null)
				captionBottom.setVisibility(View.GONE);

			if (Target.getTarget().isFeaturedCaptionShouldBeAlignedToTheImageBottom()) {
				// Removing the bottom margin puts the overlay caption flush with the image's
				// bottom edge; the cast expects the caption to sit in a FrameLayout.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) caption.getLayoutParams();
				params.bottomMargin = 0;
				caption.setLayoutParams(params);
			}
		}

		if (showCaption) {
			String topImageText = viewedPost.getTopImageText();
			// Caption text is parsed as HTML with clickable links; a null caption empties the view
			// and hides it.
			if (topImageText != null) {
				targetCaptionView.setText(Html.fromHtml(topImageText));
				targetCaptionView.setVisibility(View.VISIBLE);
				targetCaptionView.setMovementMethod(LinkMovementMethod.getInstance());

				if (Target.getTarget().isAlignFeaturedCaptionsToLeft()) {
					targetCaptionView.setGravity(Gravity.LEFT);
				}

			} else {
				targetCaptionView.setText(topImageText);
				targetCaptionView.setVisibility(View.GONE);
			}
			if (Target.getTarget().isUseGeneralFontForCaptions()) {
				targetCaptionView.setFont(Font.GENERAL);
			}
		} else {
			targetCaptionView.setVisibility(View.GONE);
		}

		enablePlayButton(shouldShowPlayButton);

	}

	private void enablePlayButton(boolean enable) {
	    // When disabled, the click listener is removed as well as the button being hidden, so a
	    // hidden button cannot start the video.
	    if (enable) {
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startShowVideo();
                }
            });
            play.setVisibility(View.VISIBLE);
        } else {
            play.setOnClickListener(null);
            play.setVisibility(View.GONE);
        }
    }

    /**
     * Protected so subclasses can change how the video is started; it opens the video for
     * viewedPost.
     */
    protected void startShowVideo() {
	    intentsHelper.startShowVideo(getBaseActivity(), viewedPost);
    }

	/**
	 * Zeroing the cached size makes updateStickLayout apply new layout params even if the height
	 * is the same, which matters after rotation when only the width changed.
	 */
	private void resetStickLayout() {
		lastCalculatedHeight = 0;
		lastCalculatedWidth = 0;

		updateStickLayout();
	}

	private void updateStickLayout() {
		// In this mode the section simply sits under the top image, offset by the image's bottom
		// edge, or at 0 when the image is hidden.
		if (Target.getTarget().isArticleStickPlaceholderScrolledAsPartOfArticle()) {
			stickyLayout.setTranslationY(icon.getVisibility() == View.VISIBLE ? icon.getBottom() : 0);
			return;
		}

		int scrollY = 0;

		ArticleCollapsableSection stickyPlaceholderCurrent = stickyPlaceholderExpanded;
		if (stickyLayout.isTagsExapanded()) {
			stickyPlaceholderCurrent = stickyPlaceholderExpandedTags;
		}

		boolean detailPage = getArguments().getBoolean(DetailsFragment.SHOW_BACK_BUTTON_KEY, false);

		// maxScroll is how far the section can shrink: the current placeholder height minus the
		// collapsed height, or the full height when the description itself can collapse.
		int maxScroll = stickyPlaceholderCurrent.getMeasuredHeight() - (Target.getTarget().isArticleDetailsDescriptionCollapsable() ? 0 : stickyPlaceholderCollapsed.getMeasuredHeight());
		// The section rests at the placeholder's top until the scroll passes it, then follows the
		// scroll offset, which keeps it pinned at the top of the viewport.
		stickyLayout.setTranslationY(Math.max(stickyPlaceholder.getTop(), lastScrollY));

		if (lastScrollY != 0 && lastScrollY > stickyPlaceholder.getTop()) {
			scrollY = lastScrollY - stickyPlaceholder.getTop();
		}

		// Example: placeholder top 600, expanded height 300, collapsed height 100, not
		// collapsable, so maxScroll is 200. At lastScrollY 650, scrollY is 50, the height is 250
		// and the section stays expanded. At 900, scrollY 300 is clamped to 200, the section
		// collapses and the height is 100.
		if (scrollY > maxScroll) {
			scrollY = maxScroll;
			if (!stickyLayout.isCollapsed()) {
				stickyLayout.collapse();
			}
		} else {
			if (stickyLayout.isCollapsed()) {
				stickyLayout.expand();
			}
		}

		int height = stickyPlaceholderCurrent.getMeasuredHeight() - scrollY;

		// The sticky view and the placeholder get the same height, so the article below the
		// placeholder moves up exactly as far as the section shrinks. Each gets the params type of
		// its parent.
		if (height != lastCalculatedHeight || getView().getWidth() != lastCalculatedWidth) {
			FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(getView().getWidth(), height);
			stickyLayout.setLayoutParams(layout);
			stickyLayout.requestLayout();

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getView().getWidth(), height);
			stickyPlaceholder.setLayoutParams(params);
			stickyPlaceholder.requestLayout();

			lastCalculatedHeight = height;
			lastCalculatedWidth = getView().getWidth();
		}
	}

	private Post getPreviousPost(Post post) {
		if (posts == null) {
			return null;
		}

		Post previousPost = postsService.getPreviousPost(post, posts);
		return previousPost;
	}

	private Post getNextPost(Post post) {
		if (posts == null) {
			return null;
		}

		Post nextPost = postsService.getNextPost(post, posts);
		return nextPost;
	}

	@Override
	public void onCollapsed(ArticleCollapsableSection section, boolean collapsed) {
		// Only the tags placeholder matters, because expanding or collapsing tags switches which
		// placeholder's height updateStickLayout reads.
		if (section == stickyPlaceholderExpandedTags) {
			updateStickLayout();
		}
	}

	@Override
	public void onDownMotionEvent() {
		//do nothing
	}

	@Override
	public void onUpOrCancelMotionEvent() {
		//do nothing
	}

	@Override
	public void onMeasureComplete(int width, int height) {
		//do nothing
	}

	@Override
	public void onRestoreStarted() {
		//do nothing
	}

	@Override
	public void onRestoreComplete() {
		//do nothing
	}

	@Override
	public void onRestoreProductsNotFound() {
		//do nothing
	}

	@Override
	public void onSubscriptionPurchaseComplete(SubscriptionResult result) {
		//do nothing
	}

	/**
	 * updateUI re-reads the session, so the subscription panel and excerpt handling follow the new
	 * status.
	 */
	@Override
	public void onSubscriptionStatusChanged(boolean subscribed) {
		updateUI();
	}

	@Override
	public void onScrollChanged(int scrollY) {
		// This runs both for real scrolls and from onGlobalLayout, so the sticky layout also
		// follows size changes without scrolling.
		lastScrollY = scrollY;

		// Set only on a change: disabling resets the refresh view, which lays the screen out again
		// and would bring this method back from onGlobalLayout without end.
		boolean refreshAllowed = scrollY == 0 && Target.getTarget().isPullToRefreshEnabledForPostDetails();
		if (swipeLayout.isEnabled() != refreshAllowed) {
			swipeLayout.setEnabled(refreshAllowed);
		}

		// Pull-to-refresh works only at offset 0; for example scrollY 5 disables it until the view
		// is back at the top.
		updateStickLayout();
		updateScrollUpButton();
	}

	private String getRawContent() {
		// Callers must have a viewedPost. Empty HTML content falls back to the plain-text body
		// converted to HTML.
		String content = viewedPost.getPostContent();

		if (content.isEmpty() && viewedPost.getPostContentNotHtml() != null && viewedPost.getPostContentNotHtml() != null) {
			content = StringUtils.convertPlaintextToHtml(viewedPost.getPostContentNotHtml());
		}

		// An unauthorized reader gets the excerpt when the response failed, or when no response
		// exists yet and the excerpt is not empty. Example: no response and excerpt "Intro" gives
		// "Intro".
		if (!sessionService.isAuthorized() && ((articleResponse != null && !articleResponse.isSuccess()) || (articleResponse == null && !StringUtils.isEmpty(viewedPost.getPostExcerpt())))) {
			Logger.debug(getClass(), "<details> using excerpt: " + viewedPost.getPostExcerpt());
			content = viewedPost.getPostExcerpt();
		}

		return content;
	}

	private void prepareContent() {
		// Cancelling the earlier request keeps only the newest preparation alive. The callback is
		// a single shared instance whose onCanceled does nothing, so the new request's result is
		// the one stored.
		if (prepareContentRequest != null) {
			prepareContentRequest.cancel();
		}

		if (viewedPost != null) {
			prepareContentRequest = new PrepareContentRequest(getRawContent(), getPrepareContentCallback());
			prepareContentRequest.execute();
		}
	}

	/**
	 * updateUI reads this to keep the spinner up; it depends on every callback path nulling the
	 * field.
	 */
	private boolean isPreparingContent() {
		return prepareContentRequest != null;
	}

	/**
	 * The service notifies every registered observer, so replies for other posts are dropped by
	 * comparing them with the requesting post.
	 */
	private boolean isPostForCurrentPage(Post post) {
		if (post == null) {
			return false;
		}
		return post.equals(getRequestingPost());
	}

	private boolean isVideoInFullScreen() {
		return fullScreenWebClient != null && fullScreenWebClient.isInFullScreen();
	}

	/**
	 * Only the fragment showing the event's post keeps its WebView running; all others pause
	 * theirs, which stops media playback in pages that are not on screen.
	 */
	@Override
	protected void postShownEvent(PostShownEvent event) {
		Logger.debug(getClass(), "onScroll postShownEvent");
		if (event.getPost().equals(viewedPost)) {
			contentView.onResume();
		} else {
			contentView.onPause();
		}
	}

	@Override
	protected void commentPostCompleteEvent(CommentPostCompleteEvent event) {
		super.commentPostCompleteEvent(event);
		stickyLayout.refresh();
	}

	@Override
	protected void orientationChangedEvent(OrientationChangedEvent event) {
		super.orientationChangedEvent(event);

		// While a video is full screen, rotation is left to the full-screen view; otherwise the
		// sticky size is recomputed and the UI refreshed.
		if (!isVideoInFullScreen()) {
			resetStickLayout();
			updateUI();
		}
	}

	@Override
	public void onPostListUpdated(List<Post> posts) {
	}

	@Override
	public void onPostViewed(ArticleResponse articleResponse) {
		if (!isPostForCurrentPage(articleResponse.getPost())) {
			return;
		}

		Logger.debug(getClass(), "onPostViewed: " + articleResponse.getPost().getId());

		this.articleResponse = articleResponse;
		this.viewedPost = articleResponse.getPost();
		// The bookmark flag is carried over from the requesting post to the loaded one.
		if (requestingPost.isBookmarked()) {
			viewedPost.setBookmarked(true);
		}

		if (commentsSection != null) {
			commentsSection.setPost(viewedPost, this.articleResponse);
		}
		handlePostDownloadComplete();

		// The invalid-level dialog appears only when the target allows it and uses a
		// single-instance helper.
		if (articleResponse.isSubscriptionLevelInvalid() && Target.getTarget().showSubscriptionLevelInvalidDialog()) {
			DialogHelper.showSingleButtonDialogWithSingleInstance(getBaseActivity(), R.string.subscription_level_invalid);
		}

		if ((postDetailsLoadingListener != null) && isDataInLoadingState) {
			postDetailsLoadingListener.onStopLoading();
			isDataInLoadingState = false;
		}
	}

	@Override
	public void onPostFailedToView(Post post, String error) {
		if (!isPostForCurrentPage(post)) {
			return;
		}

		Logger.debug(getClass(), "onPostFailedToView: " + post.getId());
		// Falls back to a post the service already holds. If that is null, updateUI keeps the
		// spinner up.
		viewedPost = postsService.getViewedPost(post.getId());
		handlePostDownloadComplete();

		if ((postDetailsLoadingListener != null) && isDataInLoadingState) {
			postDetailsLoadingListener.onStopLoading();
			isDataInLoadingState = false;
			Logger.debug(getClass(), "isDataInLoadingState false");
		}

		// Runs after handlePostDownloadComplete, so this overrides the panel state set by
		// updateUI; a later updateUI can hide it again.
		if ((error != null) && !error.isEmpty()) {
			subscriptionLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackClicked() {
		Logger.debug(getClass(), "arrowLeft onBackPressed");
		if (backForwardCallback != null) {
			backForwardCallback.onBackClicked();
		}
	}

	@Override
	public void onForwardClicked() {
		Logger.debug(getClass(), "arrowRight onForwardPressed");
		if (backForwardCallback != null) {
			backForwardCallback.onForwardClicked();
		}
	}

	@Override
	protected void softKeyboardOpenedEvent(SoftKeyboardStateHelper.BusSoftKeyboardEvent event) {
		Logger.debug(getClass(), "soft keyboard opened");
		// The sticky section is hidden while the soft keyboard is open and shown again when it
		// closes.
		if (event.open) {
			stickyLayout.setVisibility(View.INVISIBLE);
		} else {
			stickyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onGlobalLayout() {
		// Every layout pass re-runs the scroll logic, so the sticky section follows size changes
		// such as images loading in the article.
		onScrollChanged(scrollView.getScrollY());
	}

	private WorkerCallback<String> getPrepareContentCallback() {
		if (prepareContentCallback == null) {
			// Created once and shared by every PrepareContentRequest. On success it stores the
			// HTML, writes a log file under the post id, and saves the content file before
			// updateUI runs, so the file branch in updateWebViewUI can use it.
			prepareContentCallback = new WorkerCallback<String>() {
				@Override
				public void onSuccess(String response) {
					DetailsFragment.this.optimizedHtml = response;
					Log.i("optimizedhtml", "optimizedHtml=" + response);

					if (viewedPost != null) {
						FileUtils.writeLog(getBaseActivity(), "" + viewedPost.getId(), Target.getTarget().getAppId(), optimizedHtml);
					}

					if(Target.getTarget().isLoadHtmlAsExternalUrl()) {
						if (viewedPost != null) {
							resourcesHelper.savePostContentPath(viewedPost, response);
						}
					}

					prepareContentRequest = null;
					updateUI();
				}

				@Override
				public void onError(com.ixrania.api.models.Error error) {
					// On error the request field is still cleared, so updateUI leaves the spinner
					// and shows whatever HTML was stored before.
					prepareContentRequest = null;
					updateUI();
				}

				@Override
				public void onError(Exception exception) {
					prepareContentRequest = null;
					updateUI();
				}

				@Override
				public void onCanceled() {
					//do nothing
				}
			};
		}
		return prepareContentCallback;
	}

	private FullScreenWebClient.FullScreenWebClientListener getFullScreenWebClientListener() {
		if (fullScreenWebClientListener == null) {
			// Both full-screen events are ignored; the listener exists because FullScreenWebClient
			// takes one.
			fullScreenWebClientListener = new FullScreenWebClient.FullScreenWebClientListener() {
				@Override
				public void onVideoEnterFullScreen() {
					//do nothing
				}

				@Override
				public void onVideoExitFullScreen() {
					//do nothing
				}
			};
		}
		return fullScreenWebClientListener;
	}


	@Override
	public void onRefresh() {
		// The refresh sound plays now, and handlePostDownloadComplete plays a second sound when
		// the reload finishes.
		SimpleSoundPlayer.playSoundEffect(getBaseActivity(), R.raw.psst2);

		if (viewedPost != null) {
			analyticsTracker.sendEvent("content", "open article", "" + viewedPost.getPostTitle());
			analyticsTracker.sendEvent("content", "opened by", "" + sessionService.getDeviceId());
		}

		refresh();
	}

	/**
	 * resetModel clears viewedPost and starts a new fetch, so the updateUI call here shows the
	 * spinner. Comments are reset only when the target asks for it.
	 */
	private void refresh() {
		resetModel();

		if (commentsSection != null && Target.getTarget().isRefreshCommentsOnPageRefresh()) {
			commentsSection.reset();
		}

		updateUI();
	}


	/**
	 * Must be set before onViewCreated runs to get onStartLoading for the first load; a listener
	 * set later gets neither call for that load, because isDataInLoadingState stays false.
	 */
	public void setPostDetailsLoadingListener(PostsDetailsGalleryFragment.PostDetailsLoadingListener postDetailsLoadingListener) {
		this.postDetailsLoadingListener = postDetailsLoadingListener;
	}
}
