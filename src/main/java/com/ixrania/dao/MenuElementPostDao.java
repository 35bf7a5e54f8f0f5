/*
 * Persistence contract for MenuElementPost rows: read all, or save or delete one row or a list.
 */
package com.ixrania.dao;

import com.ixrania.model.db.MenuElementPost;

import java.util.List;

public interface MenuElementPostDao {

	List<MenuElementPost> getAll();

	void save(List<MenuElementPost> posts);

	MenuElementPost save(MenuElementPost post);

	void delete(List<MenuElementPost> execute);

	void delete(MenuElementPost currentPost);

}
