/*
 * Persistence contract for IssuePost rows: read all, or save or delete one row or a list.
 */
package com.ixrania.dao;

import com.ixrania.model.db.IssuePost;

import java.util.List;

public interface IssuePostDao {

	List<IssuePost> getAll();

	void save(List<IssuePost> issues);

	IssuePost save(IssuePost issue);

	void delete(List<IssuePost> execute);

	void delete(IssuePost currentPost);

}
