/*
 * Stores IssuePost rows through the ORM dao from DatabaseProvider's helper. Each single-row call
 * catches SQLException and logs it. On that failure save returns null and delete does nothing. The
 * list methods just loop over the single-row ones, so one failing row does not stop the rest.
 */
package com.ixrania.dao.impl;

import com.ixrania.dao.IssuePostDao;
import com.ixrania.db.DatabaseProvider;
import com.ixrania.helpers.Logger;
import com.ixrania.model.db.IssuePost;

import java.sql.SQLException;
import java.util.List;

public class IssuePostDaoImpl implements IssuePostDao {

	/**
	 * Gives null, not an empty list, when the query fails, so callers have to check for null.
	 */
	public List<IssuePost> getAll(){
		List<IssuePost> issuePosts;
		try {
			issuePosts = DatabaseProvider.getHelper().getIssuePostDao().queryForAll();
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to fetch issue post from DB: " + e);
			issuePosts = null;
		}

		return issuePosts;
	}

	/**
	 * An empty list does nothing. A null list throws on the loop.
	 */
	public void save(List<IssuePost> posts) {

		for (IssuePost post : posts) {

			save(post);
		}
	}

	@Override
	public IssuePost save(IssuePost post) {

		IssuePost savedPost;
		try {
			// create inserts a new row. The same object comes back on success and null on failure.
			DatabaseProvider.getHelper().getIssuePostDao().create(post);
			Logger.debug(this.getClass(), "Saved issue post in db: " + post.getId() + ", postId: " + post.getPostId() + ", issueId: " + post.getIssueId());
			savedPost = post;
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to save issue post: " + e + ", post id: " + post.getId());
			savedPost = null;
		}

		return savedPost;
	}

	/**
	 * Deletes row by row, and each failure is logged and skipped.
	 */
	public void delete(List<IssuePost> posts) {

		for (IssuePost post : posts) {

			delete(post);
		}
	}

	@Override
	public void delete(IssuePost post) {
		try {
			DatabaseProvider.getHelper().getIssuePostDao().delete(post);
			Logger.debug(this.getClass(), "Deleted issue post from db: " + post.getId());
		} catch (SQLException e) {
			Logger.error(this.getClass(), "Failed to save issue post: " + e + ", with id: " + post.getId());
		}
	}

}
