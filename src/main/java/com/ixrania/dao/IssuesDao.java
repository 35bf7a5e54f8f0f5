/*
 * Persistence contract for Issue records, with replace to swap the whole stored set.
 */
package com.ixrania.dao;

import com.ixrania.model.Issue;

import java.util.List;

public interface IssuesDao {

	List<Issue> getAll();

	void replace(List<Issue> categories);

	void save(List<Issue> issues);

	Issue save(Issue issue);

	void delete(List<Issue> execute);

	void delete(Issue currentPost);

}
