/*
 * Drives the app under Robolectric against the local test server to check what a reader does with
 * an article: opening it from the feed or from an incoming link, the page's HTML, links inside the
 * page, pull-to-refresh, video, sharing, the arrows, the author page, the house ad, reading
 * offline and going back. Each test launches the main screen through Articles and then follows
 * each screen change itself. Robolectric only records the intents an activity starts, so the test
 * takes the next one from RunningApp.nextStarted and builds the target activity from it. Content
 * arrives asynchronously, so checks poll with RunningApp.waitUntil, bounded by Articles.WAIT.
 * Every test begins and ends with Articles.closeApp, so no screen carries over from one test to
 * the next.
 */
package com.ixrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolia.app.android.R;
import com.ixrania.core.services.SessionService;
import com.ixrania.mobile.android.ui.SplashActivity;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.author.AuthorDetailsActivity;
import com.ixrania.mobile.android.ui.sections.details.DetailsFragment;
import com.ixrania.mobile.android.ui.sections.details.PostDetailsActivity;
import com.ixrania.mobile.android.ui.sections.details.PostsDetailsGalleryFragment;
import com.ixrania.mobile.android.ui.sections.photo.PhotoGalleryActivity;
import com.ixrania.mobile.android.ui.sections.post_list.PostsListFragment;
import com.ixrania.mobile.android.ui.views.ZeenAdView;
import com.ixrania.mobile.android.ui.web.WebVideoActivity;
import com.ixrania.mobile.android.ui.web.WebViewFragment;
import com.ixrania.testing.ArticleComments;
import com.ixrania.testing.Articles;
import com.ixrania.testing.RunningApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

/** The article jobs: what the reader does on and around an article page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    /**
     * Titles exactly as the feed and article pages show them; feedRow compares with equals, so any
     * change in wording or punctuation makes a lookup miss.
     */
    private static final String HARBOUR = "Old harbour reopens after two years of works";
    private static final String ELECTION = "Election date set for early June";
    private static final String FESTIVAL = "Folk festival brings forty bands to the river stage";
    private static final String FOREST = "Forest survey counts more oaks than expected";
    private static final String FLOODS = "Warning for spring floods along the lower river";
    private static final String WINTER_MARKETS = "Winter markets of the north";
    private static final String BREAD = "Bread prices fall for the first time in three years";

    @Before
    public void setUp() {
        // Closing first means the test always launches its own main screen instead of finding one
        // left over from an earlier test.
        Articles.closeApp();
        // Runs before any launch, so it holds for every screen the test opens.
        Articles.framesFollowClock();
    }

    @After
    public void tearDown() {
        // Also runs after a failing test, so the next test never starts with that test's screens
        // still open.
        Articles.closeApp();
    }

    /**
     * The port is picked when the server runs, so every URL a test builds or expects must go
     * through here; a hard-coded port would make the same-site and share checks compare the wrong
     * host.
     */
    private static String site() {
        return "http://127.0.0.1:" + RunningApp.port();
    }

    @Test
    public void feedRowOpensArticleInSwipeablePager() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        DetailsFragment page = Articles.openFromFeed(main, HARBOUR);

        PostsDetailsGalleryFragment gallery = Articles.shown(main, PostsDetailsGalleryFragment.class);
        ViewPager pager = gallery.getView().findViewById(R.id.pager);
        // More than one page shows that the neighbouring articles are loaded for swiping, not only
        // the one that was tapped.
        assertTrue(pager.getAdapter().getCount() > 1);
        assertTrue(Articles.html(page).contains("The quays are back in use and the ferries return on Monday."));
    }

    @Test
    public void postLinkFromOutsideOpensThatArticle() {
        ZeenActivity main = Articles.launch(Articles.postLink(14)).get();

        // No feed row is tapped here, so the test waits for the title to appear rather than using
        // openFromFeed.
        DetailsFragment page = Articles.waitForArticle(main, ELECTION);
        assertTrue(Articles.html(page).contains("Parliament agreed on the date after a short debate."));
    }

    @Test
    public void newsLinkOpensArticleScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(site() + "/news/2024/03/election-date-set/"));
        // Starts the server before the splash screen reads the link; otherwise the splash would
        // run with no server to answer.
        RunningApp.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // The chain is splash, then main screen, then article screen, and each step is taken from
        // the intent the step before it started.
        ZeenActivity main = Robolectric.buildActivity(ZeenActivity.class, RunningApp.nextStarted(splash, Articles.WAIT)).setup().get();
        Intent details = RunningApp.nextStarted(main, Articles.WAIT);

        // The main screen hands the link off and finishes, so the article opens on its own
        // PostDetailsActivity and not inside the main screen's pager.
        assertTrue(main.isFinishing());
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        PostDetailsActivity screen = Robolectric.buildActivity(PostDetailsActivity.class, details).setup().get();
        DetailsFragment page = Articles.waitForArticle(screen, ELECTION);
        assertTrue(Articles.html(page).contains("Campaigning may start six weeks before the vote."));
    }

    @Test
    public void articleContentArrivesInPageTemplateWithSiteStyle() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        DetailsFragment page = Articles.openFromFeed(main, HARBOUR);

        String html = Articles.html(page);
        // The content is wrapped in a full page, so it starts with a doctype rather than with the
        // article's first paragraph.
        assertTrue(html.startsWith("<!DOCTYPE html>"));
        assertTrue(html.contains("<p>Two years of dredging and new stone walls have cost less than planned, the port office says.</p>"));
        assertTrue(html.contains("font-family: Georgia, serif;"));
        // A reader-side script function is present in the template; checking for its declaration
        // is enough to catch a page sent without the script.
        assertTrue(html.contains("function garroliaReady()"));
        // The harbour article is free, so no subscribe box may appear on it.
        assertFalse(Articles.subscribeBoxShown(page));
    }

    @Test
    public void signingInFromSubscribeBoxReloadsArticleInFull() {
        // Keeps the controller because the test pauses and stops the main screen while the login
        // screen runs, and then restarts it, as Android does when a reader leaves and comes back.
        ActivityController<ZeenActivity> main = Articles.launch(Articles.postLink(23));
        DetailsFragment page = Articles.waitForArticle(main.get(), WINTER_MARKETS);
        assertTrue(Articles.subscribeBoxShown(page));
        // Before signing in, the archive article shows only its excerpt, so the body text must be
        // missing.
        assertFalse(Articles.html(page).contains("A tour of six market towns"));

        page.getView().findViewById(R.id.login).performClick();
        Intent login = RunningApp.nextStarted(main.get(), Articles.WAIT);
        main.pause().stop();
        Articles.signIn(login, "anna", "anna-pass-1");
        main.restart().resume();

        // The same page object is polled, so the full text has to arrive in the fragment already
        // on screen; both conditions must hold together, the body shown and the box gone.
        RunningApp.waitUntil(() -> Articles.html(page).contains("A tour of six market towns") && !Articles.subscribeBoxShown(page), Articles.WAIT);
    }

    @Test
    public void topImageOpensPhotoGalleryWithCaption() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        DetailsFragment page = Articles.openFromFeed(main, FESTIVAL);

        // The top image carries the support library's generic icon id, not an app id.
        page.getView().findViewById(android.support.v4.R.id.icon).performClick();
        Intent photos = RunningApp.nextStarted(main, Articles.WAIT);
        assertEquals(PhotoGalleryActivity.class.getName(), photos.getComponent().getClassName());
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, photos).setup().get();
        RunningApp.waitUntil(() -> RunningApp.visibleTexts(gallery).contains("The river stage."), Articles.WAIT);
        // One page means the gallery holds just this article's image.
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void linksInArticleOpenGalleryMailOrBrowserAfterAsking() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        DetailsFragment page = Articles.openFromFeed(main, HARBOUR);
        WebView web = Articles.content(page);
        // The pattern covers the whole page, so the result is only the captured href; (?s) lets .*
        // cross line breaks, and the greedy leading .* picks the last link that ends in
        // harbour.png.
        String imageLink = Articles.html(page).replaceFirst("(?s).*<a href=\"([^\"]*harbour\\.png)\".*", "$1");

        // The page's links resolve against the base URL it was loaded with.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, imageLink.startsWith("/") ? "http://localhost" + imageLink : imageLink);
        Intent photo = RunningApp.nextStarted(main, Articles.WAIT);
        assertEquals(PhotoGalleryActivity.class.getName(), photo.getComponent().getClassName());

        // A mailto link leaves the page as an ACTION_SENDTO intent, and the address arrives as the
        // URI's scheme-specific part.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:desk@garrolia.example");
        Intent mail = RunningApp.nextStarted(main, Articles.WAIT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("desk@garrolia.example", mail.getData().getSchemeSpecificPart());

        // An outside link opens nothing at once; it raises a dialog, and only the positive button
        // starts ACTION_VIEW with the URL unchanged.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/ferries");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.open_article_link_message), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent browser = RunningApp.nextStarted(main, Articles.WAIT);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/ferries", browser.getData().toString());
    }

    @Test
    public void sameSiteLinkInArticleOpensThatArticleInApp() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        DetailsFragment page = Articles.openFromFeed(main, HARBOUR);
        WebView web = Articles.content(page);

        // A link to this site's own article path opens in the app as a new article screen, with no
        // dialog, unlike the outside link in the previous test.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site() + "/2024/03/election-date-set/");
        Intent details = RunningApp.nextStarted(main, Articles.WAIT);
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        PostDetailsActivity screen = Robolectric.buildActivity(PostDetailsActivity.class, details).setup().get();
        DetailsFragment linked = Articles.waitForArticle(screen, ELECTION);
        assertTrue(Articles.html(linked).contains("Campaigning may start six weeks before the vote."));
    }

    @Test
    public void pullingArticleDownFetchesItAgain() throws Exception {
        // A fresh device id means the server has counted no reads yet, so the first metered read
        // leaves 2.
        new SessionService().resetDeviceId();
        ZeenActivity main = Articles.launch(Articles.postLink(12)).get();
        DetailsFragment page = Articles.waitForArticle(main, BREAD);
        assertTrue(Articles.texts(page).contains("Articles left: 2"));

        // A read counted straight on the server, behind the app's back, drops the count to 1; only
        // a real new fetch can show that, so the refresh is what the test proves.
        readOnThisDevice(13);
        pullDown(page.getView().findViewById(R.id.swipe_container));

        RunningApp.waitUntil(() -> Articles.texts(page).contains("Articles left: 1"), Articles.WAIT);
        // The device is still within its allowance after the refresh, so the body remains whole.
        assertTrue(Articles.html(page).contains("Bakers in the old town expect the change to reach shops by April."));
    }

    /** The server meters another article read on this device. */
    private static void readOnThisDevice(long postId) throws Exception {
        // Sends the same device id the app stores, so the server counts this read against the
        // app's device.
        HttpURLConnection read = (HttpURLConnection) new URL(site() + "/?unipress-api=get-article&article-id=" + postId
                + "&device-id=" + new SessionService().getDeviceId()).openConnection();
        // Checking the status here makes a failed meter request fail the test at once, not later
        // as a timeout waiting for "Articles left: 1".
        assertEquals(200, read.getResponseCode());
        read.disconnect();
    }

    /**
     * A finger drags down the article from its top and lets go. The spinner then slides into place
     * and, at the end of that animation, tells the page to refresh; Robolectric draws no frames to
     * run view animations, so the spinner's animation is ended here as drawing would end it.
     */
    private static void pullDown(SwipeRefreshLayout swipe) {
        // A disabled layout ignores touches, so the pull would do nothing and the later check
        // would fail for an unclear reason.
        assertTrue(swipe.isEnabled());
        // Drags down the middle of the view; only the vertical distance matters.
        float x = swipe.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Thirty moves, at y = 30, 50, … 610; each event's time is down plus y milliseconds, so
        // time moves forward with the finger.
        for (int y = 30; y <= 610; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lets go at y = 610, 600 px below where the touch began, which is far enough for the
        // layout to switch into refreshing.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 620, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue(swipe.isRefreshing());
        // Reaches a private field of the support library's SwipeRefreshLayout by name, so the call
        // breaks if that field is renamed.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
    }

    @Test
    public void playButtonOfVideoArticleShowsVideoScreen() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        DetailsFragment page = Articles.openFromFeed(main, FLOODS);
        View play = page.getView().findViewById(R.id.iv_play);
        // The play button shows only once the video article has loaded, so tapping earlier would
        // do nothing.
        RunningApp.waitUntil(() -> Articles.shows(play), Articles.WAIT);

        play.performClick();
        Intent video = RunningApp.nextStarted(main, Articles.WAIT);
        assertEquals(WebVideoActivity.class.getName(), video.getComponent().getClassName());
        String player = "<iframe src=\"https://www.youtube.com/embed/floodwatch1?rel=0\" allowfullscreen></iframe>";
        // The video screen is given its HTML as an extra rather than a URL; the embed iframe must
        // be inside it.
        assertTrue(video.getStringExtra(WebVideoActivity.HTML_TO_LOAD).contains(player));
        WebVideoActivity screen = Robolectric.buildActivity(WebVideoActivity.class, video).setup().get();
        // If the screen were finishing, it would have rejected the intent it was started with.
        assertFalse(screen.isFinishing());
        // The same iframe must reach the screen's WebView through loadData.
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadData().data.contains(player));
    }

    @Test
    public void headerLogoOpensSitePageInApp() {
        ZeenActivity main = Articles.launch(new Intent()).get();

        main.findViewById(R.id.action_bar_header_logo).performClick();
        RunningApp.waitUntil(() -> Articles.shown(main, WebViewFragment.class) != null, Articles.WAIT);
        View page = Articles.shown(main, WebViewFragment.class).getView();
        // The logo opens the URL held in the clickable_logo string resource inside the in-app web
        // view, not in a browser.
        assertEquals(main.getString(R.string.clickable_logo), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The in-app page shows a back button so the reader can return.
        assertTrue(Articles.shows(page.findViewById(R.id.actionbar_back_button)));
    }

    @Test
    public void shareSendsArticleLinkThroughChooser() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        Articles.openFromFeed(main, HARBOUR);

        Articles.shown(main, PostsDetailsGalleryFragment.class).getView().findViewById(R.id.actionbar_menu_share).performClick();
        Intent chooser = RunningApp.nextStarted(main, Articles.WAIT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; the link goes in the text
        // and the title in the subject.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(site() + "/2024/03/harbour-reopens/", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(HARBOUR, send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void arrowsMoveToNextAndPreviousArticle() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        DetailsFragment page = Articles.openFromFeed(main, FOREST);
        // Waits for the pages to load before each tap, so an arrow never acts while the pager is
        // still filling.
        Articles.waitPagesLoaded(main);

        page.getView().findViewById(R.id.stick_layout).findViewById(R.id.arrow_right).performClick();
        // From the forest article, right leads to the festival one and left leads back; left again
        // from the forest one leads to the floods one.
        DetailsFragment next = Articles.waitForArticle(main, FESTIVAL);
        Articles.waitPagesLoaded(main);
        next.getView().findViewById(R.id.stick_layout).findViewById(R.id.arrow_left).performClick();
        Articles.waitForArticle(main, FOREST);
        Articles.waitPagesLoaded(main);
        // Looks up the page on screen again instead of reusing page, since after moving back the
        // shown fragment need not be that same object.
        Articles.shownPage(main).getView().findViewById(R.id.stick_layout).findViewById(R.id.arrow_left).performClick();
        Articles.waitForArticle(main, FLOODS);
    }

    @Test
    public void authorNameInFeedOpensAuthorPage() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        ListView list = main.findViewById(R.id.list_view);
        // Rows are built after the feed loads, so the test polls until the floods row exists.
        RunningApp.waitUntil(() -> feedRow(list, FLOODS) != null, Articles.WAIT);

        feedRow(list, FLOODS).findViewById(R.id.author).performClick();
        Intent author = RunningApp.nextStarted(main, Articles.WAIT);
        assertEquals(AuthorDetailsActivity.class.getName(), author.getComponent().getClassName());
        AuthorDetailsActivity screen = Robolectric.buildActivity(AuthorDetailsActivity.class, author).setup().get();
        // The author screen shows the author's name and short biography, which come from the
        // server.
        assertTrue(RunningApp.visibleTexts(screen).contains("Jon Pereira"));
        assertTrue(RunningApp.visibleTexts(screen).contains("Jon writes about science and the environment."));
    }

    /**
     * Checks only the child views the ListView has laid out, so it returns null for a row scrolled
     * out of view; rows without a title view are skipped, and the first row whose title matches is
     * returned.
     */
    private static View feedRow(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(R.id.title);
            if (rowTitle != null && title.equals(rowTitle.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void houseAdShowsOnArticleAndOpensItsPageInApp() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        Articles.openFromFeed(main, HARBOUR);
        ZeenAdView ad = Articles.shown(main, PostsDetailsGalleryFragment.class).getView().findViewById(R.id.ad_view);

        // The ad counts as shown only when it is visible and its image has loaded, because the
        // click target may exist before either.
        RunningApp.waitUntil(() -> Articles.shows(ad) && ((ImageView) ad.findViewById(R.id.image)).getDrawable() != null, Articles.WAIT);
        ad.findViewById(R.id.root_layout).performClick();
        RunningApp.waitUntil(() -> Articles.shown(main, WebViewFragment.class) != null, Articles.WAIT);
        View page = Articles.shown(main, WebViewFragment.class).getView();
        // This house ad points at the harbour article, and tapping it opens that URL in the in-app
        // web view rather than on an article screen.
        assertEquals(site() + "/2024/03/harbour-reopens/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(Articles.shows(page.findViewById(R.id.actionbar_back_button)));
    }

    @Test
    public void articleASubscriberReadOnlineShowsWholeAfterARestartWithTheServerDown() {
        String body = "Bakers in the old town expect the change to reach shops by April.";
        ZeenActivity main = Articles.launch(new Intent()).get();
        // Signs in a subscriber through the UI first, so the article is read whole while the
        // server is up.
        ArticleComments.signIn(main, "anna", "anna-pass-1");
        assertTrue(Articles.html(Articles.openFromFeed(main, BREAD)).contains(body));

        RunningApp.whileServerIsDown(() -> {
            // Started again: new services over what the app stored.
            RuntimeEnvironment.getApplication().onCreate();
            ZeenActivity again = RunningApp.start(new Intent(), Articles.WAIT).get();

            // With no server to answer, the whole body can only come from what the app stored
            // during the earlier online read.
            DetailsFragment page = Articles.openFromFeed(again, BREAD);
            // The page's HTML is the failure message, so a failing run shows what was shown
            // instead.
            assertTrue(Articles.html(page), Articles.html(page).contains(body));
        });
    }

    @Test
    public void backButtonReturnsFromArticleToFeed() {
        ZeenActivity main = Articles.launch(new Intent()).get();
        Articles.openFromFeed(main, HARBOUR);

        // The article's own back button, not the system back key, must return to the feed.
        Articles.shown(main, PostsDetailsGalleryFragment.class).getView().findViewById(R.id.actionbar_back_button).performClick();
        RunningApp.waitUntil(() -> Articles.shown(main, PostsListFragment.class) != null, Articles.WAIT);
        assertNull(Articles.shown(main, PostsDetailsGalleryFragment.class));
        // After going back no article page stays on screen, and the feed list is visible again.
        assertNull(Articles.shownPage(main));
        assertTrue(Articles.shows(main.findViewById(R.id.list_view)));
    }
}
