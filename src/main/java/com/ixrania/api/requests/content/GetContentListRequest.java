/*
 * Loads one page of posts as a secured GET and returns them in a ContentListResponse. buildUrl
 * joins the Api base URL for the RequestType with the query from PostsParamsBuilder, and adds a
 * random parameter when the current Target asks for it. parseResponse cleans the JSON with two
 * JsonHelper passes, maps it to a list of Post, and stamps each post with an order taken from the
 * same builder's page and page size. Because the builder is read both for the URL and for
 * ordering, changing it before the reply is parsed would number the posts for a different page
 * than was fetched.
 */
package com.ixrania.api.requests.content;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.content.ContentListResponse;
import com.ixrania.api.models.content.PostsParamsBuilder;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.enums.RequestType;
import com.ixrania.helpers.JsonHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GetContentListRequest extends AbstractSecuredGetRequest<ContentListResponse> {

    private RequestType requestType;
    private PostsParamsBuilder builder;

    public GetContentListRequest(RequestType requestType, PostsParamsBuilder builder,
                                 WorkerCallback<ContentListResponse> workerCallback) {

        super(workerCallback);

        this.builder = builder;
        this.requestType = requestType;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected URL buildUrl() {
        String urlString = api.getRequestUrlString(requestType);

        // builder.build() supplies the query part, appended straight onto the base string with no
        // separator added here.
        urlString = urlString + builder.build();

        if (Target.getTarget().isRandomParamForContent()) {
            // It is joined with an ampersand, so it follows the builder's parameters, and a fresh
            // Random value usually gives repeated requests for the same page differing URLs.
            urlString += "&param1=" + Math.abs(new Random().nextInt());
        }

        Logger.debug(getClass(), "<api> content list url: " + urlString);

        return api.getRequestUrl(urlString);
    }

    @Override
    protected ContentListResponse parseResponse(String jsonString, int responseCode) {
        Logger.debug(getClass(), "<api> content list response: "
                + jsonString);

        jsonString = JsonHelper.fixPostJsonFormat(jsonString);
        jsonString = JsonHelper.fixSizesEmptyArray(jsonString);

        Gson gson = new Gson();
        Type responseType = new TypeToken<List<Post>>() {
        }.getType();
        // Gson returns null for an empty body, so an empty list is used instead.
        List<Post> posts = gson.fromJson(jsonString, responseType);
        if (posts == null) {
            posts = new ArrayList<>();
        }

        // An empty list passes through with no order set.
        appyServerOrder(posts);

        ContentListResponse result = new ContentListResponse();
        result.setPosts(posts);
        result.setResponseCode(responseCode);

        return result;
    }

    // Order is the page offset, in the page size the request asked for, plus the position within
    // the page.
    private void appyServerOrder(List<Post> posts) {
        int i = 0;
        for (Post post : posts) {
            // Page 2, third post of 20 a page gives 2 * 20 + 2 = 42, after every post of page 1.
            post.setServerOrder(builder.getPage() * builder.getPostsPerPage() + i);
            i++;
            Logger.debug(getClass(), "<list> post: " + post.getId() + ", order: " + i);
        }
    }

}
