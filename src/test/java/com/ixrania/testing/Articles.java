/*
 * Helpers a test chains to reach an article and inspect it. Once the app is started with the
 * longer WAIT, a page comes up either from a feed tap or from a postLink intent. Polling waits
 * then return once a DetailsFragment has been handed its HTML. Pages are found through the
 * activity's fragment managers by resumed state and the user-visible hint, so the same calls serve
 * a lone article and the gallery pager. closeApp belongs around each test, and framesFollowClock
 * before any page shows.
 */
package com.ixrania.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.details.DetailsFragment;
import com.ixrania.mobile.android.ui.sections.login.DKLoginActivity;
import com.ixrania.model.Post;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The article screens as the reader reaches them: a feed row tapped or a link followed, the page on
 * screen, the HTML its WebView was given, signing in from its subscribe box.
 *
 * An article page lays itself out again after every layout (DetailsFragment.onGlobalLayout resets
 * its SwipeRefreshLayout, which brings the spinner to the front and asks for another layout), so a
 * test that shows one first lets frames come only as the clock advances: see {@link #framesFollowClock()}.
 */
public final class Articles {

    /**
     * Upper bound passed to every wait here and to launch; the other helpers pass 10_000.
     */
    public static final long WAIT = 30_000;

    private Articles() {
    }

    /** Call before showing an article page, or idling the main looper never ends. */
    public static void framesFollowClock() {
        // This static choreographer state stays set for later tests; nothing in this class
        // unpauses it.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Lets go of the app's database, before a test (one an earlier test left open) and after it:
     * ORMLite keeps its helper in a static field, which would hand the next test's app the
     * database an earlier app had open and Robolectric has closed since.
     */
    public static void closeApp() {
        OpenHelperManager.releaseHelper();
    }

    /** RunningApp.launch with the article screens' longer wait, keeping the main screen's lifecycle in hand. */
    public static ActivityController<ZeenActivity> launch(Intent splashIntent) {
        return RunningApp.launch(splashIntent, WAIT);
    }

    /** A link from outside the app (browser, notification) to the post with this id. */
    public static Intent postLink(long id) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("garrolia://post/" + id));
    }

    /** Taps the feed row with this title and waits until the article's page has loaded its HTML. */
    public static DetailsFragment openFromFeed(FragmentActivity main, String title) {
        ListView list = main.findViewById(R.id.list_view);
        // Waits for the row first, since the feed may still be filling. position() scans the
        // adapter, so the row need not be on screen.
        RunningApp.waitUntil(() -> position(list, title) >= 0, WAIT);
        int position = position(list, title);
        // Passes the child view at that index (null when none is laid out), the position, and the
        // row's id.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return waitForArticle(main, title);
    }

    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Non-Post items never match, and the first matching title wins.
            if (item instanceof Post && title.equals(((Post) item).getPostTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until the page on screen shows this title and its WebView was given the article. */
    public static DetailsFragment waitForArticle(FragmentActivity activity, String title) {
        // shownPage is re-read on each check because the shown page can change between checks. A
        // page whose visible texts lack the title keeps the wait going.
        RunningApp.waitUntil(() -> shownPage(activity) != null && html(shownPage(activity)) != null
                && texts(shownPage(activity)).contains(title), WAIT);
        // Looked up again after the wait, so it returns whatever page is shown at that moment.
        return shownPage(activity);
    }

    /**
     * Waits until every page the gallery's pager holds has loaded: the pager ignores the arrows
     * while a neighbouring page is still loading.
     */
    public static void waitPagesLoaded(FragmentActivity activity) {
        RunningApp.waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only a resumed top-level fragment's children are inspected; any other fragment
                // contributes an empty list. A child DetailsFragment with no HTML yet, including
                // one with no view, keeps the wait going.
                for (Fragment page : fragment.isResumed() ? fragment.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                    if (page instanceof DetailsFragment && html((DetailsFragment) page) == null) {
                        return false;
                    }
                }
            }
            return true;
        }, WAIT);
    }

    /** The article page on screen: the pager's current page in the gallery, or a single article page. */
    public static DetailsFragment shownPage(FragmentActivity activity) {
        // In list order, a resumed top-level DetailsFragment wins. Otherwise, among a resumed
        // fragment's children, the resumed one with the user-visible hint wins; a pager gives that
        // hint only to its current page, not to neighbours it keeps resumed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DetailsFragment && fragment.isResumed()) {
                return (DetailsFragment) fragment;
            }
            if (fragment != null && fragment.isResumed()) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof DetailsFragment && child.isResumed() && child.getUserVisibleHint()) {
                        return (DetailsFragment) child;
                    }
                }
            }
        }
        return null;
    }

    /** The resumed fragment of this type in the activity, or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only the activity's own fragments are searched, not nested ones. isInstance is false
            // for null entries.
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public static WebView content(DetailsFragment page) {
        // The page must have a view; html checks for one before calling this.
        return page.getView().findViewById(R.id.content);
    }

    /** The HTML the page's article WebView was last given, or null before it loaded any. */
    public static String html(DetailsFragment page) {
        if (page.getView() == null) {
            return null;
        }
        // The shadow records only the last loadDataWithBaseURL call, so a page that only loaded a
        // URL gives null.
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(content(page)).getLastLoadDataWithBaseURL();
        return load == null ? null : load.data;
    }

    /** Whether the page blanked its WebView after loading the article (what an unpaid reader gets). */
    public static boolean blanked(DetailsFragment page) {
        // Reads the last loaded URL, kept apart from the data html reads, so a page can hold
        // article HTML and still count as blanked.
        return "about:blank".equals(shadowOf(content(page)).getLastLoadedUrl());
    }

    public static boolean shows(View view) {
        // True only when this view and every View ancestor are VISIBLE. The walk stops at the
        // first parent that is not a View, such as the view root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** The subscribe/sign-in box of an article page is on screen. */
    public static boolean subscribeBoxShown(DetailsFragment page) {
        return shows(page.getView().findViewById(R.id.subscription_layout));
    }

    /** The text of every shown TextView under the fragment's view. */
    public static List<String> texts(Fragment fragment) {
        List<String> texts = new ArrayList<>();
        if (fragment.getView() != null) {
            collect(fragment.getView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text is trimmed and blank texts are skipped; for example "  Title " is collected as
        // "Title". Buttons and EditTexts count too, being TextViews.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Signs in on the login screen this intent opens, then leaves it with back. */
    public static void signIn(Intent loginScreen, String username, String password) {
        // A wrong target screen fails here, before anything is typed.
        assertEquals(DKLoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        ActivityController<DKLoginActivity> login = Robolectric.buildActivity(DKLoginActivity.class, loginScreen).setup();
        ((EditText) login.get().findViewById(R.id.username)).setText(username);
        ((EditText) login.get().findViewById(R.id.password)).setText(password);
        login.get().findViewById(R.id.loginButton).performClick();
        String signedIn = login.get().getString(R.string.info_login_success);
        // Waits for the success toast to be the latest one, not for the screen to finish, then
        // backs out explicitly.
        RunningApp.waitUntil(() -> signedIn.equals(ShadowToast.getTextOfLatestToast()), WAIT);
        login.get().onBackPressed();
        // Runs the remaining lifecycle by hand so the login activity is destroyed before the test
        // goes on.
        login.pause().stop().destroy();
    }
}
