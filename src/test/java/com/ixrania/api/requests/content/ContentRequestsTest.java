/*
 * Robolectric tests of the content requests against the test server that RunningApp.server starts
 * before each test. One test sends a home-feed list request, saves its first post through
 * PostsDaoImpl and reads it back field by field; one requests an article by a known and an unknown
 * id; one answers the list request from a local socket that cuts the body short. Every request
 * goes through outcome, whose callback stores whichever result arrives in a shared one-element
 * array while the test thread polls for up to 10 seconds; run casts that result to the expected
 * response type.
 */
package com.ixrania.api.requests.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrania.api.models.content.ArticleRequestInfo;
import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.api.models.content.ContentListResponse;
import com.ixrania.api.models.content.PostsParamsBuilder;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.common.MenuItemHelper;
import com.ixrania.dao.impl.PostsDaoImpl;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;
import com.ixrania.testing.RunningApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The content server's list and article replies, parsed by the requests and kept by the database. */
@RunWith(RobolectricTestRunner.class)
public class ContentRequestsTest {

    @Before
    public void startServer() {
        RunningApp.server();
    }

    @Test
    public void listedPostGoesThroughTheDatabaseWhole() {
        // If an error reached the callback instead, the unchecked cast in run surfaces here as a
        // ClassCastException.
        ContentListResponse list = run(callback -> homePage(callback).execute());
        assertTrue(list.isSuccess());
        Post sent = list.getPosts().get(0);
        assertNotNull(sent.getAuthor());

        PostsDaoImpl dao = new PostsDaoImpl();
        dao.save(sent);
        List<Post> stored = dao.getAll();

        // The count of 1 relies on the table holding only the post just saved.
        assertEquals(1, stored.size());
        Post back = stored.get(0);
        assertEquals(sent.getId(), back.getId());
        assertEquals(sent.getPostTitle(), back.getPostTitle());
        assertEquals(sent.getAuthor().getDisplayName(), back.getAuthor().getDisplayName());
        assertEquals(sent.getFeaturedImageUrl(), back.getFeaturedImageUrl());
        assertEquals(sent.getCategoriesNames(), back.getCategoriesNames());
    }

    @Test
    public void articleParsesByIdAndUnknownIdTakesTheErrorPath() {
        // Id 11 must exist on the test server, and the parsed post must carry that id.
        ArticleResponse found = run(callback -> new GetArticleRequest(
                ArticleRequestInfo.create(11L, "device-1", null), callback).execute());
        assertTrue(found.isSuccess());
        assertEquals(11L, found.getPost().getId());

        ArticleResponse missing = run(callback -> new GetArticleRequest(
                ArticleRequestInfo.create(999999L, "device-1", null), callback).execute());
        // The unknown id must still reach onSuccess as an ArticleResponse, with the failure shown
        // only by isSuccess; an Error object there would fail the cast.
        assertFalse(missing.isSuccess());
    }

    @Test
    public void connectionDroppedWhileTheBodyIsReadEndsInAnError() {
        RunningApp.whileServerIsDown(() -> {
            // The socket binds the same port the requests use, on loopback with a backlog of one,
            // so it takes the place of the usual server.
            try (ServerSocket cut = new ServerSocket(RunningApp.port(), 1, InetAddress.getByName("127.0.0.1"))) {
                // The answer runs on its own thread because outcome blocks this one while it
                // waits.
                new Thread(() -> answerHalfABody(cut)).start();
                Object outcome = ContentRequestsTest.<ContentListResponse>outcome(callback -> homePage(callback).execute());
                // The value is the failure message, so a wrong outcome shows what arrived.
                assertTrue(String.valueOf(outcome), outcome instanceof IOException);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The request for the first page of the home feed. */
    private static GetContentListRequest homePage(WorkerCallback<ContentListResponse> callback) {
        PostsParamsBuilder builder = new PostsParamsBuilder();
        builder.setPage(0);
        builder.setPostsPerPage(PostsParamsBuilder.PAGE_SIZE);
        return new GetContentListRequest(MenuItemHelper.getRequestType(MenuElement.getHomeElement()), builder, callback);
    }

    /** Reads one GET request, sends the headers and part of the promised body, then closes the connection. */
    private static void answerHalfABody(ServerSocket cut) {
        try (Socket client = cut.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            // Lines are read until the blank line that ends the headers, or until the stream ends.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // The list request is a GET: its headers are all it sends.
            }
            OutputStream out = client.getOutputStream();
            // The headers promise 4096 bytes but only a few are sent; closing the socket then
            // leaves the client at end of stream in the middle of the body.
            out.write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 4096\r\n\r\n{\"post\": {".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        } catch (IOException ignored) {
            // The request side reports what it got.
        }
    }

    /**
     * Lets each test pass a lambda that builds and executes a request with the callback it is
     * given.
     */
    private interface Sender<T> {
        void send(WorkerCallback<T> callback);
    }

    private static <T> T run(Sender<T> sender) {
        @SuppressWarnings("unchecked")
        T response = (T) outcome(sender);
        return response;
    }

    /** What reached the request's callback: the parsed response, an exception or an API error. */
    private static <T> Object outcome(Sender<T> sender) {
        // A one-element array because the anonymous callback can only capture effectively final
        // locals, yet must hand a value back.
        Object[] result = new Object[1];
        sender.send(new WorkerCallback<T>() {
            public void onSuccess(T response) {
                result[0] = response;
            }

            public void onError(Exception e) {
                result[0] = e;
            }

            public void onError(com.ixrania.api.models.Error e) {
                result[0] = e;
            }

            // A cancellation leaves the slot empty, so the wait below keeps polling until its time
            // limit.
            public void onCanceled() {
            }
        });
        RunningApp.waitUntil(() -> result[0] != null, 10_000);
        return result[0];
    }
}
