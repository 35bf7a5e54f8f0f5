/*
 * Drives an article's comment flows in a Robolectric test and reads back what the local server
 * stored. signIn builds the login screen directly and waits for it to finish. openArticle taps a
 * feed row and polls the main screen's pager for the page whose title matches. The page View it
 * returns is what loadMore, rows, rowBy and row search through their comment list. pickImage
 * answers the chooser the photo button opened with a generated PNG. storedComments and
 * storedComment fetch the server's JSON on the port RunningApp reports, so a test can compare the
 * screen with the server.
 */
package com.ixrania.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolia.app.android.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrania.mobile.android.ui.ZeenActivity;
import com.ixrania.mobile.android.ui.sections.login.DKLoginActivity;
import com.ixrania.model.Post;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The user's way to an article's comments (DK sign-in, feed row, "More comments", photo chooser) and the server's stored comments. */
public final class ArticleComments {

    private ArticleComments() {
    }

    /**
     * Signs in on the app's DK login screen (DKLoginActivity, which IntentsHelper.openLoginActivity
     * starts) and waits until it closes itself.
     */
    public static void signIn(ZeenActivity main, String username, String password) {
        // setup() runs create, start and resume, so the fields exist before they are filled.
        Activity login = Robolectric.buildActivity(DKLoginActivity.class, new Intent(main, DKLoginActivity.class)).setup().get();
        RunningApp.waitUntil(() -> login.findViewById(R.id.loginButton) != null, 10_000);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        // Waits on the screen finishing rather than on a fixed delay. The toast assertion after it
        // checks that the close came with the success message.
        RunningApp.waitUntil(login::isFinishing, 10_000);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.info_login_success)));
    }

    /** Taps the post's row in the feed and returns the article page that shows it. */
    public static View openArticle(ZeenActivity main, long postId) {
        // The article screen lays itself out again on every frame (DetailsFragment.onGlobalLayout sets
        // the swipe layout enabled state, which re-lays it out); a paused choreographer runs frames
        // only as the clock moves, as a device's vsync does, instead of without end.
        ShadowChoreographer.setPaused(true);
        ListView feed = main.findViewById(R.id.list_view);
        ListAdapter adapter = feed.getAdapter();
        // Walks the adapter by position, not the visible children, so a post scrolled off screen
        // is still found. Items that are not Post are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Post && ((Post) item).getId() == postId) {
                // The title is taken before the click because the page is found afterwards by
                // matching that title, not by the id.
                String title = ((Post) item).getPostTitle();
                feed.performItemClick(null, i, 0);
                // A one-slot array lets the lambda hand the matched page back out of the wait.
                View[] page = new View[1];
                // Polls page() until the pager holds a child with this title. Matching by title,
                // not position, picks the right page even when the pager also holds neighbouring
                // pages.
                RunningApp.waitUntil(() -> (page[0] = page(main, title)) != null, 30_000);
                return page[0];
            }
        }
        throw new AssertionError("post " + postId + " is not in the feed");
    }

    /** The ViewPager page whose article title is the given one. */
    private static View page(ZeenActivity main, String title) {
        ViewGroup pager = main.findViewById(R.id.pager);
        // The pager is null until the main screen shows the article pager; that counts as not
        // found yet.
        if (pager == null) {
            return null;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Each pager child must hold a stick_placeholder view; a child without one throws
            // NullPointerException here.
            View titleView = child.findViewById(R.id.stick_placeholder).findViewById(R.id.title);
            // The instanceof check turns a missing or non-text title into a non-match.
            // contentEquals compares with the CharSequence without converting it first.
            if (titleView instanceof TextView && title.contentEquals(((TextView) titleView).getText())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Answers the image chooser the photo button opened, the way the system does: the screen pauses
     * while the chooser shows, gets a picked PNG of the given size back, and resumes.
     */
    public static void pickImage(ActivityController<ZeenActivity> screen, int width, int height) throws java.io.IOException {
        ZeenActivity main = screen.get();
        // Takes the next activity the screen started for a result. The asserts require a chooser
        // that wraps a GET_CONTENT request for any image type.
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no image chooser opened", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent getContent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());

        // Each call overwrites picked.png in the app's cache dir. For example, width 2000 and
        // height 1000 give a blank 2000x1000 PNG at quality 100.
        java.io.File file = new java.io.File(main.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Pausing before the result and resuming after it makes onActivityResult arrive between
        // onPause and onResume, the same order as when a chooser covers the screen.
        screen.pause();
        // The result's data is a file Uri pointing at the written PNG.
        Shadows.shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        screen.resume();
    }

    /** Taps "More comments" and waits for the page of comments to arrive. */
    public static void loadMore(View page) {
        View button = page.findViewById(R.id.load_more_comments_button);
        // A hidden button fails the test at once instead of running out the wait.
        assertTrue("no More comments button", button.getVisibility() == View.VISIBLE);
        ListView list = page.findViewById(R.id.comments_list_view);
        // The row count is taken before the click so the wait can tell when new rows arrived. A
        // list with no adapter counts as zero.
        int before = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        button.performClick();
        // All three must hold together: the progress bar is no longer visible, the adapter grew
        // past the old count, and the list has a laid-out child for every adapter row, so rows()
        // and row() can see them all.
        RunningApp.waitUntil(() -> page.findViewById(R.id.comments_progressbar).getVisibility() != View.VISIBLE
                && list.getAdapter().getCount() > before && list.getChildCount() == list.getAdapter().getCount(), 10_000);
    }

    /** The shown comment rows' contents, top to bottom (replies after their comment). */
    public static java.util.List<String> rows(View page) {
        ListView list = page.findViewById(R.id.comments_list_view);
        java.util.List<String> contents = new java.util.ArrayList<>();
        // Reads laid-out children, not the adapter, so only rows with views are returned, in
        // on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            contents.add(((TextView) list.getChildAt(i).findViewById(R.id.content)).getText().toString());
        }
        return contents;
    }

    /** The first comment row by this author. */
    public static View rowBy(View page, String author) {
        ListView list = page.findViewById(R.id.comments_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Exact text match on the author. The first match wins, so with two comments by one
            // author the upper row is returned.
            if (((TextView) row.findViewById(R.id.author)).getText().toString().equals(author)) {
                return row;
            }
        }
        throw new AssertionError("no comment row by " + author);
    }

    /** The comment row showing this text. */
    public static View row(View page, String content) {
        ListView list = page.findViewById(R.id.comments_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.content)).getText().toString().equals(content)) {
                return row;
            }
        }
        // The failure message lists every shown row's content, showing what the page had instead.
        throw new AssertionError("no comment row '" + content + "' in " + rows(page));
    }

    /** The post's top-level comments as the server now stores them (replies nested), oldest first. */
    public static JsonArray storedComments(long postId) {
        try {
            // One request with limit=1000 in ascending order; only the results of this single
            // response are read.
            URL url = new URL("http://127.0.0.1:" + RunningApp.port() + "/api/post-comments/" + postId + "/?limit=1000&order=ASC");
            try (InputStream in = url.openStream()) {
                // The whole body is read as UTF-8 and must be a JSON object with a results field,
                // or the assertion fails.
                JsonObject page = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertNotNull(page.get("results"));
                return page.getAsJsonArray("results");
            }
        } catch (java.io.IOException e) {
            // openStream reports an HTTP error status as an IOException. That and other I/O
            // failures are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** The stored comment (top level or reply) with this text, or null. */
    public static JsonObject storedComment(long postId, String content) {
        // Each call refetches from the server. It checks each top-level comment, then that
        // comment's replies array; deeper nesting is not searched.
        for (com.google.gson.JsonElement top : storedComments(postId)) {
            JsonObject comment = top.getAsJsonObject();
            if (content.equals(comment.get("comment_content").getAsString())) {
                return comment;
            }
            for (com.google.gson.JsonElement reply : comment.getAsJsonArray("replies")) {
                if (content.equals(reply.getAsJsonObject().get("comment_content").getAsString())) {
                    return reply.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
