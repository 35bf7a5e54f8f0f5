package com.ixrania.issues;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.MenuClicks;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.LocalServer;

/** When the issue server can't be reached, the issue screens fall back to what the app cached. */
@RunWith(RobolectricTestRunner.class)
public class IssueCacheTest {

    @Test
    public void pastIssuesShowTheCachedIssuesWhileTheServerIsDown() {
        ZeenActivity main = RunningApp.launch();
        MenuClicks.clickMenuRow(main, "Past Issues");
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Winter 2024"), 10_000);
        MenuClicks.clickMenuRow(main, "News");

        whileServerIsDown(() -> {
            MenuClicks.clickMenuRow(main, "Past Issues");
            RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Winter 2024"), 10_000);
            assertTrue(RunningApp.visibleTexts(main).contains("Spring 2024"));
        });
    }

    @Test
    public void pastIssuesNeverLoadedShowNoContentWhileTheServerIsDown() {
        ZeenActivity main = RunningApp.launch();

        whileServerIsDown(() -> {
            MenuClicks.clickMenuRow(main, "Past Issues");
            String nothing = main.getString(R.string.label_no_content);
            RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains(nothing), 10_000);
            assertFalse(main.findViewById(R.id.grid_view).isShown());
        });
    }

    @Test
    public void currentIssueShowsTheCachedIssueWhileTheServerIsDown() {
        ZeenActivity main = RunningApp.launch();
        MenuClicks.clickMenuRow(main, "Current Issue");
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("The harbour people"), 10_000);
        MenuClicks.clickMenuRow(main, "News");
        RunningApp.waitUntil(() -> !RunningApp.visibleTexts(main).contains("The harbour people"), 10_000);

        whileServerIsDown(() -> {
            MenuClicks.clickMenuRow(main, "Current Issue");
            RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("The harbour people"), 10_000);
            List<String> texts = RunningApp.visibleTexts(main);
            assertTrue(texts.toString(), texts.contains("Spring 2024") && texts.contains("New records for spring"));
        });
    }

    /** Stops the server stand-in for the action and starts it again on the same ports after. */
    private static void whileServerIsDown(Runnable action) {
        LocalServer server = RunningApp.server();
        server.stop();
        try {
            action.run();
        } finally {
            try {
                server.start(RunningApp.port());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
