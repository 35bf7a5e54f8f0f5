/*
 * Stores Issue records through the ORM dao from DatabaseProvider's helper. Single-record calls
 * catch SQLException and log it. On that failure save returns null and delete does nothing. The
 * list methods loop over the single-record ones, and replace chains getAll, delete and save.
 */
package com.ixrania.dao.impl;

import com.ixrania.dao.IssuesDao;
import com.ixrania.db.DatabaseProvider;
import com.ixrania.helpers.Logger;
import com.ixrania.model.Issue;

import java.sql.SQLException;
import java.util.List;

public class IssuesDaoImpl implements IssuesDao {

	/**
	 * Gives null, not an empty list, when the query fails.
	 */
	public List<Issue> getAll(){
		List<Issue> issues;
		try {
			issues = DatabaseProvider.getHelper().getIssueDao().queryForAll();
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to fetch issues from DB: " + e);
			issues = null;
		}

		return issues;
	}

	/**
	 * Deletes every stored issue, then inserts the new list, as two separate steps. If getAll
	 * fails, its null reaches the delete loop and throws before anything is saved.
	 */
	public void replace(List<Issue> issues) {
		delete(getAll());
		save(issues);
	}

	public void save(List<Issue> posts) {

		for (Issue post : posts) {

			save(post);
		}
	}

	@Override
	public Issue save(Issue post) {

		Issue savedPost;
		try {
			// create inserts a new row. The same object comes back on success and null on failure.
			DatabaseProvider.getHelper().getIssueDao().create(post);
			Logger.debug(this.getClass(), "Saved issue in db: " + post.getTermId());
			savedPost = post;
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to save issue: " + e + ", issue id: " + post.getTermId());
			savedPost = null;
		}

		return savedPost;
	}

	/**
	 * Deletes one by one. A failure is logged and the loop goes on.
	 */
	public void delete(List<Issue> issues) {

		for (Issue issue : issues) {

			delete(issue);
		}
	}

	@Override
	public void delete(Issue issue) {
		try {
			DatabaseProvider.getHelper().getIssueDao().delete(issue);
			Logger.debug(this.getClass(), "Deleted issue from db: " + issue.getTermId());
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to delete issue: " + e + ", with id: " + issue.getTermId());
		}
	}

}
