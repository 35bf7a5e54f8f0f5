/*
 * Carries one post given at construction and returns it unchanged from its getter.
 */
package com.ixrania.core.events;

import com.ixrania.model.Post;

public class PostRefreshedEvent {
    private Post post;

    public PostRefreshedEvent(Post post) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }
}
