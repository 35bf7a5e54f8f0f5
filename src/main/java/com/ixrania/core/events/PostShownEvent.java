/*
 * Carries the post passed in at construction, read back through its getter.
 */
package com.ixrania.core.events;

import com.ixrania.model.Post;

public class PostShownEvent {
    private Post post;

    public PostShownEvent(Post post) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }
}
