/*
 * Persistence contract for MenuElementIssue rows: read all, or save or delete one row or a list.
 */
package com.ixrania.dao;

import com.ixrania.model.db.MenuElementIssue;

import java.util.List;

public interface MenuElementIssueDao {

	List<MenuElementIssue> getAll();

	void save(List<MenuElementIssue> issues);

	MenuElementIssue save(MenuElementIssue execute);

	void delete(List<MenuElementIssue> execute);

	void delete(MenuElementIssue currentPost);

}
