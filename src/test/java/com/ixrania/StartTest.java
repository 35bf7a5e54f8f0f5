/*
 * Launches the app from the splash screen, opens the sliding menu and checks that the server's
 * menu and feed titles are on screen, printing every visible text.
 */
package com.ixrania;

import static org.junit.Assert.assertTrue;

import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start job: SplashActivity to the main screen, with the server's menu and feed. Run alone, it prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainScreenWithMenuAndFeed() {
        ZeenActivity main = RunningApp.launch();
        main.toggle();
        // The menu entries come from the server, so the test polls for one of them for up to ten
        // seconds.
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(main).contains("World"), 10_000);
        List<String> texts = RunningApp.visibleTexts(main);
        for (String text : texts) {
            // Each line is tagged so the screen dump is easy to find in the test output.
            System.out.println("[screen] " + text);
        }
        assertTrue(main.getSlidingMenu().isMenuShowing());
        assertTrue(texts.toString(), texts.contains("Shipping rates rise as the harbour gets busier"));
    }
}
