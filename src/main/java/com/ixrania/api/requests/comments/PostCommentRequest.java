/*
 * Posts a new comment or a reply to a post through a secured POST. The constructors chain to the
 * six-argument one and pass null for any author, email or parent id that is not given.
 * buildRequestPayload puts these, together with the post id and the injected device id, into one
 * JSON body. buildHeaders may add fixed Accept and cache headers, and parseResponse builds a
 * CommentResponse holding the status code and, if the body parses, the created Comment.
 */
package com.ixrania.api.requests.comments;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.comments.CommentRequestInfo;
import com.ixrania.api.models.comments.CommentResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PostCommentRequest extends AbstractSecuredPostRequest<CommentResponse> {

	private Post post;
    private String author;
    private String email;
    private String comment;
    private String parentCommentId;

    /**
     * Supplies the device id for the payload, so it must be injected before buildRequestPayload
     * runs.
     */
    @Inject
    SessionService sessionService;

    public PostCommentRequest(Post post, String comment, WorkerCallback<CommentResponse> callback) {
        this(post, comment, null, null, null, callback);
    }

    public PostCommentRequest(Post post, String comment, String author, String email, WorkerCallback<CommentResponse> callback) {
        this(post, comment, author, email, null, callback);
    }

	public PostCommentRequest(Post post, String comment, String author, String email, String parentCommentId, WorkerCallback<CommentResponse> callback) {
		super(callback);

		this.post = post;
		this.comment = comment;
		this.author = author;
		this.email = email;
		this.parentCommentId = parentCommentId;
	}

	@Override
	protected CommentResponse parseResponse(String response, int responseCode) {
        Logger.debug(getClass(), "post comment response: " + response);

		CommentResponse postCommentResponse = new CommentResponse();

        Comment comment = null;
        // A body that Gson cannot parse is logged and leaves comment null, so the response still
        // carries the status code. An empty body also yields null without an exception.
        try {
            comment = new Gson().fromJson(response, new TypeToken<Comment>(){}.getType());
        } catch (Exception e) {
            Logger.error(getClass(), "No comment in response: " + e);
        }

		postCommentResponse.setResponseCode(responseCode);
		if (postCommentResponse.getComment() == null) {
            postCommentResponse.setComment(comment);
        }

		return postCommentResponse;
	}

    @Override
    protected Map<String, String> buildHeaders() {
        Map<String, String> headers = super.buildHeaders();
        // The superclass may return no map, so a fresh HashMap keeps the put calls below from
        // failing.
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Only targets with this flag on get these headers. They overwrite any entries with the
        // same names that the superclass already put in the map.
        if (Target.getTarget().isAddExtraHeadersToPostRequests()) {
            headers.put("Accept", "application/json");
            headers.put("Accept-Language", "en-US");
            headers.put("Accept-Encoding", "gzip, deflate");
            headers.put("Cache-Control", "no-cache");
            headers.put("Connection", "Keep-Alive");
            headers.put("Accept-Charset", "utf-8");
        }
        return headers;
    }

	@Override
	protected URL buildUrl() {
		String service = api.getPostCommentsUrlString();

        Logger.debug(getClass(), "post comment url: " + service);

		URL url = api.getRequestUrl(service);

		return url;
	}

	@Override
	protected String buildRequestPayload() {
		// The post id is sent as a string. Author, email and parentCommentId may be null when a
		// shorter constructor was used, and a Gson built with default settings leaves null fields
		// out of the JSON.
		String body = new GsonBuilder().create().toJson(CommentRequestInfo.create(post.getId() + "", sessionService.getDeviceId(), comment, author, email, parentCommentId));

        Logger.debug(getClass(), "post comment body: " + body);

		return body;
	}

	@Override
	protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
