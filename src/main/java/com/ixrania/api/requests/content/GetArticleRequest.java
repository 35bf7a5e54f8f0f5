/*
 * Fetches one article as a GET request and turns the reply into an ArticleResponse. The URL comes
 * from the injected Api for the given ArticleRequestInfo. The reply body is rewritten by two
 * JsonHelper passes and parsed into a single Post. The HTTP client is taken from HttpClientManager
 * under a fixed key, and inject defers to the application's component to fill the Api and session
 * fields.
 */
package com.ixrania.api.requests.content;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.HttpClientManager;
import com.ixrania.api.models.content.ArticleRequestInfo;
import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.api.requests.abs.BaseAbstractRequest;
import com.ixrania.api.requests.authorization.dk.BaseDKRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.JsonHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Post;

import java.lang.reflect.Type;
import java.net.URL;

import okhttp3.OkHttpClient;

public class GetArticleRequest extends BaseDKRequest<ArticleResponse> {

    /**
     * Lookup key passed to HttpClientManager, so every GetArticleRequest asks the manager for the
     * client stored under one shared key.
     */
    private static final String ARTICLE_CACHING_HTTP_CLIENT_KEY = "ARTICLE_CACHING_EXECUTOR";

    private ArticleRequestInfo info;

    public GetArticleRequest(ArticleRequestInfo info, WorkerCallback<ArticleResponse> workerCallback) {
        super(BaseAbstractRequest.REQUEST_TYPE.GET, workerCallback);

        this.info = info;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected URL buildUrl() {
        String urlString = api.getArticleUrlString(info);

        Logger.debug(getClass(), "<api> article url: " + urlString);

        return api.getRequestUrl(urlString);
    }

    @Override
    protected ArticleResponse parseResponse(String jsonString, int responseCode) {
        jsonString = JsonHelper.fixPostJsonFormat(jsonString);
        jsonString = JsonHelper.fixSizesEmptyArray(jsonString);

        Post post;

        // Any parse failure, such as malformed JSON or a body Gson cannot map to Post, leaves post
        // null instead of propagating. The response code is still reported.
        try {
            Gson gson = new Gson();
            Type responseType = new TypeToken<Post>() {
            }.getType();

            post = gson.fromJson(jsonString, responseType);
        } catch (Exception ignored) {
            post = null;
        }

        ArticleResponse result = new ArticleResponse();
        result.setPost(post);
        result.setResponseCode(responseCode);

        Logger.debug(getClass(), "<api>article responseCode: " + responseCode);
        Logger.debug(getClass(), "<api>article receivedPost is not null: " + (post != null));

        if (post != null) {
            Logger.debug(getClass(), "<api>article response getArticleCount: " + post.getArticleCount());
            Logger.debug(getClass(), "<api>article response getArticleLimit: " + post.getArticleLimit());
            Logger.debug(getClass(), "<api>article response getArticleRemaining: " + post.getArticleRemaining());
            Logger.debug(getClass(), "<api>article response calculateArticlesLeft: " + post.calculateArticlesLeft());
        } else {
            result.setRawResponse(jsonString);
        }

        return result;
    }

    @Override
    protected OkHttpClient getOkHttpClient() {
        return HttpClientManager.getInstance().getOkHttpClient(ARTICLE_CACHING_HTTP_CLIENT_KEY);
    }

}
