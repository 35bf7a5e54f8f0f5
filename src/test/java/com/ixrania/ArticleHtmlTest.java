/*
 * Runs HtmlHelper under Robolectric against the app's real resources and the current Target. Every
 * test renders through page, which always uses a new HtmlHelper and the application context, and
 * each test starts and ends with Articles.closeApp. Expected host, iframe ratio and body font are
 * read from Target and resources rather than written out, so the assertions follow the configured
 * build.
 */
package com.ixrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrolia.app.android.R;
import com.ixrania.core.services.common.HtmlHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.main.ZeenApplication;
import com.ixrania.targets.Target;
import com.ixrania.testing.Articles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How HtmlHelper turns an article's content into the page its WebView loads: the html_pattern.html
 * template filled in, media links pointed at the site, embedded players kept or replaced, and the
 * top video taken out of the text.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleHtmlTest {

    @Before
    public void setUp() {
        Articles.closeApp();
    }

    @After
    public void tearDown() {
        Articles.closeApp();
    }

    private static String page(String content, int fontSize) {
        // A fresh HtmlHelper is made for each call, so no helper state carries from one render to
        // the next.
        return new HtmlHelper().htmlByAdjustingElementsSize(ZeenApplication.getContext(), content, fontSize);
    }

    @Test
    public void templateGetsContentFontSizeAndTheSiteStyleAndScript() {
        PreferenceHelper preferences = new PreferenceHelper();
        // Extra CSS and JS are stored in preferences before rendering, and the page must wrap them
        // in style and script tags.
        preferences.setExtraCssStyle("p { color: #333333; }");
        preferences.setExtraJS("window.siteReady = true;");

        String html = page("<p>The ferries return on Monday.</p>", 17);

        assertTrue(html.startsWith("<!DOCTYPE html>"));
        assertTrue(html.contains("font-size: 17px;"));
        // The body font file named by the font_body string resource must be loaded from the app's
        // font assets.
        assertTrue(html.contains("url('file:///android_asset/fonts/" + ZeenApplication.getContext().getString(R.string.font_body) + "')"));
        assertTrue(html.contains("<style>p { color: #333333; }</style>"));
        assertTrue(html.contains("<script>window.siteReady = true;</script>"));
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every occurrence. Exactly one copy of the content must appear.
        assertEquals(1, html.split("<p>The ferries return on Monday.</p>", -1).length - 1);
        assertTrue(html.indexOf("<p>The ferries") > html.indexOf("<body>"));
        // Every template placeholder must be replaced, including those this content does not use.
        for (String placeholder : new String[]{"<!--content-->", "<!--font-size-->", "<!--css-style-->", "<!--extra-js-->",
                "<!--body-font-->", "<!--body-font-family-->", "<!--body-padding-->", "<!--video-width-->", "<!--iframe-ratio-->"}) {
            assertFalse(placeholder, html.contains(placeholder));
        }
    }

    @Test
    public void relativeImagesPointAtTheSiteAndLoseTheirFixedWidth() {
        String html = page("<p>Quay</p><img src=\"/wp-content/uploads/2024/03/harbour.png\" width=\"64\" height=\"48\"/>", 16);

        assertTrue(html, html.contains("src=\"http://" + Target.getTarget().getContentHost() + "/wp-content/uploads/2024/03/harbour.png\""));
        // The fixed width attribute is dropped.
        assertFalse(html.contains("width=\"64\""));
    }

    @Test
    public void youtubePlayerIsKeptInAResponsiveFrameAndFlashIsReplacedByANotice() {
        String html = page("<iframe src=\"https://www.youtube.com/embed/q7TnE4mkS8M\"></iframe>"
                + "<embed src=\"/media/clip.swf\" type=\"application/x-shockwave-flash\"/>", 16);

        // The kept player is wrapped in an iframe-rwd div and given the ytvideo class.
        assertTrue(html, html.contains("<div class=\"iframe-rwd\"><iframe class=\"ytvideo\" src=\"https://www.youtube.com/embed/q7TnE4mkS8M\"></iframe></div>"));
        // The padding percent is the ratio times 100, truncated. For example, a ratio of 0.5625
        // gives 56%.
        assertTrue(html.contains("padding-bottom: " + (int) (Target.getTarget().getIframeRatio() * 100) + "%;"));
        // The .swf embed is removed entirely and a notice appears in its place.
        assertFalse(html.contains("clip.swf"));
        assertTrue(html.contains("This video format is not supported on your device"));
    }

    @Test
    public void topVideoLeavesTheTextAndBecomesAPreviewToPlay() {
        String content = "<iframe src=\"https://www.youtube.com/embed/q7TnE4mkS8M?rel=0\"></iframe><div id=\"unipress-video\"></div>"
                + "<p>The band played until midnight.</p>";

        // The iframe placed before the unipress-video div is taken as the top video, and its URL
        // comes back with the query string intact.
        assertEquals("https://www.youtube.com/embed/q7TnE4mkS8M?rel=0", HtmlHelper.getUnipressVideoUrl(content));
        // The preview image is built from the video id in the embed path, without the query
        // string.
        assertEquals("http://img.youtube.com/vi/q7TnE4mkS8M/hqdefault.jpg", HtmlHelper.getUnipressVideoFullImage(content));
        String html = page(content, 16);
        // The top video leaves the article text, while the paragraph stays.
        assertFalse(html.contains("youtube.com/embed"));
        assertTrue(html.contains("<p>The band played until midnight.</p>"));
        // The playback HTML puts the same URL into an iframe with allowfullscreen.
        assertTrue(HtmlHelper.createFullIframeHtml(ZeenApplication.getContext(), HtmlHelper.getUnipressVideoUrl(content))
                .contains("<iframe src=\"https://www.youtube.com/embed/q7TnE4mkS8M?rel=0\" allowfullscreen></iframe>"));
    }
}
