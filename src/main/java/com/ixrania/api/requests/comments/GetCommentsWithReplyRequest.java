/*
 * Fetches a page of a post's comments together with their replies. The constructors store the
 * order, post and paging values and inject dependencies straight away. buildUrl builds a limit,
 * order and offset query and adds the device identity taken from SessionService. parseResponse
 * maps the JSON into a single CommentsWithReplyResponse.
 */
package com.ixrania.api.requests.comments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.comments.CommentsWithReplyResponse;
import com.ixrania.api.requests.abs.BaseAbstractRequest;
import com.ixrania.api.requests.authorization.dk.BaseDKRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.enums.CommentSortOrder;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Post;

import java.net.URL;

import javax.inject.Inject;

public class GetCommentsWithReplyRequest extends BaseDKRequest<CommentsWithReplyResponse> {

	public static final int PAGE_SIZE = 10;

	private Post post;
	private CommentSortOrder order;
	private int page;
	private int number;
	private int offset;

	/**
	 * buildUrl reads this for the device-id parameter. The inject call at the end of the
	 * constructor fills it, so it is set before any URL is built.
	 */
	@Inject
    SessionService sessionService;

	public GetCommentsWithReplyRequest(CommentSortOrder order, Post post, WorkerCallback<CommentsWithReplyResponse> callback, int page, int number, int offset) {
		super(BaseAbstractRequest.REQUEST_TYPE.GET, callback);

		this.post = post;
		this.page = page;
		this.number = number;
		this.offset = offset;
		this.order = order;

		// Injecting here makes api and sessionService available as soon as construction finishes.
		ZeenApplication.getDiAppComponent().inject(this);
	}

    public GetCommentsWithReplyRequest(CommentSortOrder order, Post post, WorkerCallback<CommentsWithReplyResponse> callback, int page) {
		this(order, post, callback, page, PAGE_SIZE, 0);
	}

    public GetCommentsWithReplyRequest(CommentSortOrder order, Post post, WorkerCallback<CommentsWithReplyResponse> callback) {
		this(order, post, callback, 0, PAGE_SIZE, 0);
	}

	@Override
	protected CommentsWithReplyResponse parseResponse(String response, int responseCode) {
        Logger.debug(getClass(), "comments response: " + response);

		return new Gson().fromJson(response, new TypeToken<CommentsWithReplyResponse>() {}.getType());
	}

	@Override
	protected URL buildUrl() {
		String service = api.getCommentsWithReplyUrlString(post);
		// Unlike GetCommentsRequest, the query starts here with ? and the page size is sent as
		// limit.
		service += "?limit=" + number;
		service += "&order=" + order.getApiValue();
		// Offset is sent only for page 1 or later, so on page 0 a non-zero offset argument does
		// not reach the URL. For example, page 1 with offset 4 sends 1 * 10 + 4 = 14.
		if (page > 0) {
			service += "&offset=" + (page * PAGE_SIZE + offset);
		}
		// The device id comes from the injected SessionService, while the device type is a fixed
		// value.
		service += "&device-id=" + sessionService.getDeviceId();
		service += "&device-type=Android";

        Logger.debug(getClass(), "comments url: " + service);
        Logger.debug(getClass(), "comments page: " + page);
        Logger.debug(getClass(), "comments number: " + number);
        Logger.debug(getClass(), "comments offset: " + offset);

		URL url = api.getRequestUrl(service);

		return url;
	}

	@Override
	protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

	/**
	 * Static accessor that returns the same value as PAGE_SIZE, which is 10.
	 */
	public static int getPageSize() {
		return PAGE_SIZE;
	}
}
