/*
 * Checks that the issue screens show what the app cached once the test server is down. Each test
 * first visits a screen with the server up, or skips that visit, then switches to News and reopens
 * the screen inside RunningApp.whileServerIsDown. A visited screen must show its earlier issues
 * again; Past Issues never loaded must show the no-content label and hide its grid.
 */
package com.ixrania.issues;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.MainScreen;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** When the issue server can't be reached, the issue screens fall back to what the app cached. */
@RunWith(RobolectricTestRunner.class)
public class IssueCacheTest {

    @Test
    public void pastIssuesShowTheCachedIssuesWhileTheServerIsDown() {
        ZeenActivity main = RunningApp.launch();
        MainScreen.pickFromMenu(main, "Past Issues");
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Winter 2024"), 10_000);
        // Switching to News makes the later pick open Past Issues afresh.
        MainScreen.pickFromMenu(main, "News");

        RunningApp.whileServerIsDown(() -> {
            MainScreen.pickFromMenu(main, "Past Issues");
            RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("Winter 2024"), 10_000);
            assertTrue(RunningApp.visibleTexts(main).contains("Spring 2024"));
        });
    }

    @Test
    public void pastIssuesNeverLoadedShowNoContentWhileTheServerIsDown() {
        ZeenActivity main = RunningApp.launch();

        RunningApp.whileServerIsDown(() -> {
            MainScreen.pickFromMenu(main, "Past Issues");
            // The expected text comes from the app's resources rather than a literal.
            String nothing = main.getString(R.string.label_no_content);
            RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains(nothing), 10_000);
            // With nothing cached, the grid of issues is not shown.
            assertFalse(main.findViewById(R.id.grid_view).isShown());
        });
    }

    @Test
    public void currentIssueShowsTheCachedIssueWhileTheServerIsDown() {
        ZeenActivity main = RunningApp.launch();
        MainScreen.pickFromMenu(main, "Current Issue");
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("The harbour people"), 10_000);
        MainScreen.pickFromMenu(main, "News");
        // The wait ensures the current issue has left the screen, so the text found later comes
        // from the reopened screen.
        RunningApp.waitUntil(() -> !RunningApp.visibleTexts(main).contains("The harbour people"), 10_000);

        RunningApp.whileServerIsDown(() -> {
            MainScreen.pickFromMenu(main, "Current Issue");
            RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("The harbour people"), 10_000);
            List<String> texts = RunningApp.visibleTexts(main);
            // The cached issue must bring back its name and a story title too, not only its cover
            // story.
            assertTrue(texts.toString(), texts.contains("Spring 2024") && texts.contains("New records for spring"));
        });
    }
}
