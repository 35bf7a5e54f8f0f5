/*
 * Checks the rules pushes follow, reusing ReceivePushTest's helpers to build and deliver a push
 * and read the notification back, and PushCategoriesTest's helpers for the categories list. The
 * push tests cover which text a notification shows and what its tap opens when no post id is sent,
 * and that a push without text shows nothing. The last test turns every category off through the
 * bulk switch and confirms the server keeps the empty choice.
 */
package com.ixrania.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.widgets.StaticListView;
import com.ixrania.testing.AppSession;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules pushes rest on: which text a push shows, silent pushes, and the bulk category switches. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    @Test
    public void alertTextIsShownUnescapedAndWithoutAPostTheFeedOpens() {
        RunningApp.launch();
        // The text under "alert" holds a backslash before the apostrophe, which the notification
        // must drop. No post id is sent.
        ReceivePushTest.receive(ReceivePushTest.push("alert", "Mara\\'s harbour diary is out", null));

        Notification notification = ReceivePushTest.shownNotification();
        assertEquals("Mara's harbour diary is out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        // The last saved intent is the one the tap starts; any earlier ones form its back stack.
        Intent open = opened[opened.length - 1];
        assertTrue(open.getBooleanExtra(ZeenActivity.KEY_FROM_NOTIFICATION, false));
        // The getter's default is 0, so reading -1 proves the intent itself carries -1 when the
        // push had no post id.
        assertEquals(-1L, open.getLongExtra(ZeenActivity.KEY_DEEP_LINK_POST_ID, 0));
    }

    @Test
    public void silentPushShowsNoNotification() {
        RunningApp.launch();
        // A push with a post id but no text under "message" must show no notification.
        ReceivePushTest.receive(ReceivePushTest.push("message", null, "14"));
        assertNull(ReceivePushTest.shownNotification());
    }

    @Test
    public void disableAllAndDoneLeaveNoCategoryChosenOnTheServer() {
        ZeenActivity main = RunningApp.launch();
        AppSession.freshDevice(main);
        PushCategoriesTest.openPushCategories(main);

        // Disable all then Done. The reopened list must have no checked row, read back from the
        // server.
        main.findViewById(R.id.disable_all).performClick();
        main.findViewById(R.id.header_settings_rightButton).performClick();
        RunningApp.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        main.onBackPressed();
        RunningApp.waitUntil(() -> main.findViewById(R.id.list_view) == null, 10_000);

        StaticListView reopened = PushCategoriesTest.openPushCategories(main);
        assertEquals("[]", PushCategoriesTest.checkedNames(reopened));
    }
}
