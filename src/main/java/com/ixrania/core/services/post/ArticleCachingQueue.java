/*
 * Tracks posts whose article content is being fetched, starts one PostCachingTask per post, and
 * relays each task's outcome to the registered observers. push records the post in both the
 * ordered list and the post-to-task map before starting the task, and either callback removes it
 * again, so isCaching stays true while a result is pending. Posts are matched by their own equals
 * and hashCode, so two equal Post objects count as the same entry.
 */
package com.ixrania.core.services.post;

import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.helpers.Logger;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleCachingQueue implements PostCachingTask.Callback {
    private List<PostCachingQueueObserver> observers;
    /**
     * A key being present here is what marks a post as in flight; the value keeps the task
     * referenced until its result arrives.
     */
    private Map<Post, PostCachingTask> postsToCachingTasks;
    /**
     * Holds the same posts as the map keys, in the order push received them; getPosts hands out
     * this live list.
     */
    private List<Post> posts;

    public ArticleCachingQueue() {
        this.observers = new ArrayList();
        this.postsToCachingTasks = new HashMap();
        this.posts = new ArrayList();
    }

    /**
     * Null and repeat subscriptions are ignored, so each observer is notified once per event.
     */
    public void subscribeObserver(PostCachingQueueObserver observer) {
        if (observer != null && !this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void unsubscribeObserver(PostCachingQueueObserver observer) {
        if (observer != null && this.observers.contains(observer)) {
            this.observers.remove(observer);
        }
    }

    /**
     * A duplicate push is ignored and only logged, so at most one request runs per post. The
     * callback is set before execute so that any result delivered during or after execute reaches
     * this queue.
     */
    public void push(MenuElement element, Post post) {
        if (isCaching(post)) {
            Logger.debug(getClass(), "Post already caching: " + post.getId() + ", url: " + post.getIdUrl());
            return;
        }

        Logger.debug(getClass(), "Added post to caching queue: " + post.getId() + ", url: " + post.getIdUrl());
        PostCachingTask task = new PostCachingTask(element, post);
        task.setCallback(this);
        this.posts.add(post);
        this.postsToCachingTasks.put(post, task);
        task.execute();
    }

    public List<Post> getPosts() {
        return posts;
    }

    public boolean isCaching(Post post) {
        return postsToCachingTasks.get(post) != null;
    }

    /**
     * An unsuccessful response that carries a raw body goes to the failure path, with that body as
     * the message. Otherwise the entry is removed by the request post, or by the returned post
     * when no request post was given. A response without a post is then reported as a failure with
     * an empty message, and the second removal that follows only logs that the post is gone.
     */
    @Override
    public void onPostCached(MenuElement element, Post requestPost, ArticleResponse response) {
        if (!response.isSuccess() && response.getRawResponse() != null) {
            onPostFailedToCache(element, requestPost, response.getRawResponse());
            return;
        }

        if (requestPost != null) {
        removeFromQueue(requestPost);
        } else {
            removeFromQueue(response.getPost());
        }

        if (response.getPost() != null) {
            Logger.debug(getClass(), "Post cached in caching queue: " + response.getPost().getId() + ", url: " + response.getPost().getIdUrl());
            notifyPostCached(element, response);
        } else {
            onPostFailedToCache(element, requestPost, "");
        }
    }

    @Override
    public void onPostFailedToCache(MenuElement element, Post post, String errorMsg) {
        removeFromQueue(post);
        Logger.debug(getClass(), "Post failed to cache in caching queue: " + post.getId() + ", url: " + post.getIdUrl());
        notifyPostFailedToCached(element, post, errorMsg);
    }

    /**
     * Removes the post only when both structures hold it, which keeps them in step; otherwise it
     * just logs.
     */
    private void removeFromQueue(Post post) {
        if (this.postsToCachingTasks.containsKey(post) && this.posts.contains(post)) {
            this.postsToCachingTasks.remove(post);
            this.posts.remove(post);
        } else {
            Logger.debug(getClass(), "Post is not in caching queue: " + post.getId() + ", url: " + post.getIdUrl());
        }
    }

    private void notifyPostCached(MenuElement element, ArticleResponse response) {
        if (this.observers.size() > 0) {
            for (PostCachingQueueObserver observer : this.observers) {
                observer.onPostCached(element, response);
            }
        }
    }

    private void notifyPostFailedToCached(MenuElement element, Post post, String errorMsg) {
        if (this.observers.size() > 0) {
            for (PostCachingQueueObserver observer : this.observers) {
                observer.onPostFailedToCache(element, post, errorMsg);
            }
        }
    }

    /**
     * Observers receive each outcome in subscription order. The failure message may be a raw
     * response body, an API error message, an exception message or an empty string.
     */
    public interface PostCachingQueueObserver {
        void onPostCached(MenuElement element, ArticleResponse response);

        void onPostFailedToCache(MenuElement element, Post post, String errorMsg);
    }
}
