package com.ixrania.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;

/** Taps the way a reader does: a side-menu row by its title, a list or grid item by the text it shows. */
public final class MenuClicks {

    private MenuClicks() {
    }

    /** Opens the side menu, scrolls the top-level row with this title into view and taps it. */
    public static void clickMenuRow(ZeenActivity main, String title) {
        if (!main.getSlidingMenu().isMenuShowing()) {
            main.toggle();
        }
        ExpandableListView menu = main.findViewById(R.id.elv_menu);
        int[] group = {-1};
        RunningApp.waitUntil(() -> (group[0] = groupOf(menu, title)) >= 0, 10_000);
        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group[0]));
        menu.setSelection(flat);
        shadowOf(Looper.getMainLooper()).idle();
        View row = menu.getChildAt(flat - menu.getFirstVisiblePosition());
        assertNotNull("menu row not shown: " + title, row);
        menu.performItemClick(row, flat, menu.getExpandableListAdapter().getGroupId(group[0]));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int groupOf(ExpandableListView menu, String title) {
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            TextView text = adapter.getGroupView(g, false, null, menu).findViewById(R.id.tv_title);
            if (title.contentEquals(text.getText())) {
                return g;
            }
        }
        return -1;
    }

    /** Taps the shown item of the list or grid whose view holds a TextView with this text. */
    public static void clickItem(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (shows(child, text)) {
                int position = list.getFirstVisiblePosition() + i;
                assertTrue(list.performItemClick(child, position, list.getItemIdAtPosition(position)));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
