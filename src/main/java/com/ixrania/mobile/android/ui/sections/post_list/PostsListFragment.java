/*
 * Shows a scrollable, pull-to-refresh list of posts for one menu element or issue, with a search
 * field and action-bar buttons. The posts come from PostsService, which this class observes
 * between onResume and onPause: each onPostListUpdated or onPostViewed callback re-renders the
 * view through updatePostsListUI. For a "current issue" screen it first fetches the issue with
 * GetIssueRequest and sets up the list only in the request callback. On targets that need the menu
 * before loading posts, menuLoadedEvent builds a menu tree from the loaded elements and hands it
 * to the activity.
 */
package com.ixrania.mobile.android.ui.sections.post_list;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.api.models.issuem.IssueResponse;
import com.ixrania.api.requests.issuem.GetIssueRequest;
import com.ixrania.core.events.MenuElementSelectedEvent;
import com.ixrania.core.events.MenuLoadedEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.common.SimpleSoundPlayer;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.enums.Screen;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.adapters.PostsAdapter;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.sections.menu.MenuElementClickListener;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItemDynamic;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItemStatic;
import com.ixrania.mobile.android.ui.sections.tabs.TabsContainerFragment;
import com.ixrania.mobile.android.ui.widgets.PinnedHeaderListView;
import com.ixrania.mobile.android.ui.widgets.ScaledImageView;
import com.ixrania.model.Issue;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jsoup.Jsoup;

public class PostsListFragment extends BaseFragment implements com.ixrania.core.services.post.PostsService.PostsServiceObserver, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Argument keys. onViewCreated reads the header, issue, current-issue and menu-element keys,
	 * and the issue callback writes ISSUE_KEY back once the current issue arrives.
	 */
	public final static String HEADER_KEY = "HEADER_KEY";
	public final static String ISSUE_KEY = "ISSUE_KEY";
	public final static String CURRENT_ISSUE_KEY = "CURRENT_ISSUE_KEY";
	public final static String MENU_ELEMENT_KEY = "MENU_ELEMENT_KEY";
	public final static String POST_ID_KEY = "POST_ID_KEY";

	//--------------------------------------------------------------------------------
	// Data section

	@Inject
	PostsService postsService;
	@Inject
	PostsRepository postsRepository;

	/**
	 * Stays true until setupList runs; while it is true and nothing can be shown,
	 * updatePostsListUI shows the progress placeholder instead of the no-content text.
	 */
	private boolean waitingForListSetup = true;
	/**
	 * True when a menu element came in the arguments or after menuLoadedEvent; while false,
	 * onPostListUpdated drops updates on targets that need the menu first and have no home menu.
	 */
	private boolean isMenuLoaded = false;
	private boolean showHeader = true;
	/**
	 * Set by loadMoreData and cleared at the end of onPostListUpdated, so the update that answers
	 * a page request pulls the new posts into the service.
	 */
	private boolean requestedForMorePosts;

	private Issue issue;
	private MenuElement menuElement;
	/**
	 * Last copy taken from the service; when a featured post is shown, index 0 is the header post
	 * and the adapter holds the rest.
	 */
	private List<Post> posts;
	private View parentView;
	private PostsAdapter adapter;
	private String searchString;
	/**
	 * Non-null only while a current-issue request is in flight; onStart and menuLoadedEvent check
	 * it to avoid starting a second request, and onPause and onStop cancel it.
	 */
	private GetIssueRequest getCurrentIssueRequest;
	private WorkerCallback<IssueResponse> currentIssueCallback;
	private boolean currentIssue;
	private View featuredImageView;
	/**
	 * Last value passed to setMenuVisibility; onResume uses it to skip setting up tabs that are
	 * not on screen.
	 */
	private boolean menuVisible;

	private PinnedHeaderListView.OnLoadMoreListener loadMoreListener = new PinnedHeaderListView.OnLoadMoreListener() {
		private int bottomReachedCnt = 0;
		@Override
		public boolean onLoadMore() {
			// Paging only happens for elements that do not move on to the next tab after the first
			// page; true is returned either way.
			if (!menuElement.isGoToNextMenuItemAfterFirstPage()) {
				loadMoreData();
			}
			return true;
		}

		@Override
		public void onBottomReached() {
			// Only every second bottom hit counts: the first call raises the count to 1 and
			// returns, the second raises it to 2, resets it to 0 and may open the next tab.
			bottomReachedCnt++;
			if (bottomReachedCnt < 2) {
				return;
			}
			bottomReachedCnt = 0;
			if (menuElement.isGoToNextMenuItemAfterFirstPage() && getParentFragment() instanceof TabsContainerFragment) {
				TabsContainerFragment parent = (TabsContainerFragment) getParentFragment();
				parent.openNextTab();
			}
		}
	};

	//--------------------------------------------------------------------------------
	// UI section

	@BindView(R.id.list_view) PinnedHeaderListView listView;
	@BindView(R.id.no_content_view) TextView noContentView;
	@BindView(R.id.load_new_posts_button) Button loadNewPostsButton;
	@BindView(R.id.actionbar_menu_button) ImageView menuButton;
	@BindView(R.id.actionbar_menu_settings) ImageView settingsButton;
	@BindView(R.id.actionbar_button_image) View buttonWithTitle;
	@BindView(R.id.actionbar_button_with_title_layout) View buttonWithTitleLayout;
	@BindView(R.id.actionbar_button_title) TextView buttonTitle;
	@BindView(R.id.issue_preview) NetworkImageView issuePreview;
	@BindView(R.id.progressbar) ProgressBar progressBar;
	@BindView(R.id.swipe_container) SwipeRefreshLayout swipeLayout;
	@BindView(R.id.main_layout) LinearLayout mainLayout;
	@BindView(R.id.include_view_header) View header;
	@BindView(R.id.header_title) TextView headerTitle;
	@BindView(R.id.searchView) SearchView searchView;

	//--------------------------------------------------------------------------------
	// Fragment section

	@Override
	public void inject() {
		ZeenApplication.getDiAppComponent().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a root; getLayoutId lets subclasses swap the layout, and binding here
		// makes the bound views ready for onViewCreated.
		View v = View.inflate(getActivity(), getLayoutId(), null);
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
		ButterKnife.bind(this, v);

		return v;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// On ads-on-top targets the ads are moved ahead of the content before anything else is set
		// up.
		if (Target.getTarget().isAdsOnTop()) {
			reorderAdsAndView(mainLayout, false);
		}

		parentView = view;

		if (getArguments() != null) {
			issue = (Issue) getArguments().getSerializable(ISSUE_KEY);
			currentIssue = getArguments().getBoolean(CURRENT_ISSUE_KEY);
			showHeader = getArguments().getBoolean(HEADER_KEY);
			menuElement = (MenuElement) getArguments().getSerializable(MENU_ELEMENT_KEY);
			// A menu element passed in counts as an already loaded menu.
			isMenuLoaded = menuElement != null;

			// A current-issue screen with no issue argument falls back to the issue stored on its
			// menu element.
			if (currentIssue && issue == null && menuElement != null) {
				issue = menuElement.getIssue();
			}

			Logger.debug(this.getClass(), "Posts list for menu element: " + (menuElement != null ? menuElement.getTitle() : null));
			Logger.debug(this.getClass(), "Posts list for issue: " + issue);
			Logger.debug(this.getClass(), "Posts list for current issue: " + currentIssue);
		}

		if (adView != null) {
			adView.setScreen(Screen.POSTS_LIST);
		}

		// setupHeader needs the issue read from the arguments above, and a pending deep-link post
		// is opened before the list is set up at all.
		setupSearch(view);
		setupButtons(view);
		setupHeader();
		showDeepLinkPostIfExist();
		performAdditionalInitialization(view);
	}

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		menuVisible = visible;
		// When a tab becomes visible on sub-menu-to-tabs targets, its posts are reloaded;
		// parentView is still null before onViewCreated, so earlier calls do nothing.
		if (visible && parentView != null) {
			if (Target.getTarget().isSubMenuToTabsSupported()) {
				trySetupListOnLaunch(parentView, true);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetches the current issue when this is a current-issue screen but the service's current
		// element is not yet the current issue, and no request is pending; until then the issue
		// cover is shown as a placeholder.
		if (currentIssue && !postsService.getCurrentMenuElement().isCurrentIssue() && getCurrentIssueRequest == null) {
			showProgressOnly();
			getCurrentIssueRequest = new GetIssueRequest(getCurrentIssueCallback());
			getCurrentIssueRequest.execute();
		}
	}

	@Override
	public void onResume() {
		getBaseActivity().setSlidingEnabled(true);
		// Subscribing before the list is set up lets updates caused by the setup reach this
		// fragment.
		postsService.subscribeObserver(this);

		// The list is set up on resume unless tabs are active and this tab is hidden; hidden tabs
		// are set up later by setMenuVisibility.
		if (!Target.getTarget().isSubMenuToTabsSupported() || !TabsContainerFragment.isTabActivated() || (TabsContainerFragment.isTabActivated() && menuVisible)) {
			trySetupListOnLaunch(mainLayout, false);
		} else {
			Logger.debug(this.getClass(), "<Search> skipped list update: ");
		}

		updatePostsListUI();

		header.setBackgroundColor(getResources().getColor(R.color.screen_top_header_background));
		if (!showHeader) {
			header.setVisibility(View.GONE);
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// The request is cancelled and cleared so that onStart can start a new one after the
		// fragment comes back.
		if (getCurrentIssueRequest != null) {
			getCurrentIssueRequest.cancel();
			getCurrentIssueRequest = null;
		}
		postsService.unsubscribeObserver(this);
	}

	@Override
	public void onStop() {
		if (getCurrentIssueRequest != null) {
			getCurrentIssueRequest.cancel();
			getCurrentIssueRequest = null;
		}
		progressBar.setVisibility(View.GONE);
		super.onStop();
	}

	//--------------------------------------------------------------------------------
	// Setup section

	private void setupSearch(View view) {
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				Logger.debug(this.getClass(), "<Search> Submit text: " + query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				Logger.debug(this.getClass(), "<Search> Text changed: " + query);
				// Reloads only when the text differs, ignoring case, from the last query, or when
				// it is the first non-blank query. Example: with no previous query, "  " is
				// skipped and "ab" reloads; then "AB" is skipped and "" reloads.
				if ((searchString != null && !query.equalsIgnoreCase(searchString)) || (searchString == null && !query.trim().isEmpty())) {
					searchString = query;
					postsService.reloadPostsWithSearchParam(query);
					updatePostsListUI();
				}
				return true;
			}
		});
	}

	private void setupButtons(View view) {
		showMenuButton();
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getBaseActivity().toggle();
			}
		});

		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A throwaway element titled with the settings string is posted as the selection
				// before the settings fragment is pushed.
				MenuElement settings = new MenuElement();
				settings.setTitle(ZeenApplication.getContext().getString(R.string.fragment_title_settings));
				bus.post(new MenuElementSelectedEvent(settings));
				intentsHelper.pushSettingsFragment(getBaseActivity());
			}
		});

		loadNewPostsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postsService.pullPosts();
				updatePostsListUI();
			}
		});

		// The right action-bar slot shows either the settings button or the titled button, never
		// both.
		if (Target.getTarget().isReplaceSettingsButtonWithArticle()) {
			Logger.debug(this.getClass(), "<menu> Show menu item instead of settings");
			settingsButton.setVisibility(View.INVISIBLE);
			buttonWithTitleLayout.setVisibility(View.VISIBLE);
		} else {
			Logger.debug(this.getClass(), "<menu> Show settings");
			settingsButton.setVisibility(View.VISIBLE);
			buttonWithTitleLayout.setVisibility(View.INVISIBLE);
		}

		buttonWithTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.debug(this.getClass(), "<menu> Clicked right action: " + buttonTitle.getText().toString());
				if (getBaseActivity() instanceof MenuElementClickListener) {
					String title = buttonTitle.getText().toString();
					String replacement = ZeenApplication.getApplication().getString(R.string.actionbar_button_title_map);
					// A non-empty string resource actionbar_button_title_map replaces the button
					// text as the title used to look up the menu element.
					MenuElement menuElement = MenuElement.searchMenuElement(TextUtils.isEmpty(replacement) ? title : replacement);
					((MenuElementClickListener) getBaseActivity()).onMenuElementClicked(menuElement, null);
				}
			}
		});
	}

	private void setupHeader() {
		// The issue name is shown only when an issue is already known; the issue callback calls
		// this again after a fetch.
		if (Target.getTarget().isIssuemTitleVisibleInHeader() && issue != null) {
			headerTitle.setVisibility(View.VISIBLE);
			headerTitle.setText(issue.getName());
		}
	}

	/**
	 * Gate before setupList. Setup waits while a current-issue fetch is still needed, and on
	 * targets that need the menu first it waits until the repository has menu elements.
	 */
	private void trySetupListOnLaunch(View parentView, boolean forceReload) {
		// Do not setup list view in case of first launch when it is current issue and need to load posts. Wait for issue.
		if (currentIssue && !postsService.getCurrentMenuElement().isCurrentIssue()) {
			return;
		}

		// Do not setup list in case of requires menu
		if (!postsRepository.hasMenuElements() && Target.getTarget().isRequiresMenuBeforeLoadPosts()) {
			return;
		}
		setupList(parentView, forceReload);
	}

	/**
	 * Empty hook called last in onViewCreated, after all setup, for subclasses.
	 */
	protected void performAdditionalInitialization(View view) {

	}

	/**
	 * A forced setup reloads posts for this fragment's element; otherwise the service is pointed
	 * at the element and starts checking for posts.
	 */
	private void setupList(View parentView, boolean forceReload) {
		waitingForListSetup = false;

		if (forceReload) {
			postsService.reloadPosts(menuElement);
		} else {
			postsService.updateMenuElement(menuElement);
			postsService.startCheckingForPosts();
		}

		setupListView(parentView);
	}

	private void setupListView(View rootView) {
		// A missing or finishing activity skips building the list, and the adapter keeps its old
		// value.
		if (getBaseActivity() == null || getBaseActivity().isFinishing()) {
			return;
		}

		// Each setup builds a fresh adapter, so posts already shown are replaced on the next
		// updatePostsListUI.
		adapter = new PostsAdapter(getBaseActivity());

		if (Target.getTarget().isCategoryTitleDisplayedInNewestEntriesPinnedHeader()) {
			adapter.setCategoryTitle(menuElement.getTitle());
		}

		listView.setAdapter(adapter);

		if (Target.getTarget().isUseFixedRatioForFeedHeader()) {
			listView.setPinnedHeaderView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.list_item_header_fixed_ratio, listView, false));
		} else {
			listView.setPinnedHeaderView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.list_item_header, listView, false));
		}

		listView.addScrollListener(adapter);
		listView.setDividerHeight(0);
		listView.setOnLoadMoreListener(loadMoreListener);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions past the posts plus one ad per three posts are ignored. Example: 10
				// posts with feed ads gives 3 ads, so positions from 13 up do nothing.
				int addsCount = 0;
				if (Target.getTarget().isAdsShownInFeed() && posts.size() > 0) {
					addsCount = posts.size() / 3;
				}

				if (position >= posts.size() + addsCount) {
					return;
				}

				Post post;
				// Header rows read posts directly, so the featured header at position 0 maps to
				// posts[0]. Other rows are shifted by the header count; with one header, position
				// 3 is adapter item 2.
				if (position < listView.getHeaderViewsCount()) {
					post = posts.get(position);
				} else {
					int itemPosition = position - listView.getHeaderViewsCount();
					post = (Post) adapter.getItem(itemPosition);
				}

				analyticsTracker.sendOpenPost(post);
				showPostsGallery(post);
			}
		});

		// Add swipe to refresh
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
				ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
				ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
				ContextCompat.getColor(getContext(), android.R.color.holo_red_light));

		// Fills the new adapter right away with whatever the service already holds.
		updatePostsListUI();
	}

	private void showPostsGallery(Post post) {
		showPost(post, false);
	}

	private void showSinglePost(Post post) {
		showPost(post, true);
	}

	/**
	 * A single post opens by id; the gallery opens with the post and the issue.
	 */
	private void showPost(Post post, boolean singlePost) {
		Logger.debug(this.getClass(), "Open post: " + post.getId() + ", title: " + post.getPostTitle());
		SimpleSoundPlayer.playSoundEffect(getBaseActivity(), R.raw.click);
		if (singlePost) {
			intentsHelper.pushDetailsFragment(getBaseActivity(), post.getId());
		} else {
			intentsHelper.pushDetailsGalleryFragment(getBaseActivity(), post, issue);
		}
	}

	private void showDeepLinkPostIfExist() {
		// The deep-link post is popped, so it opens only once.
		if (postsService.hasPendingDeepLinkPost()) {
			showSinglePost(postsService.popDeepLinkPost());
		}
	}

	//--------------------------------------------------------------------------------
	// UI helpers

	private void updatePostsListUI() {
		if (Target.getTarget().isSearchSupported()) {
			searchView.setVisibility(View.VISIBLE);
		}

		if (postsService.isSearching()) {
			showProgressOnly();
		} else if (postsService.isAnyPreviewPostsCanBeDisplayed() && adapter != null) {
			listView.setVisibility(View.VISIBLE);
			noContentView.setVisibility(View.GONE);
			issuePreview.setVisibility(View.GONE);

			posts = postsService.getAnyAvailablePostsCopy();
			// An issue still missing is taken from the repository for the service's current
			// element.
			if (issue == null) {
				issue = postsRepository.getAnyIssueForMenuElement(postsService.getCurrentMenuElement());
			}

			// With at least two posts, the first becomes the featured header and the adapter gets
			// the rest; for 5 posts the header shows post 0 and the adapter 4. With one post, no
			// header is made and the adapter gets the full list.
			if (Target.getTarget().feedContainsFeaturedPost() && posts != null && posts.size() >= 2) {
				setFeaturedImageView(posts.get(0));
				adapter.setPosts(posts.subList(1, posts.size()), issue);
			} else {
				adapter.setPosts(posts, issue);
			}

			// Tells a tab container that this page has content.
			if (getParentFragment() instanceof TabsContainerFragment) {
				TabsContainerFragment parent = (TabsContainerFragment) getParentFragment();
				parent.pageLoaded();
			}

			listView.loadMoreComplete();

			// The button text is formatted with the number of unwatched posts.
			if (postsService.hasUnwatchedPosts()) {
				loadNewPostsButton.setText(String.format(getString(R.string.load_new_posts_title), postsService.getUnwatchedPosts().size()));
				updateShowNewPostsButtonVisibility(true);
			} else {
				updateShowNewPostsButtonVisibility(false);
			}
		} else if (postsService.isLoading() || waitingForListSetup) {
			showProgressOnly();
		} else {
			noContentView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			issuePreview.setVisibility(View.GONE);
			listView.loadMoreComplete();

			updateShowNewPostsButtonVisibility(false);
		}
	}

	private void setFeaturedImageView(Post post) {
		// The old header is removed first, so repeated updates keep a single featured header.
		if (featuredImageView != null) {
			listView.removeHeaderView(featuredImageView);
		}

		featuredImageView = getFeaturedImageView();
		ScaledImageView image = (ScaledImageView) featuredImageView.findViewById(android.support.v4.R.id.icon);
		String url = post.getDetailsUrl();
		Logger.debug(getClass(), "<icon> featured image url: " + url);
		// A missing or empty details URL hides the image instead of loading it.
		if (url == null || post.getDetailsUrl().isEmpty()) {
			image.setVisibility(View.GONE);
		} else {
			image.setImageUrl(post.getDetailsUrl(), ZeenApplication.getApplication().getImageLoader());
		}
		// Jsoup turns the HTML title into plain text.
		String postTitle = Jsoup.parse(post.getPostTitle()).text();
		((TextView) featuredImageView.findViewById(android.support.v4.R.id.title)).setText(postTitle);
		((TextView) featuredImageView.findViewById(android.support.v4.R.id.title)).setLines(Target.getTarget().getLinesTitleOnTopPostList());

		TextView content = (TextView) featuredImageView.findViewById(R.id.content);
		if (Target.getTarget().isTeaserDisplayedInFeaturedImage()) {
			String text = post.getPostExcerpt();
			// An empty excerpt falls back to the cached copy of the post.
			if (text == null || text.isEmpty()) {
				text = postsService.getCachedPost(post).getPostExcerpt();
			}
			if (text == null || text.isEmpty()) {
				content.setVisibility(View.GONE);
			} else {
				content.setText(Html.fromHtml(text));
			}
		} else {
			String postContent = Jsoup.parse(post.getPostContent()).text();
			Logger.debug(getClass(), "<html> content: " + postContent);
			content.setText(postContent);
		}

		// On targets that do not show the excerpt at the top, the content view is hidden whatever
		// was set above.
		if (!Target.getTarget().showExcerptInTheTop()) {
			content.setVisibility(View.GONE);
		}

		listView.addHeaderView(featuredImageView);
	}

	private View getFeaturedImageView() {
		return View.inflate(getActivity(), R.layout.item_article_featured, null);
	}

	private void showProgressOnly() {
		noContentView.setVisibility(View.GONE);
		// When not searching, the list is hidden and the issue cover fills the screen, with the
		// cover size suffixes stripped on some targets. During a search the list stays and only
		// the progress bar appears.
		if (!postsService.isSearching()) {
			listView.setVisibility(View.GONE);
			if (issue != null) {
				String coverImage = issue.getCoverImage();
				if (Target.getTarget().removeCoverImagesSizes()) {
					coverImage = StringUtils.removeCoverImagesSizes(coverImage);
				}
				issuePreview.setImageUrl(coverImage, ZeenApplication.getApplication().getImageLoader());
			}
			searchView.setVisibility(View.GONE);
			issuePreview.setVisibility(View.VISIBLE);

			updateShowNewPostsButtonVisibility(false);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void updateShowNewPostsButtonVisibility(boolean visible) {
		// Targets without the new-posts button keep it hidden whatever is passed in.
		if (!Target.getTarget().isShowNewPostsButtonSupported()) {
			loadNewPostsButton.setVisibility(View.GONE);
		} else {
			loadNewPostsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private WorkerCallback<IssueResponse> getCurrentIssueCallback() {
		// Created once and reused for every current-issue request.
		if (currentIssueCallback == null) {
			currentIssueCallback = new WorkerCallback<IssueResponse>() {
				@Override
				public void onSuccess(IssueResponse result) {
					getCurrentIssueRequest = null;
					issue = result.getIssue();
					// Writing the issue back into the arguments lets a recreated view read it in
					// onViewCreated.
					getArguments().putSerializable(ISSUE_KEY, issue);
					setupHeader();

					// Without an issue the callback returns before setupList, so this path leaves
					// the list unset.
					if (issue == null) {
						Logger.error(getClass(), "<issue> current element is NULL");
						return;
					}

					issue.setHomeIssue(true);
					ZeenApplication.getApplication().setCurrentIssueId(issue.getTermId());
					Logger.debug(this.getClass(), "<issue> current element " + postsService.getCurrentMenuElement().getTitle());
					// The issue is stored on the service's current element and on this fragment's
					// own element, and the pairing is saved before the list is reloaded.
					if (postsService.getCurrentMenuElement().isCurrentIssue()) {
						postsService.getCurrentMenuElement().setIssue(issue);
					}
					if (menuElement != null) {
						menuElement.setIssue(issue);
					}

					postsRepository.saveIssueToMenuElementRelation(menuElement, issue);
					setupList(parentView, true);
					Logger.debug(this.getClass(), "Issue retrieved: " + String.valueOf(issue));
				}

				@Override
				public void onError(com.ixrania.api.models.Error exception) {
					Logger.debug(this.getClass(), "Issue failed to retrieve: " + exception.getErrorMessage());
					// On either kind of error the list still loads, using whatever issue the
					// repository holds for the current element.
					issue = postsRepository.getAnyIssueForMenuElement(postsService.getCurrentMenuElement());
					setupList(parentView, true);
					getCurrentIssueRequest = null;
				}

				@Override
				public void onError(Exception exception) {
					Logger.debug(this.getClass(), "Issue failed to retrieve: " + exception.getMessage());
					issue = postsRepository.getAnyIssueForMenuElement(postsService.getCurrentMenuElement());
					setupList(parentView, true);
					getCurrentIssueRequest = null;
				}

				@Override
				public void onCanceled() {
					// A cancelled request still sets up the list with a forced reload; the request
					// field is left to whoever cancelled it.
					setupList(parentView, true);
				}
			};
		}

		return currentIssueCallback;
	}

	private void loadMoreData() {
		// A page request is skipped while the service is loading; otherwise it is flagged so the
		// next update pulls the page.
		if (postsService.isLoading()) {
			return;
		}

		requestedForMorePosts = true;
		postsService.loadNextPage();
	}

	//--------------------------------------------------------------------------------
	// PostsServiceObserver implementation

	@Override
	public void onPostListUpdated(List<Post> posts) {
		Logger.debug(this.getClass(), "onPostListUpdated: " + posts.size());


		// Updates are dropped until the menu loads on targets that need it and have no home menu.
		if (!isMenuLoaded && Target.getTarget().isRequiresMenuBeforeLoadPosts()) {
			if (!Target.getTarget().isHomeMenuAvailable()) {
				return;
			}
		}

		progressBar.setVisibility(View.GONE);

		// New posts are pulled from the service when the adapter is empty or a further page was
		// asked for; otherwise the service's unwatched posts stay unpulled, ready for the
		// new-posts button.
		if (adapter != null && !adapter.hasPosts()) {
			postsService.pullPosts();
		} else if (requestedForMorePosts) {
			postsService.pullPosts();
		}

		updatePostsListUI();
		requestedForMorePosts = false;

		// The refresh spinner stops and a sound plays only when the update ends a pull-to-refresh.
		if (swipeLayout.isRefreshing()) {
			swipeLayout.setRefreshing(false);
			SimpleSoundPlayer.playSoundEffect(getBaseActivity(), R.raw.pop);
		}
	}

	@Override
	public void onPostViewed(ArticleResponse viewedPost) {
		updatePostsListUI();
	}

	@Override
	public void onPostFailedToView(Post post, String errorMessage) {
	}

	//--------------------------------------------------------------------------------
	// SwipeRefreshLayout.OnRefreshListener implementation

	@Override
	public void onRefresh() {
		SimpleSoundPlayer.playSoundEffect(getBaseActivity(), R.raw.psst2);

		// Bookmarks are never refreshed from the network; the spinner is simply stopped.
		if (postsService.getCurrentMenuElement().isBookmarksElement()) {
			swipeLayout.setRefreshing(false);
			return;
		}

		if (!postsService.isLoading()) {
			// The reload clears the search field text without firing a query-change search, but
			// the stored searchString is kept.
			postsService.reloadPosts();
			searchView.setQuery("", false);
			searchView.setIconified(false);
			searchView.clearFocus();
		}
	}

	//--------------------------------------------------------------------------------
	// Layout section

	@LayoutRes
	protected int getLayoutId() {
		return R.layout.fragment_main;
	}

	//--------------------------------------------------------------------------------
	// Events section

	@Override
	protected void menuLoadedEvent(MenuLoadedEvent menuLoadedEvent) {
		// A home element on targets without a home menu is replaced by the first loaded element,
		// which may start the current-issue fetch.
		super.menuLoadedEvent(menuLoadedEvent);

		isMenuLoaded = true;

		Logger.debug(this.getClass(), "<menu> menu loaded, setup list!");
		if (menuElement != null && menuElement.isHomeElement() && !Target.getTarget().isHomeMenuAvailable()) {
			menuElement = menuLoadedEvent.getMenuElements().get(0);
			if (menuElement.isCurrentIssue()) {
				currentIssue = true;
				if (getCurrentIssueRequest == null) {
					showProgressOnly();
					getCurrentIssueRequest = new GetIssueRequest(getCurrentIssueCallback());
					getCurrentIssueRequest.execute();
				}
			}
		}

		if (Target.getTarget().isRequiresMenuBeforeLoadPosts()) {
			// When an issue fetch is in flight, its callback sets up the list, so building the
			// tree here is skipped.
			if (menuElement.isCurrentIssue() && menuElement.isCurrentIssue() && getCurrentIssueRequest != null) {
				return;
			}

			ArrayList<MenuItem> menuTree = new ArrayList<>();

			if (Target.getTarget().isIssueMAvailable() && !Target.getTarget().isHomeMenuForIssueMAvailable()) {
				// Targets with issues but no home menu for issues drop the home element; other
				// targets with a home menu put the shared static HOME item first.
				menuLoadedEvent.getMenuElements().remove(MenuElement.getHomeElement());
			} else if (Target.getTarget().isHomeMenuAvailable()) {
				MenuItem item = MenuItemStatic.HOME;
				item.setPayload(MenuElement.getHomeElement());
				menuTree.add(item);
			}

			// Elements are attached in order to the first top-level item that is their parent. An
			// element whose parent comes later in the list, or is itself a child, stays at the top
			// level.
			for (MenuElement element : menuLoadedEvent.getMenuElements()) {
				MenuItem item = new MenuItemDynamic(element.getTitle());
				item.setPayload(element);
				MenuItem parent = searchParent(item, menuTree);
				if (parent != null) {
					parent.addChild(item);
				} else {
					menuTree.add(item);
				}
			}

			// Hand the built menu tree to the activity together with the current element
			if (Target.getTarget().isPushLoaderItemMenu()) {
				((ZeenActivity) getActivity()).onMenuElementClicked(menuElement, menuTree);
			}
		}
	}

	/**
	 * Searches only the direct entries of the list, not their children; returns null when none is
	 * a parent.
	 */
	private MenuItem searchParent(MenuItem menuItem, List<MenuItem> parent) {
		MenuElement element = (MenuElement) menuItem.getPayload();
		for (MenuItem item : parent) {
			MenuElement parentCandidate = (MenuElement) item.getPayload();
			if (parentCandidate != null && parentCandidate.isParent(element)) {
				return item;
			}
		}
		return null;
	}

}
