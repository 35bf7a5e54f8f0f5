/*
 * Main screen activity. It reads launch extras to choose a deep-linked post, a notification
 * refresh or a starting menu element, then builds the sliding-menu layout and swaps the main
 * fragment as menu elements are clicked. The chosen element is kept in menuElement, where null
 * means home because getMenuElement fills in the home element lazily. menuItems holds the last
 * list passed in by a menu click, and getSubElements searches it to build tabs. Web video goes
 * full screen by adding the custom view to root, hiding its siblings and forcing landscape on
 * phones, and hideFullScreenView undoes each of these steps.
 */
package com.ixrania.mobile.android.ui;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.design.R;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.velvitec.billing.BillingManager;
import com.ixrania.core.ZeenBus;
import com.ixrania.core.events.BottomMenuElementSelectedEvent;
import com.ixrania.core.events.MenuElementSelectedEvent;
import com.ixrania.core.events.MenuResetEvent;
import com.ixrania.core.events.OrientationChangedEvent;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.MenuItemHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.common.SimpleSoundPlayer;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.OrientationChangesHandler;
import com.ixrania.helpers.ViewHelper;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.mobile.android.ui.dialogs.InformAboutNotificationsDialog;
import com.ixrania.mobile.android.ui.sections.menu.MenuElementClickListener;
import com.ixrania.mobile.android.ui.sections.menu.ZeenMenuFragment;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItemDynamic;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;

/**
 * Receives menu clicks through MenuElementClickListener and web custom-view full-screen requests
 * through FullScreenWebManager.
 */
public class ZeenActivity
        extends BaseActivity
        implements
        MenuElementClickListener,
        FullScreenWebManager {

    /**
     * Long extra with a post id; any value of 0 or more is pushed to PostsService as a stub post,
     * and the default of -1 means none.
     */
    public static final String KEY_DEEP_LINK_POST_ID = "ZeenActivity.KEY_DEEP_LINK_POST_ID";
    public static final String KEY_FROM_NOTIFICATION = "ZeenActivity.KEY_FROM_NOTIFICATION";
    public static final String MENU_ITEM_TITLE_KEY = "MENU_ITEM_TITLE_KEY";
    /**
     * String extra with a post id; it is checked before all other extras and opens the post
     * details activity instead of this screen.
     */
    public static final String DEEP_LINK_POST_ID_KEY = "DEEP_LINK_POST_ID_KEY";

    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 10001;
    /**
     * Set in onStart and cleared in onStop, so getInstance returns null while no ZeenActivity is
     * started.
     */
    private static ZeenActivity instance;

    public static ZeenActivity getInstance() {
        return instance;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug(this.getClass(), "onConfigurationChanged: " + newConfig);
        DeviceConfiguration.setOrientation(this.getResources().getConfiguration().orientation);
        bus.post(new OrientationChangedEvent(this.getResources().getConfiguration().orientation));
    }

    private ViewGroup root;
    private View contentContainer;
    /**
     * Fragment holder used when the hierarchy is kept flat (see getContentHolderId);
     * CONTENT_HOLDER_ID is used otherwise.
     */
    private static final int CONTENT_ROOT_ID = com.garrolia.app.android.R.id.root_view;
    private static final int CONTENT_HOLDER_ID = R.id.container;
    /**
     * Non-null exactly while a custom view is shown full screen; onBackPressed and
     * showFullScreenView rely on this.
     */
    private View fullscreenView;
    private WebChromeClient.CustomViewCallback callback;
    private OrientationEventListener orientationListener;
    /**
     * Non-null while the access-denied dialog is showing, so onResume does not stack a second one;
     * onPause clears it so the next resume checks again.
     */
    private AlertDialog accessDeniedDialog;
    @Inject
    PostsService postService;
    @Inject
    protected PostsRepository postsRepository;
    @Inject
    PreferenceHelper preferences;
    @Inject
    ZeenBus bus;
    private SoftKeyboardStateHelper keyboardState;

    /**
     * Null stands for the home element; see getMenuElement.
     */
    protected MenuElement menuElement;
    /**
     * Set only by onMenuElementClicked, so it stays null until the first menu click.
     */
    private ArrayList<MenuItem> menuItems;

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent()
                .inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared on each creation so a stale element never survives into the extra checks below.
        menuElement = null;

        if (getIntent() != null) {
            long deepLinkPostId = getIntent().getLongExtra(KEY_DEEP_LINK_POST_ID, -1);
            String menuItemTitle = getIntent().getStringExtra(MENU_ITEM_TITLE_KEY);

            // An exception while reading the string extra or opening details is only printed, and
            // startup then goes on with the other extras.
            try {
                String postIdString = getIntent().getStringExtra(DEEP_LINK_POST_ID_KEY);

                if (postIdString != null) {
                    IntentsHelper.openPostDetailsActivity(this, postIdString);
                    // Finishing and returning skips all layout setup, so no menu, home fragment or
                    // orientation listener is created for this launch.
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the first matching case applies: long post id, then notification refresh, then
            // a titled menu element. Without any of these, "News" is used when the target has no
            // home menu.
            if (deepLinkPostId > -1) {
                postService.pushDeepLinkPost(Post.createStub(deepLinkPostId));
            } else if (getIntent()
                    .getBooleanExtra(KEY_FROM_NOTIFICATION, false)) {
                postService.checkForNewPosts();
            } else if (menuItemTitle != null) {
                menuElement = postsRepository.getMenuElementByTitle(menuItemTitle);
            } else if (menuItemTitle == null && !Target.getTarget()
                    .isHomeMenuAvailable()) {
                // When neither branch sets menuElement it stays null, so the screen starts at
                // home.
                menuElement = postsRepository.getMenuElementByTitle("News");
            }
        }

        // root is the parent that full-screen views are added to and hidden inside.
        root = (ViewGroup) setMainContentView(getMainContentLayout());
        keyboardState = new SoftKeyboardStateHelper(root);

        // In flat mode contentContainer stays null and the full-screen code skips it.
        if (!shouldKeepViewsHierarchyAsFlatAsPossible()) {
            contentContainer = root.findViewById(CONTENT_HOLDER_ID);
        }
        // The menu fragment is added before the home fragment is chosen; showHomeFragment itself
        // does not read the menu list at this point because menuItems is still null.
        add(new ZeenMenuFragment(), com.garrolia.app.android.R.id.menu_frame);
        showHomeFragment();
        setupOrientationListener();

        // The notifications dialog is shown once; the flag is saved right after show, so it is not
        // shown again even if it is dismissed at once.
        if (!preferences.isInfoAboutPushesShown()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            InformAboutNotificationsDialog dialog = new InformAboutNotificationsDialog();
            dialog.show(transaction, "InformAboutNotificationsDialog");
            preferences.setInfoAboutPushesShown();
        }
        // Subclass hook, run last with the inflated root.
        performAdditionalInitialization(root);
    }

    private void setupOrientationListener() {
        // Phones are locked to portrait unless the target allows rotation on phones; large tablets
        // always get the listener.
        boolean lockPortrait = !DeviceConfiguration.isLargeTablet() && !Target.getTarget()
                .isScreenRotationSupportedForPhones();
        if (lockPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            orientationListener = new OrientationChangesHandler(this);
            orientationListener.enable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is null when portrait was locked, hence the check.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance = null;
    }

    @Override
    public void onBackPressed() {
        // If the main fragment consumes back, nothing else happens; otherwise an open full-screen
        // view is closed before the activity handles back.
        if (mainFragment.allowBackPressed()) {
            if (fullscreenView == null) {
                super.onBackPressed();
            } else {
                hideFullScreenView();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When app access is disabled in the options, a one-button dialog is shown whose button
        // ends the whole process.
        if (!preferences.getApplicationOptions()
                .isAppAccessEnabled() && accessDeniedDialog == null) {
            accessDeniedDialog = DialogHelper.showSingleButtonDialog(this, preferences.getApplicationOptions()
                    .getAppAccessDeniedMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
        if (menuElement != null) {
            new BottomMenuElementSelectedEvent(menuElement);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so it does not leak; onResume shows it again if access is still
        // disabled.
        if (accessDeniedDialog != null) {
            accessDeniedDialog.dismiss();
            accessDeniedDialog = null;
        }
    }

    @Override
    protected void onPostResume() {
        // The keyboard is hidden 250 ms after resume on the UI thread, using whatever view has
        // focus when the runnable runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewHelper.hideKeyboard(getApplicationContext(), getCurrentFocus());
            }
        }, 250);
        super.onPostResume();
    }

    @Override
    public int getContentHolderId() {
        // Chooses between the root view and the inner container as the fragment holder, depending
        // on the same target flag used in onCreate.
        return shouldKeepViewsHierarchyAsFlatAsPossible() ? CONTENT_ROOT_ID : CONTENT_HOLDER_ID;
    }

    private boolean shouldKeepViewsHierarchyAsFlatAsPossible() {
        if (Target.getTarget()
                .isCommentReplyForDKEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Lazily turns null into the home element and stores it, so later calls return the same
     * element.
     */
    private MenuElement getMenuElement() {
        if (menuElement == null) {
            menuElement = MenuElement.getHomeElement();
        }
        return menuElement;
    }

    /**
     * Returns the tab items for an element, or null when there are none. Example: an element
     * titled "news" matches a menu item titled "News" and its non-empty children are returned.
     */
    private ArrayList<MenuItem> getSubElements(final MenuElement menuElement, ArrayList<MenuItem> menuItems) {
        if (menuElement == null) {
            return null;
        }
        // Home uses a new list copied from MenuItemHelper rather than searching menuItems.
        if (menuElement.equals(MenuElement.getHomeElement())) {
            return new ArrayList<MenuItem>(MenuItemHelper.getHomeElements(this.getBaseContext()));
        }
        MenuItem menuItem = new MenuItemDynamic(menuElement.getTitle());
        // For non-home elements menuItems must not be null, or this loop throws. With no title
        // match the MenuItemDynamic created above is kept.
        for (MenuItem child : menuItems) {
            if (menuElement.getTitle().equalsIgnoreCase(child.getTitle(this))) {
                menuItem = child;
                break;
            }
        }
        // An empty or null child list gives null, which callers treat as "no tabs".
        if (menuItem.getChildren() != null && menuItem.getChildren().size() > 0) {
            ArrayList<MenuItem> children = ((ArrayList<MenuItem>) menuItem.getChildren());
            for (MenuItem subItem : children) {
                String title = subItem.getTitle(this);
                Logger.debug(ZeenActivity.class, "subItem: " + title);
            }
            return children;
        }
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Purchase results are forwarded to the BillingManager singleton after the base class has
        // handled them.
        BillingManager.getInstance(this).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMenuElementClicked(MenuElement menuElement, ArrayList<MenuItem> menuItems) {
        Logger.debug(this.getClass(), "<Menu> Clicked: " + menuElement);
        // Both fields are kept so later calls such as showHomeFragment and getSubElements see the
        // last click.
        this.menuElement = menuElement;
        this.menuItems = menuItems;

        SimpleSoundPlayer.playSoundEffect(this, com.garrolia.app.android.R.raw.click);
        // The branches are tested in order and only the first match runs; bookmarks and settings
        // post a new element that carries only a localized title.
        if (menuElement != null && menuElement.isBookmarksElement()) {
            Logger.debug(this.getClass(), "<Menu> Show settings: " + menuElement);
            MenuElement menuItemToPass = new MenuElement();
            menuItemToPass.setTitle(ZeenApplication.getContext()
                    .getString(com.garrolia.app.android.R.string.menu_bookmarks));
            bus.post(new MenuElementSelectedEvent(menuItemToPass));
            postService.reloadPosts(menuElement);
            showPostsList();
        } else if (menuElement != null && menuElement.isSettingsElement()) {
            Logger.debug(this.getClass(), "<Menu> Show settings: " + menuElement);
            MenuElement menuItemToPass = new MenuElement();
            menuItemToPass.setTitle(ZeenApplication.getContext()
                    .getString(com.garrolia.app.android.R.string.fragment_title_settings));
            bus.post(new MenuElementSelectedEvent(menuItemToPass));
            intentsHelper.pushSettingsFragment(this);
        } else if (menuElement == null || menuElement.isHomeElement() && !menuElement.isCustomTaxonomy() && (!Target.getTarget()
                .isIssueMAvailable() || !Target.getTarget()
                .isOpenHomeElementAsCurrentIssue())) {
            // Reached for a null element, or for a non-custom home element unless issues are
            // available and home opens as the current issue. Nulling menuElement makes
            // getMenuElement return the home element.
            Logger.debug(this.getClass(), "<Menu> Show home" + "on" + "MenuElementClicked: " + menuElement);
            this.menuElement = null;
            bus.post(new MenuElementSelectedEvent(getMenuElement()));
            showHomeFragment();
        } else if (menuElement.isPastIssues()) {
            // Past issues is checked before the current-issue case, so such an element never opens
            // as the current issue.
            Logger.debug(this.getClass(), "<Menu> Show past issues");
            showIssuesList();
        } else if (menuElement.isCurrentIssue() || Target.getTarget()
                .isIssueMAvailable() && menuElement.isHomeElement() && Target.getTarget()
                .isOpenHomeElementAsCurrentIssue()) {
            // Also reached by a home element when issues are available and home opens as the
            // current issue.
            Logger.debug(this.getClass(), "<Menu> Show current issue");
            showCurrentIssue();
        } else if (menuElement.isPost()) {
            Logger.debug(this.getClass(), "<Menu> Show post");
            if (menuElement.isShowSubscriptionButton()) {
                // getObjectId must parse as a long, or parseLong throws NumberFormatException out
                // of this handler.
                showArticleWithSubscriptionLayout(Long.parseLong(menuElement.getObjectId()), menuElement.isPost());
            } else {
                showArticle(Long.parseLong(menuElement.getObjectId()), true);
            }
        } else if (menuElement.isPostList()) {
            Logger.debug(this.getClass(), "<Menu> Show posts list, issueM: " + menuElement.isIssueM());

            // Posts are reloaded and the selection is broadcast before the list or tabs fragment
            // replaces the old one.
            postService.reloadPosts(menuElement);
            bus.post(new MenuElementSelectedEvent(menuElement));
            // this.menuElement equals menuElement here because of the assignment above, so both
            // getSubElements calls look up the same element.
            if (Target.getTarget()
                    .isSubMenuToTabsSupported() && getSubElements(menuElement, this.menuItems) != null) {
                showPostsWithTabs(getSubElements(this.menuElement, this.menuItems));
            } else {
                showPostsList();
            }
        } else if (menuElement.isExternalUrl()) {
            Logger.debug(this.getClass(), "<Menu> Show external url");
            // Opening in the browser also resets the menu and shows home underneath; otherwise the
            // URL opens in an in-app web view fragment.
            if (Target.getTarget()
                    .openExternalLinksInBrowser()) {
                bus.post(new MenuResetEvent());
                showHomeFragment();
                intentsHelper.openLink(this, this.menuElement.getUrl());
            } else {
                intentsHelper.openWebViewFragment(this, menuElement.getUrl());
            }
        } else {
            Logger.debug(this.getClass(), "<Menu> Menu click ignored, since no appropriate type found: " + menuElement.getType());
        }

        // The sliding menu is closed after every click, including ignored ones.
        if (getSlidingMenu().isMenuShowing()) {
            toggle();
        }
    }

    private void showCurrentIssue() {
        // Opens the posts list for the current element with the issue flag set to true.
        mainFragment = intentsHelper.replacePostsListFragment(this, getMenuElement(), true, 0L);
    }

    private void showArticle(long postId, boolean isPost) {
        intentsHelper.replaceDetailsFragment(this, postId, isPost);
    }

    private void showArticleWithSubscriptionLayout(long postId) {
        intentsHelper.replaceDetailsFragmentWithSubscriptionButton(this, postId);
    }

    private void showArticleWithSubscriptionLayout(long postId, boolean isPost) {
        intentsHelper.replaceDetailsFragmentWithSubscriptionButton(this, postId, isPost);
    }

    private void showArticle(String postId) {
        intentsHelper.replaceDetailsFragment(this, postId);
    }

    @Override
    public void showFullScreenView(View view, WebChromeClient.CustomViewCallback callback) {
        try {
            // Only one custom view at a time: a second request gets its callback told right away
            // that it was hidden.
            if (fullscreenView != null) {
                callback.onCustomViewHidden();
                return;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);

            root.addView(view);
            // The new view is hidden here along with its siblings and made visible again below, so
            // only it ends up shown.
            for (int i = 0; i < root.getChildCount(); i++) {
                root.getChildAt(i)
                        .setVisibility(View.INVISIBLE);
            }
            root.setBackgroundColor(getResources().getColor(com.garrolia.app.android.R.color.black));

            fullscreenView = view;
            this.callback = callback;

            // In non-flat mode the container is also set to GONE so it takes no space.
            if (contentContainer != null) {
                contentContainer.setVisibility(View.GONE);
            }
            fullscreenView.setVisibility(View.VISIBLE);
            fullscreenView.bringToFront();

            setFullScreen(true);
            Logger.error(this.getClass(), "<Video> Show full screen success!");
        } catch (Exception exception) {
            Logger.error(this.getClass(), "<Video> Show full screen exception: " + exception);
        }
    }

    @Override
    public void hideFullScreenView() {
        try {
            // Does nothing when no full-screen view is active, so it is safe to call from
            // onBackPressed at any time.
            if (fullscreenView == null) {
                return;
            }
            fullscreenView.setVisibility(View.GONE);
            root.removeView(fullscreenView);
            fullscreenView = null;
            // A NullPointerException from the stored callback is swallowed, so the layout is still
            // restored.
            try {
                callback.onCustomViewHidden();
            } catch (NullPointerException e) {
            }
            if (contentContainer != null) {
                contentContainer.setVisibility(View.VISIBLE);
            }
            // Every child still in root is set to VISIBLE, whatever its visibility was before full
            // screen.
            for (int i = 0; i < root.getChildCount(); i++) {
                root.getChildAt(i)
                        .setVisibility(View.VISIBLE);
            }
            root.setBackgroundColor(getResources().getColor(com.garrolia.app.android.R.color.light_grey));
            setFullScreen(false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setFullScreen(boolean fullScreen) {
        // Entering full screen forces landscape on non-large-tablets; large tablets keep their
        // orientation.
        if (fullScreen) {
            if (!DeviceConfiguration.isLargeTablet()) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            // Leaving full screen gives large tablets the sensor orientation and everything else
            // portrait.
            if (DeviceConfiguration.isLargeTablet()) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    protected boolean shouldInitAdOnCreate() {
        return true;
    }

    @LayoutRes
    protected int getMainContentLayout() {
        return com.garrolia.app.android.R.layout.layout_sliding_panel_content_frame;
    }

    /**
     * When issues are available and enabled in the app options, home is the current issue;
     * otherwise tabs are used only if menu items were already received from a menu click and the
     * shown element has sub-items to make tabs of.
     */
    protected void showHomeFragment() {
        if (Target.getTarget()
                .isIssueMAvailable() && preferences.getApplicationOptions()
                .isIssuemAccessEnabled()) {
            // open latest issue on launch
            Logger.debug(getClass(), "<Menu> Showing home as current issue!");
            showCurrentIssue();
        } else {
            Logger.debug(getClass(), "<Menu> Showing home!");
            // Because menuItems is null until the first menu click, a launch always takes the
            // posts-list branch here.
            ArrayList<MenuItem> subElements = Target.getTarget()
                    .isSubMenuToTabsSupported() && menuItems != null ? getSubElements(getMenuElement(), menuItems) : null;
            if (subElements != null && subElements.size() > 0) {
                Logger.debug(getClass(), "<Menu> showPostsWithTabs: " + subElements.size());
                postService.reloadPosts(getMenuElement());
                showPostsWithTabs(subElements);
            } else {
                Logger.debug(getClass(), "<Menu> showPostsList");
                if (Target.getTarget()
                        .isForceReloadLunch()) {
                    postService.reloadPosts(getMenuElement());
                }
                showPostsList();
            }
        }
    }

    private void showIssuesList() {
        mainFragment = intentsHelper.replaceIssuesListFragment(this, getMenuElement());
    }

    private void showPostsList() {
        mainFragment = intentsHelper.replacePostsListFragment(this, getMenuElement(), getMenuElement().isCurrentIssue(), 0L);
    }

    private void showPostsWithTabs(ArrayList<MenuItem> subElements) {
        // Sorts the list in place by the menuOrder of each item's payload, which must be a
        // MenuElement; orders 3, 1, 2 become 1, 2, 3.
        Collections.sort(subElements, new Comparator<MenuItem>() {
            @Override
            public int compare(MenuItem element1, MenuItem element2) {
                return Integer.valueOf(((MenuElement) element1.getPayload()).getMenuOrder())
                        .compareTo(Integer.valueOf(((MenuElement) element2.getPayload()).getMenuOrder()));
            }
        });
        mainFragment = intentsHelper.replaceTabsContainerFragment(this, getMenuElement(), subElements);
    }

    /**
     * Shows the posts list of the given menu element.
     *
     * @param menuElement category to be displayed
     */
    protected void showPostsList(final MenuElement menuElement) {
        // Storing the element means later getMenuElement calls, such as in showPostsList(), use it
        // instead of home.
        this.menuElement = menuElement;
        mainFragment = intentsHelper.replacePostsListFragment(this, menuElement, false, 0);
    }

    /**
     * Empty here; onCreate calls it last with the root view, except when the string deep-link
     * extra makes onCreate return early.
     */
    protected void performAdditionalInitialization(View view) {
    }
}
