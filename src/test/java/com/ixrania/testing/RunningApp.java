/*
 * Drives the app under Robolectric from launch to a settled main screen. server() starts one
 * LocalServer for the whole JVM on the content host's port, and it drops ORMLite's static helper
 * on every call. start builds SplashActivity and waits for the intent it starts. It then builds
 * ZeenActivity from that intent and waits until text shows and neither the posts service nor the
 * menu fragment is still loading. waitUntil is the shared poll: each round it moves the main
 * looper's clock forward 100 ms and sleeps briefly so the server's real threads can answer.
 */
package com.ixrania.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrania.core.services.post.PostsService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ixrania.mobile.android.ui.SplashActivity;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.menu.ZeenMenuFragment;
import com.ixrania.targets.Target;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** Starts the app the way the host does: the server stand-in, then the launcher activity. */
public final class RunningApp {

    /**
     * Set only after start() succeeds, so a failed start is tried again on the next call.
     */
    private static LocalServer server;

    private RunningApp() {
    }

    public static synchronized LocalServer server() {
        forgetPreviousDatabase();
        if (server == null) {
            try {
                LocalServer started = new LocalServer(new File("stubs/localserver/data"));
                started.start(port());
                server = started;
            } catch (BindException alreadyServed) {
                // A bound port gives null and leaves server unset, so each later call tries to
                // start again.
                return null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the action with the server stand-in stopped, as when the reader is offline, and starts it again after. */
    public static void whileServerIsDown(Runnable action) {
        LocalServer stopped = server();
        stopped.stop();
        try {
            action.run();
        } finally {
            try {
                stopped.start(port());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The port that target.config gives the content host (every host points at the server stand-in). */
    public static int port() {
        String host = Target.getTarget().getContentHost();
        // Takes the digits after the last colon, so host:8080 gives 8080; with no colon the whole
        // host goes to parseInt, which throws NumberFormatException.
        return Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
    }

    /** Launches SplashActivity, lets the splash finish and returns the main screen once its feed shows. */
    public static ZeenActivity launch() {
        return launch(new Intent());
    }

    public static ZeenActivity launch(Intent splashIntent) {
        return launch(splashIntent, 10_000).get();
    }

    /** Launches the app and keeps the main screen's controller, for tests that pause and resume it. */
    public static ActivityController<ZeenActivity> launch(Intent splashIntent, long timeoutMs) {
        server();
        return start(splashIntent, timeoutMs);
    }

    /** Starts the app from the splash, whether or not the server stand-in is up, and waits until the main screen shows. */
    public static ActivityController<ZeenActivity> start(Intent splashIntent, long timeoutMs) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        Intent main = nextStarted(splash, timeoutMs);
        assertNotNull("the splash opened no screen", main);
        ActivityController<ZeenActivity> screen = Robolectric.buildActivity(ZeenActivity.class, main).setup();
        // Text alone is not enough: the feed and menu answers can still arrive and change the
        // screen after the first text shows.
        waitUntil(() -> !visibleTexts(screen.get()).isEmpty() && !feedLoading(screen.get()) && !menuLoading(screen.get()), timeoutMs);
        return screen;
    }

    /** Whether the feed that the start asked for is still on its way; it lands within the test that asked. */
    private static boolean feedLoading(ZeenActivity activity) {
        // Reads the private field by reflection, so a rename in ZeenActivity surfaces here as
        // IllegalStateException.
        return ((PostsService) field(ZeenActivity.class, "postService", activity)).isLoading();
    }

    /** Whether the side menu's request is still on its way; its answer picks a row and closes the menu. */
    private static boolean menuLoading(ZeenActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a null menuRequest counts as settled, so the wait lasts until the fragment
            // clears that field.
            if (fragment instanceof ZeenMenuFragment && field(ZeenMenuFragment.class, "menuRequest", fragment) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * getDeclaredField sees only fields declared on owner itself, not inherited ones.
     */
    private static Object field(Class<?> owner, String name, Object of) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ORMLite keeps its helper in a static; the previous test's database is closed by now. */
    public static void forgetPreviousDatabase() {
        OpenHelperManager.setHelper(null);
    }

    public static Intent nextStarted(Activity from, long timeoutMs) {
        Intent[] found = new Intent[1];
        // A lambda cannot assign a local, hence the one-slot array; getNextStartedActivity removes
        // the intent it returns, so this is the only copy.
        waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        return found[0];
    }

    /** Runs the main looper (its clock too) until the condition holds; the server answers on real threads. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        // The limit is wall-clock time: each round takes at least 10 ms of real time, so 10000 ms
        // allows at most about 1000 rounds, or 100 s of looper time.
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before the clock, so one that already holds returns even with a
        // zero timeout.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The text of every shown TextView under the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest trimmed, so a label of only spaces adds
            // nothing.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
