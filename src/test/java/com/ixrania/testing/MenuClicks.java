/*
 * Taps a list or grid row by its text: clickItem walks the rows now laid out, shows searches each
 * row's visible views depth first for a TextView with exactly that text, and the first match is
 * clicked and the main looper drained so the click's effects have run before the test goes on.
 */
package com.ixrania.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/** Taps the way a reader does: a list or grid item by the text it shows. */
public final class MenuClicks {

    private MenuClicks() {
    }

    /** Taps the shown item of the list or grid whose view holds a TextView with this text. */
    public static void clickItem(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (shows(child, text)) {
                // Rows are only the laid-out children, so with position 3 shown first, child 2 is
                // position 5.
                int position = list.getFirstVisiblePosition() + i;
                // performItemClick is false when no item-click listener is set, which fails the
                // test.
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
