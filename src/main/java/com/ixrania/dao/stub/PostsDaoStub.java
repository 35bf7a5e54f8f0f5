/*
 * Implements PostsDao without storage: save returns the post unchanged, getAll returns null and
 * delete does nothing.
 */
package com.ixrania.dao.stub;

import com.ixrania.dao.PostsDao;
import com.ixrania.model.Post;

import java.util.List;

public class PostsDaoStub implements PostsDao {
    @Override
    public Post save(Post object) {
        return object;
    }

    @Override
    public List<Post> getAll() {
        return null;
    }

    @Override
    public void delete(Post post) {

    }
}
