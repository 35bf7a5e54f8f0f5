/*
 * Stores a list of posts locally through PostsRepository and links each one either to a menu
 * element or, for issue elements, to that element's issue. With no callback the work runs on the
 * caller's thread; with a callback it runs on a new thread and success is reported on the main
 * looper. The repository is injected in the constructor, so an instance can be used right after it
 * is built.
 */
package com.ixrania.api.requests.offline;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;

import java.util.List;

import javax.inject.Inject;

public class PushPostsRequest {

    @Inject
    PostsRepository postsRepository;

    private WorkerCallback<Void> workerCallback;

    public void execute(final MenuElement menuElement, final List<Post> posts) {
        // A null callback means blocking work on the calling thread with no notification at all.
        if (this.workerCallback == null) {
            updateDatabase(menuElement, posts);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateDatabase(menuElement, posts);
                    // Binding the handler to the main looper makes onSuccess run on the UI thread
                    // rather than on the worker thread.
                    Handler handler = new Handler(ZeenApplication.getContext().getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            workerCallback.onSuccess(null);
                        }
                    });
                }
            }).start();
        }
    }

    private void updateDatabase(MenuElement menuElement, List<Post> posts) {
        Post existedPost;
        Post storedPost;
        // posts must be non-null; null entries in it are skipped.
        for (Post post : posts) {
            if (post != null) {
                // A post already in the store is linked as it is and is not saved again.
                existedPost = postsRepository.getPostById(post.getId());
                if (existedPost != null) {
                    savePostRelation(menuElement, existedPost);
                } else {
                    postsRepository.savePost(post, true);
                    // Re-reading after the save links the stored copy; if that read returns null,
                    // the post stays unlinked.
                    storedPost = postsRepository.getPostById(post.getId());
                    if (storedPost != null) {
                        savePostRelation(menuElement, storedPost);
                    }
                }
            }
        }
    }

    private void savePostRelation(MenuElement menuElement, Post post) {
        if (menuElement.isIssueM()) {
            postsRepository.savePostToIssueRelation(menuElement.getIssue(), post);
        } else {
            postsRepository.savePostToMenuElementRelation(menuElement, post);
        }
    }

    public PushPostsRequest(@Nullable WorkerCallback<Void> workerCallback) {
        ZeenApplication.getDiAppComponent().inject(this);
        this.workerCallback = workerCallback;
    }
}
