/*
 * Sends a like for one comment as a POST. The URL is the same for every comment, and the comment
 * is named only by its id in the JSON body. The reply is not parsed; it is kept as raw text
 * together with its status code.
 */
package com.ixrania.api.requests.comments;

import com.google.gson.GsonBuilder;
import com.ixrania.api.models.comments.CommentLikeInfo;
import com.ixrania.api.models.comments.LikeCommentResponse;
import com.ixrania.api.requests.abs.BaseAbstractRequest;
import com.ixrania.api.requests.authorization.dk.BaseDKRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Comment;

import java.net.URL;

public class LikeCommentRequest extends BaseDKRequest<LikeCommentResponse> {

	private Comment comment;

	public LikeCommentRequest(Comment comment, WorkerCallback<LikeCommentResponse> callback) {
		super(BaseAbstractRequest.REQUEST_TYPE.POST, callback);

		this.comment = comment;
	}

	@Override
	protected LikeCommentResponse parseResponse(String response, int responseCode) {
        Logger.debug(getClass(), "like comment response: " + response);

		LikeCommentResponse likeCommentResponse = new LikeCommentResponse();
		// No status check happens here, so both the code and the raw text are passed on inside the
		// response object whatever the outcome.
		likeCommentResponse.setResponseCode(responseCode);
		likeCommentResponse.setMessage(response);

		return likeCommentResponse;
	}

	@Override
	protected URL buildUrl() {
		String service = api.getLikeCommentUrlString();

        Logger.debug(getClass(), "like comment url: " + service);

		URL url = api.getRequestUrl(service);

		return url;
	}

	@Override
	protected String buildRequestPayload() {
		// The comment id goes into CommentLikeInfo, which a default Gson serializes as the whole
		// request body. A null id becomes the text null because of the string concatenation.
		String body = new GsonBuilder().create().toJson(CommentLikeInfo.create(comment.getCommentId() + ""));

        Logger.debug(getClass(), "like comment body: " + body);

		return body;
	}

	@Override
	protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
