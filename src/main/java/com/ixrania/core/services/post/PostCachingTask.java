/*
 * Fetches one post's article from the server and reports the outcome through a single Callback.
 * execute first injects the session service, then builds the request from the post's idUrl when
 * present, otherwise from its numeric id, together with the device id and user token. The worker
 * callback turns success, API error and exception into the two Callback methods. Cancellation
 * reports nothing, so a queue waiting on the task keeps the post marked as caching.
 */
package com.ixrania.core.services.post;

import com.ixrania.api.models.content.ArticleRequestInfo;
import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.api.requests.content.GetArticleRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;

import javax.inject.Inject;

public class PostCachingTask {
    private Callback callback;
    @Inject
    SessionService sessionService;
    private Post post;
    private MenuElement element;

    public PostCachingTask(MenuElement element, Post post) {
        this.post = post;
        this.element = element;
    }

    public void execute() {
        // Injection must happen here, before sessionService is read below; the constructor does
        // not inject.
        ZeenApplication.getDiAppComponent().inject(this);
        ArticleRequestInfo requestInfo;
        if (post.getIdUrl() != null) {
            requestInfo = ArticleRequestInfo.create(post.getIdUrl(), sessionService.getDeviceId(), sessionService.getUserToken());
        } else {
            requestInfo = ArticleRequestInfo.create(post.getId(), sessionService.getDeviceId(), sessionService.getUserToken());
        }

        GetArticleRequest request = new GetArticleRequest(requestInfo, getArticleCallback());
        request.execute();
    }

    /**
     * If no callback is set, the null checks in the worker callback drop every result.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Built once and then reused, so repeated calls to getArticleCallback return the same
     * listener.
     */
    private WorkerCallback<ArticleResponse> articleCallback;
    private WorkerCallback<ArticleResponse> getArticleCallback() {
        if (articleCallback == null) {
            articleCallback = new WorkerCallback<ArticleResponse>() {
                @Override
                public void onSuccess(ArticleResponse response) {
                    if (callback != null) {
                        // Copies the request's idUrl onto the returned post, overwriting whatever
                        // the reply carried, so callers see the url the lookup was made with.
                        if (post.getIdUrl() != null && response.getPost() != null) {
                            response.getPost().setIdUrl(post.getIdUrl());
                        }

                        callback.onPostCached(element, post, response);
                    }
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    if (callback != null) {
                        callback.onPostFailedToCache(element, post, error.getErrorMessage());
                    }
                }

                @Override
                public void onError(Exception error) {
                    if (callback != null) {
                        callback.onPostFailedToCache(element, post, error.getMessage());
                    }
                }

                @Override
                public void onCanceled() {
                }
            };
        }
        return articleCallback;
    }

    public interface Callback {
        void onPostCached(MenuElement element, Post requestPost, ArticleResponse response);

        void onPostFailedToCache(MenuElement element, Post post, String errorMsg);
    }
}
