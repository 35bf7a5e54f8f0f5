/*
 * Holds the list of posts set after parsing, together with the shared reply status.
 */
package com.ixrania.api.models.content;

import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.Post;

import java.util.List;

public class ContentListResponse extends BaseApiResponse {

    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    /**
     * Null and empty lists both count as empty, so callers need no null check first.
     */
    public boolean isEmpty() {
        return posts == null || posts.isEmpty();
    }
}
