/*
 * Covers the rules behind the feed: local ordering and day grouping, paging past the last page,
 * empty search, removed bookmarks and the menu when the server is down. Flags go through flag(),
 * which records each key's value from before the test's first change, and restoreFlags puts those
 * values back after every test, so a flag set twice still returns to its original. Feed titles and
 * the pullDown and scrollToEnd helpers come from FeedJobsTest.
 */
package com.ixrania.feed;

import static com.ixrania.feed.FeedJobsTest.FLOODS;
import static com.ixrania.feed.FeedJobsTest.HOME_FEED;
import static com.ixrania.feed.FeedJobsTest.NEWEST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.mobile.android.ui.sections.details.PostsDetailsGalleryFragment;
import com.ixrania.mobile.android.ui.widgets.PinnedHeaderListView;
import com.ixrania.testing.MainScreen;
import com.ixrania.testing.RunningApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules under the feed: local ordering and grouping, paging bounds, search edges, and the menu when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    /**
     * Maps each flag key to the value it had before this test first changed it.
     */
    private final Map<String, String> replacedFlags = new HashMap<>();

    @After
    public void restoreFlags() {
        replacedFlags.forEach(MainScreen::restoreFlag);
    }

    private void flag(String key, String value) {
        String old = MainScreen.setFlag(key, value);
        // Only the first old value is kept; a second change of the same key would otherwise record
        // the test's own value.
        if (!replacedFlags.containsKey(key)) {
            replacedFlags.put(key, old);
        }
    }

    @Test
    public void feedGroupsByDayNewestFirstWhateverOrderTheServerSends() {
        // The server is asked to order by title, yet the feed must still show HOME_FEED, so
        // grouping by day, newest first, happens in the app.
        flag("postsOrderBy", "title");
        ZeenActivity main = RunningApp.launch();

        MainScreen.waitForRows(main, HOME_FEED);
    }

    @Test
    public void menuOrderSortsTheFeedByThePostsMenuOrderWhenTheTargetAsksForIt() {
        flag("localPostOrder", "ByMenuOrder");
        ZeenActivity main = RunningApp.launch();

        List<String> byMenuOrder = new ArrayList<>(HOME_FEED);
        // For this server data, menu order is the exact reverse of the home feed order.
        Collections.reverse(byMenuOrder);
        MainScreen.waitForRows(main, byMenuOrder);
    }

    @Test
    public void serverOrderIsKeptAcrossPagesWhenTheTargetAsksForIt() {
        flag("localPostOrder", "ByServer");
        // Title order from the server together with ByServer, so the app must keep the server's
        // order instead of regrouping by day.
        flag("postsOrderBy", "title");
        ZeenActivity main = RunningApp.launch();
        MainScreen.pickFromMenu(main, "Briefs");
        PinnedHeaderListView feed = MainScreen.waitForRow(main, "Morning brief, 28 February");

        FeedJobsTest.scrollToEnd(feed);

        // Expected: 12 morning briefs, 28 down to 17 February, then 11 evening briefs, 28 down to
        // 18, which makes 23 rows, the same total as both pages.
        List<String> byTitle = new ArrayList<>();
        for (int day = 28; day >= 17; day--) {
            byTitle.add("Morning brief, " + day + " February");
        }
        for (int day = 28; day >= 18; day--) {
            byTitle.add("Evening brief, " + day + " February");
        }
        MainScreen.waitForRows(main, byTitle);
    }

    @Test
    public void scrollingPastTheLastPageAddsNothingAndHidesTheLoadingRow() {
        ZeenActivity main = RunningApp.launch();
        MainScreen.pickFromMenu(main, "Briefs");
        PinnedHeaderListView feed = MainScreen.waitForRow(main, "Evening brief, 28 February");
        FeedJobsTest.scrollToEnd(feed);
        // Both pages are in (23 rows) and the loading row is gone before the next scroll.
        RunningApp.waitUntil(() -> MainScreen.rowTitles(feed).size() == 23 && !MainScreen.loadingRowShown(feed), 10_000);
        List<String> allPages = MainScreen.rowTitles(feed);

        // Scrolling back up one list height lets the next scrollToEnd reach the end again.
        feed.scrollListBy(-feed.getHeight());
        FeedJobsTest.scrollToEnd(feed);

        // Reaching the end again shows the loading row at once, even though no page is left.
        assertTrue(MainScreen.loadingRowShown(feed));
        RunningApp.waitUntil(() -> !MainScreen.loadingRowShown(feed), 10_000);
        // The loading row goes away and no row is added or changed.
        assertEquals(allPages, MainScreen.rowTitles(feed));
    }

    @Test
    public void clearingTheSearchBoxBringsBackTheWholeFeed() {
        ZeenActivity main = RunningApp.launch();
        MainScreen.waitForRow(main, NEWEST);
        SearchView search = MainScreen.content(main).getView().findViewById(R.id.searchView);
        search.setQuery("floods", false);
        MainScreen.waitForRows(main, Arrays.asList(FLOODS));

        // An empty query must restore the whole home feed.
        search.setQuery("", false);

        MainScreen.waitForRows(main, HOME_FEED);
    }

    @Test
    public void removedBookmarkLeavesTheBookmarksList() {
        ZeenActivity main = RunningApp.launch();
        PinnedHeaderListView feed = MainScreen.waitForRow(main, NEWEST);
        // A null view at position header count opens the first post, NEWEST.
        feed.performItemClick(null, feed.getHeaderViewsCount(), 0);
        RunningApp.waitUntil(() -> MainScreen.content(main) instanceof PostsDetailsGalleryFragment && MainScreen.content(main).getView() != null, 5_000);
        View gallery = MainScreen.content(main).getView();
        gallery.findViewById(R.id.actionbar_bookmark_add).performClick();

        // Clicking the "added" icon removes the bookmark again, which brings back the add icon.
        gallery.findViewById(R.id.actionbar_bookmark_added).performClick();

        assertEquals(View.VISIBLE, gallery.findViewById(R.id.actionbar_bookmark_add).getVisibility());
        main.onBackPressed();
        MainScreen.pickFromMenu(main, "Bookmarks");
        // With no bookmarks, the no-content view is shown instead of rows.
        RunningApp.waitUntil(() -> MainScreen.content(main).getView() != null
                && MainScreen.content(main).getView().findViewById(R.id.no_content_view).getVisibility() == View.VISIBLE, 10_000);
        assertTrue(RunningApp.visibleTexts(main).contains("Nothing to show yet."));
    }

    @Test
    public void menuComesFromTheStoredCopyWhenTheServerFails() throws Exception {
        ZeenActivity main = RunningApp.launch();
        main.toggle();
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("World"), 10_000);
        // The body runs while the test server can't be reached.
        RunningApp.whileServerIsDown(() -> {
            // The second reopen is the one checked: its menu must still hold Bookmarks once after
            // the stored menu was loaded a time before.
            menuOfReopenedScreen();
            ZeenActivity reopened = menuOfReopenedScreen();

            RunningApp.waitUntil(() -> RunningApp.visibleTexts(reopened).containsAll(Arrays.asList("News", "World", "Business", "Culture")), 5_000);
            ExpandableListView menu = reopened.findViewById(R.id.elv_menu);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < menu.getCount(); i++) {
                // Each position's MenuItem title is read, so hidden rows are counted too, not only
                // visible texts.
                rows.add(((MenuItem) menu.getItemAtPosition(i)).getTitle(reopened));
            }
            assertEquals(rows.toString(), 1, Collections.frequency(rows, "Bookmarks"));
        });
    }

    /** Opens the main screen again, waits for its menu and shows it. */
    private static ZeenActivity menuOfReopenedScreen() {
        // setup takes the new activity through create, start and resume.
        ZeenActivity reopened = Robolectric.buildActivity(ZeenActivity.class, new Intent()).setup().get();
        ExpandableListView menu = reopened.findViewById(R.id.elv_menu);
        RunningApp.waitUntil(() -> menu.getCount() > 0, 10_000);
        // toggle flips the menu, so it is called only when the menu is closed.
        if (!reopened.getSlidingMenu().isMenuShowing()) {
            reopened.toggle();
        }
        return reopened;
    }
}
