/*
 * Runs each comment job on the article screen end to end against the running app: reading and
 * paging, posting, replying, editing, liking, re-sorting, attaching a photo, and opening the
 * comments in FacebookCommentsActivity. Each test opens an article by post id through
 * ArticleComments and acts on the views of the page it returns. It then waits for the server round
 * trip and compares both the displayed rows and the comment the server stored, read back with
 * storedComment. The fixture post ids below carry the starting comments that the assertions depend
 * on.
 */
package com.ixrania.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.garrolia.app.android.R;
import com.ixrania.mobile.android.ui.FacebookCommentsActivity;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.ArticleComments;
import com.ixrania.testing.MainScreen;
import com.ixrania.testing.RunningApp;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

/** The comment jobs on the DK article screen. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobsTest {

    /** Post 11 ("Old harbour reopens..."): Anna's comment with Ben's reply, and a guest's question. */
    private static final long HARBOUR = 11;
    /** Post 14 ("Election date set..."), free, no comments to begin with. */
    private static final long ELECTION = 14;
    /** Post 15 ("Folk festival..."): Ben's comment with the desk's reply (liked by Ben). */
    private static final long FESTIVAL = 15;
    /** Post 18 ("Shipping rates rise..."), no comments to begin with. */
    private static final long SHIPPING = 18;

    @Test
    public void readsCommentsOfAnArticleFromTheFeed() {
        ZeenActivity main = RunningApp.launch();
        View page = ArticleComments.openArticle(main, HARBOUR);

        // The header count includes the reply and is shown before any page of comments is loaded.
        TextView count = page.findViewById(R.id.stick_placeholder).findViewById(R.id.comments);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3 comments", count.getText().toString());

        // A page that fails to load gives the button back, so the reader can try again.
        View more = page.findViewById(R.id.load_more_comments_button);
        RunningApp.whileServerIsDown(() -> {
            more.performClick();
            // The wait sits inside the block so that the failed load finishes while the server is
            // still down.
            RunningApp.waitUntil(() -> page.findViewById(R.id.comments_progressbar).getVisibility() != View.VISIBLE, 10_000);
        });
        ArticleComments.loadMore(page);
        // Each reply sits right under its parent; the sort test shows that only top-level comments
        // change order.
        assertEquals(Arrays.asList("What about the south quay?", "Good to see the ferries back.", "The Monday boat was full already."),
                ArticleComments.rows(page));
        View reply = ArticleComments.row(page, "The Monday boat was full already.");
        assertEquals("Ben Okafor", ((TextView) reply.findViewById(R.id.author)).getText().toString());
        // A visible reply_indent marks a row as a reply.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.reply_indent).getVisibility());
        // With every comment listed, the load-more button is gone.
        assertEquals(View.GONE, page.findViewById(R.id.load_more_comments_button).getVisibility());
    }

    @Test
    public void signedInReaderPostsAComment() {
        ZeenActivity main = RunningApp.launch();
        ArticleComments.signIn(main, "ben", "ben-pass-2");
        View page = ArticleComments.openArticle(main, ELECTION);

        EditText text = page.findViewById(R.id.post_comment_text);
        // The first comment: the box shows although the article has no comments to list yet.
        assertTrue(page.findViewById(R.id.leave_comment_layout).isShown());
        text.setText("June suits the farmers better.");
        page.findViewById(R.id.post_button).performClick();
        RunningApp.waitUntil(() -> ArticleComments.rows(page).contains("June suits the farmers better."), 10_000);

        // A successful post clears the input box.
        assertEquals("", text.getText().toString());
        assertEquals("Ben Okafor", ((TextView) ArticleComments.row(page, "June suits the farmers better.").findViewById(R.id.author)).getText().toString());
        JsonObject stored = ArticleComments.storedComment(ELECTION, "June suits the farmers better.");
        // The server stores the author by username and gives a top-level comment a parent of 0.
        assertEquals("ben", stored.get("comment_author").getAsString());
        assertEquals("0", stored.get("comment_parent").getAsString());
    }

    @Test
    public void signedInReaderRepliesToAComment() {
        ZeenActivity main = RunningApp.launch();
        ArticleComments.signIn(main, "anna", "anna-pass-1");
        View page = ArticleComments.openArticle(main, FESTIVAL);
        ArticleComments.loadMore(page);

        // The parent's text is kept so its row can be found again by content once the reply is
        // added.
        View parent = ArticleComments.rowBy(page, "Ben Okafor");
        String parentText = ((TextView) parent.findViewById(R.id.content)).getText().toString();
        parent.findViewById(R.id.reply_button).performClick();
        View box = parent.findViewById(R.id.leave_comment_layout);
        assertEquals(View.VISIBLE, box.getVisibility());
        ((EditText) box.findViewById(R.id.post_comment_text)).setText("Is there a children's stage?");
        box.findViewById(R.id.post_button).performClick();
        RunningApp.waitUntil(() -> ArticleComments.rows(page).contains("Is there a children's stage?"), 10_000);

        View reply = ArticleComments.row(page, "Is there a children's stage?");
        assertEquals(View.VISIBLE, reply.findViewById(R.id.reply_indent).getVisibility());
        // After posting, the reply box under the parent is hidden again.
        assertEquals(View.GONE, ArticleComments.row(page, parentText).findViewById(R.id.leave_comment_layout).getVisibility());
        // The stored parent is the replied-to comment's id, the same 5 that the edit test reads as
        // that comment's comment_ID.
        assertEquals("5", ArticleComments.storedComment(FESTIVAL, "Is there a children's stage?").get("comment_parent").getAsString());
    }

    @Test
    public void commentsButtonInTheArticleHeaderOpensTheFacebookComments() {
        // setFlag returns the previous value, so the finally block can put both flags back for
        // later tests.
        String oldFacebook = MainScreen.setFlag("isFacebookCommentsSupported", "true");
        String oldIcon = MainScreen.setFlag("isCommentsMenuIconShownInPostDetails", "true");
        try {
            ZeenActivity main = RunningApp.launch();
            ArticleComments.openArticle(main, ELECTION);

            main.findViewById(R.id.actionbar_menu_comments).performClick();

            // The header button does not list comments itself; it starts FacebookCommentsActivity,
            // which is caught here as the next started intent and then built from that intent.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(FacebookCommentsActivity.class.getName(), started.getComponent().getClassName());
            FacebookCommentsActivity facebook = Robolectric.buildActivity(FacebookCommentsActivity.class, started).setup().get();
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) facebook.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
            // The web view must load with the article's permalink on the local server as its base
            // URL, and the same URL must appear in the data-href attribute of the markup.
            String url = "http://127.0.0.1:" + RunningApp.port() + "/2024/03/election-date-set/";
            assertEquals(url, page.baseUrl);
            // The markup is passed as the failure message, so a mismatch prints it in full.
            assertTrue(page.data, page.data.contains("data-href=\"" + url + "\""));
        } finally {
            MainScreen.restoreFlag("isFacebookCommentsSupported", oldFacebook);
            MainScreen.restoreFlag("isCommentsMenuIconShownInPostDetails", oldIcon);
        }
    }

    @Test
    public void authorEditsOwnComment() {
        ZeenActivity main = RunningApp.launch();
        ArticleComments.signIn(main, "ben", "ben-pass-2");
        View page = ArticleComments.openArticle(main, FESTIVAL);
        ArticleComments.loadMore(page);

        View own = ArticleComments.row(page, "The Saturday line-up looks great.");
        // Edit loads the current text into the row's own input, and posting from there replaces
        // the comment instead of adding one.
        own.findViewById(R.id.edit_button).performClick();
        EditText text = own.findViewById(R.id.post_comment_text);
        assertEquals("The Saturday line-up looks great.", text.getText().toString());
        text.setText("The Saturday and Sunday line-ups look great.");
        own.findViewById(R.id.post_button).performClick();
        RunningApp.waitUntil(() -> ArticleComments.rows(page).contains("The Saturday and Sunday line-ups look great."), 10_000);

        assertFalse(ArticleComments.rows(page).contains("The Saturday line-up looks great."));
        JsonObject stored = ArticleComments.storedComment(FESTIVAL, "The Saturday and Sunday line-ups look great.");
        // A comment_ID still equal to 5 shows that the edit changed the stored comment rather than
        // creating a new one.
        assertEquals("5", stored.get("comment_ID").getAsString());
    }

    @Test
    public void readerLikesAComment() {
        ZeenActivity main = RunningApp.launch();
        ArticleComments.signIn(main, "anna", "anna-pass-1");
        View page = ArticleComments.openArticle(main, FESTIVAL);
        ArticleComments.loadMore(page);

        View row = ArticleComments.row(page, "We will post the full programme on Friday.");
        // flowLayout holds one child per like. The fixture reply starts with one like, so a second
        // child means the new like has arrived.
        ViewGroup cups = row.findViewById(R.id.flowLayout);
        assertEquals(1, cups.getChildCount());
        row.findViewById(R.id.like_button).performClick();
        RunningApp.waitUntil(() -> cups.getChildCount() == 2, 10_000);

        // Once liked, the button is hidden so the same reader cannot like twice, and the server
        // count rises from 1 to 2.
        assertEquals(View.GONE, row.findViewById(R.id.like_button).getVisibility());
        JsonObject stored = ArticleComments.storedComment(FESTIVAL, "We will post the full programme on Friday.");
        assertEquals(2, stored.get("likes_count").getAsInt());
    }

    @Test
    public void sortOrderButtonReloadsCommentsInTheOtherOrder() {
        ZeenActivity main = RunningApp.launch();
        View page = ArticleComments.openArticle(main, HARBOUR);
        ArticleComments.loadMore(page);
        TextView label = main.findViewById(R.id.comment_sort_order_title);
        // The label starts on the descending text; the sort control reloads the list and switches
        // the label to ascending.
        assertEquals(main.getString(R.string.comment_sorting_order_desc), label.getText().toString());

        main.findViewById(R.id.comment_sort_order).performClick();
        // Waiting on the row count alone would pass on the old list, so the first row must also
        // have changed.
        RunningApp.waitUntil(() -> ArticleComments.rows(page).size() == 3
                && ArticleComments.rows(page).get(0).equals("Good to see the ferries back."), 10_000);

        assertEquals(Arrays.asList("Good to see the ferries back.", "The Monday boat was full already.", "What about the south quay?"),
                ArticleComments.rows(page));
        assertEquals(main.getString(R.string.comment_sorting_order_asc), label.getText().toString());
    }

    @Test
    public void readerAttachesAPhotoToAComment() throws Exception {
        // The controller is kept, not just the activity, because pickImage takes it.
        ActivityController<ZeenActivity> screen = RunningApp.launch(new Intent(), 10_000);
        ZeenActivity main = screen.get();
        ArticleComments.signIn(main, "ben", "ben-pass-2");
        View page = ArticleComments.openArticle(main, SHIPPING);

        page.findViewById(R.id.photo_button).performClick();
        ArticleComments.pickImage(screen, 300, 200);
        // The preview's id comes from the support design library's R, not the app's.
        View preview = page.findViewById(android.support.design.R.id.image);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.remove_image).getVisibility());
        // With an image picked, the preview and its remove control show and the photo button
        // hides.
        assertEquals(View.GONE, page.findViewById(R.id.photo_button).getVisibility());

        ((EditText) page.findViewById(R.id.post_comment_text)).setText("The container cranes at dawn.");
        page.findViewById(R.id.post_button).performClick();
        RunningApp.waitUntil(() -> ArticleComments.rows(page).contains("The container cranes at dawn."), 10_000);

        assertEquals(View.VISIBLE, ArticleComments.row(page, "The container cranes at dawn.").findViewById(R.id.comment_image_layout).getVisibility());
        // After posting, the composer's preview is cleared while the new row shows the image, and
        // the server copy carries an attachment URL.
        assertEquals(View.GONE, preview.getVisibility());
        JsonObject stored = ArticleComments.storedComment(SHIPPING, "The container cranes at dawn.");
        assertTrue(stored.has("image_attachment_url"));
    }
}
