/*
 * Opens articles through post links against the local server and checks how the page shows what
 * the server allows. read launches a main screen on a link and waits for the title; paywalled
 * combines the four signs of a refused article. setUp resets the device id, so every test starts
 * with no reads counted. A test's steps must run in order, since each read counts against the same
 * device.
 */
package com.ixrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garrolia.app.android.R;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.details.DetailsFragment;
import com.ixrania.testing.Articles;
import com.ixrania.testing.RunningApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the server lets a reader see of an article and how the page shows it: free articles whole
 * for everyone, metered ones whole for three distinct reads per device, archive ones only on the
 * full plan; otherwise the excerpt, a blanked page and the subscribe/sign-in box. The answer's
 * status decides: 402 without a subscription, 403 for a plan too low, 401 for a token the server
 * no longer knows.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePaywallTest {

    @Before
    public void setUp() {
        // Starts from a closed app so each test's first launch is its own.
        Articles.closeApp();
        Articles.framesFollowClock();
        // A device the server has not metered yet (what the settings' device reset gives).
        new SessionService().resetDeviceId();
    }

    @After
    public void tearDown() {
        Articles.closeApp();
    }

    /**
     * Every call launches a new main screen on the link, so each one is a separate visit that the
     * server counts.
     */
    private static DetailsFragment read(long postId, String title) {
        ZeenActivity main = Articles.launch(Articles.postLink(postId)).get();
        return Articles.waitForArticle(main, title);
    }

    /**
     * All four must hold: the excerpt present, the body missing, the page blanked and the box
     * shown. Missing text alone could also mean the page has not finished loading.
     */
    private static boolean paywalled(DetailsFragment page, String excerpt, String body) {
        String html = Articles.html(page);
        return html.contains(excerpt) && !html.contains(body) && Articles.blanked(page) && Articles.subscribeBoxShown(page);
    }

    @Test
    public void meteredArticlesAreWholeForThreeReadsThenOnlyTheExcerptAndSubscribeBox() {
        // Reads 12, 13 and 16 are metered: after the first, 2 are left, and after the second, 1.
        DetailsFragment first = read(12, "Bread prices fall for the first time in three years");
        assertTrue(Articles.html(first).contains("Bakers in the old town expect the change to reach shops by April."));
        assertTrue(Articles.texts(first).contains("Articles left: 2"));
        assertFalse(Articles.subscribeBoxShown(first));

        // The election article is free, so it shows no counter and leaves the count unchanged.
        DetailsFragment free = read(14, "Election date set for early June");
        assertTrue(Articles.html(free).contains("Campaigning may start six weeks before the vote."));
        assertFalse(Articles.texts(free).toString().contains("Articles left"));

        assertTrue(Articles.texts(read(13, "Bond yields steady before the central bank meets")).contains("Articles left: 1"));
        DetailsFragment third = read(16, "Forest survey counts more oaks than expected");
        assertTrue(Articles.html(third).contains("The oak count rose by a tenth since the last survey."));

        // A fourth distinct metered article goes over the limit and gets only the excerpt, plus
        // the subscribe and sign-in buttons.
        DetailsFragment fourth = read(18, "Shipping rates rise as the harbour gets busier");
        assertTrue(paywalled(fourth, "More ships mean higher fees", "The port office plans a second crane by autumn."));
        assertTrue(Articles.texts(fourth).contains(fourth.getString(R.string.label_subscribe)));
        assertTrue(Articles.texts(fourth).contains(fourth.getString(R.string.label_login)));

        // Post 12 was already counted, so reading it again stays whole even after the limit is
        // reached.
        DetailsFragment again = read(12, "Bread prices fall for the first time in three years");
        assertTrue(Articles.html(again).contains("Bakers in the old town expect the change to reach shops by April."));
    }

    @Test
    public void archiveArticleForAPartialPlanGetsTheExcerptAndTheSubscriptionLevelNotice() {
        ActivityController<ZeenActivity> main = Articles.launch(Articles.postLink(23));
        DetailsFragment page = Articles.waitForArticle(main.get(), "Winter markets of the north");
        page.getView().findViewById(R.id.login).performClick();
        Intent login = RunningApp.nextStarted(main.get(), Articles.WAIT);
        main.pause().stop();
        // This account's plan is too low for archive articles, so the server answers 403 after
        // sign-in.
        Articles.signIn(login, "ben", "ben-pass-2");
        main.restart().resume();

        String notice = page.getString(R.string.subscription_level_invalid);
        // Polls until the latest dialog is the subscription-level notice, since the dialog appears
        // only after the reload returns.
        RunningApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && notice.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), Articles.WAIT);
        assertFalse(Articles.html(page).contains("A tour of six market towns, from the coast to the hills."));
    }

    @Test
    public void tokenTheServerNoLongerKnowsGetsTheExcerptAndSignsTheReaderOut() throws Exception {
        ActivityController<ZeenActivity> main = Articles.launch(Articles.postLink(23));
        DetailsFragment archive = Articles.waitForArticle(main.get(), "Winter markets of the north");
        archive.getView().findViewById(R.id.login).performClick();
        Intent login = RunningApp.nextStarted(main.get(), Articles.WAIT);
        main.pause().stop();
        Articles.signIn(login, "anna", "anna-pass-1");
        main.restart().resume();
        // Proves the token works, with the archive article whole, before the server is made to
        // forget it.
        RunningApp.waitUntil(() -> Articles.html(archive).contains("A tour of six market towns"), Articles.WAIT);

        signedOutElsewhere(new PreferenceHelper().getUserToken());
        // Back to the feed, so the next article is fetched with the revoked token.
        main.get().onBackPressed();
        DetailsFragment page = Articles.openFromFeed(main.get(), "Bread prices fall for the first time in three years");

        // Bread is metered and the device was reset, so a refusal here comes from the unknown
        // token (401) and not from the meter.
        assertTrue(paywalled(page, "A good harvest and cheaper energy bring the price of a loaf down.",
                "Bakers in the old town expect the change to reach shops by April."));
        // On that answer the app also drops its stored token, so the reader is shown as signed
        // out.
        assertEquals(null, new PreferenceHelper().getUserToken());
    }

    /** The server forgets the token, as when the reader signs out on another device with it. */
    private static void signedOutElsewhere(String token) throws Exception {
        HttpURLConnection logout = (HttpURLConnection) new URL("http://127.0.0.1:" + RunningApp.port() + "/api/rest-auth/logout/").openConnection();
        logout.setRequestMethod("POST");
        // Sends the token the app stored, so the server ends exactly the app's session.
        logout.setRequestProperty("Authorization", "Token " + token);
        logout.setDoOutput(true);
        // setDoOutput plus closing the stream sends the POST with an empty body.
        logout.getOutputStream().close();
        assertEquals(200, logout.getResponseCode());
        logout.disconnect();
    }
}
