/*
 * Fetches one page of a post's comments as a list through a secured GET. The constructors fix the
 * sort order, post and paging values, buildUrl turns them into query parameters on the post's
 * comments URL, and parseResponse reads the JSON array into Comment objects. The shorter
 * constructors default to page 0, PAGE_SIZE comments and no extra offset.
 */
package com.ixrania.api.requests.comments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.enums.CommentSortOrder;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;

import java.net.URL;
import java.util.List;

public class GetCommentsRequest extends AbstractSecuredGetRequest<List<Comment>> {

	public static final int PAGE_SIZE = 10;

	private Post post;
	private CommentSortOrder order;
	private int page;
	private int number;
	private int offset;

    public GetCommentsRequest(CommentSortOrder order, Post post, WorkerCallback<List<Comment>> callback, int page, int number, int offset) {
		super(callback);

		this.post = post;
		this.page = page;
		this.number = number;
		this.offset = offset;
		this.order = order;
	}

    public GetCommentsRequest(CommentSortOrder order, Post post, WorkerCallback<List<Comment>> callback, int page) {
		this(order, post, callback, page, PAGE_SIZE, 0);
	}

    public GetCommentsRequest(CommentSortOrder order, Post post, WorkerCallback<List<Comment>> callback) {
		this(order, post, callback, 0, PAGE_SIZE, 0);
	}

	@Override
	protected List<Comment> parseResponse(String response, int responseCode) {
        Logger.debug(getClass(), "comments response: " + response);

		// The TypeToken keeps the List<Comment> element type for Gson. A malformed body makes Gson
		// throw, and nothing here catches it.
		return new Gson().fromJson(response, new TypeToken<List<Comment>>() {}.getType());
	}

	@Override
	protected URL buildUrl() {
		String service = api.getCommentsUrlString(post);
		service += "&number=" + number;
		service += "&order=" + order.getApiValue();
		// A negative page leaves out the offset parameter, while page 0 still sends it. The offset
		// steps by PAGE_SIZE, not by number. For example, page 2 with offset 3 gives 2 * 10 + 3 =
		// 23.
		if (page >= 0) {
			service += "&offset=" + (page * PAGE_SIZE + offset);
		}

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
}
