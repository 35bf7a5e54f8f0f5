/*
 * Navigates and reads the main screen for tests. It picks side-menu rows by title, finds the
 * content fragment and its feed, reads feed rows as titles, and polls until they match. It also
 * changes values in the Target's properties by reflection, so a test can run under a config flag;
 * setFlag returns the old value and restoreFlag puts it back, so the two go in pairs.
 */
package com.ixrania.testing;

import static org.junit.Assert.fail;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.mobile.android.ui.widgets.PinnedHeaderListView;
import com.ixrania.targets.Target;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

/** What the main screen offers a user: the side menu's rows and the feed's rows, and target flags a test runs under. */
public final class MainScreen {

    private MainScreen() {
    }

    /** Opens the side menu if closed, scrolls to the row with this title and taps it. */
    public static void pickFromMenu(ZeenActivity activity, String title) {
        if (!activity.getSlidingMenu().isMenuShowing()) {
            activity.toggle();
        }
        ExpandableListView menu = activity.findViewById(R.id.elv_menu);
        // rowOf compares each MenuItem's title as it resolves for this activity; polling covers
        // rows that appear only once the menu opens.
        RunningApp.waitUntil(() -> rowOf(activity, menu, title) >= 0, 10_000);
        int position = rowOf(activity, menu, title);
        // setSelection scrolls the row into view so it gets a child view. Child indexes are offset
        // by the first visible position; for example, row 12 with first visible 9 is child 3.
        menu.setSelection(position);
        RunningApp.waitUntil(() -> menu.getChildAt(position - menu.getFirstVisiblePosition()) != null, 5_000);
        // Clicks with the row's view, its flat position and its id.
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, menu.getItemIdAtPosition(position));
    }

    private static int rowOf(ZeenActivity activity, ExpandableListView menu, String title) {
        // Positions are flat over group and child rows; non-MenuItem rows never match.
        for (int i = 0; i < menu.getCount(); i++) {
            Object row = menu.getItemAtPosition(i);
            if (row instanceof MenuItem && title.equals(((MenuItem) row).getTitle(activity))) {
                return i;
            }
        }
        return -1;
    }

    /** The fragment shown in the main content area. */
    public static Fragment content(ZeenActivity activity) {
        // Null until a fragment sits in the container whose id the activity reports.
        return activity.getSupportFragmentManager().findFragmentById(activity.getContentHolderId());
    }

    /** The feed list of the fragment shown, or of the given fragment. */
    public static PinnedHeaderListView feed(Fragment fragment) {
        return fragment.getView().findViewById(R.id.list_view);
    }

    /** The title each feed row shows, top to bottom, as the row views bind them; ad rows give "[ad]". */
    public static List<String> rowTitles(PinnedHeaderListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Header and footer rows are skipped; for example, a count of 12 with 1 header and 1
        // footer reads positions 1 to 10.
        int end = adapter.getCount() - list.getFooterViewsCount();
        for (int i = list.getHeaderViewsCount(); i < end; i++) {
            // A fresh row view is bound per position instead of using laid-out children, so rows
            // off screen count too.
            View row = adapter.getView(i, null, list);
            View layout = row.findViewById(R.id.layout);
            // A row with a layout view that is not visible reads as "[ad]"; a row without one
            // reads its title.
            if (layout != null && layout.getVisibility() != View.VISIBLE) {
                titles.add("[ad]");
            } else {
                titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            }
        }
        return titles;
    }

    /** Whether the feed shows its loading row at the bottom, while a next page is on its way. */
    public static boolean loadingRowShown(PinnedHeaderListView list) {
        // Treats the last adapter position as the footer, which must be a ViewGroup, and checks
        // only its first child.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return ((ViewGroup) footer).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** Waits until the feed of the shown content lists a row with this title. */
    public static PinnedHeaderListView waitForRow(ZeenActivity activity, String title) {
        return waitForFeed(activity, titles -> titles.contains(title));
    }

    /** Waits until the feed of the shown content lists exactly these rows. */
    public static PinnedHeaderListView waitForRows(ZeenActivity activity, List<String> titles) {
        return waitForFeed(activity, titles::equals);
    }

    private static PinnedHeaderListView waitForFeed(ZeenActivity activity, Predicate<List<String>> rows) {
        PinnedHeaderListView[] found = new PinnedHeaderListView[1];
        try {
            RunningApp.waitUntil(() -> {
                Fragment shown = content(activity);
                // Until a content fragment with a view and a feed exists, the wait goes on instead
                // of failing.
                if (shown == null || shown.getView() == null || shown.getView().findViewById(R.id.list_view) == null) {
                    return false;
                }
                found[0] = feed(shown);
                // found keeps the last feed seen so a timeout can report what it showed.
                return found[0].getAdapter() != null && found[0].getVisibility() == View.VISIBLE && rows.test(rowTitles(found[0]));
            }, 10_000);
        } catch (AssertionError timedOut) {
            // The titles shown at timeout go into the message, and the timeout stays as the cause.
            throw new AssertionError("the feed shows " + (found[0] == null ? "nothing" : rowTitles(found[0])), timedOut);
        }
        return found[0];
    }

    /**
     * Runs the app under a target.config value for one test, as a target with that line would;
     * returns the value it replaced, for {@link #restoreFlag}.
     */
    public static String setFlag(String key, String value) {
        Properties properties = properties();
        // old is null when the key was unset; restoreFlag then removes the key instead of writing
        // null.
        String old = properties.getProperty(key);
        properties.setProperty(key, value);
        return old;
    }

    public static void restoreFlag(String key, String old) {
        if (old == null) {
            properties().remove(key);
        } else {
            properties().setProperty(key, old);
        }
    }

    private static Properties properties() {
        try {
            // Reads the private properties field of the object Target.getTarget returns, so
            // changes act on that object itself.
            Field field = Target.class.getDeclaredField("properties");
            field.setAccessible(true);
            return (Properties) field.get(Target.getTarget());
        } catch (ReflectiveOperationException e) {
            fail(String.valueOf(e));
            // fail always throws, so this return never runs; it only lets the method compile.
            return null;
        }
    }
}
