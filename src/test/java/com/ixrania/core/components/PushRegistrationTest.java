/*
 * Launches the app, captures the PushRegistrationService start intent the app issued, runs that
 * service twice from the same intent, and checks the test server's registrations for a fresh
 * device after each run. startedRegistrationService drains the shadow application's queue of
 * started services and keeps the matching intent. runService builds and starts a service instance
 * from it and waits until the service stops itself. The second run must leave the server's list at
 * the same single id, so a repeat start must not register the device again.
 */
package com.ixrania.core.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.push.PushNotificationsController;
import com.ixrania.testing.AppSession;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The splash starts PushRegistrationService, which registers the device's push id once. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void splashRegistersThePushIdWithTheServerAndDoesNotResendIt() {
        ZeenActivity main = RunningApp.launch();
        String device = AppSession.freshDevice(main);
        Intent start = startedRegistrationService();

        runService(start);
        // The id may not be there yet when runService returns, so the test polls the controller
        // for up to 10 seconds before reading it.
        RunningApp.waitUntil(() -> PushNotificationsController.getInstance().getRegistrationId(main) != null, 10_000);
        String pushId = PushNotificationsController.getInstance().getRegistrationId(main);
        assertNotNull("no push id came from the push service", pushId);
        // The server must hold exactly one entry for this device, and it must equal the id the
        // controller kept.
        assertEquals(Collections.singletonList(pushId), RunningApp.server().pushRegistrations(device));

        // Same intent, new service instance: the list must still be that one id, so the service
        // must not send a known id again.
        runService(start);
        assertEquals(Collections.singletonList(pushId), RunningApp.server().pushRegistrations(device));
    }

    private static Intent startedRegistrationService() {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must record the intent it finds.
        Intent[] found = new Intent[1];
        RunningApp.waitUntil(() -> {
            Intent next;
            // Each getNextStartedService call takes an intent off the queue, so an intent seen in
            // one poll is gone by the next; the match is kept in found[0] across polls, and the
            // last match wins.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // Intents without a component are skipped, so getClassName is never called on
                // null.
                if (next.getComponent() != null && PushRegistrationService.class.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 10_000);
        return found[0];
    }

    /** Runs the started service the way the system would, until it stops itself. */
    private static void runService(Intent start) {
        // Starts the service with the captured intent, flags 0 and start id 1, so it sees whatever
        // the app put in that intent.
        PushRegistrationService service = Robolectric.buildService(PushRegistrationService.class, start).create().startCommand(0, 1).get();
        RunningApp.waitUntil(() -> shadowOf(service).isStoppedBySelf(), 20_000);
    }
}
