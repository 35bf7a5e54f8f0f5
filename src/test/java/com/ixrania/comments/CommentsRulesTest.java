/*
 * Checks the rules under the comment jobs: which of reply, edit and like each row offers to a
 * signed-out reader, an ordinary reader and an administrator; how empty and blank comments are
 * refused; and how comments are paged. The paging test bypasses the app when posting.
 * fillWithComments logs in through the server's REST endpoints with plain HttpURLConnection calls
 * and submits comments until the post holds the count asked for.
 */
package com.ixrania.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.garrolia.app.android.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.testing.ArticleComments;
import com.ixrania.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;

/** The rules the comment jobs rest on: who may post, reply, edit and like (CommentsBehviourPolicy), refused comments, paging. */
@RunWith(RobolectricTestRunner.class)
public class CommentsRulesTest {

    /** Post 11: Anna's comment (liked by Ben) with Ben's reply, and a guest's question. */
    private static final long HARBOUR = 11;
    /** Post 14, free. */
    private static final long ELECTION = 14;
    /** Post 16 ("Forest survey..."), no comments in the data; filled to two pages here. */
    private static final long FOREST = 16;

    @Test
    public void readerWhoIsNotSignedInCanOnlyRead() {
        ZeenActivity main = RunningApp.launch();
        View page = ArticleComments.openArticle(main, HARBOUR);
        ArticleComments.loadMore(page);

        // Signed out, the page offers no comment box, and every row hides reply, edit and like.
        // The row text is the failure message, so a failing assertion names the row.
        assertEquals(View.GONE, page.findViewById(R.id.leave_comment_layout).getVisibility());
        for (String content : ArticleComments.rows(page)) {
            View row = ArticleComments.row(page, content);
            assertEquals(content, View.GONE, row.findViewById(R.id.reply_button).getVisibility());
            assertEquals(content, View.GONE, row.findViewById(R.id.edit_button).getVisibility());
            assertEquals(content, View.GONE, row.findViewById(R.id.like_button).getVisibility());
        }
    }

    @Test
    public void signedInReaderEditsOnlyOwnAndLikesOnlyOthersNotYetLikedComments() {
        ZeenActivity main = RunningApp.launch();
        ArticleComments.signIn(main, "ben", "ben-pass-2");
        View page = ArticleComments.openArticle(main, HARBOUR);
        ArticleComments.loadMore(page);

        View annas = ArticleComments.row(page, "Good to see the ferries back.");
        View own = ArticleComments.row(page, "The Monday boat was full already.");
        View guests = ArticleComments.row(page, "What about the south quay?");
        assertEquals(View.GONE, annas.findViewById(R.id.edit_button).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.edit_button).getVisibility());
        assertEquals(View.GONE, guests.findViewById(R.id.edit_button).getVisibility());
        // Like is hidden on a comment the reader already liked and on the reader's own, and
        // offered on anyone else's.
        assertEquals("already liked", View.GONE, annas.findViewById(R.id.like_button).getVisibility());
        assertEquals("own", View.GONE, own.findViewById(R.id.like_button).getVisibility());
        assertEquals(View.VISIBLE, guests.findViewById(R.id.like_button).getVisibility());
        assertEquals(View.VISIBLE, annas.findViewById(R.id.reply_button).getVisibility());
        // Reply is offered only on top-level comments, so the reader's own reply has none.
        assertEquals("no replies to replies", View.GONE, own.findViewById(R.id.reply_button).getVisibility());
    }

    @Test
    public void administratorMayEditEveryComment() {
        ZeenActivity main = RunningApp.launch();
        // Signed in as the editor account, every row must offer edit, whoever wrote it.
        ArticleComments.signIn(main, "editor", "editor-pass-4");
        View page = ArticleComments.openArticle(main, HARBOUR);
        ArticleComments.loadMore(page);

        for (String content : ArticleComments.rows(page)) {
            assertEquals(content, View.VISIBLE, ArticleComments.row(page, content).findViewById(R.id.edit_button).getVisibility());
        }
    }

    @Test
    public void emptyCommentIsRefusedAndBlankOneFailsOnTheServer() {
        ZeenActivity main = RunningApp.launch();
        ArticleComments.signIn(main, "carla", "carla-pass-3");
        View page = ArticleComments.openArticle(main, ELECTION);
        int stored = ArticleComments.storedComments(ELECTION).size();

        page.findViewById(R.id.post_button).performClick();
        // An empty box is refused locally: the empty-field dialog is already showing right after
        // the click, with no wait.
        assertEquals(main.getString(R.string.post_comments_failed_field_empty), latestDialogMessage());
        // Dismissing it keeps the wait below from passing on this old dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        EditText text = page.findViewById(R.id.post_comment_text);
        text.setText("   ");
        // Spaces pass the local empty check and reach the server, which refuses them. The generic
        // failure dialog shows, the text stays in the box and the stored count is unchanged.
        page.findViewById(R.id.post_button).performClick();
        RunningApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10_000);
        assertEquals(main.getString(R.string.post_comments_failed), latestDialogMessage());
        assertEquals("   ", text.getText().toString());
        assertEquals(stored, ArticleComments.storedComments(ELECTION).size());
    }

    @Test
    public void commentsComeInPagesOfTenUntilAllAreShown() throws IOException {
        // Twelve comments fill one page of ten and a second page of two.
        fillWithComments(FOREST, 12);
        ZeenActivity main = RunningApp.launch();
        ArticleComments.signIn(main, "ben", "ben-pass-2");
        View page = ArticleComments.openArticle(main, FOREST);

        ArticleComments.loadMore(page);
        List<String> first = ArticleComments.rows(page);
        assertEquals(10, first.size());
        // Newest come first: the first page opens with the last note posted, and the full list
        // ends with the first.
        assertEquals("Forest note 12", first.get(0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.load_more_comments_button).getVisibility());

        ArticleComments.loadMore(page);
        List<String> all = ArticleComments.rows(page);
        assertEquals(12, all.size());
        // A set of the same size shows that the second page appended no duplicates.
        assertEquals(12, new HashSet<>(all).size());
        assertEquals("Forest note 1", all.get(11));
        assertEquals(View.GONE, page.findViewById(R.id.load_more_comments_button).getVisibility());
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must be showing before its message is read, so a dismissed dialog cannot
        // satisfy a check.
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    /** Has the desk post numbered notes on the post through the server's API until it holds that many top-level comments. */
    private static void fillWithComments(long postId, int count) throws IOException {
        RunningApp.server();
        int stored = ArticleComments.storedComments(postId).size();
        // A post that already holds enough comments is left alone, and numbering continues from
        // the stored count, so a rerun against the same server adds only the missing notes.
        if (stored >= count) {
            return;
        }
        JsonObject login = new JsonObject();
        login.addProperty("username", "editor");
        login.addProperty("password", "editor-pass-4");
        // The key field of the login reply is the token that each submit sends as Authorization:
        // Token followed by the key.
        String key = JsonParser.parseString(post("/api/rest-auth/login/", null, login)).getAsJsonObject().get("key").getAsString();
        for (int i = stored + 1; i <= count; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("post_id", String.valueOf(postId));
            comment.addProperty("content", "Forest note " + i);
            // A parent of 0 makes each note a top-level comment.
            comment.addProperty("parent", "0");
            post("/api/comment-submit/", key, comment);
        }
        // Fails if the server still holds fewer than count comments afterwards.
        assertFalse(ArticleComments.storedComments(postId).size() < count);
    }

    private static String post(String path, String token, JsonObject body) throws IOException {
        // Posts the JSON body to the local server and returns the reply body. HttpURLConnection's
        // getInputStream throws IOException on an error status, so a refused request fails the
        // test instead of returning.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + RunningApp.port() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Token " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
