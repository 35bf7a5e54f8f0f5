/*
 * Drives settings to the push categories list, changes the choice, saves it with Done, and reopens
 * the list to read the server's stored choice back. Rows are found by their name text. The checked
 * set is turned into a list string, such as "[World, Culture]", for comparison. openPushCategories
 * and checkedNames are package-visible and reused by PushRulesTest.
 */
package com.ixrania.push;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.settings.PushSettingsFragment;
import com.ixrania.mobile.android.ui.widgets.StaticListView;
import com.ixrania.testing.AppSession;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Settings -> push categories -> toggle a row + Done -> the server keeps the choice. */
@RunWith(RobolectricTestRunner.class)
public class PushCategoriesTest {

    @Test
    public void chosenCategoriesAreStoredAndReadBackOnReopening() {
        ZeenActivity main = RunningApp.launch();
        AppSession.freshDevice(main);
        StaticListView list = openPushCategories(main);
        // After freshDevice the list shows the starting choice read from the server.
        assertEquals("[World, Culture]", checkedNames(list));

        // Each click toggles a row's checkbox, turning Business on and World off. The expected set
        // after saving is therefore Business and Culture.
        row(list, "Business").performClick();
        row(list, "World").performClick();
        // The header's right button is Done, which sends the choice. Its dialog closing marks that
        // the save finished.
        main.findViewById(R.id.header_settings_rightButton).performClick();
        RunningApp.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);

        // Back leaves the list. Waiting for list_view to be gone ensures the reopen loads a fresh
        // list from the server instead of finding the old one.
        main.onBackPressed();
        RunningApp.waitUntil(() -> main.findViewById(R.id.list_view) == null, 10_000);
        StaticListView reopened = openPushCategories(main);
        assertEquals("[Business, Culture]", checkedNames(reopened));
    }

    /** Settings icon in the feed's header, then the push categories row; returns the loaded list. */
    static StaticListView openPushCategories(ZeenActivity main) {
        // After back the settings screen may still be open, so the settings icon is tapped only
        // when the categories row is not already there.
        if (main.findViewById(R.id.push_categories_layout) == null) {
            main.findViewById(R.id.actionbar_menu_settings).performClick();
            RunningApp.waitUntil(() -> main.findViewById(R.id.push_categories_layout) != null, 10_000);
        }
        main.findViewById(R.id.push_categories_layout).performClick();
        // Rows arrive after the categories load, so an empty list would give a false "[]".
        RunningApp.waitUntil(() -> main.findViewById(R.id.list_view) != null
                && ((StaticListView) main.findViewById(R.id.list_view)).getChildCount() > 0, 10_000);
        return (StaticListView) main.findViewById(R.id.list_view);
    }

    private static View row(StaticListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Names are gathered in row order, so the string depends on the list's order as well as the
     * checks. No checked row gives "[]".
     */
    static String checkedNames(StaticListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((CheckBox) row.findViewById(R.id.checkbox)).isChecked()) {
                names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
            }
        }
        return names.toString();
    }
}
