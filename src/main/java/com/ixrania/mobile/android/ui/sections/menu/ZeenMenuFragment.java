/*
 * Side menu that turns a flat list of MenuElement objects, fetched with GetMenuRequest or taken
 * from PostsRepository when the fetch fails, into a two-level expandable list, and that shows
 * subscribe, login and logout buttons according to Target flags and the session. Data moves from
 * the request callback into menuElements, then initMenuList rebuilds the shared items list and a
 * new MenuListExpandableAdapter. Group and child taps map a row back to its MenuElement payload
 * and pass it, with items, to the host activity when that activity implements
 * MenuElementClickListener. onResume registers as a subscription observer and fetches the menu
 * only if none is held, while onPause unregisters, cancels the request and refreshes the buttons.
 * Logout uses one of two server requests or a local session clear, and both request callbacks lead
 * to handleLogoutComplete or handleLogoutFailed.
 */
package com.ixrania.mobile.android.ui.sections.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.dk.LogoutResponse;
import com.ixrania.api.requests.abs.security.BaseAbstractSecuredRequest;
import com.ixrania.api.requests.authorization.dk.DKLogoutRequest;
import com.ixrania.api.requests.authorize.LogoutGetRequest;
import com.ixrania.api.requests.authorize.LogoutPostRequest;
import com.ixrania.api.requests.menu.GetMenuRequest;
import com.ixrania.core.events.BottomMenuElementSelectedEvent;
import com.ixrania.core.events.MenuLoadedEvent;
import com.ixrania.core.events.MenuResetEvent;
import com.ixrania.core.events.MenuToggledEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.MenuItemHelper;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.core.services.subscription.SubscriptionServiceHelper;
import com.ixrania.core.services.subscription.model.SubscriptionResult;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.adapters.MenuListExpandableAdapter;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItemDynamic;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItemStatic;
import com.ixrania.model.MenuElement;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ZeenMenuFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener, View.OnClickListener, ExpandableListView.OnChildClickListener, SubscriptionService.SubscriptionObserver {

    @Inject
    SessionService sessionService;

    @Inject
    SubscriptionService subscriptionService;

    @Inject
    PostsService postsService;

    @Inject
    PostsRepository postsRepository;

    @BindView(R.id.elv_menu)
    ExpandableListView menuView;

    @BindView(R.id.subscribe)
    Button subscribe;

    @BindView(R.id.login)
    Button login;

    @BindView(R.id.logout)
    Button logout;

    @BindView(R.id.subscription_layout)
    ViewGroup subscriptionLayout;

    @BindView(R.id.subscribe_login_separator)
    View subscriptionLoginSeparator;

    /**
     * Created once per view and reused by every GetMenuRequest started from checkForMenuContent.
     */
    private WorkerCallback<List<MenuElement>> menuCallback;

    /**
     * At most one menu request is held; null when none is pending or after one has completed.
     */
    private GetMenuRequest menuRequest;

    /**
     * Null until the first non-empty build, which is why the selection handlers check it first.
     */
    private MenuListExpandableAdapter adapter;

    /**
     * Flat list from the server or the repository; initMenuList modifies this list itself,
     * removing or appending entries.
     */
    private List<MenuElement> menuElements;

    /**
     * Last element reported by a bottom-menu event, matched by title when the list is rebuilt.
     */
    private MenuElement initMenuElement;

    // region (Dependency) Injection
    @Override
    public void inject() {
        // Fills the four @Inject service fields from the application component; onResume, onPause
        // and the click handlers read them, so this must have run before any of those.
        ZeenApplication.getDiAppComponent().inject(this);
    }
    // endregion

    // region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself;
        // binding right after inflation makes every @BindView field usable in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuCallback = createMenuCallback();

        // On a first creation menuElements is still null and this does nothing; when only the view
        // is recreated and the fragment keeps its fields, the held elements are rebuilt into the
        // new list view at once.
        initMenuList();

        menuView.setOnGroupClickListener(this);
        menuView.setOnChildClickListener(this);

        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either explains subscription in a dialog or opens the subscription screen,
                // depending on a Target flag; toggle() on the base activity runs in both cases.
                if (Target.getTarget().isShowDescriptionForSubscriptionClick()) {
                    DialogHelper.showSingleButtonDialog(getActivity(), R.string.menu_subscribe_click_description);
                } else {
                    intentsHelper.pushSubscriptionFragment(getBaseActivity());
                }
                getBaseActivity().toggle();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentsHelper.pushLoginFragment(getBaseActivity());
                getBaseActivity().toggle();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three paths: the server-only flag sends LogoutPostRequest at once with no
                // progress dialog; when neither username login nor serverless logout is enabled, a
                // dialog is shown and the DK or the regular request runs, the regular one becoming
                // LogoutGetRequest because the first flag is false here; otherwise the session is
                // cleared locally with no request, toast or back navigation.
                if (Target.getTarget().isLogoutOnlyWithServer()) {
                    getLogoutRequest().execute();
                } else if (!Target.getTarget().isLoginWithUsernameSupported() && !Target.getTarget().isLogoutWithoutServerAvailable()) {
                    showProgressDialog();
                    if (Target.getTarget().isUseDKAuthorizationSystem()) {
                        getDkLogoutRequest().execute();
                    } else {
                        getLogoutRequest().execute();
                    }
                } else {
                    sessionService.clear();
                    updateUI();
                }
            }
        });

        // With login, subscription and logout-in-menu all off, the whole button area is dropped.
        // Otherwise the else-if hides at most one of login or subscribe: if login and subscription
        // are both off but logout-in-menu is on, only login and the separator go.
        if (!Target.getTarget().isLoginAvailable() && !Target.getTarget().isSubscriptionAvailable() && !Target.getTarget().isShowLogoutInMainMenu()) {
            subscriptionLayout.setVisibility(View.GONE);
        }
        else {
            if (!Target.getTarget().isLoginAvailable()) {
                login.setVisibility(View.GONE);
                subscriptionLoginSeparator.setVisibility(View.GONE);
            } else if (!Target.getTarget().isSubscriptionAvailable()) {
                subscribe.setVisibility(View.GONE);
                subscriptionLoginSeparator.setVisibility(View.GONE);
            }
        }
    }

    private void checkForMenuContent() {
        // Fetches only when nothing is held, so resumes and menu toggles after a successful load
        // start no request; a null or empty list triggers a fetch every time.
        if (this.menuElements == null || this.menuElements.size() == 0) {
            // Cancelling first keeps a single GetMenuRequest in flight when this runs again before
            // the previous request finished.
            cancelMenuRequest();

            menuRequest = new GetMenuRequest(menuCallback);
            menuRequest.execute();
        }
    }

    private void cancelMenuRequest() {
        if (menuRequest != null) {
            // Also called by the callbacks after a request completes, so menuRequest returns to
            // null and a later check can start a new request.
            menuRequest.cancel();
            menuRequest = null;
        }
    }

    private void initMenuList() {
        if (menuElements != null && menuElements.size() > 0) {
            // items is cleared so a second build does not repeat rows already shown.
            items.clear();

            // Selection priority: the static home row if one is added, else the first top-level
            // row, and finally any element whose title equals initMenuElement's title, with the
            // last match winning.
            MenuItem itemToSelect = null;

            if (Target.getTarget().isIssueMAvailable() && !Target.getTarget().isHomeMenuForIssueMAvailable()) {
                // List.remove(Object) relies on MenuElement equality and changes menuElements
                // itself, so the home element is also absent from the list handed on below.
                menuElements.remove(MenuElement.getHomeElement());
            }
            else if (Target.getTarget().isHomeMenuAvailable()) {
                // HOME is a shared static item, so its payload is overwritten on every build
                // instead of a new row being made; navigateFromMenuGroup later compares rows
                // against it by reference.
                MenuItem homeItem = MenuItemStatic.HOME;
                homeItem.setPayload(MenuElement.getHomeElement());
                items.add(homeItem);
                itemToSelect = homeItem;
            }

            // The contains checks stop Settings and Bookmarks from being appended again when the
            // same list is rebuilt, since these adds change menuElements itself.
            if (Target.getTarget().isReplaceSettingsButtonWithArticle() && !menuElements.contains(MenuElement.getSettingsElement())) {
                menuElements.add(MenuElement.getSettingsElement());
            }

            if (Target.getTarget().isLocalBookmarksEnabled() && !menuElements.contains(MenuElement.getBookmarksElement())) {
                menuElements.add(MenuElement.getBookmarksElement());
            }

            for (MenuElement menuElement : menuElements) {
                Logger.debug(getClass(), "<menu> menu element added: " + menuElement.getId());
                MenuItem item = new MenuItemDynamic(menuElement.getTitle());
                item.setPayload(menuElement);

                // searchParent only scans rows already in items, so a child is nested only when
                // its parent comes earlier in menuElements; otherwise it becomes a top-level row.
                // Example: elements A, B (child of A), C give groups A (holding B) and C.
                MenuItem parent = searchParent(item);
                if (parent != null) {
                    Logger.debug(getClass(), "<menu> menu parent found: " + ((MenuElement)parent.getPayload()).getId());
                    parent.addChild(item);
                }
                else {
                    items.add(item);
                }

                // Only a top-level row can become the default selection; a child is chosen only
                // through the title match below.
                if (itemToSelect == null && parent == null) {
                    itemToSelect = item;
                }

                // Matching is by title, not equals, so any element with the same title as the
                // remembered one is selected.
                if (initMenuElement != null && menuElement.getTitle().equals(initMenuElement.getTitle())) {
                    itemToSelect = item;
                }
            }

            // Every build makes a new adapter and replaces the old one; the selection is applied
            // only after setAdapter.
            adapter = new MenuListExpandableAdapter(getActivity().getApplicationContext(), items);
            menuView.setAdapter(adapter);

            adapter.setSelected(itemToSelect);

            // Every group starts expanded, so child rows are visible without a tap.
            for (int i = 0; i < items.size(); i++) {
                menuView.expandGroup(i);
            }

            // With sub-menu-to-tabs, the first row is also dispatched to the activity right away,
            // as if it had been tapped.
            if (Target.getTarget().isSubMenuToTabsSupported()) {
                navigateFromMenuGroup(items.get(0));
            }

            // Receives the final list, including any Settings or Bookmarks entries appended above.
            MenuElement.updateMenuElements(menuElements);
        }
    }

    /**
     * Rows with a null payload are skipped and the first match in items order wins; null means the
     * child goes to the top level.
     */
    private MenuItem searchParent(MenuItem child) {
        MenuElement childElement = (MenuElement)child.getPayload();
        for (MenuItem item : items) {
            MenuElement element = (MenuElement)item.getPayload();
            if (element != null && element.isParent(childElement)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        MenuItem item = items.get(groupPosition);

        // is group - do not navigate
        if (item.isGroup() && !Target.getTarget().isSubMenuToTabsSupported()) {
            // Returning false leaves the tap to ExpandableListView, which toggles the group's
            // expansion without navigating; with sub-menu-to-tabs a group navigates like a leaf.
            return false;
        }

        // navigateFromMenuGroup returns true once dispatched, consuming the click so expansion is
        // not toggled; it returns false when the activity is gone.
        return navigateFromMenuGroup(item);
    }

    @Override
    public boolean onChildClick(ExpandableListView groupView, View v, int groupPosition, int childPosition, long id) {
        MenuItem group = items.get(groupPosition);
        // Positions from the list view map directly onto items and each group's children because
        // the adapter is built from items.
        MenuItem item = (MenuItem) group.getChildren().get(childPosition);
        return navigateFromMenuSubitem(group, item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private boolean navigateFromMenuSubitem(MenuItem group, MenuItem item) {
        int index = group.getChildren().indexOf(item);

        Logger.debug(getClass(), "navigateFromMenuSubitem: " + group + ", item: " + item + ", index: " + index);
        // Nothing is selected or dispatched while the fragment is detached or its activity is
        // finishing; the false result reports the click as unhandled.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        adapter.setSelected(item);

        // Navigation is left to the host activity; if it does not implement
        // MenuElementClickListener, the row is only highlighted.
        if (getBaseActivity() instanceof MenuElementClickListener) {
            MenuElement element = (MenuElement)item.getPayload();
            ((MenuElementClickListener) getBaseActivity()).onMenuElementClicked(element, items);
        }

        return true;
    }

    private boolean navigateFromMenuGroup(MenuItem item) {
        int index = items.indexOf(item);

        Logger.debug(getClass(), "navigateFromMenuGroup: " + item + ", item: " + item + ", index: " + index);

        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        adapter.setSelected(item);

        if (getBaseActivity() instanceof MenuElementClickListener) {
            // With the IssueM flag the payload is sent as is, home included; otherwise the shared
            // HOME row is sent as null, which the listener's contract reads as the home element.
            if (Target.getTarget().isIssueMAvailable()) {
                MenuElement element = (MenuElement) item.getPayload();
                ((MenuElementClickListener) getBaseActivity()).onMenuElementClicked(element, items);
            }
            else {
                if (item == MenuItemStatic.HOME) {
                    ((MenuElementClickListener) getBaseActivity()).onMenuElementClicked(null, items);
                } else {
                    MenuElement element = (MenuElement) item.getPayload();
                    ((MenuElementClickListener) getBaseActivity()).onMenuElementClicked(element, items);
                }
            }
        }

        return true;
    }

    @Override
    protected void updateUI() {
        // All buttons are first made visible so each call starts from the same state whatever was
        // hidden before; logout only becomes visible when supported and otherwise keeps its
        // earlier visibility.
        login.setVisibility(View.VISIBLE);
        subscriptionLoginSeparator.setVisibility(View.VISIBLE);
        subscribe.setVisibility(View.VISIBLE);
        subscriptionLayout.setVisibility(View.VISIBLE);

        if (Target.getTarget().isLogoutSupported()) {
            logout.setVisibility(View.VISIBLE);
        }

        // Without both login and subscription, the whole area and logout are hidden, even when
        // logout-in-menu is set, unlike the rule in onViewCreated.
        if (!Target.getTarget().isLoginAvailable() && !Target.getTarget().isSubscriptionAvailable()) {
            logout.setVisibility(View.GONE);
            subscriptionLayout.setVisibility(View.GONE);
        }
        else {
            SubscriptionServiceHelper helper = new SubscriptionServiceHelper();
            // With levels, a logged-in user without full access still sees subscribe, and the
            // separator stays visible from the reset. Example: authorized and hasFullAccess false
            // give login hidden, subscribe and separator shown, and logout shown when supported.
            if (helper.isSubscriptionSeparatedByLevels()) {
                if (sessionService.isAuthorized()) {
                    login.setVisibility(View.GONE);

                    if (sessionService.hasFullAccess()) {
                        subscribe.setVisibility(View.GONE);
                        subscriptionLoginSeparator.setVisibility(View.GONE);
                    }
                    else {
                        subscribe.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    subscribe.setVisibility(View.VISIBLE);
                    login.setVisibility(View.VISIBLE);
                    logout.setVisibility(View.GONE);
                }
            } else {
                // Without levels, any login hides subscribe and login; the area then holds only
                // logout and is dropped entirely when logout is unsupported.
                if (sessionService.isAuthorized()) {
                    subscribe.setVisibility(View.GONE);
                    login.setVisibility(View.GONE);
                    subscriptionLoginSeparator.setVisibility(View.GONE);

                    if (!Target.getTarget().isLogoutSupported()) {
                        subscriptionLayout.setVisibility(View.GONE);
                    }
                } else {
                    logout.setVisibility(View.GONE);
                }
            }
        }

        // Target flags have the last word: these hides come after the session-based choices, so a
        // target without login never shows it, even when logged out.
        if (!Target.getTarget().isLoginAvailable()) {
            login.setVisibility(View.GONE);
            subscriptionLoginSeparator.setVisibility(View.GONE);
        } else if (!Target.getTarget().isSubscriptionAvailable()) {
            subscribe.setVisibility(View.GONE);
            subscriptionLoginSeparator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.debug(getClass(), "onPause");

        // Pairs with addObserver in onResume, so subscription events only refresh the buttons
        // while the fragment is resumed; any pending menu request is cancelled too.
        subscriptionService.removeObserver(this);
        cancelMenuRequest();
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.debug(getClass(), "onResume");

        subscriptionService.addObserver(this);
        checkForMenuContent();
    }

    // region Callback
    private WorkerCallback<List<MenuElement>> createMenuCallback() {
        return new WorkerCallback<List<MenuElement>>() {
            @Override
            public void onSuccess(List<MenuElement> payload) {
                // Runs on the raw payload before the emptiness check below.
                MenuItemHelper.postConfigureMenuItemsChildren(getContext(), payload);

                // A null or empty payload leaves menuElements unchanged, so the rebuild below
                // shows the previous menu, or nothing if none was ever loaded.
                if (payload != null && payload.size() > 0) {
                    menuElements = payload;
                    // The stored elements are what both onError paths read back when a later fetch
                    // fails.
                    postsRepository.replaceMenuElements(menuElements);

                    // if menu element not selected yet, and it's requires menu - try to set some default menu element
                    if (!postsService.hasActiveMenuElement() && Target.getTarget().isRequiresMenuBeforeLoadPosts()) {
                        // try to select home element
                        if (!Target.getTarget().isHomeMenuAvailable()) {
                            // The home element found in the payload is set only when nothing is
                            // active yet, posts need a menu first, and no static home row is in
                            // use.
                            postsService.updateMenuElement(MenuElement.searchHomeElement(payload));
                        }
                    }

                    bus.post(new MenuLoadedEvent(payload));
                }

                initMenuList();

                // Clears the finished request so a later checkForMenuContent can fetch again.
                cancelMenuRequest();
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onError(Exception e) {
                // On failure the menu falls back to a copy of the elements stored by the last
                // success; initMenuList appends Settings and Bookmarks to the list it is given.
                menuElements = postsRepository.getAllMenuElementsCopy();
                initMenuList();

                cancelMenuRequest();
            }

            @Override
            public void onError(com.ixrania.api.models.Error error) {
                // API error objects get the same repository fallback as exceptions.
                menuElements = postsRepository.getAllMenuElementsCopy();
                initMenuList();

                cancelMenuRequest();
            }
        };
    }

    @Override
    public void onRestoreStarted() {

    }

    @Override
    public void onRestoreProductsNotFound() {

    }

    @Override
    public void onSubscriptionPurchaseComplete(SubscriptionResult result) {
        // Only completed purchases, status changes and restores refresh the buttons; the
        // restore-started and no-products callbacks change nothing here.
        updateUI();
    }

    @Override
    public void onSubscriptionStatusChanged(boolean isSubscribed) {
        updateUI();
    }

    @Override
    public void onRestoreComplete() {
        updateUI();
    }
    // endregion

    // region Bus events
    @Override
    protected void menuToggledEvent(MenuToggledEvent event) {
        super.menuToggledEvent(event);

        // re-check for menu if not loaded yet
        Logger.debug(getClass(), "Toggle menuToggledEvent");
        // A toggle retries the fetch when the menu is still empty, for example after an earlier
        // failure with nothing stored.
        checkForMenuContent();
    }

    @Override
    protected void menuElementSelectedEvent(BottomMenuElementSelectedEvent event) {
        super.menuElementSelectedEvent(event);

        // Stored before the adapter check so that, when no adapter exists yet, the next
        // initMenuList selects this element by title.
        initMenuElement = event.getMenuElement();

        // select triggered menu element without events
        Logger.debug(getClass(), "menuElementSelectedEvent");
        if (event.getMenuElement() != null && adapter != null) {
            // Home is matched by equals and selects the shared HOME row; any other element is
            // looked up by title in the adapter.
            if (event.getMenuElement().equals(MenuElement.getHomeElement())) {
                adapter.setSelected(MenuItemStatic.HOME);
            } else if (event.getMenuElement() != null) {
                adapter.setSelectedByTitle(event.getMenuElement().getTitle());
            }
        }
    }

    @Override
    protected void resetMenuSelection(MenuResetEvent event) {
        selectFirstMenuElement();

    }

    /**
     * Selects by the title of menuElements' first entry; the static home row is added to items,
     * not to menuElements, so this need not be the top row. Does nothing before the first build.
     */
    public void selectFirstMenuElement() {
        // get(0) is reached only for a non-empty list.
        if (menuElements != null && !menuElements.isEmpty() && menuElements.get(0) != null && menuElements.get(0).getTitle() != null) {
            if (adapter != null) {
                adapter.setSelectedByTitle(menuElements.get(0).getTitle());
            }
        }
    }
    // endregion

    //region login/logout calls
    // perform DK/Zeen logout calls
    private DKLogoutRequest dkLogoutRequest;
    private DKLogoutRequest getDkLogoutRequest() {
        // A new request is built on every call, while the callback is created once and shared.
        return new DKLogoutRequest(getDkLogoutCallback());
    }

    private BaseAbstractSecuredRequest logoutRequest;
    private BaseAbstractSecuredRequest getLogoutRequest() {
        // The same flag that makes the logout button skip the progress dialog selects POST here;
        // the only other caller, the non-DK branch, gets the GET form.
        if (Target.getTarget().isLogoutOnlyWithServer()) {
            return new LogoutPostRequest(sessionService.getDeviceId(), getLogoutCallback());
        }

        return new LogoutGetRequest(sessionService.getDeviceId(), getLogoutCallback());
    }

    private void handleLogoutComplete(boolean success) {
        // The dialog is hidden on every outcome, including the server-only path that never showed
        // one.
        hideProgressDialog();

        if (success) {
            // The session is cleared before updateUI so the buttons are recalculated as logged
            // out; popBackStack then leaves the current screen.
            sessionService.clear();

            // reset current subscription
            subscriptionService.unsubscribe();

            updateUI();

            showToast(getStringFromRid(R.string.info_logout_success));

            popBackStack();

            analyticsTracker.sendEvent("logout", "complete", "success");
        }
        else {
            // The server answered but reported failure: only a toast and an analytics event
            // follow, and the session stays as it was.
            showToast(getStringFromRid(R.string.info_login_error));

            analyticsTracker.sendEvent("logout", "failed", getStringFromRid(R.string.info_logout_error));
        }

        dkLogoutRequest = null;
        logoutRequest = null;
    }

    private void handleLogoutFailed(com.ixrania.api.models.Error error, Exception exception) {
        hideProgressDialog();

        // The error's message wins over the exception's; with both null, Java string concatenation
        // appends the text null to the toast.
        String message = null;
        if (error != null) {
            message = error.getErrorMessage();
        }
        else if (exception != null){
            message = exception.getLocalizedMessage();
        }

        showToast(getStringFromRid(R.string.info_logout_error) + " " + message);

        dkLogoutRequest = null;
        logoutRequest = null;
        analyticsTracker.sendEvent("login", "failed", message);
    }

    /**
     * Created lazily and reused by every DK logout request.
     */
    private WorkerCallback<LogoutResponse> dkLogoutCallback;

    private WorkerCallback<LogoutResponse> getDkLogoutCallback() {
        if (dkLogoutCallback == null) {
            dkLogoutCallback = new WorkerCallback<LogoutResponse>() {
                @Override
                public void onSuccess(LogoutResponse payload) {
                    // isSuccess chooses between the success and the plain-failure path; transport
                    // and API errors go to handleLogoutFailed instead.
                    handleLogoutComplete(payload.isSuccess());
                }

                @Override
                public void onCanceled() {

                }

                @Override
                public void onError(Exception e) {
                    handleLogoutFailed(null, e);
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    handleLogoutFailed(error, null);
                }
            };
        }

        return dkLogoutCallback;
    }

    /**
     * Created lazily and shared by the GET and POST requests; its payload is the logout model
     * type, distinct from the DK LogoutResponse imported above.
     */
    private WorkerCallback<com.ixrania.api.models.logout.LogoutResponse> logoutCallback;
    private WorkerCallback<com.ixrania.api.models.logout.LogoutResponse> getLogoutCallback() {
        if (logoutCallback == null) {
            logoutCallback = new WorkerCallback<com.ixrania.api.models.logout.LogoutResponse>() {
                @Override
                public void onSuccess(com.ixrania.api.models.logout.LogoutResponse payload) {
                    handleLogoutComplete(payload.isSuccess());
                }

                @Override
                public void onCanceled() {

                }

                @Override
                public void onError(Exception e) {
                    handleLogoutFailed(null, e);
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    handleLogoutFailed(error, null);
                }
            };
        }

        return logoutCallback;
    }
    //endregion

    // region Menu object
    private ArrayList<MenuItem> items = new ArrayList<>();
    // endregion

}
