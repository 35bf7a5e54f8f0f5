/*
 * Simulates GCM delivery without a device. receive broadcasts the push intent and runs the main
 * looper so the receiver enqueues a job. It then builds GcmServiceHeightTarget and calls
 * onHandleWork directly. The notification is read back from the shadow NotificationManager under
 * that service's notification id. Its content intent is built into a ZeenActivity to check that
 * the pushed article opens. push, receive and shownNotification are package-visible and reused by
 * PushRulesTest.
 */
package com.ixrania.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.widget.CompoundButton;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.ArticleView;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** A push arrives, a notification shows, and tapping it opens the pushed article. */
@RunWith(RobolectricTestRunner.class)
public class ReceivePushTest {

    @Test
    public void pushShowsNotificationThatOpensThePost() {
        RunningApp.launch();
        receivePush("Election date set for early June", "14");

        Notification notification = shownNotification();
        assertNotNull("no notification shown", notification);
        assertEquals("Election date set for early June", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The title is the app's name, while the pushed text is the body.
        assertEquals(context().getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        Intent open = opened[opened.length - 1];
        assertEquals(ZeenActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(ZeenActivity.KEY_FROM_NOTIFICATION, false));
        // The post id is sent as the string "14" and must arrive as a long. The default of -1
        // shows if it is missing.
        assertEquals(14L, open.getLongExtra(ZeenActivity.KEY_DEEP_LINK_POST_ID, -1));

        // Robolectric does not start the intent, so the activity is built from it to act out the
        // tap.
        ZeenActivity shown = Robolectric.buildActivity(ZeenActivity.class, open).setup().get();
        RunningApp.waitUntil(() -> ArticleView.html(shown).contains("Campaigning may start six weeks before the vote."), 10_000);
        // The pushed article opens in full, with no paywall.
        assertFalse(ArticleView.paywalled(shown));
        assertTrue(RunningApp.visibleTexts(shown).contains("Election date set for early June"));
    }

    @Test
    public void pushTurnedOffInSettingsShowsNoNotification() {
        ZeenActivity main = RunningApp.launch();
        main.findViewById(R.id.actionbar_menu_settings).performClick();
        RunningApp.waitUntil(() -> main.findViewById(R.id.push_notifications) != null, 10_000);
        CompoundButton pushes = main.findViewById(R.id.push_notifications);
        // Pushes start switched on, so a single click turns them off.
        assertTrue(pushes.isChecked());
        pushes.performClick();

        receivePush("Election date set for early June", "14");
        // The push still reaches the service, but no notification is shown.
        assertNull(shownNotification());
    }

    private static void receivePush(String message, String postId) {
        receive(push("message", message, postId));
    }

    /** A push as GCM delivers it: the text under textKey ("message" or "alert") and the post id, each if not null. */
    static Intent push(String textKey, String text, String postId) {
        // GCM's receive action. Text and post id go in as string extras.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Null arguments are left out instead of put, so a push can come without text or without a
        // post id.
        if (text != null) {
            push.putExtra(textKey, text);
        }
        if (postId != null) {
            push.putExtra("post_id", postId);
        }
        return push;
    }

    /** What the system does with a push: the receiver gets it, and the job it enqueues runs. */
    static void receive(Intent push) {
        // Must run before the broadcast, so the enqueue it triggers uses this test's JobScheduler.
        forgetEarlierTestsJobSchedulers();
        // The broadcast is only queued. Idling the main looper delivers it, so the receiver has
        // run before the job check.
        context().sendOrderedBroadcast(push, null);
        shadowOf(Looper.getMainLooper()).idle();

        // getPendingJob returns null when no job with this id is scheduled, which the assertion
        // turns into a clear failure.
        JobInfo job = ((JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(GcmServiceHeightTarget.JOB_ID);
        assertNotNull("the receiver enqueued no work", job);
        assertEquals(GcmServiceHeightTarget.class.getName(), job.getService().getClassName());
        // Scheduled jobs do not run by themselves here, so the service is created and its work is
        // handled synchronously on the test thread.
        GcmServiceHeightTarget service = Robolectric.buildService(GcmServiceHeightTarget.class, push).create().get();
        service.onHandleWork(push);
    }

    /** JobIntentService keeps each service's enqueuer, with the JobScheduler of the app it first saw, in a static. */
    private static void forgetEarlierTestsJobSchedulers() {
        // Each test gets a new application, but the static map keeps the previous test's
        // JobScheduler, so the pending-job check would look in the wrong scheduler. Clearing it
        // makes the next enqueue build one for this application.
        try {
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // The field name belongs to the support library's internals. If it cannot be found or
            // read, the test stops here instead of failing later on a missing job.
            throw new IllegalStateException(e);
        }
    }

    static Notification shownNotification() {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing was shown under this id, which the silent and switched-off
        // tests rely on.
        return shadowOf(manager).getNotification(GcmServiceHeightTarget.NOTIFICATION_ID);
    }

    private static Context context() {
        // The application of the running test, so each test reads its own services.
        return RuntimeEnvironment.getApplication();
    }
}
