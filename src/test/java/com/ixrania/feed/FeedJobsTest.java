/*
 * Drives the main screen of the running app against its test server through real views, one job
 * per test. Each test launches ZeenActivity through RunningApp, acts on views and then polls with
 * RunningApp.waitUntil, because server data is not on screen when an action returns. Tests that
 * need a target behaviour change a flag with MainScreen.setFlag and put back the returned old
 * value in finally, so later tests see the original setting even after a failed assertion. The
 * title constants and the pullDown and scrollToEnd helpers are also used by FeedRulesTest.
 */
package com.ixrania.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.details.PostsDetailsGalleryFragment;
import com.ixrania.mobile.android.ui.sections.settings.DKSettingsFragment;
import com.ixrania.mobile.android.ui.sections.settings.SettingsFragment;
import com.ixrania.mobile.android.ui.sections.tabs.TabsContainerFragment;
import com.ixrania.mobile.android.ui.web.WebViewFragment;
import com.ixrania.mobile.android.ui.widgets.PinnedHeaderListView;
import com.ixrania.testing.MainScreen;
import com.ixrania.testing.RunningApp;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The feed jobs of the main screen: side menu, categories, feed, refresh, paging, search, tabs, bookmarks, settings. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Title of the first row of the home feed; many tests wait for it as the sign that the feed
     * has loaded.
     */
    static final String NEWEST = "Shipping rates rise as the harbour gets busier";
    static final String FLOODS = "Warning for spring floods along the lower river";
    /**
     * The server's home posts in the order the feed must list them, newest first.
     */
    static final List<String> HOME_FEED = Arrays.asList(NEWEST, FLOODS,
            "Forest survey counts more oaks than expected",
            "Folk festival brings forty bands to the river stage",
            "Election date set for early June",
            "Bond yields steady before the central bank meets",
            "Bread prices fall for the first time in three years",
            "Old harbour reopens after two years of works");
    /**
     * The only post the server serves under the Culture category.
     */
    static final List<String> CULTURE = Arrays.asList("Folk festival brings forty bands to the river stage");

    @Test
    public void menuButtonOpensAndClosesTheSideMenu() {
        ZeenActivity main = RunningApp.launch();
        // The menu button is looked up in the current content fragment's view, so that view must
        // exist when this runs.
        View menuButton = MainScreen.content(main).getView().findViewById(R.id.actionbar_menu_button);

        menuButton.performClick();
        // "World" is a menu entry, so its visible text is the sign that the menu has opened; the
        // isMenuShowing check follows.
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("World"), 10_000);
        assertTrue(main.getSlidingMenu().isMenuShowing());

        menuButton.performClick();
        // A second click on the same button must close the menu, so "World" leaves the visible
        // texts.
        RunningApp.waitUntil(() -> !RunningApp.visibleTexts(main).contains("World"), 5_000);
        assertFalse(main.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void pickingACategoryShowsItsPostsAndClosesTheMenu() {
        ZeenActivity main = RunningApp.launch();
        // The menu is used only after the first feed row shows.
        MainScreen.waitForRow(main, NEWEST);

        MainScreen.pickFromMenu(main, "Culture");

        MainScreen.waitForRows(main, CULTURE);
        // Picking a category also closes the menu.
        assertFalse(main.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void homeAfterACategoryShowsTheHomeFeedAgain() {
        ZeenActivity main = RunningApp.launch();
        MainScreen.pickFromMenu(main, "Culture");
        MainScreen.waitForRows(main, CULTURE);

        MainScreen.pickFromMenu(main, "News");
        // "News" is the entry that brings back the home feed.
        MainScreen.waitForRows(main, HOME_FEED);

        // Started again in the same process, after a category, the app opens on home too.
        MainScreen.pickFromMenu(main, "Culture");
        MainScreen.waitForRows(main, CULTURE);
        // A new launch while the last pick was Culture must still list the home feed.
        MainScreen.waitForRows(RunningApp.launch(), HOME_FEED);
    }

    @Test
    public void externalLinkInTheMenuOpensItsPageInTheApp() {
        ZeenActivity main = RunningApp.launch();

        MainScreen.pickFromMenu(main, "About us");

        // The fragment's view is null until it is created, so the wait also requires a non-null
        // view before findViewById.
        RunningApp.waitUntil(() -> MainScreen.content(main) instanceof WebViewFragment && MainScreen.content(main).getView() != null, 5_000);
        WebView page = MainScreen.content(main).getView().findViewById(R.id.web_view);
        // The page must be loaded from the test server's port, so the link's page is shown inside
        // the app's web view.
        assertEquals("http://127.0.0.1:" + RunningApp.port() + "/about/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedListsTheServerPostsNewestFirstUnderDayHeaders() {
        ZeenActivity main = RunningApp.launch();

        // waitForRow returns the feed list once the given title is a row.
        PinnedHeaderListView feed = MainScreen.waitForRow(main, NEWEST);

        assertEquals(HOME_FEED, MainScreen.rowTitles(feed));
        List<String> texts = RunningApp.visibleTexts(main);
        // The first three visible texts are the section header, the day header and then the first
        // title.
        assertEquals(Arrays.asList("Newest", "02 April 2024", NEWEST), texts.subList(0, 3));
    }

    @Test
    public void feedPutsAnAdRowBeforeEveryThirdPostWhenTheTargetShowsFeedAds() {
        // setFlag returns the old value, which finally restores even if an assertion fails.
        String old = MainScreen.setFlag("isAdsShownInFeed", "true");
        try {
            ZeenActivity main = RunningApp.launch();

            PinnedHeaderListView feed = MainScreen.waitForRow(main, NEWEST);

            List<String> rows = MainScreen.rowTitles(feed);
            // Worked example: with eight posts the list holds ten rows, with "[ad]" at row
            // positions 2 and 6, ahead of the third post (index 2) and the sixth post (index 5).
            assertEquals(Arrays.asList(NEWEST, FLOODS, "[ad]", HOME_FEED.get(2), HOME_FEED.get(3), HOME_FEED.get(4), "[ad]",
                    HOME_FEED.get(5), HOME_FEED.get(6), HOME_FEED.get(7)), rows);
        } finally {
            MainScreen.restoreFlag("isAdsShownInFeed", old);
        }
    }

    @Test
    public void pullingTheFeedDownReloadsItAndClearsTheSearch() {
        ZeenActivity main = RunningApp.launch();
        MainScreen.waitForRow(main, NEWEST);
        SearchView search = MainScreen.content(main).getView().findViewById(R.id.searchView);
        // Passing false sets the text without submitting it, so the filter must come from the
        // typed text alone.
        search.setQuery("floods", false);
        PinnedHeaderListView feed = MainScreen.waitForRows(main, Arrays.asList(FLOODS));
        // The pull starts only once the search results' loading row is gone.
        RunningApp.waitUntil(() -> !MainScreen.loadingRowShown(feed), 10_000);

        SwipeRefreshLayout swipe = MainScreen.content(main).getView().findViewById(R.id.swipe_container);
        pullDown(swipe);

        // The wait needs both the full eight rows and the spinner stopped before the rows are
        // compared.
        RunningApp.waitUntil(() -> MainScreen.rowTitles(feed).size() == HOME_FEED.size() && !swipe.isRefreshing(), 10_000);
        assertEquals(HOME_FEED, MainScreen.rowTitles(feed));
        // A refresh also empties the search box.
        assertEquals("", search.getQuery().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageFromTheServer() {
        ZeenActivity main = RunningApp.launch();
        MainScreen.pickFromMenu(main, "Briefs");
        PinnedHeaderListView feed = MainScreen.waitForRow(main, "Evening brief, 28 February");
        // The first Briefs page holds 20 rows.
        assertEquals(20, MainScreen.rowTitles(feed).size());

        scrollToEnd(feed);

        // Reaching the end fetches the next page, which adds three rows for 23 in all.
        RunningApp.waitUntil(() -> MainScreen.rowTitles(feed).size() == 23, 10_000);
        assertEquals(Arrays.asList("Evening brief, 18 February", "Morning brief, 18 February", "Morning brief, 17 February"),
                MainScreen.rowTitles(feed).subList(20, 23));
    }

    @Test
    public void typingInTheSearchBoxShowsTheServersMatches() {
        ZeenActivity main = RunningApp.launch();
        MainScreen.waitForRow(main, NEWEST);
        SearchView search = MainScreen.content(main).getView().findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, search.getVisibility());

        search.setQuery("harbour", false);

        MainScreen.waitForRows(main, Arrays.asList(NEWEST, "Old harbour reopens after two years of works"));
    }

    @Test
    public void categoryWithSubItemsOpensAsTabsWhenTheTargetAsks() {
        String old = MainScreen.setFlag("isSubMenuToTabsSupported", "true");
        // The activity is kept in an array so finally can reach it; it stays null if launch
        // throws, and then the pause and stop steps are skipped.
        ZeenActivity[] shown = new ZeenActivity[1];
        try {
            ZeenActivity main = RunningApp.launch();
            shown[0] = main;
            // The menu is opened until "World" shows and then closed, so its entries are in before
            // the feed is checked.
            main.toggle();
            RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("World"), 10_000);
            main.toggle();
            // Home has no sub-items to make tabs of, so it stays the feed once the menu is in.
            MainScreen.waitForRow(main, NEWEST);

            // Business has a sub-item, Markets, so with the flag on it opens as tabs rather than a
            // single feed.
            MainScreen.pickFromMenu(main, "Business");

            RunningApp.waitUntil(() -> MainScreen.content(main) instanceof TabsContainerFragment, 5_000);
            Fragment tabs = MainScreen.content(main);
            // The first child fragment appears before its view and its rows do, so all three are
            // checked in order inside one poll.
            RunningApp.waitUntil(() -> !tabs.getChildFragmentManager().getFragments().isEmpty()
                    && tabs.getChildFragmentManager().getFragments().get(0).getView() != null
                    && MainScreen.rowTitles(MainScreen.feed(tabs.getChildFragmentManager().getFragments().get(0)))
                    .equals(Arrays.asList(NEWEST, "Bond yields steady before the central bank meets")), 10_000);
            // The first two visible texts are the tab titles, the category and then its sub-item.
            assertEquals(Arrays.asList("Business", "Markets"), RunningApp.visibleTexts(main).subList(0, 2));
        } finally {
            MainScreen.restoreFlag("isSubMenuToTabsSupported", old);
            if (shown[0] != null) {
                // The tabs keep "a tab screen is started" in a static until they stop; the screen is
                // closed so the next test's lists don't take themselves for hidden tabs.
                Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
                instrumentation.callActivityOnPause(shown[0]);
                instrumentation.callActivityOnStop(shown[0]);
            }
        }
    }

    @Test
    public void bookmarkedArticleIsListedUnderTheMenusBookmarks() {
        ZeenActivity main = RunningApp.launch();
        PinnedHeaderListView feed = MainScreen.waitForRow(main, NEWEST);
        // Position header count plus 1 is the second post, FLOODS, which is the title later
        // expected under Bookmarks.
        int row = feed.getHeaderViewsCount() + 1;
        // The row view is built from the adapter so the click carries a real view for that
        // position.
        feed.performItemClick(feed.getAdapter().getView(row, null, feed), row, 0);
        RunningApp.waitUntil(() -> MainScreen.content(main) instanceof PostsDetailsGalleryFragment && MainScreen.content(main).getView() != null, 5_000);
        View gallery = MainScreen.content(main).getView();
        View add = gallery.findViewById(R.id.actionbar_bookmark_add);
        View added = gallery.findViewById(R.id.actionbar_bookmark_added);
        assertEquals(View.GONE, added.getVisibility());

        add.performClick();

        // The icons swap at once on click, so these checks run without waiting.
        assertEquals(View.VISIBLE, added.getVisibility());
        assertEquals(View.GONE, add.getVisibility());
        // Back returns from the article to the screen whose menu is used next.
        main.onBackPressed();
        MainScreen.pickFromMenu(main, "Bookmarks");
        PinnedHeaderListView bookmarks = MainScreen.waitForRow(main, FLOODS);
        assertEquals(Arrays.asList(FLOODS), MainScreen.rowTitles(bookmarks));
    }

    @Test
    public void settingsButtonOpensTheSettingsRows() {
        ZeenActivity main = RunningApp.launch();
        MainScreen.waitForRow(main, NEWEST);

        MainScreen.content(main).getView().findViewById(R.id.actionbar_menu_settings).performClick();

        RunningApp.waitUntil(() -> MainScreen.content(main) instanceof DKSettingsFragment, 5_000);
        List<String> texts = RunningApp.visibleTexts(main);
        // The visible texts are the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Settings", "Sign in", "Notifications", "Text size", "About")));
    }

    @Test
    public void soundsSwitchInSettingsSilencesTheMenuClickAndBringsItBack() {
        String old = MainScreen.setFlag("isSoundsEffectsSupported", "true");
        int[] played = new int[1];
        // Every MediaPlayer creation bumps the counter, which stands for one click sound played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0]++);
        try {
            ZeenActivity main = RunningApp.launch();
            MainScreen.waitForRow(main, NEWEST);

            toggleSoundsInSettings(main);
            // The count is reset after the first toggle, so only sounds from the next pick are
            // counted.
            played[0] = 0;
            MainScreen.pickFromMenu(main, "Culture");
            MainScreen.waitForRows(main, CULTURE);
            // With sounds switched off, picking a menu entry creates no player.
            assertEquals(0, played[0]);

            toggleSoundsInSettings(main);
            MainScreen.pickFromMenu(main, "Culture");
            // The second toggle turns sounds back on; the pick creates its player at once, so the
            // count is checked without a wait.
            assertEquals(1, played[0]);
        } finally {
            MainScreen.restoreFlag("isSoundsEffectsSupported", old);
        }
    }

    /**
     * Each call opens settings from the action bar and clicks the sounds row, flipping the
     * setting.
     */
    private static void toggleSoundsInSettings(ZeenActivity main) {
        MainScreen.content(main).getView().findViewById(R.id.actionbar_menu_settings).performClick();
        RunningApp.waitUntil(() -> MainScreen.content(main) instanceof DKSettingsFragment, 5_000);
        MainScreen.content(main).getView().findViewById(R.id.sounds_layout).performClick();
    }

    @Test
    public void settingsInTheMenuOpensTheSettingsRowsWhenTheTargetListsIt() {
        String oldListed = MainScreen.setFlag("isReplaceSettingsButtonWithArticle", "true");
        // Both flags are changed, and finally restores each from its own saved value.
        String oldDk = MainScreen.setFlag("isUseDKAuthorizationSystem", "false");
        try {
            ZeenActivity main = RunningApp.launch();

            MainScreen.pickFromMenu(main, "Settings");

            RunningApp.waitUntil(() -> MainScreen.content(main) instanceof SettingsFragment, 5_000);
            // The settings screen opened from the menu must not be the DK one, whose rows include
            // "Sign in".
            assertFalse(MainScreen.content(main) instanceof DKSettingsFragment);
            List<String> texts = RunningApp.visibleTexts(main);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Settings", "Notifications", "Text size", "Comment order", "About")));
            // Picking Settings from the menu also closes the menu.
            assertFalse(main.getSlidingMenu().isMenuShowing());
        } finally {
            MainScreen.restoreFlag("isReplaceSettingsButtonWithArticle", oldListed);
            MainScreen.restoreFlag("isUseDKAuthorizationSystem", oldDk);
        }
    }

    /**
     * A finger pulling the list down from its top until the refresh starts, then letting go. The
     * layout tells its listener once its spinner animation ends, which Robolectric never draws, so
     * that last step is taken here.
     */
    static void pullDown(SwipeRefreshLayout swipe) {
        // The finger stays in the horizontal middle of the layout.
        float x = swipe.getWidth() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Fourteen moves, at y = 20, 50 and so on up to 410; each event's time is the start plus y
        // milliseconds, so the drag keeps moving forward in time.
        for (int y = 20; y <= 410; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at y = 410, 500 ms after the start.
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, x, 410, 0));
        // Refreshing is true only if the drag passed the layout's trigger distance.
        assertTrue("the pull did not start a refresh", swipe.isRefreshing());
        try {
            // The listener is read from the private field mListener; if the field is missing, the
            // test fails with an AssertionError rather than passing silently.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the list up until its last row is in view. */
    static void scrollToEnd(PinnedHeaderListView list) {
        // The target is the adapter's last position, which counts every row the adapter holds.
        int last = list.getAdapter().getCount() - 1;
        // At most 100 half-height scrolls, so the loop ends even when the list can't move further;
        // the assert after it then reports the failure.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < last; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        assertTrue("the list did not reach its end", list.getLastVisiblePosition() >= last);
    }
}
