/*
 * Persistence contract for Post records: read all, save one, delete one.
 */
package com.ixrania.dao;

import com.ixrania.model.Post;

import java.util.List;

public interface PostsDao {

	List<Post> getAll();

	Post save(Post post);

	void delete(Post post);

}
